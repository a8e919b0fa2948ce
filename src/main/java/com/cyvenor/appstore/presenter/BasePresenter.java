/*
 * Keeps a destroyed flag, set by destroyLogic, that subclasses read before delivering results.
 */
package com.cyvenor.appstore.presenter;

public abstract class BasePresenter {

  /**
   * Presenter是否已销毁.
   */
  protected boolean mHasDestroy;

  public void destroyLogic() {
    mHasDestroy = true;
  }

}
