/*
 * Stand-in for Google Play services' Status (not the real library): the status code of a call,
 * a success at 0 or below.
 */
package com.google.android.gms.common.api;

public final class Status {
    private final int mStatusCode;

    public Status(int statusCode) {
        mStatusCode = statusCode;
    }

    public boolean isSuccess() {
        return mStatusCode <= 0;
    }
}
