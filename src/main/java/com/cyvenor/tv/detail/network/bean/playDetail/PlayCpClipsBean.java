/*
 * Describes one content provider's clip for a detail page: provider name and icon, clip ids,
 * package name, payment type with its icons, and a list of DetailRowBean modules. It also holds a
 * default DetailAuthTips, a list of DetailUIListModel entries and an isMoreItem flag. Both lists
 * start empty, so their getters return non-null lists unless a setter is given null.
 */
package com.cyvenor.tv.detail.network.bean.playDetail;

import com.cyvenor.tv.detail.network.bean.detailAuth.DetailAuthTips;
import com.cyvenor.tv.detail.ui.model.DetailUIListModel;

import java.util.ArrayList;
import java.util.List;

public class PlayCpClipsBean {

    private String uniCpId;
    private String cpName;
    private String cpIcon;//服务端可能为null
    private String uniClipId;
    private String importClipId;
    private String jumpKindValue;
    private String cpAppPackName;//cp包名，为空使用正片包名
    /**
     * 分账付费类型
     */
    private String payType;//1 正常购买，2 正常影院，3未开通，不能购买，其他不处理
    /* 支付类型角标链接 */
    private String payTypeDetailIcon;
    /* 支付类型分组角标链接 */
    private String payTypeChannelIcon;

    /**
     * Starts empty; setModuleList replaces the list object and getModuleList returns that same
     * object, so changes through either reference are shared.
     */
    private List<DetailRowBean> moduleList = new ArrayList<>();

    /* 非静态字段 开始 */
    private DetailAuthTips defaultTips;
    /**
     * Created separately from moduleList; nothing in this class fills it or keeps it in step with
     * moduleList, so it stays empty until setUiListModels is called or a caller adds entries.
     */
    private List<DetailUIListModel> uiListModels = new ArrayList<>();//如果没有分组就是跟moduleList一样
    /**
     * False by default; only setMoreItem changes it.
     */
    private boolean isMoreItem;//初始化后状态

    public String getUniCpId() {
        return uniCpId;
    }

    public void setUniCpId(String uniCpId) {
        this.uniCpId = uniCpId;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    public String getCpIcon() {
        return cpIcon;
    }

    public void setCpIcon(String cpIcon) {
        this.cpIcon = cpIcon;
    }

    public String getUniClipId() {
        return uniClipId;
    }

    public void setUniClipId(String uniClipId) {
        this.uniClipId = uniClipId;
    }

    public String getImportClipId() {
        return importClipId;
    }

    public void setImportClipId(String importClipId) {
        this.importClipId = importClipId;
    }

    public String getJumpKindValue() {
        return jumpKindValue;
    }

    public void setJumpKindValue(String jumpKindValue) {
        this.jumpKindValue = jumpKindValue;
    }

    /**
     * May return null or empty text; the field note says the main package name is used then, but
     * this getter does no such fallback itself.
     */
    public String getCpAppPackName() {
        return cpAppPackName;
    }

    public void setCpAppPackName(String cpAppPackName) {
        this.cpAppPackName = cpAppPackName;
    }

    /**
     * Returns the code as text; the values listed on the field are not checked here, so callers
     * must handle other values and null.
     */
    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayTypeDetailIcon() {
        return payTypeDetailIcon;
    }

    public void setPayTypeDetailIcon(String payTypeDetailIcon) {
        this.payTypeDetailIcon = payTypeDetailIcon;
    }

    public DetailAuthTips getDefaultTips() {
        return defaultTips;
    }

    public void setDefaultTips(DetailAuthTips defaultTips) {
        this.defaultTips = defaultTips;
    }

    public List<DetailRowBean> getModuleList() {
        return moduleList;
    }

    public void setModuleList(List<DetailRowBean> moduleList) {
        this.moduleList = moduleList;
    }

    public List<DetailUIListModel> getUiListModels() {
        return uiListModels;
    }

    public void setUiListModels(List<DetailUIListModel> uiListModels) {
        this.uiListModels = uiListModels;
    }

    public boolean isMoreItem() {
        return isMoreItem;
    }

    public void setMoreItem(boolean moreItem) {
        isMoreItem = moreItem;
    }

    public String getPayTypeChannelIcon() {
        return payTypeChannelIcon;
    }

    public void setPayTypeChannelIcon(String payTypeChannelIcon) {
        this.payTypeChannelIcon = payTypeChannelIcon;
    }
}
