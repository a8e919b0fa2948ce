package com.cyvenor.nunai.hotfix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器下发的一个补丁
 */
public class PatchBean {
    /**
     * 补丁id (补丁包中的 NEW_TINKER_ID)
     */
    public String curPatchId;
    /**
     * 补丁所基于的基准包id (补丁包中的 TINKER_ID)
     */
    public String basePatchId;
    /**
     * 补丁版本号, 越大越新
     */
    public int patchVersion;
    public String patchName;
    public String md5;
    public String fileSize;
    public String downloadUrl;
    public List<PatchReleaseNote> releaseNotes = new ArrayList<>();

    /**
     * 更新说明图片
     */
    public static class PatchReleaseNote {
        public String picUrl;
        public String picMd5;
    }

    @Override
    public String toString() {
        return "PatchBean{" +
                "curPatchId='" + curPatchId + '\'' +
                ", basePatchId='" + basePatchId + '\'' +
                ", patchVersion=" + patchVersion +
                ", md5='" + md5 + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                '}';
    }
}
