/*
 * Shows the confirmation after a successful submit by hosting a NetworkFeedbackFragment. The
 * problem, phone, feedbackId and serviceCode extras set by toSubmitSuccessActivity are copied
 * under the same keys into the fragment's arguments. The title area of the shared layout is
 * hidden. Page views are timed and reported as in the submit screen, with their own ids.
 */
package com.cyvenor.mui.feedbackui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.cyvenor.mui.feedbackui.R;
import com.cyvenor.mui.view.activity.ContentActivity;
import com.cyvenor.mx.datareport.DataReportManager;
import com.cyvenor.mx.datareport.model.PVModel;

public class SubmitSuccessActivity extends ContentActivity<NetworkFeedbackFragment> {
    private LinearLayout top_title_content;
    //data report
    private PVModel pvModel = new PVModel();

    @Override
    public NetworkFeedbackFragment initFragment() {
        // Copies the intent extras under the same keys into the fragment's arguments.
        Bundle bundle = new Bundle();
        String problem = getIntent().getStringExtra("problem");
        String phone = getIntent().getStringExtra("phone");
        String feedbackId = getIntent().getStringExtra("feedbackId");
        // If the extra is missing, serviceCode falls back to 0.
        int serviceCode = getIntent().getIntExtra("serviceCode",0);
        bundle.putString("problem",problem);
        bundle.putString("phone",phone);
        bundle.putString("feedbackId",feedbackId);
        bundle.putInt("serviceCode",serviceCode);
        return NetworkFeedbackFragment.newInstance(bundle);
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
        top_title_content = (LinearLayout) findViewById(R.id.top_title_content);
        // The title row from the shared layout is not used on this screen, so it is removed from
        // layout.
        top_title_content.setVisibility(View.GONE);
    }

    @Override
    public void setup() {
        super.setup();
    }


    public static void toSubmitSuccessActivity(Activity context, String problem, String phone, String feedbackId, int serviceCode){
        Intent intent = new Intent();
        intent.setClass(context, SubmitSuccessActivity.class);
        intent.putExtra("problem",problem);
        intent.putExtra("phone",phone);
        intent.putExtra("feedbackId",feedbackId);
        intent.putExtra("serviceCode",serviceCode);
        context.startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the screen starts a type-2 page-view timing, which onResume ends and
        // reports.
        pvModel.setPvType(2).beginLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pvModel.endLoad();
        pvModel.setFpn("OUF");
        // Fpid "2" here is the same as the Cpid the submit-phone screen reports.
        pvModel.setFpid("2");
        pvModel.setCpn("OUF");
        pvModel.setCpid("3");
        DataReportManager.getInstance(this).reportPV(pvModel);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen sends one more report as type 3.
        pvModel.setPvType(3);
        DataReportManager.getInstance(this).reportPV(pvModel);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }
}
