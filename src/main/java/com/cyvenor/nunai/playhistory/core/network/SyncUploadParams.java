/*
 * Builds parameters for uploading a single play-history record. The constructor only stores the
 * bean, and combineParams reads its getters at call time, so the bean's state at that moment is
 * what gets sent. Fifteen bean values are passed to put unchanged, plus play_from fixed at 5 as in
 * the download parameters.
 */
package com.cyvenor.nunai.playhistory.core.network;

import com.cyvenor.nunai.playhistory.core.bean.UnionHistoryBean;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

/**
 *
 * Synchronized watch history uploading
 */
public class SyncUploadParams extends MgtvParameterWrapper {

    private static final String PARAMS_IMPORT_PART_ID = "import_part_id";
    private static final String PARAMS_IMPORT_CLIP_ID = "import_clip_id";
    private static final String PARAMS_UNI_CP_ID = "uni_cp_id";
    private static final String PARAMS_WATCH_TIME = "watch_time";
    private static final String PARAMS_PLAY_TYPE = "play_type";
    private static final String PARAMS_PLAY_FROM = "play_from";
    private static final String VALUE_PLAY_FROM = "5";
    private static final String PARAMS_IS_END = "is_end";
    private static final String PARAMS_DURATION = "duration";
    private static final String PARAMS_CP_NAME = "clip_name";
    private static final String PARAMS_IMAGE_URL_V = "imgurl_v";
    private static final String PARAMS_IMAGE_URL_H = "imgurl_h";
    private static final String PARAMS_IS_INTACT = "is_intact";
    private static final String PARAMS_UNI_TYPE_ID = "uni_type_id";
    private static final String PARAMS_JUMP_URI = "uri";
    private static final String PARAMS_LAST_TIMESTAMP = "last_timestamp";
    private static final String PARAMS_WATCH_EXPLAIN = "watch_explain";

    private UnionHistoryBean mHistory;

    public SyncUploadParams(UnionHistoryBean bean) {
        super();
        mHistory = bean;
    }

    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();

        // A null bean leaves only the base parameters, so the request carries no history fields.
        if (mHistory == null) {
            return this;
        }

        put(PARAMS_IMPORT_PART_ID, mHistory.getImportPartId());
        put(PARAMS_IMPORT_CLIP_ID, mHistory.getImportClipId());
        put(PARAMS_UNI_CP_ID, mHistory.getUniCpId());
        put(PARAMS_PLAY_TYPE, mHistory.getPlayType());
        put(PARAMS_WATCH_TIME, mHistory.getWatchTime());
        // play_from is the only value in this method not taken from the bean.
        put(PARAMS_PLAY_FROM, VALUE_PLAY_FROM);
        put(PARAMS_IS_END, mHistory.getIsEnd());
        put(PARAMS_DURATION, mHistory.getDuration());
        // Key names do not always match the getters: clip_name uses the constant PARAMS_CP_NAME,
        // imgurl_v and imgurl_h take getImageV and getImageH, uni_type_id takes getCategoryId and
        // uri takes getUri.
        put(PARAMS_CP_NAME, mHistory.getClipName());
        put(PARAMS_IMAGE_URL_V, mHistory.getImageV());
        put(PARAMS_IMAGE_URL_H, mHistory.getImageH());
        put(PARAMS_IS_INTACT, mHistory.getIsIntact());
        put(PARAMS_UNI_TYPE_ID, mHistory.getCategoryId());
        put(PARAMS_JUMP_URI, mHistory.getUri());
        put(PARAMS_LAST_TIMESTAMP, mHistory.getLastTimestamp());
        put(PARAMS_WATCH_EXPLAIN, mHistory.getWatchExplain());

        return this;
    }
}
