/*
 * Subclass of LocationError that adapts any error into this type, keeping its code and message.
 */
package com.didichuxing.bigdata.dp.locsdk;

/** LocationError under the degrade strategy's names. */
public class LocateError extends LocationError {
    public LocateError() {
    }

    public static LocateError of(LocationError e) {
        // An existing LocateError is returned as is; null yields code 0 and an empty message.
        if (e instanceof LocateError) return (LocateError) e;
        LocateError r = new LocateError();
        if (e != null) {
            r.setErrorCode(e.getErrorCode());
            r.setMessage(e.getMessage());
        }
        return r;
    }

    public void setErrorMessage(String message) { setMessage(message); }
}
