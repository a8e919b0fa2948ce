/*
 * Collects shared string constants: device model flags, the numeric-string codes for the fifth
 * major EPG configuration, package names of companion system apps, authority strings for user
 * data, and launcher package and activity names. The EPG codes run from 0 to 4 and then jump to 9
 * for 4k. Because every value is a String, matching one needs equals rather than reference
 * comparison.
 */
package com.cyvenor.tvos.middle.constant;

public class TvConstants {

    /**
     * 机型标识 - low
     */
    public static final String LOW = "low";

    /**
     * 机型标识 - std
     */
    public static final String STD = "std";

    /**
     * 机型标识 - hd
     */
    public static final String HD = "hd";

    /**
     * 机型标识 - 4k
     */
    public static final String FOUR_K = "4k";

    /**
     * 机型标识 - sd
     */
    public static final String SD = "sd";

    /**
     * 机型标识 - bl
     */
    public static final String BL = "bl";

    /**
     * 第五大版本epg配置标识 - low
     */
    public static final String EPG5_LOW = "0";

    /**
     * 第五大版本epg配置标识 - std
     */
    public static final String EPG5_STD = "1";

    /**
     * 第五大版本epg配置标识 - hd
     */
    public static final String EPG5_HD = "2";

    /**
     * 第五大版本epg配置标识 - sd
     */
    public static final String EPG5_SD = "3";

    /**
     * 第五大版本epg配置标识 - bl
     */
    public static final String EPG5_BL = "4";

    /**
     * 第五大版本epg配置标识 - 4k
     */
    public static final String EPG5_FOUR_K = "9";


    /**
     * setting - Setting
     */
    public static final String SETTING_PACKAGE_NAME = "com.cyvenor.setting";

    /**
     * myApp
     */
    public static final String MYAPP_PACKAGE_NAME = "com.cyvenor.myapp";

    /**
     * fileManager
     */
    public static final String FILE_MANAGER_PACKAGE_NAME = "com.cyvenor.filemanager";

    /**
     * OTA - OTA
     */
    public static final String OTA_PACKAGE_NAME = "com.cyvenor.ota";

    /**
     * com.android.packageinstaller
     */
    public static final String PACKAGEINSTALLER_PACKAGE_NAME = "com.android.packageinstaller";

    /**
     * voice
     */
    public static final String VOICE_PACKAGE_NAME = "com.cyvenor.voice";

    /**
     * tv
     */
    public static final String TV_APP_PACKAGE_NAME = "com.cyvenor.tv";

    /**
     * The package names from here on carry no description, but they share the prefix of the
     * commented companion apps above.
     */
    public static final String GUIDE_PACKAGE_NAME = "com.cyvenor.guide";

    public static final String REMOTE_PACKAGE_NAME = "com.cyvenor.remote";

    public static final String SURVEYOR_PACKAGE_NAME = "com.cyvenor.surveyor";

    public static final String MEDIA_CENTER_PACKAGE_NAME = "com.cyvenor.mediacenter";

    public static final String MEDIA_PLAYER_PACKAGE_NAME = "com.cyvenor.mediaplayer";

    public static final String COMMON_SERVICE_PACKAGE_NAME = "com.cyvenor.commonservice";
    /**
     * Sits one level below the tv app's package name rather than directly under the shared prefix.
     */
    public static final String USER_PAY_CENTER_PACKAGE_NAME = "com.cyvenor.tv.userpaycenter";
    /**
     * Unlike its neighbors, this is a plain key string and not a package name.
     */
    public static final String FROM_APP = "from_app";


    /**
     * 用户相关信息
     */
    public static final String SP_AUTHORITY_4 = "com.cyvenor.mui.user.UserSp";
    public static final String DB_AUTHORITY_4 = "com.cyvenor.mui.user.UserDb";

    /**
     * The _5 variants repeat the preference and database pair above with a suffix, which gives the
     * second set its own authorities.
     */
    public static final String SP_AUTHORITY_5 = "com.cyvenor.mui.user.UserSp_5";
    public static final String DB_AUTHORITY_5 = "com.cyvenor.mui.user.UserDb_5";

    /**
     * Holds the same value as DefConstant.TVOS_LAUNCHER_PACKAGE and its nested package names.
     */
    public static final String LAUNCHER4_PACKAGENAME = "com.cyvenor.mgui";

    /**
     * Further package names are kept beside the first launcher package under numbered suffixes.
     */
    public static final String LAUNCHER4_PACKAGENAME2 = "com.rallerel.license";

    public static final String LAUNCHER4_PACKAGENAME3 = "com.pivos.tofu";
    /**
     * Unlike the constants around it, this is a fully qualified activity class name, not a package
     * name.
     */
    public static final String LAUNCHER4_LUNBO_ACTIVITY = "com.cyvenor.lunbo.LunboPlayActivity";

}
