/*
 * Holds a part's definition options: a default choice, a forced choice and a list of display
 * entries, each kept as given.
 */
package com.cyvenor.tv.detail.network.bean.playDetail;

import java.util.List;

public class DefinitionInfoBean {

    private String defaultDefinition;
    private String forceDefinition;
    /**
     * Null until set, then returned as the same list object, so callers see whatever order and
     * contents were stored.
     */
    private List<DefinitionDisplaysBean> displays;

    public String getDefaultDefinition() {
        return defaultDefinition;
    }

    public void setDefaultDefinition(String defaultDefinition) {
        this.defaultDefinition = defaultDefinition;
    }

    public String getForceDefinition() {
        return forceDefinition;
    }

    public void setForceDefinition(String forceDefinition) {
        this.forceDefinition = forceDefinition;
    }

    public List<DefinitionDisplaysBean> getDisplays() {
        return displays;
    }

    public void setDisplays(List<DefinitionDisplaysBean> displays) {
        this.displays = displays;
    }

}
