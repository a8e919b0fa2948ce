/*
 * Handler base holding its owner weakly, so subclasses must null-check mWeakActivityRef.get().
 */
package com.cyvenor.tvos.share.handler;

import android.os.Handler;

import java.lang.ref.WeakReference;

public class MuiHandler<T> extends Handler {
   
   protected WeakReference<T> mWeakActivityRef;

   public MuiHandler(T activity) {
      mWeakActivityRef = new WeakReference<T>(activity);
   }
}
