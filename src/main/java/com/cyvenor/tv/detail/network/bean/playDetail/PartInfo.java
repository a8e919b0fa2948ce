/*
 * Describes one playable part: ids, a name, a duration, definition options in a DefinitionInfoBean
 * and a list of seek points. The field comment shows the expected data shape; here every value is
 * simply stored and returned by its accessor pair.
 */
package com.cyvenor.tv.detail.network.bean.playDetail;

import java.util.List;

public class PartInfo {

    /**
     * uniPartId : partWBGG003a100ac4ede00366c173b493
     * importPartId : 260111_253
     * partName : 正片
     * duration : 152135
     * definitionInfo : {"defaultDefinition":"fhd","forceDefinition":"fhd","displays":
     * [{"definition":"hd","name":"高清","payType":0},{"definition":"shd","name":"超清","payType":0},
     * {"definition":"fhd","name":"蓝光","payType":1}]}
     * seekpoints : [[30000,"第一个看点"],[65000,"第二个看点"]]
     */

    private String uniPartId;
    private String importPartId;
    private String partName;
    /**
     * Kept as a string, such as 152135 in the sample; callers must parse it, and null or
     * non-numeric text is not caught here.
     */
    private String duration;
    private DefinitionInfoBean definitionInfo;
    /**
     * Null until set; the sample shows each seek point as a position paired with a label.
     */
    private List<SeekpointsBean> seekpoints;

    public String getUniPartId() {
        return uniPartId;
    }

    public void setUniPartId(String uniPartId) {
        this.uniPartId = uniPartId;
    }

    public String getImportPartId() {
        return importPartId;
    }

    public void setImportPartId(String importPartId) {
        this.importPartId = importPartId;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public DefinitionInfoBean getDefinitionInfo() {
        return definitionInfo;
    }

    public void setDefinitionInfo(DefinitionInfoBean definitionInfo) {
        this.definitionInfo = definitionInfo;
    }

    public List<SeekpointsBean> getSeekpoints() {
        return seekpoints;
    }

    public void setSeekpoints(List<SeekpointsBean> seekpoints) {
        this.seekpoints = seekpoints;
    }
}
