// Stand-in for the foundation RPC library's RpcService under its scrambled name, with its Callback
// (shggzrdaiahnvrenaseywg_2); RpcService and RpcService.Callback extend these, so one callback type
// serves both spellings.
package com.didichuxing.foundation.rpc;

import java.io.IOException;

public interface shggzrdaiahnvrenxbpwlg {
    interface shggzrdaiahnvrenaseywg_2<T> {
        void onSuccess(T result);

        void onFailure(IOException e);
    }
}
