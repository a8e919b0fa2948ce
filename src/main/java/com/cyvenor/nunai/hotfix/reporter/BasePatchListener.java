package com.cyvenor.nunai.hotfix.reporter;

import android.content.Context;

import com.cyvenor.nunai.hotfix.util.Utils;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * 收到补丁时的检查: 在 Tinker 默认检查之外要求至少 60M 的剩余空间
 */
public class BasePatchListener extends DefaultPatchListener {
    public static final int ERROR_PATCH_ROM_SPACE = -21;
    private static final long NEW_PATCH_RESTRICTION_SPACE_SIZE_MIN = 60 * 1024 * 1024;

    public BasePatchListener(Context context) {
        super(context);
    }

    @Override
    protected int patchCheck(String path, String patchMd5) {
        int returnCode = super.patchCheck(path, patchMd5);
        if (returnCode == ShareConstants.ERROR_PATCH_OK && !Utils.checkRomSpaceEnough(NEW_PATCH_RESTRICTION_SPACE_SIZE_MIN)) {
            returnCode = ERROR_PATCH_ROM_SPACE;
        }
        return returnCode;
    }
}
