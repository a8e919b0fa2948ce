package com.cyvenor.commonview.listener;

/**
 * Told which of the three USB entries of the dialog was clicked.
 */
public interface IUSBItemClickListener {
    void onUsbOneClick();

    void onUsbTwoClick();

    void onUsbThreeClick();
}
