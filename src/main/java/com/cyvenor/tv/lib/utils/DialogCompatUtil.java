/*
 * Adjusts the window containers around a dialog's content view after layout. Each method registers
 * a global layout listener on the root view, walks up its parent chain and changes ancestor layout
 * params, background and padding. The listener removes itself once the change succeeds or throws,
 * but stays registered and retries on the next layout pass when an ancestor is still missing.
 */
package com.cyvenor.tv.lib.utils;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 归并不同机型上的dialog问题
 * 修复dialog在不同机型上的匹配问题
 */
public class DialogCompatUtil {

    /**
     * 乐视机型，dialog背景铺满屏幕
     * 所以需要背景透明并且边框为0
     *
     * @param rootView
     */
    public static void compatLetv(final View rootView){
        if(null != rootView){
            // The ancestors exist only once the view is attached, so the work waits for a layout
            // pass instead of running now.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    try {
                        ViewGroup temp = (ViewGroup) rootView.getParent();
                        // Returning here skips removal, so the listener runs again on each layout
                        // until both ancestors are present.
                        if(null == temp){
                            return;
                        }
                        temp = (ViewGroup) temp.getParent();
                        if(null == temp){
                            return;
                        }
                        // Color 0 is fully transparent; the change goes to the grandparent of
                        // rootView, not its direct parent.
                        temp.setBackgroundColor(0);
                        temp.setPadding(0, 0, 0, 0);
                        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } catch ( Exception e ) {
                        e.printStackTrace();
                        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }

    /**
     * 亚马逊机型，垂直居中对齐
     * 所以需要背景透明并且宽高为match
     * @param rootView
     */
    public static void compatAmazon(final View rootView){
        if(null != rootView){
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    try {
                        ViewGroup temp = (ViewGroup) rootView.getParent();
                        // Assumes the parent's layout params are FrameLayout params; any other
                        // type, or a null parent, throws and ends in the catch, which unregisters
                        // the listener.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) temp.getLayoutParams();
                        if(null != params){
                            params.gravity = Gravity.CENTER;
                            temp.invalidate();
                            // Goes three levels above rootView; a null at the first or second
                            // level throws NullPointerException instead of reaching the null check
                            // below.
                            temp = (ViewGroup) rootView.getParent().getParent().getParent();
                            if(null == temp){
                                return;
                            }
                            ViewGroup.LayoutParams layoutParams = temp.getLayoutParams();
                            if(null != layoutParams){
                                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                                temp.invalidate();
                                // The ancestor four levels up gets the transparent background and
                                // zero padding, and only after that is the listener removed.
                                temp = (ViewGroup) temp.getParent();
                                temp.setBackgroundColor(0);
                                temp.setPadding(0, 0, 0, 0);
                                rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                    } catch ( Exception e ) {
                        e.printStackTrace();
                        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }
    }
}
