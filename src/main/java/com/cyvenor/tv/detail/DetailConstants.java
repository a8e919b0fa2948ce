/*
 * Keys, request paths, paging sizes, cache time and request tags for the detail module. The
 * snake_case PARAM names and the camelCase JUMP_PARAM names are separate sets. DetailPageActivity
 * reads the camelCase ones as query names from the launching URI.
 */
package com.cyvenor.tv.detail;

/**
 * Miscellaneous definitions.
 */
public class DetailConstants {

    /**
     * JMGO渠道
     **/
    public static final String CHANNEL_JMGO = "JMGO";

    public static final String DETAIL_SOURCE_ID = "MGDQ";

    public static final String PARAM_UNI_CLIP_ID = "uni_clip_id";

    public static final String PARAM_UNI_FUSE_CLIP_ID = "uni_fuse_clip_id";

    public static final String PARAM_ACTION_SOURCE_ID = "action_source_id";

    public static final String PARAM_DATA_TYPE = "data_type";

    public static final String PARAM_SHOW_MODE = "show_mode";

    public static final String PARAM_PAGE_INDEX = "page_index";

    public static final String PARAM_PAGE_SIZE = "page_size";

    public static final String PARAM_SHOW_TYPE = "show_type";

    public static final String PARAM_PART_SORT = "part_sort";

    public static final String PARAM_IMPORT_PART_ID = "import_part_id";

    public static final String PARAM_IS_INTACT = "is_intact";

    public static final String PARAM_NEXT_INDEX = "next_index";

    //跳转详情页参数
    static final String JUMP_PARAM_UNI_CLIP_ID = "uniClipId";
    /**
     * Package-private: DetailPageActivity reads these as URI query parameter names, and they
     * differ from the snake_case PARAM keys above.
     */
    static final String JUMP_PARAM_UNI_FUSE_CLIP_ID = "uniFuseClipId";

    // 点播播放详情展示的预加载数量
    public static final int PRELOAD_PAGE_SIZE = 30;

    /**
     * request path.
     */
    public static final String REQUEST_DETAIL_AUTH = "inott/play/detailAuth_v2";
    /**
     * Paths are relative, with no host or leading slash.
     */
    public static final String REQUEST_PLAY_DETAIL = "inott/play/getPlayDetail_v2";
    public static final String REQUEST_RELATE_CLIPS = "inott/play/getRelateClips";
    public static final String REQUEST_CLIP_PARTS = "inott/play/getClipParts";
    /**
     * Same path as ApiConstant.API_DESKTOP_ITEM_DETAIL in the desktop module; the two are declared
     * separately.
     */
    public static final String REQUEST_GET_DATA_DETAILS = "inott/videoChannel/getDataDetails";
    /**
     * Request page size.
     */
    public static final int REQUEST_PAGE_SIZE = 60;
    /**
     * Request cache time.
     */
    public static final long REQUEST_CACHE_TIME = 5 * 60 * 1000L;
    /**
     * Request tag.
     */
    public static final String TAG_DETAIL_AUTH = "DetailAuthRequestV2";
    /**
     * Each request path has its own tag; the relate-clips detail tag has no matching path constant
     * here.
     */
    public static final String TAG_PLAY_DETAIL_REQUEST = "getPlayDetailRequest";
    public static final String TAG_RELATE_CLIPS_REQUEST = "getRelateClipsRequest";
    public static final String TAG_CLIP_PARTS_REQUEST = "getClipPartsRequest";
    public static final String TAG_RELATE_CLIPS_DETAIL_REQUEST = "getRelateClipsDetailRequest";

    /**
     * A string "1", unlike the int HAS_MORE_DATA in the desktop Constant class, so it must be
     * compared as a string.
     */
    public static final String HAS_NEXT_PAGE = "1";
}
