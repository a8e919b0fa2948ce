/*
 * Base adapter whose getView delegates to the subclass's getScaleView and, once setScale has been
 * called, runs the returned row through the shared scale calculator.
 */
package com.cyvenor.mx.sdk.baseview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class MXAdapter extends BaseAdapter {

    private boolean isScale = false;

    public abstract View getScaleView(int position, View convertView, ViewGroup parent);

    public void setScale() {
        isScale = true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = getScaleView(position, convertView, parent);
        // This runs on every call, recycled convertView included. A failure is printed and the
        // unscaled view is still returned.
        if (isScale) {
            try {
                MxScaleCalculator.getInstance().scaleView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return view;
    }
}
