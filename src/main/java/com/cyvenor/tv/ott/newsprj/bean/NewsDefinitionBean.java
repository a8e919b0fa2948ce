package com.cyvenor.tv.ott.newsprj.bean;

import java.io.Serializable;

/**
 * One definition of a play answer; current is "1" for the one the URL plays.
 */
public class NewsDefinitionBean implements Serializable {
    private String definition;
    private String current;

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }
}
