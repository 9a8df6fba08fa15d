// Stand-in for the foundation RPC library's RpcService under the renamed spelling the code uses
// (gpsManager); same base and Callback.
package com.didichuxing.foundation.rpc;

public interface gpsManager extends RpcService {
}
