/*
 * Shows each SettingItemBean of a list as one row with a title and a sub-body text. Every row uses
 * the same non-focus layout and a single holder type, and binding only sets the two texts.
 */
package com.cyvenor.setting.ui.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.setting.ui.R;
import com.cyvenor.setting.ui.base.bean.SettingItemBean;

import java.util.List;

public class DefaultItemAdapter extends RecyclerView.Adapter<DefaultItemAdapter.DefaultViewHolder> {

    List<SettingItemBean> list;
    Context context;

    public DefaultItemAdapter(List<SettingItemBean> list, Context context) {
        this.list = list;
        this.context = context;
    }


    /**
     * Returns null instead of throwing when the list is null or the position is outside 0 to
     * size-1.
     */
    public SettingItemBean getData(int position) {
        if (list != null && position >= 0 && position < list.size()) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DefaultViewHolder holder = new DefaultViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_setting_string_no_focus, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, final int position) {
        // Unlike getData, this indexes the list directly, so the position must be in range and the
        // bean must be non-null.
        SettingItemBean settingItemBean = list.get(position);
        holder.textView.setText(settingItemBean.getTitle());
        holder.tv_sub_body.setText(settingItemBean.getSubBody());
    }

    @Override
    public void onBindViewHolder(@NonNull DefaultViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base implementation forwards to the two-argument onBindViewHolder, so the row is
        // bound there and bound again on the next line.
        super.onBindViewHolder(holder, position, payloads);
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here, because size() is called without a null check.
        return list.size();
    }


    /**
     * Holds the views found once per inflated row, so each later bind only sets text.
     */
    public class DefaultViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        TextView tv_sub_body;
        LinearLayout item_setting_right;

        public DefaultViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_title);
            item_setting_right = itemView.findViewById(R.id.item_setting_right);
            tv_sub_body = itemView.findViewById(R.id.tv_sub_body);
        }
    }
}
