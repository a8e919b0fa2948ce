/*
 * A scaling relative layout that fills itself from one loading layout resource and is toggled by
 * show and dismiss. Every constructor runs the same inflation, so the view looks the same whether
 * it is built in code or from XML.
 */
package com.cyvenor.tv.nunai.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;
import com.cyvenor.tv.nunai.pay.R;

public class OttPayQrCodeLoadingView extends ScaleRelativeLayout {

    public OttPayQrCodeLoadingView(Context context) {
        super(context);
        init();
    }

    public OttPayQrCodeLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public OttPayQrCodeLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ott_nunai_pay_qrcode_loading_view, this);
    }

    public void dismiss() {
        // GONE rather than INVISIBLE, so the hidden view stops taking layout space.
        setVisibility(View.GONE);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }
}
