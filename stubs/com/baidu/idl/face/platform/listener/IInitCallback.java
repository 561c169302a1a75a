// Stand-in for Baidu face (com.baidu.idl.face.platform.listener.IInitCallback), not to be had
// here: told how the face SDK's start-up ended.
package com.baidu.idl.face.platform.listener;

public interface IInitCallback {
    void initSuccess();

    void initFailure(int errCode, String errMsg);
}
