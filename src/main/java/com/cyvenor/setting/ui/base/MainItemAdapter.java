/*
 * Feeds a settings RecyclerView whose row layout and holder are chosen by each bean's getType().
 * Every typed holder receives the shared DeployFocusItemRecyclerView, both when it is created and
 * on each bind. setData and addData notify a full refresh. replaceData, sortData and clearData
 * change the list without notifying, so the caller must send the notification. A bind that carries
 * payloads calls the holders' onUpdateView instead of onBindView. For Wi-Fi rows, a Boolean
 * payload chooses between a content update and a focus-only update. View lifecycle callbacks are
 * passed on to BaseViewHolder before the base adapter handles them.
 */
package com.cyvenor.setting.ui.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.setting.ui.R;
import com.cyvenor.setting.ui.base.bean.SettingItemBean;
import com.cyvenor.setting.ui.base.bean.SettingSwitchItemBean;
import com.cyvenor.setting.ui.base.viewholder.SettingNextHolder;
import com.cyvenor.setting.ui.base.viewholder.SettingStringHolder;
import com.cyvenor.setting.ui.base.viewholder.SettingSwitchHolder;
import com.cyvenor.setting.ui.network.bean.WifiAccessPointBean;
import com.cyvenor.setting.ui.network.view.SettingWifiItemHolder;
import com.cyvenor.setting.view.OnRecyclerViewItemClickListener;
import com.cyvenor.setting.view.common.DeployFocusItemRecyclerView;
import com.cyvenor.setting.view.viewholder.BaseViewHolder;
import com.cyvenor.setting.view.viewholder.DefaultViewHolder;

import java.util.Collections;
import java.util.List;

