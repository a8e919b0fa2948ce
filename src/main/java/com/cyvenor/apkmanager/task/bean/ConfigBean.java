/*
 * Mirrors a config response like the sample above: a status code, a message, the server time and a
 * data block. The data block holds two untyped lists and a list of SingleKeyConfigBean key/value
 * pairs. Every getter returns null for a part that was never set, so callers check each level
 * before reading into it.
 */
package com.cyvenor.apkmanager.task.bean;

import java.util.List;

public class ConfigBean {


    /**
     * errno : 1
     * msg : 请求成功
     * serverTime : 2147483647
     * data : {"apiAddr":[],"commonApiConfig":[],"singleKeyConfig":[{"ConfigKey":"ConfigValue"}]}
     */

    private String errno;
    private String msg;
    /**
     * Stored as an int, so the value must fit in 32 bits. The sample value 2147483647 is
     * Integer.MAX_VALUE, the largest it can hold.
     */
    private int serverTime;
    private DataBean data;

    public String getErrno() {
        return errno;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getServerTime() {
        return serverTime;
    }

    public void setServerTime(int serverTime) {
        this.serverTime = serverTime;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Declared as List<?>, so elements come out as Object and the reader must cast them;
         * nothing here fixes their type. The same holds for commonApiConfig.
         */
        private List<?> apiAddr;
        private List<?> commonApiConfig;
        private List<SingleKeyConfigBean> singleKeyConfig;

        public List<?> getApiAddr() {
            return apiAddr;
        }

        public void setApiAddr(List<?> apiAddr) {
            this.apiAddr = apiAddr;
        }

        public List<?> getCommonApiConfig() {
            return commonApiConfig;
        }

        public void setCommonApiConfig(List<?> commonApiConfig) {
            this.commonApiConfig = commonApiConfig;
        }

        public List<SingleKeyConfigBean> getSingleKeyConfig() {
            return singleKeyConfig;
        }

        public void setSingleKeyConfig(List<SingleKeyConfigBean> singleKeyConfig) {
            this.singleKeyConfig = singleKeyConfig;
        }

        /**
         * Holds one key/value pair, with field names capitalized to match the sample keys above.
         * Finding a value by key means scanning singleKeyConfig, and if a key repeats, every copy
         * stays in the list.
         */
        public static class SingleKeyConfigBean {
            /**
             * ConfigKey : ConfigValue
             */

            private String ConfigKey;
            private String ConfigValue;

            public String getConfigKey() {
                return ConfigKey;
            }

            public void setConfigKey(String ConfigKey) {
                this.ConfigKey = ConfigKey;
            }

            public String getConfigValue() {
                return ConfigValue;
            }

            public void setConfigValue(String ConfigValue) {
                this.ConfigValue = ConfigValue;
            }
        }
    }
}
