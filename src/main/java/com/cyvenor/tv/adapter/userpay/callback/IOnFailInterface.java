/*
 * Shared failure callback carrying a string code and message, extended by
 * IGetUserRemainTicketCallBack and IUseTicketCallBack.
 */
package com.cyvenor.tv.adapter.userpay.callback;

public interface IOnFailInterface {
    void onFail(String code, String msg);
}
