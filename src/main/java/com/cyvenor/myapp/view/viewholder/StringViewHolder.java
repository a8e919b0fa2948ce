/*
 * Binds nothing: onBindView ignores its arguments, and because the base type is raw, data is an
 * Object.
 */
package com.cyvenor.myapp.view.viewholder;

import android.view.View;

public class StringViewHolder extends BaseViewHolder {
    public StringViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindView(Object data, int position) {

    }
}
