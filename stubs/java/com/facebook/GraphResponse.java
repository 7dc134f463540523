// Stand-in for com.facebook.GraphResponse (Facebook Android SDK 4.x).
package com.facebook;

public class GraphResponse {
}
