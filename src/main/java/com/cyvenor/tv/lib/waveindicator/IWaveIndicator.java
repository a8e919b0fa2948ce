package com.cyvenor.tv.lib.waveindicator;

/**
 * What a wave indicator controller reads from the view or element that shows it: the bar sizes and
 * a way to redraw.
 */
public interface IWaveIndicator {

    int getIndicatorWidth();

    int getIndicatorHeight();

    int getIndicatorCount();

    int getIndicatorInnerPadding();

    int getIndicatorRadius();

    void invalidate();
}
