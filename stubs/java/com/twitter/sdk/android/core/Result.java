// Stand-in for com.twitter.sdk.android.core.Result (Twitter Kit 2.x).
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
