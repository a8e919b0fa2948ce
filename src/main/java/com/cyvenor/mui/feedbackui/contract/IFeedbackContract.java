/*
 * Declares the feedback screen's result callbacks and the presenter call that submits a problem
 * text, phone number and service code.
 */
package com.cyvenor.mui.feedbackui.contract;

import com.cyvenor.mui.feedbackapi.model.FeedbackResponseBean;

public interface IFeedbackContract {

    interface View{
        void feedbackSuccess(FeedbackResponseBean data);
        void feedbackError(String data);
    }

    interface Presenter{
       void submitFeedBack(String problem, String phone, int serviceCode);
    }
}
