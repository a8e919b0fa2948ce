package com.cyvenor.nunai.hotfix.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cyvenor.nunai.hotfix.HotfixSdkManager;
import com.cyvenor.nunai.hotfix.util.FileUtil;

import java.io.File;

public class PatchVersionUtil {
    private static final String TINKER_ID_PREFIX = "tinker_id_";
    private static final String UPDATE_NOTES_FILE = "update_notes.json";

    /**
     * tinker_id_abc -> abc
     */
    public static String getSubTinkerIdStr(String tinkerId) {
        if (TextUtils.isEmpty(tinkerId)) {
            return "";
        }
        return tinkerId.replace(TINKER_ID_PREFIX, "");
    }

    /**
     * @return 基于本机基准包的补丁中版本号最大的一个, 没有则返回 null
     */
    public static PatchBean getLasterPatchBean(PatchsBean patchsBean) {
        String tinkerId = HotfixSdkManager.getTinkerId();
        PatchBean laster = null;
        for (PatchBean bean : patchsBean.patchs) {
            if (bean != null && tinkerId.equalsIgnoreCase(bean.basePatchId)
                    && (laster == null || bean.patchVersion > laster.patchVersion)) {
                laster = bean;
            }
        }
        return laster;
    }

    /**
     * @return 补丁列表中 id 为 rollBackToId 的补丁, 没有则返回 null
     */
    public static PatchBean getPatchBeanByRollBackId(PatchsBean patchsBean) {
        for (PatchBean bean : patchsBean.patchs) {
            if (bean != null && patchsBean.rollBackToId.equalsIgnoreCase(bean.curPatchId)) {
                return bean;
            }
        }
        return null;
    }

    public static void writeUpdateNoteToFile(Context context, String patchId, UpdateNotes notes) {
        String path = FileUtil.createIfNotExist(getUpdateNoteFile(context, patchId).getAbsolutePath());
        FileUtil.writeString(path, JSON.toJSONString(notes), "UTF-8");
    }

    /**
     * @return 补丁的更新说明, 没有则返回 null
     */
    public static UpdateNotes getUpdateNote(Context context, String patchId) {
        if (context == null || TextUtils.isEmpty(patchId)) {
            return null;
        }
        File file = getUpdateNoteFile(context, patchId);
        if (!file.exists()) {
            return null;
        }
        try {
            return JSON.parseObject(FileUtil.readString(file.getAbsolutePath(), "UTF-8"), UpdateNotes.class);
        } catch (Exception e) {
            return null;
        }
    }

    private static File getUpdateNoteFile(Context context, String patchId) {
        return new File(FileUtil.getPatchsDir(context), patchId + "/" + UPDATE_NOTES_FILE);
    }
}
