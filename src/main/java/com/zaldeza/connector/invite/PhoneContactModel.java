/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.zaldeza.connector.invite;

public class PhoneContactModel {
}
