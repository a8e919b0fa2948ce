/*
 * Shows a two-column grid of selectable problem types and opens the phone-submission screen for
 * the one chosen. The fragment argument "arrayId" names a string-array resource, and both
 * getTopData and the submit click read it. Each item's sort value is its index in that array and
 * also its adapter position. An item click moves the selection through oldItemBean and
 * selectItemBean and makes the submit button focusable. The submit click then uses the selected
 * item's sort to pick the matching string from the array.
 */
package com.cyvenor.mui.feedbackui.activity;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvenor.mui.feedbackui.R;
import com.cyvenor.mui.feedbackui.adapter.MainItemAdapter;
import com.cyvenor.mui.view.common.SettingDividerItemDecoration;
import com.cyvenor.mui.view.viewholder.SettingItemBean;
import com.cyvenor.mui.view.viewholder.SettingSelectItemBean;
import com.cyvenor.tvos.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ProblemListFragment extends BaseFragment implements View.OnKeyListener {

    private final String TAG = ProblemListFragment.class.getSimpleName();
    RecyclerView rc_content;
    TextView bt_submit;
    public MainItemAdapter networkItemAdapter;
    /**
     * Holds the item that was selected before the latest click, so its status can be reset to 1.
     */
    SettingSelectItemBean oldItemBean;
    /**
     * Holds the item currently selected, or null until the first click; the submit click uses its
     * sort to pick the problem text.
     */
    SettingSelectItemBean selectItemBean;

    public static ProblemListFragment newInstance(Bundle argument) {
        ProblemListFragment contentFragment = new ProblemListFragment();
        contentFragment.setArguments(argument);
        return contentFragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_problem_list;
    }

    @Override
    public void findView() {
        rc_content = (RecyclerView) rootView.findViewById(R.id.rc_content);
        bt_submit = (TextView) rootView.findViewById(R.id.bt_submit);
        // The submit button cannot take focus until an item has been clicked, which keeps D-pad
        // focus on the grid at first.
        bt_submit.setFocusable(false);
    }

    @Override
    public void setup() {
        // Both a vertical and a horizontal divider are added, so grid cells are separated along
        // rows and along columns.
        DividerItemDecoration itemDecoration_vertical = new SettingDividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        DividerItemDecoration itemDecoration_horizontal = new SettingDividerItemDecoration(getActivity(), DividerItemDecoration.HORIZONTAL);
        itemDecoration_vertical.setDrawable(getActivity().getResources().getDrawable(R.drawable.share_item_decoration));
        itemDecoration_horizontal.setDrawable(getActivity().getResources().getDrawable(R.drawable.share_item_decoration));
        rc_content.addItemDecoration(itemDecoration_vertical);
        rc_content.addItemDecoration(itemDecoration_horizontal);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rc_content.setLayoutManager(layoutManager);
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no arguments the click does nothing at all, not even the toast below.
                Bundle bundle = getArguments();
                if (bundle != null) {
                    int arrayId = bundle.getInt("arrayId");
                    String[] problems = getResources().getStringArray(arrayId);
                    if (problems != null && problems.length > 0) {
                        if (selectItemBean != null) {
                            // getSort is the item's index in the same string array, so for sort 2
                            // the third string is passed on as the problem.
                            SubmitPhoneActivity.toSubmitPhoneActivity(getActivity(), problems[selectItemBean.getSort()]);
                            return;
                        }
                    }
                    // Reached when the array is empty or nothing has been selected yet.
                    Toast.makeText(getActivity(), "请选择问题类型!", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void loadData() {
        // getTopData builds a new list on each call, so the adapter gets a list separate from the
        // one used in the size check.
        if (getTopData() != null && getTopData().size() > 0) {
            networkItemAdapter = new MainItemAdapter(getActivity(), getTopData(), rc_content);
            rc_content.setAdapter(networkItemAdapter);
        }
    }

    /**
     * Builds one SettingSelectItemBean per string in the argument array. Each bean's sort is its
     * array index and its starting status is 1; it returns an empty list when there are no
     * arguments or the array is empty.
     */
    public List<SettingItemBean> getTopData() {
        List<SettingItemBean> data = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            int arrayId = bundle.getInt("arrayId");
            String[] problems = getResources().getStringArray(arrayId);
            if (problems != null && problems.length > 0) {
                for (int i = 0; i < problems.length; i++) {
                    SettingSelectItemBean bean = new SettingSelectItemBean(problems[i]);
                    bean.setStatus(1);
                    bean.setSort(i);
                    // The listener looks up items through networkItemAdapter, so it works only
                    // after loadData has set the adapter.
                    bean.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Puts the old item back to status 1 and the clicked one to status 0.
                            // The payload true asks the adapter for a partial rebind of just those
                            // two positions.
                            oldItemBean = selectItemBean;
                            if (oldItemBean != null) {
                                SettingSelectItemBean item = (SettingSelectItemBean) networkItemAdapter.getData(oldItemBean.getSort());
                                item.setStatus(1);
                                networkItemAdapter.notifyItemChanged(oldItemBean.getSort(), true);
                            }
                            selectItemBean = bean;
                            if (selectItemBean != null) {
                                SettingSelectItemBean item = (SettingSelectItemBean) networkItemAdapter.getData(selectItemBean.getSort());
                                item.setStatus(0);
                                networkItemAdapter.notifyItemChanged(selectItemBean.getSort(), true);
                            }

                            // After the first selection, focus can move to the submit button.
                            bt_submit.setFocusable(true);
                        }
                    });
                    data.add(bean);
                }
            }
        }
        return data;
    }
}