public class MainItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Handed only to Wi-Fi rows, during a full bind.
     */
    private OnRecyclerViewItemClickListener onItemClickListener;
    private Context mContext;
    List<SettingItemBean> data;
    /**
     * The list this adapter fills; it is passed to every typed holder and to each bind and update
     * call.
     */
    DeployFocusItemRecyclerView deployFocusItemRecyclerView;

    public MainItemAdapter(Context context, List<SettingItemBean> data, DeployFocusItemRecyclerView recycleView) {
        this.mContext = context;
        this.data = data;
        this.deployFocusItemRecyclerView = recycleView;
    }

    /**
     * Keeps the given list reference and redraws every row.
     */
    public void setData(List<SettingItemBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list without notifying, so the RecyclerView keeps showing the old rows until a
     * notify call follows.
     */
    public void replaceData(List<SettingItemBean> data) {
        this.data = data;
    }

    /**
     * Only when the new list is shorter, old rows whose title is missing from it are reported as
     * removed; then every row of the new list gets a payload change of true, or the whole list is
     * refreshed when the removals do not account for the new size.
     */
    public void updateData(List<SettingItemBean> replaceData) {
        if (data != null && replaceData != null) {
            // Example: old titles A,B,C,D and new titles A,C. At i=1, B is missing, so
            // notifyItemRemoved(1) runs and removed becomes 1. At i=3, D is missing, so
            // notifyItemRemoved(3-1=2) runs and removed becomes 2. Then 4-2 equals 2, so each new
            // row gets a payload change.
            if (data.size() > replaceData.size()) {
                int removed = 0;
                for (int i = 0; i < data.size(); i++) {
                    SettingItemBean itemBean = data.get(i);
                    if (itemBean != null) {
                        int index = getDataIndex4List(itemBean.getTitle(), replaceData);
                        if (index < 0) {
                            // The index passed is from the old list, shifted back by the
                            // removals already reported in this loop.
                            notifyItemRemoved(i - removed);
                            removed++;
                        }
                    }
                }
                // New or repeated titles break the match. For old A,B,C and new A,D, B and C are
                // both missing, which gives 3-2=1, not 2, so the whole list is refreshed.
                boolean countMatches = data.size() - removed == replaceData.size();
                // The list is swapped only after the loop, because the loop walks the old list by
                // index.
                this.data = replaceData;
                if (!countMatches) {
                    notifyDataSetChanged();
                } else if (this.data != null) {
                    for (int i = 0; i < this.data.size(); i++) {
                        // The payload true sends the payload bind down the onUpdateView path; for
                        // Wi-Fi rows this means a content update rather than a focus-only one.
                        notifyItemChanged(i, true);
                    }
                }
            } else {
                // Equal or longer lists report no removals or insertions, only a changed payload
                // for each index of the new list.
                this.data = replaceData;
                if (this.data != null) {
                    for (int i = 0; i < this.data.size(); i++) {
                        notifyItemChanged(i, true);
                    }
                }
            }
        } else {
            // Reached when either list is null; a null replaceData leaves a count of zero and
            // sends no notification.
            this.data = replaceData;
            if (this.data != null) {
                for (int i = 0; i < this.data.size(); i++) {
                    notifyItemChanged(i, true);
                }
            }

        }


    }


    public SettingItemBean getData(int position) {
        if (data != null && position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    /**
     * Linear search for an exact title that returns the first match and skips null beans. It gives
     * -1 for an empty or null title, a null or empty list, or no match.
     */
    public int getDataIndex(String title) {
        if (data != null && !TextUtils.isEmpty(title) && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                SettingItemBean temp = data.get(i);
                if (temp != null && title.equals(temp.getTitle())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Same search as getDataIndex, but over the given list, which shadows the field; updateData
     * uses it to check whether an old title is still present.
     */
    public int getDataIndex4List(String title, List<SettingItemBean> data) {
        if (data != null && !TextUtils.isEmpty(title) && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                SettingItemBean temp = data.get(i);
                if (temp != null && title.equals(temp.getTitle())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the first bean with an equal title, or null under the same conditions that make
     * getDataIndex return -1.
     */
    public SettingItemBean getData(String title) {
        if (data != null && !TextUtils.isEmpty(title) && data.size() > 0) {
            for (SettingItemBean bean : data) {
                if (bean != null && title.equals(bean.getTitle())) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Appends to the current list in place and redraws every row; does nothing when the list or
     * the bean is null.
     */
    public void addData(SettingItemBean bean) {
        if (data != null && bean != null) {
            data.add(bean);
            notifyDataSetChanged();
        }
    }

    public void addData(SettingItemBean bean, int index) {
        if (data != null && bean != null) {
            // The index must lie in 0 to size, or List.add throws IndexOutOfBoundsException.
            data.add(index, bean);
            notifyDataSetChanged();
        }
    }


    /**
     * Sorts in place by the beans' natural order without notifying; rows change on screen only
     * after a later notify.
     */
    public void sortData() {
        if (data != null) {
            Collections.sort(data);
        }
    }


    /**
     * Empties the shared list in place without notifying; getItemCount becomes 0 at once, but the
     * view changes only after a notify.
     */
    public void clearData() {
        if (data != null) {
            data.clear();
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // viewType comes from getItemViewType. Type 2 has no case here, so it falls to the default
        // layout, as does -1, which is returned for null beans or an out-of-range position.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_string, parent, false);
                // Typed holders get the adapter's context, while the layout is inflated with the
                // parent's context.
                holder = new SettingStringHolder(mContext, view, deployFocusItemRecyclerView);
                break;
            case 1:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_switch, parent, false);
                holder = new SettingSwitchHolder(mContext, view1, deployFocusItemRecyclerView);
                break;
            case 3:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_next_new, parent, false);
                holder = new SettingNextHolder(mContext, view3, deployFocusItemRecyclerView);
                break;
            case 4:
                View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_wifi, parent, false);
                holder = new SettingWifiItemHolder(mContext, view4, deployFocusItemRecyclerView);
                break;
            default:
                View default_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_default_item, parent, false);
                // This is the imported DefaultViewHolder; no branch of onBindViewHolder matches
                // it, so its row keeps the inflated layout as it is.
                holder = new DefaultViewHolder(default_view);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // The size check only guards an empty list; the position is taken from RecyclerView as in
        // range.
        if (holder instanceof SettingStringHolder) {
            if (data != null && data.size() > 0) {
                ((SettingStringHolder) holder).onBindView(deployFocusItemRecyclerView, data.get(position), position, getItemCount());
            }
        } else if (holder instanceof SettingNextHolder) {
            if (data != null && data.size() > 0) {
                ((SettingNextHolder) holder).onBindView(deployFocusItemRecyclerView, data.get(position), position, getItemCount());
            }
        } else if (holder instanceof SettingSwitchHolder) {
            // The bean's class must match as well: a type-1 bean that is not a
            // SettingSwitchItemBean leaves the row unbound instead of failing a cast.
            if (data != null && data.size() > 0 && data.get(position) instanceof SettingSwitchItemBean) {
                SettingSwitchItemBean itemBean = (SettingSwitchItemBean) data.get(position);
                ((SettingSwitchHolder) holder).onBindView(deployFocusItemRecyclerView, itemBean, position, getItemCount());
            }
        } else if (holder instanceof SettingWifiItemHolder) {
            if (data != null && data.size() > 0 && data.get(position) instanceof WifiAccessPointBean) {
                ((SettingWifiItemHolder) holder).onBindView(deployFocusItemRecyclerView, (WifiAccessPointBean) data.get(position), position, getItemCount());
                // The click listener is attached only to Wi-Fi rows, and only on a full bind, not
                // on payload updates.
                holder.setOnItemClickListener(onItemClickListener);
            }
        }
    }


    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base implementation forwards to the two-argument onBindViewHolder, so a full bind
        // runs before the payload handling below; with empty payloads the row is bound twice.
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (holder instanceof SettingStringHolder) {
                if (data != null && data.size() > 0) {
                    ((SettingStringHolder) holder).onUpdateView(deployFocusItemRecyclerView, data.get(position), position, getItemCount());
                }
            } else if (holder instanceof SettingNextHolder) {
                if (data != null && data.size() > 0) {
                    ((SettingNextHolder) holder).onUpdateView(deployFocusItemRecyclerView, data.get(position), position, getItemCount());
                }
            } else if (holder instanceof SettingSwitchHolder) {
                if (data != null && data.size() > 0 && data.get(position) instanceof SettingSwitchItemBean) {
                    SettingSwitchItemBean itemBean = (SettingSwitchItemBean) data.get(position);
                    ((SettingSwitchHolder) holder).onUpdateView(deployFocusItemRecyclerView, itemBean, position, getItemCount());
                }
            } else if (holder instanceof SettingWifiItemHolder) {
                if (data != null && data.size() > 0 && data.get(position) instanceof WifiAccessPointBean) {
                    // Only the first payload is read, although RecyclerView may merge several
                    // payloads into one list. A first payload that is not a Boolean leaves the row
                    // as it is.
                    Object object = payloads.get(0);
                    if (object instanceof Boolean) {
                        boolean load = (boolean) object;
                        // true, as sent by updateData, refreshes the row content; false refreshes
                        // only the focus state through updateFocused.
                        if (load) {
                            ((SettingWifiItemHolder) holder).onUpdateView(deployFocusItemRecyclerView, (WifiAccessPointBean) data.get(position), position, getItemCount());
                        } else {
                            ((SettingWifiItemHolder) holder).updateFocused(deployFocusItemRecyclerView, (WifiAccessPointBean) data.get(position), position, getItemCount());
                        }
                    }

                }
            }
        }
    }


    @Override
    public boolean onFailedToRecycleView(@NonNull BaseViewHolder holder) {
        // The holder cleans up first; the base answer then decides whether the view is still
        // recycled.
        holder.onFailedToRecycleView();
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        // Each attach, detach and recycle event goes to the holder before the base adapter call.
        holder.onViewAttachedToWindow();
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        holder.onViewDetachedFromWindow();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        holder.onViewRecycled();
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so setting a null list shows an empty list.
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 for a null bean or an out-of-range position, which onCreateViewHolder maps to
        // the default layout.
        if (data != null && data.size() > 0 && position < data.size()) {
            if (data.get(position) != null) {
                return data.get(position).getType();
            }
        }
        return -1;
    }
}
