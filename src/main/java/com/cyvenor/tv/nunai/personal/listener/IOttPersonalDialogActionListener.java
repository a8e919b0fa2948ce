/*
 * Callbacks a dialog invokes for its confirm and cancel actions.
 */
package com.cyvenor.tv.nunai.personal.listener;

public interface IOttPersonalDialogActionListener {
    void sureAction();

    void cancelAction();
}
