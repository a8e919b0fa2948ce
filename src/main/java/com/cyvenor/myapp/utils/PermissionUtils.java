/*
 * Builds a display list of one app's requested Android permissions, each grouped under a Chinese
 * category label, together with whether the app holds it. The single static method asks
 * PackageManager for the package's requested permissions and maps each permission string to a
 * label with a large string switch. It then asks PackageManager whether that permission is granted
 * and keeps only the first entry for each label. The result keeps the order in which each label
 * first appears. It is empty when the package cannot be found or requests nothing.
 */
package com.cyvenor.myapp.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.cyvenor.myapp.model.AppPermissionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless holder for the static lookup; nothing is cached, so each call queries PackageManager
 * afresh.
 */
public class PermissionUtils {

    /**
     * 获取应用的权限列表
     */
    public static List<AppPermissionModel> getPermissionList(PackageManager mPackageManager, String pkgName){
        // Created before the try block so the method still returns a non-null, empty list when the
        // package lookup throws; entries are added only in the loop below.
        List<AppPermissionModel> permissionList = new ArrayList<>();

        // Only NameNotFoundException is caught, which covers a package name that is not installed;
        // any other exception from the calls below reaches the caller.
        try {
            // 读取包的权限信息
            PackageInfo pack = mPackageManager.getPackageInfo(pkgName, PackageManager.GET_PERMISSIONS);
            // 获取到所有权限
            String[] pr = pack.requestedPermissions;
            // requestedPermissions is filled only because GET_PERMISSIONS is passed to
            // getPackageInfo, and it is still null for a package that declares no uses-permission
            // entries; then the loop is skipped and an empty list is returned.
            if (pr != null) {
                // Walks the permissions in the order PackageManager returns them; that order
                // decides which permission of a group supplies the status, because the duplicate
                // check below keeps the first one seen.
                for (int i = 0; i < pr.length; i++) {
                    // A fresh model per permission; it is discarded after the status check if an
                    // entry with the same label was already added.
                    AppPermissionModel appPermissionModel = new AppPermissionModel();
                    // Exact, case-sensitive string matching with fall-through, so each label names
                    // a group; the label is also the duplicate key, so moving a permission to
                    // another label changes how many entries the list can have.
                    switch (pr[i]) {
                        // Both calendar permissions share one label, so an app requesting read and
                        // write calendar access gets a single entry.
                        case "android.permission.READ_CALENDAR":
                        case "android.permission.WRITE_CALENDAR":
                            appPermissionModel.setPermissionName("日历");
                            break;
                        case "android.permission.CAMERA":
                            appPermissionModel.setPermissionName("相机");
                            break;
                        // GET_ACCOUNTS is grouped here with contacts, not with the account
                        // permissions further down. Example: if READ_CONTACTS comes first and is
                        // denied and GET_ACCOUNTS follows and is granted, the single contacts
                        // entry shows the denied status.
                        case "android.permission.READ_CONTACTS":
                        case "android.permission.WRITE_CONTACTS":
                        case "android.permission.GET_ACCOUNTS":
                            appPermissionModel.setPermissionName("联系人");
                            break;
                        // Eight strings share the location label; whichever of them the app lists
                        // first supplies the status shown for the whole group.
                        case "android.permission.ACCESS_FINE_LOCATION":
                        case "android.permission.ACCESS_COARSE_LOCATION":
                        case "android.permission.ACCESS_LOCATION_EXTRA_COMMANDS":
                        case "android.permission.ACCESS_MOCK_LOCATION":
                        case "android.permission.CONTROL_LOCATION_UPDATES":
                        case "android.permission.INSTALL_LOCATION_PROVIDER":
                        case "android.permission.WRITE_GSERVICES":
                        case "android.permission.WRITE_APN_SETTINGS":
                            appPermissionModel.setPermissionName("定位");
                            break;
                        case "android.permission.RECORD_AUDIO":
                        case "android.permission.MODIFY_AUDIO_SETTINGS":
                            appPermissionModel.setPermissionName("音频");
                            break;
                        // Nine telephony and call-log permissions collapse into one phone-state
                        // entry.
                        case "android.permission.READ_PHONE_STATE":
                        case "android.permission.CALL_PHONE":
                        case "android.permission.CALL_PRIVILEGED":
                        case "android.permission.READ_CALL_LOG":
                        case "android.permission.WRITE_CALL_LOG":
                        case "android.permission.ADD_VOICEMAIL":
                        case "android.permission.USE_SIP":
                        case "android.permission.PROCESS_OUTGOING_CALLS":
                        case "android.permission.MODIFY_PHONE_STATE":
                            appPermissionModel.setPermissionName("手机状态");
                            break;
                        case "android.permission.BODY_SENSORS":
                            appPermissionModel.setPermissionName("传感器");
                            break;
                        // SMS, MMS, WAP push and cell broadcast permissions all collapse into one
                        // SMS entry.
                        case "android.permission.SEND_SMS":
                        case "android.permission.RECEIVE_SMS":
                        case "android.permission.READ_SMS":
                        case "android.permission.RECEIVE_MMS":
                        case "android.permission.RECEIVE_WAP_PUSH":
                        case "android.permission.READ_CELL_BROADCASTS":
                            appPermissionModel.setPermissionName("短信");
                            break;
                        case "android.permission.READ_EXTERNAL_STORAGE":
                        case "android.permission.WRITE_EXTERNAL_STORAGE":
                            appPermissionModel.setPermissionName("存储空间");
                            break;
                        // Network and WiFi permissions use different labels, so an app requesting
                        // both ACCESS_NETWORK_STATE and ACCESS_WIFI_STATE gets two separate
                        // entries.
                        case "android.permission.ACCESS_NETWORK_STATE":
                        case "android.permission.CHANGE_NETWORK_STATE":
                            appPermissionModel.setPermissionName("网络");
                            break;
                        case "android.permission.ACCESS_CHECKIN_PROPERTIES":
                            appPermissionModel.setPermissionName("访问登记属性");
                            break;
                        case "android.permission.ACCESS_SURFACE_FLINGER":
                            appPermissionModel.setPermissionName("访问Surface Flinger");
                            break;
                        case "android.permission.ACCESS_WIFI_STATE":
                        case "android.permission.CHANGE_WIFI_MULTICAST_STATE":
                        case "android.permission.CHANGE_WIFI_STATE":
                            appPermissionModel.setPermissionName("WiFi");
                            break;
                        // These three share the account label, distinct from the contacts label
                        // that GET_ACCOUNTS maps to.
                        case "android.permission.ACCOUNT_MANAGER":
                        case "android.permission.AUTHENTICATE_ACCOUNTS":
                        case "android.permission.MANAGE_ACCOUNTS":
                            appPermissionModel.setPermissionName("账户");
                            break;
                        case "android.permission.BATTERY_STATS":
                        case "android.permission.DEVICE_POWER":
                            appPermissionModel.setPermissionName("电量");
                            break;
                        case "android.permission.BIND_APPWIDGET":
                            appPermissionModel.setPermissionName("绑定小插件");
                            break;
                        case "android.permission.BIND_DEVICE_ADMIN":
                            appPermissionModel.setPermissionName("绑定设备管理");
                            break;
                        case "android.permission.BIND_INPUT_METHOD":
                            appPermissionModel.setPermissionName("绑定输入法");
                            break;
                        case "android.permission.BIND_REMOTEVIEWS":
                            appPermissionModel.setPermissionName("绑定RemoteView");
                            break;
                        case "android.permission.BIND_WALLPAPER":
                            appPermissionModel.setPermissionName("绑定壁纸");
                            break;
                        // Both Bluetooth permissions share one label and yield one entry.
                        case "android.permission.BLUETOOTH":
                        case "android.permission.BLUETOOTH_ADMIN":
                            appPermissionModel.setPermissionName("蓝牙");
                            break;
                        case "android.permission.BRICK":
                            appPermissionModel.setPermissionName("变成砖头");
                            break;
                        // Four broadcast permissions share one label, so at most one broadcast
                        // entry appears.
                        case "android.permission.BROADCAST_PACKAGE_REMOVED":
                        case "android.permission.BROADCAST_SMS":
                        case "android.permission.BROADCAST_STICKY":
                        case "android.permission.BROADCAST_WAP_PUSH":
                            appPermissionModel.setPermissionName("广播");
                            break;
                        case "android.permission.CHANGE_COMPONENT_ENABLED_STATE":
                            appPermissionModel.setPermissionName("改变组件状态");
                            break;
                        case "android.permission.CHANGE_CONFIGURATION":
                            appPermissionModel.setPermissionName("改变配置");
                            break;
                        // Clearing caches, clearing user data and deleting cache files all map to
                        // one label and yield one entry.
                        case "android.permission.CLEAR_APP_CACHE":
                        case "android.permission.CLEAR_APP_USER_DATA":
                        case "android.permission.DELETE_CACHE_FILES":
                            appPermissionModel.setPermissionName("清除应用缓存");
                            break;
                        case "android.permission.CWJ_GROUP":
                            appPermissionModel.setPermissionName("底层访问权限");
                            break;
                        case "android.permission.CELL_PHONE_MASTER_EX":
                            appPermissionModel.setPermissionName("手机优化大师扩展权限");
                            break;
                        case "android.permission.DELETE_PACKAGES":
                            appPermissionModel.setPermissionName("删除应用");
                            break;
                        case "android.permission.DIAGNOSTIC":
                            appPermissionModel.setPermissionName("应用诊断");
                            break;
                        case "android.permission.DISABLE_KEYGUARD":
                            appPermissionModel.setPermissionName("禁用键盘锁");
                            break;
                        case "android.permission.DUMP":
                            appPermissionModel.setPermissionName("转存系统信息");
                            break;
                        case "android.permission.EXPAND_STATUS_BAR":
                            appPermissionModel.setPermissionName("状态栏控制");
                            break;
                        case "android.permission.FACTORY_TEST":
                            appPermissionModel.setPermissionName("工厂测试模式");
                            break;
                        case "android.permission.FLASHLIGHT":
                            appPermissionModel.setPermissionName("使用闪光灯");
                            break;
                        case "android.permission.FORCE_BACK":
                            appPermissionModel.setPermissionName("强制后退");
                            break;
                        case "android.permission.GET_PACKAGE_SIZE":
                            appPermissionModel.setPermissionName("获取应用大小");
                            break;
                        case "android.permission.GET_TASKS":
                            appPermissionModel.setPermissionName("获取任务信息");
                            break;
                        case "android.permission.GLOBAL_SEARCH":
                            appPermissionModel.setPermissionName("允许全局搜索");
                            break;
                        case "android.permission.HARDWARE_TEST":
                            appPermissionModel.setPermissionName("硬件测试");
                            break;
                        case "android.permission.INJECT_EVENTS":
                            appPermissionModel.setPermissionName("注射事件");
                            break;
                        case "android.permission.INSTALL_PACKAGES":
                            appPermissionModel.setPermissionName("安装应用程序");
                            break;
                        case "android.permission.INTERNAL_SYSTEM_WINDOW":
                            appPermissionModel.setPermissionName("内部系统窗口");
                            break;
                        case "android.permission.KILL_BACKGROUND_PROCESSES":
                            appPermissionModel.setPermissionName("结束后台进程");
                            break;
                        case "android.permission.MANAGE_APP_TOKENS":
                            appPermissionModel.setPermissionName("管理程序引用");
                            break;
                        // Both MTWEAK strings map to the same generic label, so they produce at
                        // most one entry between them.
                        case "android.permission.MTWEAK_USER":
                        case "android.permission.MTWEAK_FORUM":
                            appPermissionModel.setPermissionName("权限");
                            break;
                        case "android.permission.MASTER_CLEAR":
                            appPermissionModel.setPermissionName("软格式化");
                            break;
                        case "android.permission.MOUNT_FORMAT_FILESYSTEMS":
                            appPermissionModel.setPermissionName("格式化文件系统");
                            break;
                        case "android.permission.MOUNT_UNMOUNT_FILESYSTEMS":
                            appPermissionModel.setPermissionName("挂载文件系统");
                            break;
                        case "android.permission.NFC":
                            appPermissionModel.setPermissionName("允许NFC通讯");
                            break;
                        case "android.permission.PERSISTENT_ACTIVITY":
                            appPermissionModel.setPermissionName("永久Activity");
                            break;
                        case "android.permission.READ_FRAME_BUFFER":
                            appPermissionModel.setPermissionName("屏幕截图");
                            break;
                        // Reading bookmarks has its own label, distinct from the write label used
                        // for the browser-namespace permission further down, so the two yield
                        // separate entries.
                        case "android.permission.READ_HISTORY_BOOKMARKS":
                            appPermissionModel.setPermissionName("读取收藏夹和历史记录");
                            break;
                        case "android.permission.READ_INPUT_STATE":
                            appPermissionModel.setPermissionName("读取输入状态");
                            break;
                        case "android.permission.READ_LOGS":
                            appPermissionModel.setPermissionName("读取系统日志");
                            break;
                        // Only the two read-sync permissions share this label; WRITE_SYNC_SETTINGS
                        // has a label of its own below and produces a separate entry.
                        case "android.permission.READ_SYNC_SETTINGS":
                        case "android.permission.READ_SYNC_STATS":
                            appPermissionModel.setPermissionName("同步设置");
                            break;
                        case "android.permission.REBOOT":
                            appPermissionModel.setPermissionName("重启设备");
                            break;
                        case "android.permission.RECEIVE_BOOT_COMPLETED":
                            appPermissionModel.setPermissionName("开机自动允许");
                            break;
                        case "android.permission.REORDER_TASKS":
                        case "android.permission.RESTART_PACKAGES":
                            appPermissionModel.setPermissionName("系统任务");
                            break;
                        // Thirteen permissions share the settings label and collapse into one
                        // entry, among them WRITE_SETTINGS and the alarm permission from a
                        // namespace other than android.permission. WRITE_SECURE_SETTINGS is
                        // matched separately below.
                        case "android.permission.SET_ACTIVITY_WATCHER":
                        case "android.permission.SET_ALWAYS_FINISH":
                        case "android.permission.SET_ANIMATION_SCALE":
                        case "android.permission.SET_DEBUG_APP":
                        case "android.permission.SET_PREFERRED_APPLICATIONS":
                        case "android.permission.SET_PROCESS_LIMIT":
                        case "android.permission.SET_TIME":
                        case "android.permission.SET_TIME_ZONE":
                        case "android.permission.SET_WALLPAPER":
                        case "android.permission.SET_WALLPAPER_HINTS":
                        case "android.permission.SET_ORIENTATION":
                        case "android.permission.WRITE_SETTINGS":
                        case "com.android.alarm.permission.SET_ALARM":
                            appPermissionModel.setPermissionName("设置");
                            break;
                        case "android.permission.SIGNAL_PERSISTENT_PROCESSES":
                            appPermissionModel.setPermissionName("发送永久进程信号");
                            break;
                        case "android.permission.SUBSCRIBED_FEEDS_READ":
                        case "android.permission.SUBSCRIBED_FEEDS_WRITE":
                            appPermissionModel.setPermissionName("订阅");
                            break;
                        case "android.permission.SYSTEM_ALERT_WINDOW":
                            appPermissionModel.setPermissionName("显示系统窗口");
                            break;
                        case "android.permission.UPDATE_DEVICE_STATS":
                            appPermissionModel.setPermissionName("更新设备状态");
                            break;
                        case "android.permission.USE_CREDENTIALS":
                            appPermissionModel.setPermissionName("使用证书");
                            break;
                        case "android.permission.VIBRATE":
                            appPermissionModel.setPermissionName("使用振动");
                            break;
                        case "android.permission.WAKE_LOCK":
                            appPermissionModel.setPermissionName("唤醒锁定");
                            break;
                        // Matched by its full browser-namespace name; no case in this switch
                        // assumes the android.permission prefix.
                        case "com.android.browser.permission.WRITE_HISTORY_BOOKMARKS":
                            appPermissionModel.setPermissionName("写入收藏夹和历史记录");
                            break;
                        case "android.permission.WRITE_SECURE_SETTINGS":
                            appPermissionModel.setPermissionName("读写系统敏感设置");
                            break;
                        case "android.permission.WRITE_SYNC_SETTINGS":
                            appPermissionModel.setPermissionName("写入在线同步设置");
                            break;
                        // Every permission not listed above, including app-defined ones, gets the
                        // same fallback label. The duplicate check then leaves at most one such
                        // entry, carrying the status of the first unlisted permission seen.
                        default:
                            appPermissionModel.setPermissionName("其他");
                            break;
                    }
                    // Asks PackageManager whether this package holds the permission; the result is
                    // PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1) and is stored unchanged.
                    int permissionStatue = mPackageManager.checkPermission(pr[i], pkgName);
                    appPermissionModel.setPermissionStatue(permissionStatue);
                    // Linear scan over the entries kept so far, comparing labels rather than raw
                    // permission strings, so two different permissions with the same label count
                    // as duplicates.
                    boolean isSame = false;
                    for (AppPermissionModel permissionModel : permissionList) {
                        if (permissionModel.getPermissionName().equals(appPermissionModel.getPermissionName())) {
                            isSame = true;
                            break;
                        }
                    }
                    // Only the first permission per label is added; a later one in the same group
                    // is dropped even if its granted status differs.
                    if (!isSame) {
                        permissionList.add(appPermissionModel);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup failure is only printed and the empty list is returned, so callers cannot
            // tell an unknown package from one that requests no permissions.
            e.printStackTrace();
        }
        // The list holds at most one entry per distinct label, in order of each label's first
        // occurrence.
        return permissionList;
    }
}
