// Stand-in for the Alibaba mobileim SDK's YWAPI (no registry serves that SDK): hands out the one
// IM kit of the app.
package com.alibaba.mobileim;

public class YWAPI {

    private static YWIMKit imKit;

    public static synchronized YWIMKit getIMKitInstance() {
        if (imKit == null) {
            imKit = new YWIMKit();
        }
        return imKit;
    }
}
