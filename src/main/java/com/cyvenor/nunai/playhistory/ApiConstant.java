/*
 * Holds the relative request paths for the play-history service: batch upload, fetch, single add,
 * and delete.
 */
package com.cyvenor.nunai.playhistory;

public final class ApiConstant {

    public static final String API_HISTORY_BATCH_UPLOAD = "inott/playHistory/batchAdd";
    public static final String API_HISTORY_GET = "inott/playHistory/get";
    public static final String API_HISTORY_ADD = "inott/playHistory/add";
    public static final String API_HISTORY_DELETE = "inott/playHistory/delete";
}
