// Stand-in for the Alibaba mobileim SDK's IWxCallback: the answer to an IM call.
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {
    void onSuccess(Object... result);

    void onError(int code, String info);

    void onProgress(int progress);
}
