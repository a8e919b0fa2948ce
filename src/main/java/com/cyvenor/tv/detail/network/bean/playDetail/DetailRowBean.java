package com.cyvenor.tv.detail.network.bean.playDetail;

import com.cyvenor.tv.detail.network.bean.clipParts.ClipPartsDataModel;
import com.cyvenor.tv.detail.network.bean.relateClips.RelateClipsDataModel;

import java.util.List;

/**
 * One module of a CP's clip: where its data is fetched from (moduleApi, full URLs tried in turn),
 * what it holds (objectType "1" clip parts, "2" related clips) and how it is shown. The two data
 * models are filled on the client once the module's request answers.
 */
public class DetailRowBean {
    private String title;
    private String moduleType;
    private String objectType;
    private String focusType;
    private List<String> moduleApi;

    private ClipPartsDataModel clipPartsDataModel;
    private RelateClipsDataModel relateClipsDataModel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getFocusType() {
        return focusType;
    }

    public void setFocusType(String focusType) {
        this.focusType = focusType;
    }

    public List<String> getModuleApi() {
        return moduleApi;
    }

    public void setModuleApi(List<String> moduleApi) {
        this.moduleApi = moduleApi;
    }

    public ClipPartsDataModel getClipPartsDataModel() {
        return clipPartsDataModel;
    }

    public void setClipPartsDataModel(ClipPartsDataModel clipPartsDataModel) {
        this.clipPartsDataModel = clipPartsDataModel;
    }

    public RelateClipsDataModel getRelateClipsDataModel() {
        return relateClipsDataModel;
    }

    public void setRelateClipsDataModel(RelateClipsDataModel relateClipsDataModel) {
        this.relateClipsDataModel = relateClipsDataModel;
    }
}
