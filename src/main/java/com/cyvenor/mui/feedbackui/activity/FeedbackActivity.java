/*
 * Shows the top-level list of feedback problem categories and reports page views around the
 * activity lifecycle. getTopData builds one row per entry of the problems string array and drops
 * any row whose sub-array id is 0 unless the remote-control package is installed. Tapping a row
 * either starts that package's service or opens ProblemListActivity with the category's sub-array.
 * The lifecycle methods share pvModel: getContentViewId starts load timing with type 1, onRestart
 * restarts it with type 2, onResume ends it and reports, and onStop reports again with type 3.
 */
package com.cyvenor.mui.feedbackui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.cyvenor.mui.feedbackui.R;
import com.cyvenor.mui.feedbackui.adapter.MainItemAdapter;
import com.cyvenor.mui.feedbackui.utils.Constant;
import com.cyvenor.mui.view.common.DeployFocusItemRecyclerView;
import com.cyvenor.mui.view.common.SettingDividerItemDecoration;
import com.cyvenor.mui.view.viewholder.SettingItemBean;
import com.cyvenor.mx.datareport.DataReportManager;
import com.cyvenor.mx.datareport.model.PVModel;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends MUIBaseActivity {

    DeployFocusItemRecyclerView rc_content;
    public MainItemAdapter networkItemAdapter;

    /**
     * Shared across lifecycle callbacks, and its type and page fields are overwritten in place
     * before each report.
     */
    private PVModel pvModel = new PVModel();

    @Override
    public int getContentViewId() {
        // Starts timing when the content layout is requested, so the first onResume's endLoad
        // measures from this point.
        pvModel.setPvType(1).beginLoad();
        return R.layout.activity_feedback;
    }

    @Override
    public void findviews() {
        rc_content = (DeployFocusItemRecyclerView) findViewById(R.id.rc_content);
    }

    @Override
    public void setup() {
        DividerItemDecoration divider = new SettingDividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.share_item_decoration));
        rc_content.addItemDecoration(divider);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_content.setLayoutManager(linearLayoutManager);

        // The source page name and id come from the launching intent, and empty extras leave the
        // fields unchanged.
        if (getIntent() != null) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("fpn"))) {
                pvModel.setFpn(getIntent().getStringExtra("fpn"));
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("fpid"))) {
                pvModel.setFpid(getIntent().getStringExtra("fpid"));
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (getIntent() != null) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("fpn"))) {
                pvModel.setFpn(getIntent().getStringExtra("fpn"));
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("fpid"))) {
                pvModel.setFpid(getIntent().getStringExtra("fpid"));
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the background restarts timing with type 2, so the next onResume
        // measures the time until the screen is shown again.
        pvModel.setPvType(2).beginLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, first or after a restart, closes the timing opened earlier and sends one
        // view report.
        pvModel.endLoad();
        pvModel.setCpn("OUF");
        pvModel.setCpid("1");
        DataReportManager.getInstance(this).reportPV(pvModel);
    }

    @Override
    protected void onStop() {
        super.onStop();
        pvModel.setPvType(3);
        DataReportManager.getInstance(this).reportPV(pvModel);
    }

    @Override
    public void loadData() {
        // The adapter is only attached when at least one row survives the filter, so an empty list
        // leaves the RecyclerView without an adapter.
        if (getTopData() != null && getTopData().size() > 0) {
            networkItemAdapter = new MainItemAdapter(this, getTopData(), rc_content);
            rc_content.setAdapter(networkItemAdapter);
        }
    }

    public List<SettingItemBean> getTopData() {
        List<SettingItemBean> dList = new ArrayList<>();
        // Declared final so the click listener can read the row title from the same array.
        final String[] problem = getResources().getStringArray(R.array.problems);
        if (problem != null && problem.length > 0) {
            for (int i = 0; i < problem.length; i++) {
                final SettingItemBean itemBean = new SettingItemBean(problem[i], 3);
                // The sort value holds the array index, which the click handler uses to look up
                // both the sub-array id and the title.
                itemBean.setSort(i);
                itemBean.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Rows with id 0 are only built while the remote-control package is
                        // installed (see the filter below). If the package was removed after the
                        // list was built, the click falls through to ProblemListActivity with id
                        // 0.
                        int problemArrayId = Constant.getProblemNameByPosition(itemBean.getSort());
                        if ((problemArrayId == 0) && isPkgInstalled("com.cyvenor.remote")) {

                            // 打开 遥控板 App
                            Intent serviceIntent = new Intent();
                            try {
                                serviceIntent.setClassName("com.cyvenor.remote", "com.cyvenor.remote.RemoteService");
                                startService(serviceIntent);
                            } catch (Exception e) {
                                // A failed service start is only printed, and the user stays on
                                // this screen.
                                e.printStackTrace();
                            }
                        } else {
                            ProblemListActivity.toProblemListActivity(FeedbackActivity.this, problemArrayId, problem[itemBean.getSort()]);
                        }
                    }
                });

                int problemArrayId = Constant.getProblemNameByPosition(itemBean.getSort());
                // Keeps every row with a non-zero id, but id-0 rows only when the package is
                // installed. For example, three titles mapped to 0 and two non-zero ids give two
                // rows without the package and three with it.
                if (isPkgInstalled("com.cyvenor.remote") || (problemArrayId != 0)) {
                    dList.add(itemBean);
                }

            }
        }
        return dList;
    }

    /**
     * Returns true when PackageManager knows the package. A null or empty name, or
     * NameNotFoundException, gives false, and flags 0 request no extra metadata.
     */
    public boolean isPkgInstalled(String pkgName) {
        if (pkgName == null || "".equals(pkgName))
            return false;
        android.content.pm.ApplicationInfo info = null;
        try {
            info = getPackageManager().getApplicationInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (info == null)
            return false;
        else
            return true;
    }
}
