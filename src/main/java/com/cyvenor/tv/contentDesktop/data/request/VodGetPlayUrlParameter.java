/*
 * Carries the part id and quality level for a VOD play-URL lookup. combineParams puts part_id and
 * quality first and then returns the base class's combined result.
 */
package com.cyvenor.tv.contentDesktop.data.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

public class VodGetPlayUrlParameter extends MgtvParameterWrapper {
    private static final String TAG = "AuthParameter";

    private static final String PART_ID = "part_id";

    private static final String QUALITY = "quality";

    private String mPartId;

    /**
     * This bit-stream value is sent under the quality key.
     */
    private int mBitSteam;

    public VodGetPlayUrlParameter(final String parId, final int bitStream) {
        this.mPartId = parId;
        this.mBitSteam = bitStream;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        put(PART_ID, mPartId);
        put(QUALITY, mBitSteam);
        return super.combineParams();
    }
}
