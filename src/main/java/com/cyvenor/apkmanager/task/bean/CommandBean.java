/*
 * Describes a stored command task: a type code, the command text, package name, start and delay
 * times, retry count and status flags. Its fields are marked with the project's @Table, @Column
 * and @Id annotations. Builder fills every field and derives id from the command text alone, so
 * two commands with the same string get the same id.
 */
package com.cyvenor.apkmanager.task.bean;

import com.cyvenor.framework.db.annotation.Column;
import com.cyvenor.framework.db.annotation.Id;
import com.cyvenor.framework.db.annotation.Table;

import java.io.Serializable;

@Table(version = 2)
public class CommandBean implements Serializable {

    @Column
    public int cmdCode; // 指令类型

    @Column
    public String command; //cmd指令

    /**
     * Set by Builder.build() from the command string only. cmdCode, pkgName and the times play no
     * part in it.
     */
    @Id
    public int id; // 由command的哈希值生成

    @Column //是否执行成功
    public boolean isSuccess;

    @Column //是否已删除
    public boolean isDelete;

    @Column //是否重复执行
    public boolean isRepeat;

    @Column
    public long delayTime; // 延时执行时间。

    @Column //包名
    public String pkgName;

    @Column //创建时间。
    public long startTime;

    @Column //失败重试次数。
    public int retryCount;

    @Override
    public String toString() {
        return "CommandBean{" +
                "id=" + id +
                ", cmdCode=" + cmdCode +
                ", isSuccess=" + isSuccess +
                ", isDelete=" + isDelete +
                ", isRepeat=" + isRepeat +
                ", pkgName='" + pkgName + '\'' +
                ", startTime=" + startTime +
                ", delayTime=" + delayTime +
                ", retryCount=" + retryCount +
                ", command='" + command + '\'' +
                '}';
    }

    /**
     * The constructor takes the type and the command text. Each setter returns the same Builder so
     * calls can be chained, and anything left unset reaches the built bean as false, 0 or null.
     */
    public static class Builder {
        public int id;
        public int cmdType;
        public boolean isSuccess;
        public boolean isDelete;
        private boolean isRepeat;
        public String pkgName;
        public long startTime;
        private long delayTime;
        private String command;
        public int retryCount;

        public Builder(int cmdType, String command) {
            this.cmdType = cmdType;
            this.command = command;
        }

        public Builder setIsSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
            return this;
        }

        public Builder setIsDelete(boolean delete) {
            this.isDelete = delete;
            return this;
        }

        public Builder setIsRepeat(boolean repeat) {
            this.isRepeat = repeat;
            return this;
        }

        public Builder setPkgName(String pkgName) {
            this.pkgName = pkgName;
            return this;
        }

        public Builder setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder setDelayTime(long delayTime) {
            this.delayTime = delayTime;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public CommandBean build() {
            CommandBean cmdBean = new CommandBean();
            // Worked case: "ab".hashCode() is 97*31+98 = 3105, so id becomes 3105. Negative hashes
            // are made positive, except Integer.MIN_VALUE, which Math.abs returns unchanged. A
            // null command throws NullPointerException here.
            cmdBean.id = Math.abs(command.hashCode());
            // The Builder calls it cmdType, while the bean stores it as cmdCode.
            cmdBean.cmdCode = cmdType;
            cmdBean.command = command;
            cmdBean.isSuccess = isSuccess;
            cmdBean.isDelete = isDelete;
            cmdBean.isRepeat = isRepeat;
            cmdBean.delayTime = delayTime;
            cmdBean.pkgName = pkgName;
            cmdBean.startTime = startTime;
            cmdBean.retryCount = retryCount;
            return cmdBean;
        }
    }
}
