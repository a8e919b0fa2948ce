/*
 * Shows a settings icon with a name below it. onCreate reads "tag" and "title" from the arguments.
 * setup then uses the views found in findView to draw the first icon of
 * UIApiManager.array_icon_fragment_bg and the title, falling back to the setting_title string.
 */
package com.cyvenor.setting.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.setting.ui.R;
import com.cyvenor.setting.ui.UIApiManager;
import com.cyvenor.tvos.base.BaseFragment;

public class SettingMainIconFragment extends BaseFragment {
    private final String TAG = SettingMainIconFragment.class.getSimpleName();
    ImageView setting_icon;
    TextView setting_name;
    private Bundle mBundle;
    private String tag;
    private String title;

    public SettingMainIconFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getArguments();
        if (mBundle != null) {
            tag = mBundle.getString("tag");
            title = mBundle.getString("title");
        }
    }

    /**
     * Arguments set here are read in onCreate; a null bundle leaves tag and title null.
     */
    public static SettingMainIconFragment newInstance(Bundle argument) {
        SettingMainIconFragment contentFragment = new SettingMainIconFragment();
        contentFragment.setArguments(argument);
        return contentFragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_setting_icon;
    }

    @Override
    public void findView() {
        setting_icon = rootView.findViewById(R.id.setting_icon);
        setting_name = rootView.findViewById(R.id.setting_name);
    }

    @Override
    public void setup() {
        // The index is fixed at 0, so the first drawable is always used; the bounds check skips
        // the icon only when the array is empty.
        int index = 0;
        if (index >= 0 && index < UIApiManager.array_icon_fragment_bg.length) {
            setting_icon.setImageDrawable(getActivity().getResources().getDrawable(UIApiManager.array_icon_fragment_bg[index]));
        }
        // A missing or empty title falls back to the string resource and overwrites the field, so
        // later reads see the fallback.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.setting_title);
        }
        setting_name.setText(title);
    }

    @Override
    public void loadData() {

    }
}
