/*
 * Pairs the app-manager screen's View callbacks with its Presenter, which AppManagerPresenter
 * implements to push app lists, status changes and cache counts.
 */
package com.cyvenor.myapp.presenter;

import com.cyvenor.myapp.model.AppModel;

import java.util.List;

public class AppManagerContract {

    public interface View {

        void updateStatus();

        void update(List<AppModel> list);

        void showErrorView();

        void upCache(int currentCount);
    }


    public interface Presenter {
        void start();

        void startCache(int currentCount);


    }

}
