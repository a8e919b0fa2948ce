/*
 * Pairs the agreement request with its single view callback; title and content arrive as null when
 * loading fails.
 */
package com.cyvenor.tv.nunai.personal.mvp.agreement;

import com.cyvenor.tv.nunai.personal.mvp.base.IOttPersonalBaseView;

public interface IAgreementContract {

    interface IAgreementVew extends IOttPersonalBaseView{
        void onGetAgreementUrlSuc(String title,String content,String url);
    }
    interface IAgreementPresenter{
        void getAgreementUrl();
    }
}
