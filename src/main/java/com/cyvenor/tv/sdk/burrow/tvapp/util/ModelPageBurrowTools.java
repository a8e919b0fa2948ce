/*
 * Opens a page from an already built URI model, picking one of two dispatchers by isAppJump. When
 * isAppJump is false, the model is unwrapped with JumperUtils.getJumpParams, and only its typed
 * parameters go to SdkToTvAppPage. When true, the whole model goes to ApkToTvAppPage. Every method
 * follows this same two-way split and none keeps state, so adding a page means adding a matching
 * method on both dispatchers.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.util;

import com.cyvenor.tv.sdk.burrow.tvapp.dispatch.ApkToTvAppPage;
import com.cyvenor.tv.sdk.burrow.tvapp.dispatch.SdkToTvAppPage;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.ChannelUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.DefaultUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.LiveUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.PayUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.UserLoginUriModel;
import com.cyvenor.tv.sdk.burrow.tvapp.urimodel.VodUriModel;

/**
 * model页面分发器，根据传入的BaseUriModel分发到具体页面
 */
public class ModelPageBurrowTools {

    /**
     * Private so the class is used only through its static methods.
     */
    private ModelPageBurrowTools() {
    }

    //----------------------------launcher--------------------------------
    public static void goToLauncherPage(DefaultUriModel uriModel, boolean isAppJump) {
        if (!isAppJump) {
            // A null model becomes null parameters on this branch, while the other branch hands
            // the null model itself to ApkToTvAppPage.
            SdkToTvAppPage.gotoLauncherPage(JumperUtils.getJumpParams(uriModel));
        } else {
            ApkToTvAppPage.gotoLauncherPage(uriModel);
        }
    }


    //----------------------------vod--------------------------------

    public static void gotoVodPlayer(VodUriModel uriModel, boolean isAppJump) {
        if (!isAppJump) {
            SdkToTvAppPage.gotoVodPlayer(JumperUtils.getJumpParams(uriModel));
        } else {
            ApkToTvAppPage.gotoVodPlayer(uriModel);
        }
    }

    //----------------------------live--------------------------------

    public static void gotoCarouselFullPlayer(LiveUriModel uriModel, boolean isAppJump) {
        if (!isAppJump) {
            SdkToTvAppPage.gotoCarouselFullPlayer(JumperUtils.getJumpParams(uriModel));
        } else {
            ApkToTvAppPage.gotoCarouselFullPlayer(uriModel);
        }
    }

    //**------------------------**---tvapp---**---------------------**/

    public static void gotoChannelHomePage(ChannelUriModel uriModel, boolean isAppJump) {
        if (!isAppJump) {
            // The channel home page maps to gotoHomePage on both dispatchers.
            SdkToTvAppPage.gotoHomePage(JumperUtils.getJumpParams(uriModel));
        } else {
            ApkToTvAppPage.gotoHomePage(uriModel);
        }
    }

    /**
     * @param isAppJump true代表APK类型 false代表智屏类型
     */
    public static void gotoChannelDetailPage(ChannelUriModel uriModel, boolean isAppJump) {
        if (!isAppJump) {
            SdkToTvAppPage.gotoChannelDetailPage(JumperUtils.getJumpParams(uriModel));
        } else {
            ApkToTvAppPage.gotoChannelDetailPage(uriModel);
        }
    }

    public static void gotoH5FullPage(DefaultUriModel uriModel, boolean isAppJump) {
        if (!isAppJump) {
            SdkToTvAppPage.gotoH5Page(JumperUtils.getJumpParams(uriModel));
        } else {
            ApkToTvAppPage.gotoH5Page(uriModel);
        }
    }

    /**
     * Pianku, rank, search, history and card exchange accept a plain DefaultUriModel here, whereas
     * UriPageBurrowTools builds page-specific models for the same pages.
     */
    public static void gotoPiankuPage(DefaultUriModel uriModel, boolean isAppJump) {
        if (!isAppJump) {
            SdkToTvAppPage.gotoPiankuPage(JumperUtils.getJumpParams(uriModel));
        } else {
            ApkToTvAppPage.gotoPiankuPage(uriModel);
        }
    }

    public static void gotoRankPage(DefaultUriModel uriModel, boolean isAppJump) {
        if (!isAppJump) {
            SdkToTvAppPage.gotoRankPage(JumperUtils.getJumpParams(uriModel));
        } else {
            ApkToTvAppPage.gotoRankPage(uriModel);
        }
    }


    //**------------------------**---search---**---------------------**/

    public static void gotoSearchResultPage(DefaultUriModel uriModel, boolean isAppJump) {
        if (!isAppJump) {
            SdkToTvAppPage.gotoSearchResult(JumperUtils.getJumpParams(uriModel));
        } else {
            ApkToTvAppPage.gotoSearchResult(uriModel);
        }
    }

    public static void gotoSearchInputPage(DefaultUriModel uriModel, boolean isAppJump) {
        if (!isAppJump) {
            SdkToTvAppPage.gotoSearchInput(JumperUtils.getJumpParams(uriModel));
        } else {
            ApkToTvAppPage.gotoSearchInput(uriModel);
        }
    }

    public static void gotoPlayHistoryPage(DefaultUriModel uriModel, boolean isAppJump) {
        if (!isAppJump) {
            SdkToTvAppPage.gotoPlayHistory(JumperUtils.getJumpParams(uriModel));
        } else {
            ApkToTvAppPage.gotoPlayHistory(uriModel);
        }
    }

    public static void gotoCardExchangePage(DefaultUriModel uriModel, boolean isAppJump) {
        if (!isAppJump) {
            // Card exchange is reached through the user VIP card exchange methods on both
            // dispatchers.
            SdkToTvAppPage.gotoUserVipCardExchange(JumperUtils.getJumpParams(uriModel));
        } else {
            ApkToTvAppPage.gotoUserVipCardExchange(uriModel);
        }

    }


    //**------------------------**---userpay---**---------------------**/

    public static void goToPayPage(PayUriModel uriModel, boolean isAppJump) {
        if (!isAppJump) {
            // The SDK-or-APK pay route recorded by JumperConstants is not checked here; it is
            // consulted in UriPageBurrowTools.burrow.
            SdkToTvAppPage.gotoPay(JumperUtils.getJumpParams(uriModel));
        } else {
            ApkToTvAppPage.gotoPay(uriModel);
        }
    }

    public static void goToLoginPage(UserLoginUriModel uriModel, boolean isAppJump) {
        if (!isAppJump) {
            // Login takes a UserLoginUriModel, so the SDK side receives the login parameter type.
            SdkToTvAppPage.gotoUserLogin(JumperUtils.getJumpParams(uriModel));
        } else {
            ApkToTvAppPage.gotoUserLogin(uriModel);
        }
    }
}
