/*
 * Callback that reports whether installing a package succeeded, or failed with a message.
 */
package com.cyvenor.apkmanager.forceupdate;

public interface IInstallListener {
    /**
     * 安装成功
     *
     * @param mPackageName 安装包名
     */
    public void onInstallSuccess(String mPackageName);

    /**
     * 安装失败
     *
     * @param mPackageName 安装包名
     */
    public void onInstallFailed(String mPackageName,String msg);

}
