/*
 * Feeds a list of AppModel items into a RecyclerView, building each in-range row as an
 * AppViewHolder that gets the hosting Activity and the AppManagerPresenter. Data arrives through
 * cloneList, which replaces the whole list and redraws, and getItem gives callers bounds-checked
 * access to the same list.
 */
package com.cyvenor.myapp.model.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.myapp.R;
import com.cyvenor.myapp.model.AppModel;
import com.cyvenor.myapp.presenter.AppManagerPresenter;
import com.cyvenor.myapp.view.viewholder.AppViewHolder;
import com.cyvenor.myapp.view.viewholder.BaseViewHolder;
import com.cyvenor.myapp.view.viewholder.StringViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AppAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private String TAG=getClass().getSimpleName();

    private final Activity mContext;

    private final LayoutInflater mInflater;

    private List<AppModel> mData = new ArrayList<>();

    public static final int APP_STATUS_UNINSTALL=0;

    public static final int APP_STATUS_NORMAL =0;

    public static final int APP_STATUS_UPDATE=0;

    AppManagerPresenter mPresenter;

    /**
     * The inflater is looked up once from the Activity and reused for every holder made in
     * onCreateViewHolder.
     */
    public AppAdapter(Activity context, AppManagerPresenter presenter) {
        this.mContext = context;
        this.mPresenter=presenter;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Clears first, then keeps the given list itself, not a copy, only when it has more than one
     * item; for a null, empty or one-item list the adapter stays empty after the redraw from
     * clear.
     */
    public void cloneList(List<AppModel> list) {
        clear();
        if (list!=null&&list.size()>1){
            this.mData =  list;
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the current list object in place, which after cloneList is the very list the caller
     * passed in.
     */
    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Type 0 gets the app row layout with an AppViewHolder; any other type falls back to the
     * default layout with a StringViewHolder.
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        switch (viewType) {
            case 0:
                View view_shee = mInflater.inflate(R.layout.layout_app_view_holder, parent, false);
                viewHolder = new AppViewHolder(view_shee,mContext,mPresenter);
                break;
            default:
                View view_normal = mInflater.inflate(R.layout.item_view_holder_default, parent, false);
                viewHolder = new StringViewHolder(view_normal);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == 0) {
            holder.onBindView(mData.get(position), position);
        } else {
            holder.onBindView(mData.get(position), position);
        }
    }

    /**
     * Any position inside the list maps to 0, so in-range rows use AppViewHolder; -1 is returned
     * only for positions outside the list.
     */
    @Override
    public int getItemViewType(int position) {
        boolean isParamsOk = mData!=null && position>=0 && position < mData.size();
        if (isParamsOk ){
            return 0;
        }
        return  -1;
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * Returns null instead of throwing for a negative or too-large position, e.g. pos 3 on a
     * three-item list.
     */
    public AppModel getItem(int pos) {
        if (pos >= 0 && pos < getItemCount()) {
            return mData.get(pos);
        } else {
            return null;
        }
    }

}
