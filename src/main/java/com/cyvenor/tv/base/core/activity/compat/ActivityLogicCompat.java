/*
 * Decides whether a key event should be consumed. The decision depends on AppUtils.isNuNaiFlavor.
 */
package com.cyvenor.tv.base.core.activity.compat;

import android.content.Context;
import android.view.KeyEvent;

import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;

public class ActivityLogicCompat {

    /**
     * is consume key event
     * 
     * @param event
     * @return is consume key event
     */
    public static final boolean isConsumeKeyEvent(KeyEvent event) {

        // In that flavor the choice is delegated to DeviceInfoManager.handleKeyEvent. The other
        // branch always returns false, leaving the event to normal handling.
        if (AppUtils.isNuNaiFlavor()) {
            return NunaiDeviceImpl.consumeKeyEvent(event);
        }

        return CommonDeviceImpl.consumeKeyEvent(event);
    }

    static class NunaiDeviceImpl {
        static boolean consumeKeyEvent(KeyEvent event) {
            Context context = ContextProvider.getApplicationContext();
            boolean consume = false;
            // Any exception from the manager is printed and treated as not consumed.
            try {
                consume = DeviceInfoManager.getInstance(context).handleKeyEvent(event);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return consume;
        }
    }

    static class CommonDeviceImpl {
        static boolean consumeKeyEvent(KeyEvent event) {

            return false;
        }
    }
}
