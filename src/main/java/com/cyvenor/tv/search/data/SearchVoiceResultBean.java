package com.cyvenor.tv.search.data;

import java.util.List;

/**
 * What the search page tells the voice service it shows: the result names with their indexes and
 * the tab names. Sent as JSON in the scene content of a voice status.
 */
public class SearchVoiceResultBean {
    private List<SearchVoiceBean> searchList;
    private List<String> tabList;

    public List<SearchVoiceBean> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<SearchVoiceBean> searchList) {
        this.searchList = searchList;
    }

    public List<String> getTabList() {
        return tabList;
    }

    public void setTabList(List<String> tabList) {
        this.tabList = tabList;
    }

    /**
     * One result as the voice service knows it; a voice command comes back in the same form, with
     * its action ("click", "pick", "page", "switchTab", "exit") and the line and index it names.
     */
    public static class SearchVoiceBean {
        private String name;
        private int index;
        private int line;
        private String action;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public int getLine() {
            return line;
        }

        public void setLine(int line) {
            this.line = line;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }
}
