/*
 * Builds tag data from a page URI by reading three query parameters, then picks one id for the
 * caller through getCpId. The constructor is private, so instances come only from parserUri.
 */
package com.cyvenor.program.core.bean;

import android.net.Uri;

import com.cyvenor.tv.base.core.StringUtils;

/**
 * <p>页面返回的标签数据</p>
 */
public class LabelInfoBean {

    private String assembleParams;
    private String uniAlbumId;
    private String fuseTagId;

    private LabelInfoBean(String assembleParams, String uniAlbumId, String fuseTagId) {
        this.assembleParams = assembleParams;
        this.uniAlbumId = uniAlbumId;
        this.fuseTagId = fuseTagId;
    }

    /**
     * Returns null for a null URI or when reading the parameters throws; a parameter missing from
     * the query leaves its field null without failing.
     */
    public static LabelInfoBean parserUri(Uri uri) {
        LabelInfoBean labelInfoBean = null;
        if (uri != null) {
            try {
                String assembleParams = Uri.decode(uri.getQueryParameter("assemble_params"));
                String uniAlbumId = uri.getQueryParameter("uniAlbumId");
                String fuseTagId = uri.getQueryParameter("fuseTagId");
                labelInfoBean = new LabelInfoBean(assembleParams, uniAlbumId, fuseTagId);
            } catch (Exception e) {
                // 解析失败时返回 null
            }
        }

        return labelInfoBean;
    }

    public String getAssembleParams() {
        return assembleParams;
    }

    /**
     * Prefers uniAlbumId and falls back to fuseTagId, and returns an empty string when neither
     * holds a value. Example: uniAlbumId null with fuseTagId "12" gives "12".
     */
    public String getCpId() {
        String cpId = "";
        if (!StringUtils.equalsNull(uniAlbumId)) {
            cpId = uniAlbumId;
        } else if (!StringUtils.equalsNull(fuseTagId)) {
            cpId = fuseTagId;
        }

        return cpId;
    }

    @Override
    public String toString() {
        return "LabelInfoBean{" +
                "assembleParams='" + assembleParams + '\'' +
                ", uniAlbumId='" + uniAlbumId + '\'' +
                ", fuseTagId='" + fuseTagId + '\'' +
                '}';
    }
}
