/*
 * Pairs the presenter and view interfaces for the news detail screen. The presenter starts loads
 * of topic info, the play list, related news and a play URL. The view receives each result, error
 * or dialog request through its own callback.
 */
package com.cyvenor.tv.ott.newsprj.mvp.detail;

import com.cyvenor.tv.ott.newsprj.bean.NewsModuleDataBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsPageInfo;
import com.cyvenor.tv.ott.newsprj.bean.NewsPlayBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsTopicInfoBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsTopicPlayItemBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsTopicPlayListBean;

public interface INewsPrjDetailContract {
    interface INewsPrjPresenter {
        void getPlayTopicInfo(String uniTopicId);

        void getPlayNewsList(String uniTopicId, NewsPageInfo pageInfo, boolean showLoading);

        void getRelateNewsList(String uniTopicId, NewsPageInfo pageInfo, boolean showLoading);

        /**
         * position is carried into the play-URL success and failure callbacks and into both
         * dialogs, so the view can tell which list entry a reply belongs to.
         */
        void getPlayUrl(NewsTopicPlayItemBean playItem, String uniTopicId, String uniPlayId, int position);

        void onFinish();
    }

    interface INewsPrjView {
        void onGetTopicInfoSuc(NewsTopicInfoBean topicInfoBean);

        void onGetPlayNewsListSuc(NewsTopicPlayListBean newsTopicPlayListBean);

        void onGetRelateNewsListSuc(NewsModuleDataBean newsTopicPlayListBean);

        /**
         * Takes the same bean type as onGetPlayNewsListSuc but is a separate callback for results
         * that extend a list already shown.
         */
        void onLoadMoreSuc(NewsTopicPlayListBean newsTopicPlayListBean);

        void onLoadRelateNewsListMoreSuc(NewsModuleDataBean newsTopicPlayListBean);

        void onGetPlayUrlSuc(int position, NewsPlayBean playBean, NewsTopicPlayItemBean playItemBean);

        void onGetPlayUrlFail(int position, String errorCode, String errorMsg);

        void showUserLoginDialog(String title, NewsTopicPlayItemBean itemBean, int position);

        void showPayDialog(String title, NewsTopicPlayItemBean itemBean, int position);

        /**
         * finishSelf tells the view whether to close itself after showing the error.
         */
        void showErrorMsg(String title, String message, boolean finishSelf);
    }
}
