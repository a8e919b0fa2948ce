/*
 * Holds a destroyed flag that destroyLogic sets and never clears; subclass callbacks check it
 * before touching views.
 */
package com.cyvenor.program.core.presenter;

public abstract class BasePresenter {
    protected boolean mHasDestroy;

    public void destroyLogic() {
        mHasDestroy = true;
    }
}
