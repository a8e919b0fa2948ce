/*
 * Success hands back a raw result string through onGetTicketsSuc; failure goes through the
 * inherited onFail.
 */
package com.cyvenor.tv.adapter.userpay.callback;

public interface IUseTicketCallBack extends IOnFailInterface {
    void onGetTicketsSuc(String result);
}
