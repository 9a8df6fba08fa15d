// Stand-in for the foundation RPC library's ThreadType (maker's library).
package com.didichuxing.foundation.rpc.annotation;

public enum ThreadType {
    MAIN, WORKER
}
