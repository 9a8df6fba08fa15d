// Stand-in for the foundation RPC library's RpcService (maker's library): base of the RPC interfaces
// that RpcServiceFactory turns into working proxies, and the result callback.
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface RpcService {
    interface Callback<T> {
        void onSuccess(T result);
        void onFailure(IOException e);
    }
}
