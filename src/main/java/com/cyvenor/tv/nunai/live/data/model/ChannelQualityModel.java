package com.cyvenor.tv.nunai.live.data.model;

import com.alibaba.fastjson.annotation.JSONField;
import java.util.List;

/** Qualities of a channel (getLiveDefinitions); "default" is a Java keyword. */
public class ChannelQualityModel {
    @JSONField(name = "default")
    private String defaultX;
    private String force;
    private List<DefinitionsBean> definitions;

    public String getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(String defaultX) {
        this.defaultX = defaultX;
    }

    public String getForce() {
        return force;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public List<DefinitionsBean> getDefinitions() {
        return definitions;
    }

    public void setDefinitions(List<DefinitionsBean> definitions) {
        this.definitions = definitions;
    }

    public static class DefinitionsBean {
        private String definition;
        private String source_id;

        public String getDefinition() {
            return definition;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }

        public String getSource_id() {
            return source_id;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }
    }
}
