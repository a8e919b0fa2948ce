/*
 * Binder base class that holds two listeners, one for download stages and one for install
 * readiness, through plain getters and setters. Subclasses must supply the download and install
 * actions. checkUpgrade has an empty default body that subclasses can override.
 */
package com.cyvenor.mgui.upgrade;

import android.os.Binder;

import com.cyvenor.mgui.upgrade.request.UpgradeModel;

public abstract class UpgradeBinder extends Binder {
    private IUpgradeListener upgradeListener;
    private IUpgradeClientListener upgradeClientListener;

    public IUpgradeClientListener getUpgradeClientListener() {
        return upgradeClientListener;
    }

    public void setUpgradeClientListener(IUpgradeClientListener upgradeClientListener) {
        this.upgradeClientListener = upgradeClientListener;
    }

    public void setUpgradeListener(IUpgradeListener upgradeListener) {
        this.upgradeListener = upgradeListener;
    }

    public IUpgradeListener getUpgradeListener() {
        return upgradeListener;
    }

    /**
     *  检测有没有升级版本
     */
    public void checkUpgrade() {

    }

    /**
     * 下载最新的升级包
     */
    public abstract boolean toDownload();

    /**
     * 安装下载后的安装包
     */
    public abstract boolean toInstall(UpgradeModel upgradeModel);
}
