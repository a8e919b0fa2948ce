/*
 * Captures a typed search keyword and a voice search keyword, then packs both into a fastjson
 * JSONObject attached as the obj of a plain BaseJumpParams.
 */
package com.cyvenor.tv.sdk.burrow.tvapp.urimodel;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

public class SearchResultUriModel extends BaseUriModel<BaseJumpParams> {
    private static final String KEY_SEARCH_KEY = "searchKey";
    private static final String KEY_SEARCH_VOICE_KEY = "searchVoiceKey";

    /** 搜索关键词 */
    private String searchKey;
    /** 语音搜索关键词 */
    private String searchVoiceKey;

    public String getSearchVoiceKey() {
        return searchVoiceKey;
    }

    /**
     * Assigns the field directly without setValue, so unlike setSearchKey it leaves no
     * searchVoiceKey entry in the base map.
     */
    public void setSearchVoiceKey(String searchVoiceKey) {
        this.searchVoiceKey = searchVoiceKey;
    }

    @Override
    public void setValue(String key, String value) {
        if (KEY_SEARCH_KEY.equals(key)) {
            this.searchKey = value;
        } else if (KEY_SEARCH_VOICE_KEY.equals(key)) {
            this.searchVoiceKey = value;
        }
        super.setValue(key, value);
    }

    @NonNull
    @Override
    BaseJumpParams onGetParams() {
        BaseJumpParams params = new BaseJumpParams();
        // Both keys are put under the same names used in the URI, so the receiving page reads them
        // back from the JSON by those names.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_SEARCH_KEY, searchKey);
            jsonObject.put(KEY_SEARCH_VOICE_KEY, searchVoiceKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The object is attached even if a put threw, holding whatever was stored before the
        // exception.
        params.setObj(jsonObject);
        return params;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.setValue(KEY_SEARCH_KEY, searchKey);
    }
}
