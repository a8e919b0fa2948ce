package com.cyvenor.nunai.hotfix;

import com.cyvenor.nunai.hotfix.model.UpdateNotes;

/**
 * 热更新事件监听
 */
public interface HotfixListener {
    void onDownloadSuccess(String path);

    void onDownloadFailure(String msg);

    void onPatchStart();

    void onApplySuccess(UpdateNotes updateNotes);

    void onApplyFailure(String msg);

    void onPatchRollback();
}
