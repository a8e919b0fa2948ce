/*
 * Callback that receives either the loaded AppModel list or a failure message.
 */
package com.cyvenor.myapp.model.db;

import com.cyvenor.myapp.model.AppModel;

import java.util.List;

public interface Data4AppResultListener {
    void onSuccess(List<AppModel> list);
    void onFail(String message);
}
