// Stand-in for DRouter's RemoteMethodMatchException: no method of a service matches a remote call.
package com.didi.drouter.proxy;

public class RemoteMethodMatchException extends Exception {
    public RemoteMethodMatchException() {
        super("no remote-callable method matches");
    }
}
