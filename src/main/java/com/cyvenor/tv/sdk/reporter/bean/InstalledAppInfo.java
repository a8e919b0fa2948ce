/*
 * Holds one installed app's display name, package name and version as a serializable bean. The
 * name is URI-encoded when it is set, and the other two fields are stored as given.
 */
package com.cyvenor.tv.sdk.reporter.bean;

import android.net.Uri;

import java.io.Serializable;

/**
 * @ClassName InstalledAppInfo
 * @Description 已安装app信息对象
 */
public class InstalledAppInfo implements Serializable {

    private static final long serialVersionUID = 1571414901228233720L;

    //应用名
    private String name;
    //包名
    private String packet;
    //版本号
    private String apav;


    /**
     * @return 应用名
     */
    public String getName() {
        return name;
    }

    /**
     * Stores the name percent-encoded by Uri.encode, so getName and toString return the encoded
     * text: "My App" becomes "My%20App", and a null name stays null.
     */
    public void setName(String name) {
        //对特殊字符做编码
        this.name = Uri.encode(name);
    }

    /**
     * @return 应用包名
     */
    public String getPacket() {
        return packet;
    }

    public void setPacket(String packet) {
        this.packet = packet;
    }

    /**
     * @return 应用版本号
     */
    public String getApav() {
        return apav;
    }

    public void setApav(String apav) {
        this.apav = apav;
    }

    @Override
    public String toString() {
        return "InstalledAppInfo{" +
                "name='" + name + '\'' +
                ", packet='" + packet + '\'' +
                ", apav='" + apav + '\'' +
                '}';
    }
}
