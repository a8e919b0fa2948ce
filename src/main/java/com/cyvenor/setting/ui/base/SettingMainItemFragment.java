/*
 * An abstract settings page with a top and a bottom vertical list, each with a title; subclasses
 * supply the titles and the item lists. setup gives both lists a divider drawable and a vertical
 * LinearLayoutManager. loadData then sizes the top title, builds one MainItemAdapter per non-null
 * list, passing the list view itself so holders can work with it, and hides the bottom list and
 * its title when they have nothing to show. The adapters are public fields, so other code can
 * update rows after loading.
 */
package com.cyvenor.setting.ui.base;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.setting.ui.R;
import com.cyvenor.setting.ui.base.bean.SettingItemBean;
import com.cyvenor.setting.view.common.DeployFocusItemRecyclerView;
import com.cyvenor.setting.view.common.SettingDividerItemDecoration;
import com.cyvenor.tvos.base.BaseFragment;

import java.util.List;

public abstract class SettingMainItemFragment extends BaseFragment {
    private final String TAG = SettingMainItemFragment.class.getSimpleName();
    TextView tv_top_title;
    TextView tv_bottom_title;
    DeployFocusItemRecyclerView rc_content;
    DeployFocusItemRecyclerView rc_content_bottom;
    public MainItemAdapter networkItemAdapter;
    public MainItemAdapter networkItemBottomAdapter;
    private boolean isCreated = false;
    private long startLoadTime = -1;

    public abstract List<SettingItemBean> getTopData();

    public abstract List<SettingItemBean> getBottomData();

    public abstract String getTopTitle();

    public abstract String getBottomTitle();

    @Override
    public int getContentViewId() {
        // Each time the layout id is requested, the current time is recorded and the view is
        // marked as created.
        startLoadTime = System.currentTimeMillis();
        isCreated = true;
        return R.layout.fragment_setting_item;
    }

    @Override
    public void findView() {
        tv_top_title = rootView.findViewById(R.id.tv_top_title);
        tv_bottom_title = rootView.findViewById(R.id.tv_bottom_title);
        rc_content = rootView.findViewById(R.id.rc_content);
        rc_content_bottom = rootView.findViewById(R.id.rc_content_bottom);
    }

    @Override
    public void setup() {
        // Each list gets its own decoration and layout manager instance; a RecyclerView's layout
        // manager cannot be shared with another view.
        DividerItemDecoration divider = new SettingDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getActivity().getResources().getDrawable(R.drawable.share_item_decoration));
        rc_content.addItemDecoration(divider);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_content.setLayoutManager(layoutManager);


        DividerItemDecoration divider_bottom = new SettingDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider_bottom.setDrawable(getActivity().getResources().getDrawable(R.drawable.share_item_decoration));
        rc_content_bottom.addItemDecoration(divider_bottom);
        LinearLayoutManager layoutManager_bottom = new LinearLayoutManager(getActivity());
        layoutManager_bottom.setOrientation(LinearLayoutManager.VERTICAL);
        rc_content_bottom.setLayoutManager(layoutManager_bottom);
    }

    @Override
    public void loadData() {
        // Read from the "hasMarginTop" argument, and false when no arguments are set.
        boolean hasMarginTop = false;
        Bundle args = getArguments();
        if (args != null) {
            hasMarginTop = args.getBoolean("hasMarginTop");
        }
        if (!TextUtils.isEmpty(getTopTitle())) {
            tv_top_title.setVisibility(View.VISIBLE);
            tv_top_title.setText(getTopTitle());
            // The cast requires the title's parent to be a LinearLayout; otherwise it throws
            // ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_top_title.getLayoutParams();
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            if (hasMarginTop) {
                // Layout params are in pixels, so 60 is a raw pixel margin, not a density-scaled
                // value.
                params.topMargin = 60;
            }
            tv_top_title.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tv_top_title.getLayoutParams();
            // Height 0 collapses the row, while INVISIBLE alone would keep its space. The margin
            // is reset only when hasMarginTop is set; otherwise the layout's own margin stays.
            params.height = 0;
            if (hasMarginTop) {
                params.topMargin = 0;
            }
            tv_top_title.setLayoutParams(params);
            tv_top_title.setVisibility(View.INVISIBLE);
        }


        // getTopData and getBottomData are each called twice, once for the check and once for the
        // adapter. A subclass that builds a new list on every call therefore gives the adapter the
        // second list. With null top data, networkItemAdapter is not assigned.
        if (getTopData() != null) {
            networkItemAdapter = new MainItemAdapter(getActivity(), getTopData(), rc_content);
            rc_content.setAdapter(networkItemAdapter);
        }
        if (getBottomData() != null) {
            rc_content_bottom.setVisibility(View.VISIBLE);
            networkItemBottomAdapter = new MainItemAdapter(getActivity(), getBottomData(), rc_content_bottom);
            rc_content_bottom.setAdapter(networkItemBottomAdapter);
        } else {
            // GONE removes the bottom list from the layout. The bottom title is decided separately
            // by getBottomTitle, so a title can appear without a list.
            rc_content_bottom.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(getBottomTitle())) {
            tv_bottom_title.setVisibility(View.VISIBLE);
            tv_bottom_title.setText(getBottomTitle());
        } else {
            tv_bottom_title.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
