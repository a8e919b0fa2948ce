/*
 * Copies uni_clip_id and uni_fuse_clip_id out of the query string of the data URL given to the
 * constructor and into the request parameters.
 */
package com.cyvenor.tv.detail.network.param;

import android.net.Uri;
import android.webkit.URLUtil;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

public class RelateClipsParam extends MgtvParameterWrapper {

    private String mDataUrl;

    public RelateClipsParam(String dataUrl) {
        this.mDataUrl = dataUrl;
    }

    @Override
    public MgtvBaseParameter combineParams() {

        // Only http or https URLs are parsed. Anything else, including null, adds neither id. A
        // key missing from the query is put with a null value.
        if (URLUtil.isNetworkUrl(mDataUrl)) {
            Uri dataUri = Uri.parse(mDataUrl);
            put("uni_clip_id", dataUri.getQueryParameter("uni_clip_id"));
            put("uni_fuse_clip_id", dataUri.getQueryParameter("uni_fuse_clip_id"));
        }

        return super.combineParams();
    }
}
