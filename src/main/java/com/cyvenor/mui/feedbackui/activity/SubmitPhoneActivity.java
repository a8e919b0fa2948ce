/*
 * Collects an optional phone number for a chosen problem, sends the feedback through
 * FeedbackPresenter and, on success, opens SubmitSuccessActivity. setup restores the last saved
 * phone, draws a random six-digit service code and reads the "problem" extra. The finish button
 * checks the phone, saves it if it changed, shows the loading view and calls the presenter. The
 * presenter reports back through feedbackSuccess or feedbackError, which hide the loader.
 * Page-view timing starts when the layout id is asked for and on restart, is reported on resume,
 * and is reported again as type 3 on stop.
 */
package com.cyvenor.mui.feedbackui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvenor.mui.feedbackapi.model.FeedbackResponseBean;
import com.cyvenor.mui.feedbackui.R;
import com.cyvenor.mui.feedbackui.contract.IFeedbackContract;
import com.cyvenor.mui.feedbackui.presenter.FeedbackPresenter;
import com.cyvenor.mui.widget.MUILoadingView;
import com.cyvenor.mx.datareport.DataReportManager;
import com.cyvenor.mx.datareport.model.PVModel;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.SharedPrefUtils;
import com.cyvenor.tvos.bridge.report.LauncherErrReport;
import com.cyvenor.tvos.bridge.utils.DeviceAdapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SubmitPhoneActivity extends MUIBaseActivity implements IFeedbackContract.View {
    @Override
    public int getContentViewId() {
        // Page-view type 1 starts load timing here; onResume ends it and reports it.
        pvModel.setPvType(1).beginLoad();
        return R.layout.activity_submit_phone;
    }

    private EditText mEditPhone;
    private TextView mBtnFinish;
    private static final String TAG = "SubmitPhoneActivity";
    private IFeedbackContract.Presenter presenter;
    private String phone;
    private String lastPhone;
    private String problem;
    /**
     * Random code from 100000 to 999999, made once in setup and sent with the feedback and on to
     * the success screen.
     */
    private int serviceCode;
    //data report
    private PVModel pvModel = new PVModel();

    private TextView tvNotice;
    private MUILoadingView loadingView;
    private TextView tvPhoneTip;

    @Override
    public void findviews() {
        mEditPhone = (EditText) findViewById(R.id.edit_phone);
        mBtnFinish = (TextView) findViewById(R.id.btn_finish);
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        loadingView = (MUILoadingView) findViewById(R.id.muiLoadingView);
        tvPhoneTip = (TextView) findViewById(R.id.tv_phone_tips);
    }

    @Override
    public void setup() {
        // Refills the field with the phone saved by a previous submit and puts the cursor after
        // the last digit.
        lastPhone = SharedPrefUtils.getStringSPFromLauncher(this, "feedback_phone");
        if (!TextUtils.isEmpty(lastPhone)) {
            mEditPhone.setText(lastPhone);
            mEditPhone.setSelection(lastPhone.length());
        }
        // Math.random() is in [0,1), so 1 + r*9 is in [1,10); for example, r = 0.5 gives 5.5,
        // times 100000 gives 550000.
        serviceCode = (int) (100000 * (1 + Math.random() * 9));
        problem = getIntent().getStringExtra("problem");
        // The presenter is created only once, even if setup runs again.
        if (presenter == null) {
            presenter = new FeedbackPresenter(this, this);
        }
    }

    @Override
    public void loadData() {
        mBtnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone = mEditPhone.getText().toString().trim();
                // An empty phone is accepted and submitted as is; a non-empty one must pass
                // isMatchMobile, or a check-failed toast is shown instead.
                if (TextUtils.isEmpty(phone) || isMatchMobile(phone)) {
                    // Only a changed number is written back to the launcher preferences, so it is
                    // offered again next time.
                    if (!phone.equals(lastPhone)) {
                        SharedPrefUtils.setStringSPToLauncher(SubmitPhoneActivity.this, "feedback_phone", phone);
                    }
                    LogEx.i(TAG, "ApkInfo:" + DeviceAdapter.getApkInfo(SubmitPhoneActivity.this));
                    // The loading view stays up until feedbackSuccess or feedbackError hides it.
                    loadingView.show();
                    presenter.submitFeedBack(problem, phone, serviceCode);
                } else {
                    Toast.makeText(SubmitPhoneActivity.this, getResources().getString(R.string.phone_check_failed), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Swaps the field's background and text colours when it gains or loses focus.
        mEditPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEditPhone.setBackgroundColor(getResources().getColor(R.color.item_text_unfocus_color));
                    mEditPhone.setTextColor(getResources().getColor(R.color.problem_listview_background));
                } else {
                    mEditPhone.setBackgroundColor(getResources().getColor(R.color.color_202435));
                    mEditPhone.setTextColor(getResources().getColor(R.color.item_text_unfocus_color));
                }
            }
        });
        mBtnFinish.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // When focus moves to the finish button, the soft keyboard is closed so it
                    // does not cover the screen.
                    hideKeyboard(getApplicationContext(), mEditPhone);
                }
            }
        });
    }

    public void hideKeyboard(Context context, EditText et) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        }
    }

    /**
     * Coming back to this screen starts a new page-view timing of type 2.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        pvModel.setPvType(2).beginLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pvModel.endLoad();
        // The page-view fields are reset each time before reporting, with values fixed for this
        // screen.
        pvModel.setFpn("OUF");
        pvModel.setFpid("1");
        pvModel.setCpn("OUF");
        pvModel.setCpid("2");
        DataReportManager.getInstance(this).reportPV(pvModel);
    }

    @Override
    protected void onStop() {
        super.onStop();
        pvModel.setPvType(3);
        DataReportManager.getInstance(this).reportPV(pvModel);
    }

    /**
     * Accepts exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more digits;
     * "13812345678" matches and "12812345678" does not.
     */
    private boolean isMatchMobile(String phone) {
        Pattern pattern = Pattern.compile("^[1][34578][0-9]{9}$"); // 验证手机号
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    /**
     * Hides the input, button, tip and notice only when the first three are all visible; if any of
     * those three is null, it only logs.
     */
    private void hideInputAndSubmitButton() {
        if (mEditPhone != null && mBtnFinish != null && tvPhoneTip != null) {
            if (mEditPhone.getVisibility() == View.VISIBLE
                    && mBtnFinish.getVisibility() == View.VISIBLE
                    && tvPhoneTip.getVisibility() == View.VISIBLE) {
                mEditPhone.setVisibility(View.INVISIBLE);
                mBtnFinish.setVisibility(View.INVISIBLE);
                tvPhoneTip.setVisibility(View.INVISIBLE);
                tvNotice.setVisibility(View.INVISIBLE);
            }
        } else {
            LogEx.e(TAG, "some widget is null,check them!");
        }
    }

    @Override
    public void feedbackSuccess(FeedbackResponseBean response) {
        loadingView.hide();
        String feedbackId = "";
        // feedbackId stays empty unless the response has errCode 200; the success screen opens
        // either way.
        if (response != null && response.getErrCode() == 200) {
            feedbackId = response.getData().getId();
        }
        Toast.makeText(this, "感谢您的反馈", Toast.LENGTH_LONG).show();
        SubmitSuccessActivity.toSubmitSuccessActivity(SubmitPhoneActivity.this, problem, phone, feedbackId, serviceCode);
        finish();
    }

    @Override
    public void feedbackError(String msg) {
        loadingView.hide();
        // A failed submit is reported and a toast is shown, but the screen stays open so the user
        // can try again.
        LauncherErrReport.reportFeekbackFail(SubmitPhoneActivity.this);
        Toast.makeText(this, "抱歉，反馈失败", Toast.LENGTH_LONG).show();
    }

    public static void toSubmitPhoneActivity(Activity context, String problem) {
        Intent intent = new Intent();
        intent.setClass(context, SubmitPhoneActivity.class);
        intent.putExtra("problem", problem);
        context.startActivity(intent);
    }
}
