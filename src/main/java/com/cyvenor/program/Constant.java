/*
 * Shared constants for the program aggregation page: deep-link URI prefixes, query and report
 * keys, API paths, item type codes and the hasNextPage value meaning more data exists. ALBUM_URI
 * itself begins with LABEL_URI, so any prefix test must check the album URI first.
 */
package com.cyvenor.program;

public final class Constant {

    /**
     * 聚合页面的URI(专辑)
     */
    public static final String ALBUM_URI = "nunaios://aggregated.page/program/album";
    /**
     * 聚合页面的URI(标签)
     */
    public static final String LABEL_URI = "nunaios://aggregated.page/program";

    /**
     * 聚合页 - 标签ID
     */
    public static final String PAGE_LABEL_ID = "fuseTagId";

    /**
     * 聚合页 - 参数
     */
    public static final String PAGE_LABEL_PARAM = "assemble_params";

    /**
     * 聚合页 - 专辑ID
     */
    public static final String PAGE_ALBUM_ID = "uniAlbumId";


    public static final String API_NAME_PAGE_DATA = "inott/videoAssemble/getModulesAndDatas";
    public static final String API_NAME_DYNAMIC_MODUILE = "inott/videoChannel/getDynamicModuleDatas";
    public static final String API_NAME_ITEM_DETAIL = "inott/videoChannel/getDataDetails";

    /**
     * ProgramActivity sends these two keys with every item-click jump, pageId carrying its cpn and
     * actionSourceId carrying ASID_VALUE.
     */
    public static final String PAGE_ID_NAME = "pageId";
    public static final String ASID_NAME = "actionSourceId";
    public static final String ASID_VALUE = "NUDQ";

    public static final String TYPE_MIDDLE_ITEM = "2003";

    public static final String TYPE_LARGER_ITEM = "2004";



    /**
     * Only this exact value of PageInfo.getHasNextPage lets ProgramActivity request another row
     * page or module page.
     */
    public static final int HAS_MORE_DATA = 1;

}
