/*
 * Base for presenters. destroyLogic raises a flag that subclasses check, so late callbacks leave
 * the view alone.
 */
package com.cyvenor.tv.contentDesktop.core.presenter;

public abstract class BasePresenter {

    protected boolean mHasDestroy;

    public void destroyLogic() {
        mHasDestroy = true;
    }
}
