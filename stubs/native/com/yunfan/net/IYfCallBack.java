/*
 * Stand-in for the Yunfan P2P SDK's event callback (native SDK, not served).
 */
package com.yunfan.net;

public interface IYfCallBack {
    void CallBack(int id, String buf);
}
