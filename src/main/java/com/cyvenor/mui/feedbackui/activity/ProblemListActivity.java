/*
 * Hosts ProblemListFragment under a title bar. The string-array resource id and title passed by
 * toProblemListActivity reach the fragment through a Bundle and reach the title view through the
 * intent.
 */
package com.cyvenor.mui.feedbackui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.cyvenor.mui.feedbackui.R;
import com.cyvenor.mui.view.activity.ContentActivity;

public class ProblemListActivity extends ContentActivity<ProblemListFragment> {
    private TextView tv_top_title;
    private String[] problems;
    private String title = "";

    @Override
    public ProblemListFragment initFragment() {
        Bundle bundle = new Bundle();
        // A missing extra yields 0, which is forwarded to the fragment unchanged.
        int arrayId = getIntent().getIntExtra("arrayId", 0);
        bundle.putInt("arrayId", arrayId);
        return ProblemListFragment.newInstance(bundle);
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
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
    }

    @Override
    public void setup() {
        super.setup();
        int arrayId = getIntent().getIntExtra("arrayId", 0);
        title = getIntent().getStringExtra("title");
        // arrayId must name a string-array resource, because getStringArray throws
        // Resources.NotFoundException otherwise.
        problems = getResources().getStringArray(arrayId);
        tv_top_title.setText(title);
    }

    /**
     * The "arrayId" and "title" keys must match the ones that initFragment and setup read back.
     */
    public static void toProblemListActivity(Activity context, int arrayId, String title) {
        Intent intent = new Intent();
        intent.setClass(context, ProblemListActivity.class);
        intent.putExtra("arrayId", arrayId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }


}
