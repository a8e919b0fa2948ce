/*
 * Empty abstract base that gives the feedback screens one common parent type on top of the shared
 * BaseActivity.
 */
package com.cyvenor.mui.feedbackui.activity;

import com.cyvenor.tvos.share.base.BaseActivity;

public abstract class MUIBaseActivity extends BaseActivity {
}
