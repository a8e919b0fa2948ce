/*
 * Describes a media item by a main asset id, a sub asset id and a type, and renders them as a
 * small JSON-style string with keys M, V and T. Null ids become empty strings in both the
 * constructor and the builder, so the ids never print as null; the type is not defaulted.
 */
package com.cyvenor.tv.nunai.live.data.model;

import android.text.TextUtils;

public class MgtvMediaId {

    public static final String LIVE = "live";
    public static final String LIVE_CHANNEL = "live_channel";
    public static final String LIVE_ACTIVITY = "live_activity";

    // 直播卡用M，直播频道用V， 直播类型（类ID）用T
    public String mainAssetId;
    public String subAssetId;
    public String mainAssetType;

    /**
     * 构造函数
     *
     */
    public MgtvMediaId(String mainAssetId, String subAssetId, String type) {
        if (subAssetId == null) {
            subAssetId = "";
        }
        if (mainAssetId == null) {
            mainAssetId = "";
        }
        this.mainAssetId = "";
        this.subAssetId = "";
        this.mainAssetId = mainAssetId;
        this.subAssetId = subAssetId;
        this.mainAssetType = type;
    }

    public static String buildMgtvMediaId(String mainAssetId, String subAssetId, String type) {
        if (mainAssetId == null) {
            mainAssetId = "";
        }
        if (subAssetId == null) {
            subAssetId = "";
        }
        // Built by plain concatenation; for example ("1", "2", "live") gives
        // {"M":"1","V":"2","T":"live"}.
        return "{\"M\":\"" + mainAssetId + "\",\"V\":\"" + subAssetId + "\",\"T\":\"" + type + "\"}";
    }

    /**
     * The type must be non-empty. The live type is valid even with no ids, while any other type
     * needs at least one non-empty id.
     */
    public boolean isValid() {
        if (!TextUtils.isEmpty(mainAssetType)) {
            if (mainAssetType.equals(LIVE)) {
                return true;
            } else {
                if (!TextUtils.isEmpty(mainAssetId) ||
                        !TextUtils.isEmpty(subAssetId)) {
                    return true;
                }
            }
        }
        return false;

    }

    @Override
    public String toString() {
        return buildMgtvMediaId(mainAssetId, subAssetId, mainAssetType);
    }
}
