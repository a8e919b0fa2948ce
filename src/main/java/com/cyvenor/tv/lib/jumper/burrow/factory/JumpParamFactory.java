/*
 * Chooses a parameter parser from the uri host: the host in HOST_MORE_TV gets MoreTVJumpParam and
 * any other host gets DefaultJumpParam. The factory is a lazily created singleton, but it builds a
 * new parser on every call.
 */
package com.cyvenor.tv.lib.jumper.burrow.factory;

import android.net.Uri;

public class JumpParamFactory {

    private static JumpParamFactory sJumpParmFactory;

    private static final String HOST_MORE_TV = "moretv.action.applaunch";

    private JumpParamFactory() {

    }

    public static JumpParamFactory getInstance() {
        if (sJumpParmFactory == null) {
            sJumpParmFactory = new JumpParamFactory();
        }
        return sJumpParmFactory;
    }

    public IJumpParam getJumpParam(Uri uri) {
        IJumpParam jumpParam = null;
        // Returns null when the uri or its host is null, as for a uri with no authority, so
        // callers must check before calling getBundle.
        if (uri != null) {
            String host = uri.getHost();
            if (host != null) {
                switch (host) {
                case HOST_MORE_TV:
                    jumpParam = new MoreTVJumpParam();
                    break;
                default:
                    jumpParam = new DefaultJumpParam();
                    break;
                }
            }
        }
        return jumpParam;
    }
}
