/*
 * Callback taking two typed arguments and returning a typed result.
 */
package com.didi.drouter.callback;

public interface BiCallback<Param1, Param2, Result> {

    Result invoke(Param1 param1, Param2 param2);

}
