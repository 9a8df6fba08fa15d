/*
 * Mutable code-and-message error value; the no-argument form gives code 0, and both forms start
 * with an empty message rather than null.
 */
package com.didichuxing.bigdata.dp.locsdk;

/** Error value for location callbacks (101 no permission, 103 no signal, 202 unauthorised, 301 network, 1000 other). */
public class LocationError {
    private int errorCode;
    private String message = "";

    public LocationError() {
    }

    public LocationError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    @Override
    public String toString() {
        // Prints as LocationError{code, message}, for example LocationError{101, } for a bare 101.
        return "LocationError{" + errorCode + ", " + message + "}";
    }
}
