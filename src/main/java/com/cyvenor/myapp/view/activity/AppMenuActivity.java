package com.cyvenor.myapp.view.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.cyvenor.myapp.model.AppModel;
import com.cyvenor.myapp.presenter.AppManagerContract;
import com.cyvenor.myapp.presenter.AppManagerPresenter;
import com.cyvenor.myapp.view.widget.AppMenuPopWindow;

import java.util.List;

/**
 * Host of mgtv://myapp/app_menu?package_name=...: shows the app's menu (uninstall, clear cache,
 * detail) over the caller and closes with it.
 */
public class AppMenuActivity extends Activity implements AppManagerContract.View {
    private AppMenuPopWindow mMenuPopWindow;
    private AppModel mModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View root = new FrameLayout(this);
        setContentView(root);
        String packageName = getIntent().getData() == null ? null
                : getIntent().getData().getQueryParameter("package_name");
        mModel = buildModel(packageName);
        if (mModel == null) {
            finish();
            return;
        }
        mMenuPopWindow = new AppMenuPopWindow(this, new AppManagerPresenter(this, this));
        mMenuPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
        root.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    mMenuPopWindow.showWindow(root, mModel);
                }
            }
        });
    }

    private AppModel buildModel(String packageName) {
        if (packageName == null) {
            return null;
        }
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            AppModel model = new AppModel(AppModel.JUMP_TO_APP, packageName);
            model.setAppName(pm.getApplicationLabel(info).toString());
            model.setAppInfo(info);
            return model;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    protected void onDestroy() {
        if (mMenuPopWindow != null && mMenuPopWindow.isShowing()) {
            mMenuPopWindow.setOnDismissListener(null);
            mMenuPopWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void updateStatus() {
    }

    @Override
    public void update(List<AppModel> list) {
    }

    @Override
    public void showErrorView() {
    }

    /**
     * This host shows no list, so a finished cache clear has nothing to refresh here.
     */
    @Override
    public void upCache(int currentCount) {
    }
}
