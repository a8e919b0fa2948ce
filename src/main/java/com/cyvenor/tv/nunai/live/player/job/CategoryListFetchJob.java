/*
 * Loads the category channel list for the live player and delivers it as the job result. The
 * player data only gates the request and is logged; the request parameter is built without it. The
 * callback reports errors, shows an error dialog, and on failure passes the server's status code
 * into the job error.
 */
package com.cyvenor.tv.nunai.live.player.job;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;
import com.cyvenor.tv.nunai.live.http.parameter.CategoryChannelListParameter;
import com.cyvenor.tv.nunai.live.http.request.CategoryChanelListGetRequest;
import com.cyvenor.tv.nunai.live.http.taskcallback.LFMCommonTaskCallback;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.report.LiveReportController;
import com.cyvenor.tv.nunai.live.utils.DialogHelper;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.Job;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobError;
import com.cyvenor.tv.sdk.playerframework.player.Job.base.JobListener;

public class CategoryListFetchJob extends Job<LivePlayerData, CategoryChannelListModel> {

    private static final String TAG = "CategoryListFetchJob";

    /**
     * Variant without a JobListener; onRun behaves the same for both constructors.
     */
    public CategoryListFetchJob(LivePlayerData livePlayerData) {
        super(TAG, livePlayerData);
    }

    public CategoryListFetchJob(LivePlayerData livePlayerData, JobListener jobListener) {
        super(TAG, livePlayerData, jobListener);
    }

    @Override
    public void onRun() {
        LivePlayerData data = getData();
        // Null data skips the request entirely.
        if (data != null) {
            MGLog.d(TAG, "onRun data = " + data.toString());
            // The parameter takes no input, so every run asks for the same list whatever the
            // player data holds.
            CategoryChannelListParameter categoryParameter = new CategoryChannelListParameter();
            CategoryChanelListGetRequest request = new CategoryChanelListGetRequest(new LFMCommonTaskCallback<CategoryChannelListModel>() {
                @Override
                public void reportError(ErrorObject errorObject, ServerErrorObject serverErrorObject) {
                    LiveReportController.getInstance().reportCommonError(
                            errorObject,serverErrorObject);
                    // Reporting comes first and then the dialog, both using the same error pair.
                    DialogHelper.showErrorDialog(errorObject,serverErrorObject);
                }

                @Override
                public void onResultOk(CategoryChannelListModel categoryChannelListModel) {
                    MGLog.d(TAG, " CategoryChanelListGetRequest run success ");
                    setResult(categoryChannelListModel);
                    notifyJobSuccess();
                }

                @Override
                public void onResultFailure(int code, String msg, String errorCode) {
                    MGLog.e(TAG, " onFailure code : " + code + " msg: " + msg + " errorCode: " + errorCode);
                    setResult(null);
                    // Unlike the play bill job, the server's code is kept in the JobError; for
                    // example, code 500 becomes JobError(TAG, 500, msg).
                    notifyJobFail(new JobError(TAG, code, msg));
                }
            }, categoryParameter);
            request.execute();
        }
    }
}
