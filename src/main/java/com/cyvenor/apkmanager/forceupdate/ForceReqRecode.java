/*
 * Holds the package name of the current forced upgrade and the last status reported for it.
 */
package com.cyvenor.apkmanager.forceupdate;

public class ForceReqRecode {

    public String pkgName;

    public AppUpdateStatus upDateStatus;

    @Override
    public String toString() {
        return "ForceReqRecode{" +
                "pkgName='" + pkgName + '\'' +
                ", upDateStatus=" + upDateStatus +
                '}';
    }
}
