package com.didi.sdk.foundation.net;

/**
 * Result of a request. onSuccess gets the parsed response; onFail gets the HTTP status for a server
 * error, the response's errno/errmsg when errno != 0, {@link NetClient#ERR_IO} when the server was not
 * reached, or {@link NetClient#ERR_PARSE} when the body is not the expected JSON.
 */
public interface NetCallback<T> {
    void onSuccess(T response);

    void onFail(int code, String message);
}
