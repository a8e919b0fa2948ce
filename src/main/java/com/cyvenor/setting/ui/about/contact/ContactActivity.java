/*
 * Hosts a ContactFragment in the shared top-title layout, placing it in the fragment_content
 * container and setting the title bar to the about string once setup runs.
 */
package com.cyvenor.setting.ui.about.contact;

import android.widget.TextView;

import com.cyvenor.setting.ui.R;
import com.cyvenor.setting.view.activity.ContentActivity;

public class ContactActivity extends ContentActivity<ContactFragment> {

    private TextView tv_top_title;

    @Override
    public ContactFragment initFragment() {
        return ContactFragment.newInstance(null);
    }

    @Override
    public int setFragmentContentId() {
        return R.id.fragment_content;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_top_title_content;
    }

    @Override
    public void findView() {
        super.findView();
        // setup writes to this field, so it stays null until findView has run after the base
        // lookup.
        tv_top_title = findViewById(R.id.tv_top_title);
    }

    @Override
    public void setup() {
        super.setup();

        tv_top_title.setText(getResources().getString(R.string.about));
    }
}
