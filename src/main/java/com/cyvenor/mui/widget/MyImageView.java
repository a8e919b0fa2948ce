/*
 * ImageView made clickable and focusable at construction, so it can take key focus and clicks.
 */
package com.cyvenor.mui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class MyImageView extends ImageView {
  public MyImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setClickable(true);
    setFocusable(true);
  }
}
