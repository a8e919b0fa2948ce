/*
 * Callback for the update request: the list of update entries, or a failure message.
 */
package com.cyvenor.apkmanager.forceupdate;

import com.cyvenor.apkmanager.task.bean.BackUpdateBean;

import java.util.List;

public interface IUpdateListener {

    void onReqSuccess(List<BackUpdateBean> list);


    void onReqUpdateFailed(String msg);

}
