package com.cyvenor.commonview.listener;

/**
 * Told when the dialog's bottom buttons are clicked and when it is dismissed.
 */
public interface IDialogClickListener {
    void onPositiveClick();

    void onNegativeClick();

    void onDismiss();
}
