package com.cyvenor.nunai.hotfix.app;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

/**
 * Tinker 的 Application, 通过类名加载真正的 ApplicationLike 代理
 */
public class HotFixApplication extends TinkerApplication {

    public HotFixApplication(String delegateClassName) {
        super(ShareConstants.TINKER_ENABLE_ALL, delegateClassName);
    }
}
