package com.cyvenor.nunai.hotfix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器下发的补丁策略: 补丁列表及回滚指令
 */
public class PatchsBean {
    /**
     * 需要回滚的基准包id, 与本机的 TinkerId 相同时回滚
     */
    public String rollBackBaseId;
    /**
     * 回滚到的补丁id, 为空时回滚到基准包
     */
    public String rollBackToId;
    public List<PatchBean> patchs = new ArrayList<>();
}
