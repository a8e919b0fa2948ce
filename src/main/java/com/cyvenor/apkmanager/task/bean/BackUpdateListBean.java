/*
 * Mirrors a response envelope like the sample above. It holds a status code, a message, a data
 * block with the list of BackUpdateBean entries and a server time in an int field. The fields are
 * public and read directly.
 */
package com.cyvenor.apkmanager.task.bean;

import java.io.Serializable;
import java.util.List;

public class BackUpdateListBean implements Serializable {

    /**
     * errno : 1
     * msg : 请求成功
     * data : {"backUpdateList":[]}
     * server_time : 2147483647
     */

    public String errno;
    public String msg;
    public DataBean data;
    public int server_time;

    @Override
    public String toString() {
        return "BackUpdateListBean{" +
                "errno='" + errno + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", server_time=" + server_time +
                '}';
    }

    /**
     * Has no toString of its own, so the outer toString shows data as the default
     * class-name-and-hash text, not the list contents.
     */
    public static class DataBean {
        private List<BackUpdateBean> backUpdateList;

        public List<BackUpdateBean> getBackUpdateList() {
            return backUpdateList;
        }

        public void setBackUpdateList(List<BackUpdateBean> backUpdateList) {
            this.backUpdateList = backUpdateList;
        }
    }
}
