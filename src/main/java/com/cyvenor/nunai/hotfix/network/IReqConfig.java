package com.cyvenor.nunai.hotfix.network;

import java.util.List;

/**
 * 补丁查询接口的配置
 */
public interface IReqConfig {
    /**
     * @return 依次尝试的补丁接口域名, 为空时使用默认域名
     */
    List<String> getRetryDomainNameList();
}
