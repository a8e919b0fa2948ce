/*
 * Single-method callback that is handed the View that was clicked.
 */
package com.cyvenor.appstore.listener;

import android.view.View;

public interface OnItemClickListener {

  /**
   * 监听点击事件.
   */
  void onItemClick(View v);

}
