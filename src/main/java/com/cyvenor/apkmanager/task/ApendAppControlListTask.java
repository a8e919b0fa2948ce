/*
 * Makes sure the app-control list file exists and holds an entry named with the default gray-list
 * name, then saves the result to both shared preferences and that file. A missing file is created
 * with mode 664 and filled with a new bean that carries mSorList and the default gray-list entry.
 * An existing file is parsed. An empty sortList gets the gray-list name, and the default entry is
 * appended if no entry has that name. AppControlManager is told to reload only after the file
 * write succeeds.
 */
package com.cyvenor.apkmanager.task;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyvenor.apkmanager.appcontrol.AppControlManager;
import com.cyvenor.apkmanager.task.bean.AppControllBean;
import com.cyvenor.apkmanager.taskflows.Task;
import com.cyvenor.apkmanager.util.ApkUtil;
import com.cyvenor.apkmanager.util.AppControlListConstants;
import com.cyvenor.apkmanager.util.FileUtil;
import com.cyvenor.apkmanager.util.JsonUtil;
import com.cyvenor.apkmanager.util.SharePrefUtil;
import com.cyvenor.tvos.base.utils.LogEx;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApendAppControlListTask extends Task {
    private static final String TAG = "ApendAppControlListTask";
    /**
     * A semicolon-separated package list that becomes the bean's sortList only when the file is
     * first created; an existing file keeps its own sortList.
     */
    private String mSorList = "";

    private Context mContext;
    private AppControllBean mAppControllBean;

    public ApendAppControlListTask(final Context context) {
        this.mContext = context;
        this.mSorList = "com.gitvvideo.mango;com.cibn.tv;com.cyvenor.tv;com.moretv.android;com.xiaodianshi.tv.yst;com.pplive.at;com.pptv.tvsports.preinstall;com.tencent.qqmusictv;com.happigo.klgmgtv;com.mango.dalvino;com.hpplay.happyplay.aw;com.cyvenor.filemanager;com.cyvenor.mediaplayer";

    }
    public ApendAppControlListTask(final Context context, String sortList) {
        this.mContext = context;
        // A null or empty argument falls back to the same built-in list that the one-argument
        // constructor uses.
        if (!TextUtils.isEmpty(sortList)){
            this.mSorList = sortList;
        }else {
            this.mSorList = "com.gitvvideo.mango;com.cibn.tv;com.cyvenor.tv;com.moretv.android;com.xiaodianshi.tv.yst;com.pplive.at;com.pptv.tvsports.preinstall;com.tencent.qqmusictv;com.happigo.klgmgtv;com.mango.dalvino;com.hpplay.happyplay.aw;com.cyvenor.filemanager;com.cyvenor.mediaplayer";
        }

    }

    @Override
    protected void onExecute() throws Exception {
            //文件不存在时创建一份默认数据，存在时校验并补全默认灰名单
            LogEx.d(TAG, "AppControlList  start");
            File mAppMangerFile = new File(AppControlListConstants.getAppManageListFile(mContext));
            if(!mAppMangerFile.exists()) {
                // The path from createIfNotExist is reopened, and the 664 permission is applied
                // only if a file now really exists there.
                File createfile = new File(FileUtil.createIfNotExist(AppControlListConstants.getAppManageListFile(mContext)));
                if (createfile.exists())
                    ApkUtil.makeFileAccess(createfile, "664");

                //文件不存在，创建默认数据
                mAppControllBean = new AppControllBean();
                mAppControllBean.sortList = mSorList;
                List<AppControllBean.ManageListBean> list = new ArrayList<>();
                list.add(AppControlListConstants.getDefaulGrayList());
                mAppControllBean.setManageList(list);
            }else{
                //已存在的文件接口进行一次校验
                String appControllBeanStr = FileUtil.readString(AppControlListConstants.getAppManageListFile(mContext), "UTF-8");

                // Empty file content skips parsing, so mAppControllBean is not assigned on this
                // path and the write step below depends on whatever value the field already holds.
                if (!TextUtils.isEmpty(appControllBeanStr)){
                    mAppControllBean =  JSON.parseObject(appControllBeanStr,AppControllBean.class);
                    if(mAppControllBean!=null) {
                        // An empty sortList is filled with the gray-list name string, not with the
                        // package list held in mSorList.
                        if (TextUtils.isEmpty(mAppControllBean.sortList)) {
                            mAppControllBean.sortList = "默认灰名单";
                        }
                        // An empty manage list is left empty, because the default entry is only
                        // appended when at least one other entry exists.
                        if (mAppControllBean.getManageList().size() > 0) {
                            boolean isExistDefault = false;
                            for (AppControllBean.ManageListBean manageListBean : mAppControllBean.getManageList()) {
                                // The match is an exact string comparison on each entry's name;
                                // the first match stops the scan.
                                if (manageListBean.getManageName().equals("默认灰名单")) {
                                    isExistDefault = true;
                                    break;
                                }
                            }
                            if (!isExistDefault) {
                                List<AppControllBean.ManageListBean> temppList = mAppControllBean.getManageList();
                                temppList.add(AppControlListConstants.getDefaulGrayList());
                                mAppControllBean.setManageList(temppList);
                            }
                        }
                    }
                }

            }

            // Both the fresh bean and a parsed one are written back, so an existing valid file is
            // rewritten even when nothing changed.
            if (mAppControllBean != null) {
                //将结果写入配置和文件中
                SharePrefUtil.setAppControlList(mContext, JsonUtil.toJSONString(mAppControllBean));
                boolean result = FileUtil.writeBytes(AppControlListConstants.getAppManageListFile(mContext), JsonUtil.toJSONString(mAppControllBean).getBytes("UTF-8"));
                LogEx.d(TAG, "AppControlList write start");
                if (result){
                    LogEx.d(TAG, "AppControlList write success");
                    // Listeners are notified only when writeBytes reports success.
                    AppControlManager.getInstance().notifyDataChange();
                }
            }else{
                LogEx.d(TAG, "AppControlList write failed mAppControllBean ==null");
            }

    }
}
