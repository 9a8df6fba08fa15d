// Stand-in for the foundation RPC library's RpcService (maker's library): base of the RPC interfaces
// that RpcServiceFactory turns into working proxies, and the result callback.
package com.didichuxing.foundation.rpc;

public interface RpcService extends shggzrdaiahnvrenxbpwlg {
    interface Callback<T> extends shggzrdaiahnvrenxbpwlg.shggzrdaiahnvrenaseywg_2<T> {
    }
}
