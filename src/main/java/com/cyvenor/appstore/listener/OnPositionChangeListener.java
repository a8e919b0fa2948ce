/*
 * Two no-argument callbacks, one for bottom and one for top position adjustment.
 */
package com.cyvenor.appstore.listener;

public interface OnPositionChangeListener {
  void adJustToBottomPosition();

  void adJustToTopPosition();
}
