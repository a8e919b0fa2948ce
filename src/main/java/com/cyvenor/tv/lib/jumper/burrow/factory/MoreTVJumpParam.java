/*
 * Reads only the Data query parameter, decodes it once more, and stores it together with a
 * ReturnMode of 0.
 */
package com.cyvenor.tv.lib.jumper.burrow.factory;

import android.net.Uri;
import android.os.Bundle;

public class MoreTVJumpParam implements IJumpParam {

    private static final String PARAM_DATA = "Data";
    private static final String PARAM_RETURN_MODE = "ReturnMode";

    @Override
    public Bundle getBundle(Uri uri) {
        Bundle bundles = new Bundle();
        if (uri != null) {
            // 解析并将解析结果放入bundle
            String data = uri.getQueryParameter(PARAM_DATA);
            // ReturnMode does not come from the uri; the string "0" is parsed to the int 0.
            String returnMode = "0";
            // getQueryParameter has already decoded the value once, so this is a second decoding:
            // %2541 becomes %41 and then A.
            bundles.putString(PARAM_DATA, Uri.decode(data));
            bundles.putInt(PARAM_RETURN_MODE, Integer.parseInt(returnMode));
        }
        return bundles;
    }
}
