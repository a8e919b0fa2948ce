package com.cyvenor.appstore.adapterView;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.appstore.data.AppHistorys;
import com.cyvenor.appstore.utils.UtilHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One cell per earlier version: its version name and release date.
 */
public class AppVersionsViewAdapter extends RecyclerView.Adapter<AppVersionsViewAdapter.VersionHolder> {
    private final List<AppHistorys> mData = new ArrayList<>();

    public void setData(List<AppHistorys> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public VersionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setFocusable(true);
        return new VersionHolder(view);
    }

    @Override
    public void onBindViewHolder(VersionHolder holder, int position) {
        AppHistorys item = mData.get(position);
        String date = item.getAppTime() == null ? "" : UtilHelper.dateToString(item.getAppTime());
        ((TextView) holder.itemView).setText(item.getAppVer() + "\n" + date);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class VersionHolder extends RecyclerView.ViewHolder {
        VersionHolder(TextView itemView) {
            super(itemView);
        }
    }
}
