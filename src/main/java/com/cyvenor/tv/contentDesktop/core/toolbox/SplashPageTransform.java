/*
 * Pins every ViewPager page in place by offsetting it against its scroll position, so pages
 * overlap instead of sliding and SplashPagerAdapter can cross-fade them.
 */
package com.cyvenor.tv.contentDesktop.core.toolbox;

import android.support.v4.view.ViewPager;
import android.view.View;

public class SplashPageTransform implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        int viewWidth = page.getWidth();
        // With position 0.5 and a 1000 px page the offset is -500, cancelling the pager's
        // half-page shift.
        if (position < 0) {
            // [-Infinity,0) 左隐藏
            page.setTranslationX(-viewWidth * position);
        } else if (position == 0) {
            // [0,0] 当前位置
            page.setTranslationX(0);
        } else if (position > 0) {
            // (0,+Infinity] 右隐藏
            page.setTranslationX(-viewWidth * position);
        }
    }
}
