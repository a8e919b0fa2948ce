package com.cyvenor.biforst.callback;

public interface IConnectListener {
    void onConnectSuccess();

    void onConnectFail(String msg);
}
