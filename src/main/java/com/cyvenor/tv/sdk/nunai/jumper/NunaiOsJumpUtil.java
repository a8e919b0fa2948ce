/*
 * Fills a caller-supplied URI model with the query parameters of a URI and returns the typed
 * parameters the model builds. A null URI or a null model gives null.
 */
package com.cyvenor.tv.sdk.nunai.jumper;

import android.net.Uri;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;
import com.cyvenor.tv.sdk.nunai.jumper.jump.model.NunaiBaseUriModel;

import java.util.Set;

public class NunaiOsJumpUtil {
    @SuppressWarnings("unchecked")
    public static <T extends BaseJumpParams> T getParams(Uri uri, NunaiBaseUriModel<T> nunaiBaseUriModel) {
        if (uri == null || nunaiBaseUriModel == null) {
            return null;
        }

        Set<String> queryParams = uri.getQueryParameterNames();
        if (!queryParams.isEmpty()) {
            for (String key : queryParams) {
                // For a key repeated in the query, only its first value is passed.
                nunaiBaseUriModel.setValue(key, uri.getQueryParameter(key));
            }
        }

        return nunaiBaseUriModel.getParams();
    }
}
