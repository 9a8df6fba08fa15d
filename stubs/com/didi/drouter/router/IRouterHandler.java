// Stand-in for DRouter's IRouterHandler: a handler that a URI route starts.
package com.didi.drouter.router;

public interface IRouterHandler {
    void handle(Request request, Result result);
}
