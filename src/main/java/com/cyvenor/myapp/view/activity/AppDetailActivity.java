package com.cyvenor.myapp.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvenor.myapp.R;
import com.cyvenor.myapp.model.adapter.PermissionItemAdapter;
import com.cyvenor.myapp.skin.ISkin;
import com.cyvenor.myapp.skin.SkinManage;
import com.cyvenor.myapp.utils.PermissionUtils;

/**
 * Detail of an installed app (extras package_name, app_name): its name and the permissions it
 * asks for.
 */
public class AppDetailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ISkin skin = SkinManage.getInstance().getSkin();
        String packageName = getIntent().getStringExtra("package_name");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(skin.getDetailBgColor());
        TextView title = new TextView(this);
        title.setTextColor(skin.getDetailTvColor());
        title.setText(getIntent().getStringExtra("app_name"));
        TextView subTitle = new TextView(this);
        subTitle.setTextColor(skin.getDetailTvColor());
        subTitle.setText(R.string.appmanager_permissions);
        RecyclerView list = new RecyclerView(this);
        list.setBackgroundColor(skin.getDetailItemBgColor());
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new PermissionItemAdapter(
                PermissionUtils.getPermissionList(getPackageManager(), packageName), this));
        root.addView(title);
        root.addView(subTitle);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
    }
}
