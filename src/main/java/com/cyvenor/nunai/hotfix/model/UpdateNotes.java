package com.cyvenor.nunai.hotfix.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 补丁的更新说明, 按补丁id存储在本地
 */
public class UpdateNotes {
    public String basePatchId = "";
    public String curPatchId = "";
    public String fromPatchId = "";
    public String patchVersion = "";
    public String patchMessage = "";
    public String patchName = "";
    /**
     * 更新说明图片的本地路径(有序)
     */
    public List<String> picPaths = new ArrayList<>();
}
