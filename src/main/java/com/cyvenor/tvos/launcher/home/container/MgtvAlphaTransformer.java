/*
 * Page transformer that offsets each page by minus its width times its position and sets no alpha.
 * For example, width 1920 at position 0.5 gives a translation of -960, which cancels the pager's
 * own scroll so the page stays in place.
 */
package com.cyvenor.tvos.launcher.home.container;

import android.support.v4.view.ViewPager;
import android.view.View;

public class MgtvAlphaTransformer implements ViewPager.PageTransformer {
    private String TAG = MgtvAlphaTransformer.class.getSimpleName();

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        if (position < 0) {
            page.setTranslationX(-pageWidth * position);
        } else if (position == 0) {
            page.setTranslationX(0);
        } else if (position > 0) {
            page.setTranslationX(-pageWidth * position);
        }
    }
}
