/*
 * Callback used to tell a client that an upgrade package is ready to install.
 */
package com.cyvenor.mgui.upgrade;

import com.cyvenor.mgui.upgrade.request.UpgradeModel;

public interface IUpgradeClientListener {
    /**
     * 通知服务端准备安装
     */
    void readytoInstall(UpgradeModel upgradeModel);
}
