/*
 * Stand-in for Google Play services' PendingResult (not the real library): the in-process data
 * layer answers each call at once, so await() returns that answer.
 */
package com.google.android.gms.common.api;

public class PendingResult<R> {
    private final R mResult;

    public PendingResult(R result) {
        mResult = result;
    }

    /**
     * Returns at once; the real await blocks until the result arrives.
     */
    public R await() {
        return mResult;
    }
}
