/*
 * Connects the app-manager view to DataManager4App. start loads the full app list and hands it to
 * the view. Status changes and cache counts go straight to the view without touching data.
 */
package com.cyvenor.myapp.presenter;

import android.content.Context;

import com.cyvenor.myapp.model.AppModel;
import com.cyvenor.myapp.model.db.Data4AppResultListener;
import com.cyvenor.myapp.utils.DataManager4App;

import java.util.List;

public class AppManagerPresenter implements  AppManagerContract.Presenter{

    private String TAG = AppManagerPresenter.class.getSimpleName();

    public enum Status {
        Normal,
        Filter,
        Menu
    }

    private AppManagerContract.View mView;


    private Context mContext;


    /**
     * Starts as Normal and changes only through setCurrentStatus, which then calls
     * View.updateStatus so the view can read it back through getCurrentStatus.
     */
    private Status mCurrentStatus = Status.Normal;

    public AppManagerPresenter(AppManagerContract.View view, Context mContext) {
        this.mView = view;
        this.mContext = mContext;
    }

    @Override
    public void start() {
        // Passes -1 as the count to getAllAppList. onFail is empty, so a failed load leaves the
        // view showing whatever it already had.
        DataManager4App.getInstance(mContext).getAllAppList(mContext, -1, new Data4AppResultListener() {
            @Override
            public void onSuccess(List<AppModel> list) {
                mView.update(list);
            }

            @Override
            public void onFail(String error) {

            }
        });
    }

    @Override
    public void startCache(int currentCount) {
        mView.upCache(currentCount);
    }

    public Status getCurrentStatus() {
        return mCurrentStatus;
    }

    public void setCurrentStatus(Status mCurrentStatus) {
        this.mCurrentStatus = mCurrentStatus;
        mView.updateStatus();
    }
}
