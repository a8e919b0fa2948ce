/*
 * Describes a topic: its name, type name, story text, an ottstatus value, its update time and five
 * identifiers (uniPlayId, uniTopicId, importTopicId, uniCpId, uniTypeId). It is a Serializable
 * holder of String fields with getter/setter pairs and no logic. Every field starts null and stays
 * null until its setter runs.
 */
package com.cyvenor.tv.ott.newsprj.bean;

import java.io.Serializable;

public class NewsTopicInfoBean implements Serializable {

    private String topicName;
    private String typeName;
    private String story;
    /**
     * Stored exactly as given; this class attaches no meaning to any ottstatus value.
     */
    private String ottstatus;
    /**
     * The update time is a plain string, so no date parsing or validation happens here.
     */
    private String updateTime;
    /**
     * All identifiers are strings, so no numeric parsing or range check is applied to them.
     */
    private String uniPlayId;
    private String uniTopicId;
    private String importTopicId;
    private String uniCpId;
    private String uniTypeId;

    public String getUniPlayId() {
        return uniPlayId;
    }

    public void setUniPlayId(String uniPlayId) {
        this.uniPlayId = uniPlayId;
    }

    public String getUniTopicId() {
        return uniTopicId;
    }

    public void setUniTopicId(String uniTopicId) {
        this.uniTopicId = uniTopicId;
    }

    public String getImportTopicId() {
        return importTopicId;
    }

    public void setImportTopicId(String importTopicId) {
        this.importTopicId = importTopicId;
    }

    public String getUniCpId() {
        return uniCpId;
    }

    public void setUniCpId(String uniCpId) {
        this.uniCpId = uniCpId;
    }

    public String getUniTypeId() {
        return uniTypeId;
    }

    public void setUniTypeId(String uniTypeId) {
        this.uniTypeId = uniTypeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getStory() {
        return story;
    }

    public void setStory(String story) {
        this.story = story;
    }

    public String getOttstatus() {
        return ottstatus;
    }

    public void setOttstatus(String ottstatus) {
        this.ottstatus = ottstatus;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
