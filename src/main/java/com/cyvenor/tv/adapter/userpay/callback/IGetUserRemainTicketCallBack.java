/*
 * Success delivers a UserRemainTicketInfo through onGetTicketsSuc; failures arrive through onFail,
 * inherited from IOnFailInterface, with a code and a message.
 */
package com.cyvenor.tv.adapter.userpay.callback;

import com.cyvenor.tv.adapter.userpay.userpayobserver.UserRemainTicketInfo;

public interface IGetUserRemainTicketCallBack extends IOnFailInterface {
    void onGetTicketsSuc(UserRemainTicketInfo info);
}
