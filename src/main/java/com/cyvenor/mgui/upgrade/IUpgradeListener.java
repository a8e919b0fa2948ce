/*
 * Callbacks for the stages of an upgrade download: start, whole-percent progress, completion with
 * the file, failure with a result code, and a final module-specific check of the package against
 * its model.
 */
package com.cyvenor.mgui.upgrade;

import com.cyvenor.mgui.upgrade.request.UpgradeModel;

import java.io.File;

public interface IUpgradeListener {
    /**
     * 下载开始
     */
    void downloadStart();
    /**
     *下载进度
     */
    void downloadProgress(int progress);
    /**
     * 下载完成
     */
    void downloadComplete(File file);
    /**
     * 下载失败
     * @param result 0: 本地文件不存在 1: 文件存在 但该文件MD5校验失败 -1 其他异常
     *
     */
    void downloadFail(int result);
    /**
     * 下载检测 回到具体业务模块去检测安装包是否符合具体的业务需求(PF\Launcher\SystemUi\HomeService各不相同)
     */
    boolean checkResult(UpgradeModel upgradeModel);
}
