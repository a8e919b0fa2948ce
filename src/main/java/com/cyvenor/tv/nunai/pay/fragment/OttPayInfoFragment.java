/*
 * Shows a payment page for VIP products: a background image, optional vertical tips, a product
 * area chosen by the bean's type, and a QR code fetched through OttPayOpenVipPresenter. The
 * product bean and jump params travel as Serializable arguments read in onCreate. setup finds the
 * views, and loadData creates the presenter, builds the QR request map in initData and asks for
 * the code. The presenter answers through the view callbacks here, which hide the loading view,
 * bind or expire the code, finish on payment or show an error dialog. An expired code is refreshed
 * by a confirm key in dispatchFragmentKeyEvent, which reuses the same request map.
 */
package com.cyvenor.tv.nunai.pay.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.base.core.ImageOperateUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.fragment.BaseV4Fragment;
import com.cyvenor.tv.lib.baseview.ScaleImageView;
import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tv.lib.baseview.ScaleRecyclerView;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.lib.function.view.MgtvDialog;
import com.cyvenor.tv.lib.function.view.OsDialog;
import com.cyvenor.tv.nunai.pay.R;
import com.cyvenor.tv.nunai.pay.activity.OttPayOpenVipActivity;
import com.cyvenor.tv.nunai.pay.adapter.OttPayInfoSingleAdapter;
import com.cyvenor.tv.nunai.pay.adapter.OttPayInfoVipListAdapter;
import com.cyvenor.tv.nunai.pay.mvp.openvip.IOttPayOpenVipContract;
import com.cyvenor.tv.nunai.pay.mvp.openvip.OttPayOpenVipPresenter;
import com.cyvenor.tv.nunai.pay.util.OttPayUtil;
import com.cyvenor.tv.nunai.pay.view.OttPayQrCodeLoadingView;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterProductBean;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterProductListBean;
import com.cyvenor.tv.sdk.usercenter.jump.JumperUtil;
import com.cyvenor.tv.sdk.usercenter.jump.PayJumperParams;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 *努乃盒子展示界面fragment
 */
public class OttPayInfoFragment extends  BaseV4Fragment implements  IOttPayOpenVipContract.IOttPayOpenVipView{
    //图片二维码的view
    private ScaleImageView mIvQrCode;
    //右下角风车 tips
    private View mVRightTips;
    private ScaleTextView mTvRightTips;
    private ScaleImageView mIvBg;
    //转圈动画
    private OttPayQrCodeLoadingView mLoadingView;
    //二维码过期展示
    private ScaleImageView mIvRetry;
    //单日/月 列表vip
    private ScaleRecyclerView mRlvList;
    //vip升级 布局
    private ScaleLinearLayout mLayoutVipUpgrade;

    private ScaleTextView mTvVipUpgradePrice;
    private ScaleTextView mTvVipUpgradeDesc;
    //presenter
    private OttPayOpenVipPresenter mOpenVipPresenter;
    //二维码参数 map
    private HashMap<String,String> mQrCodeParams;
    //实体类
    private PayCenterProductListBean mDataBean;
    //跳转参数
    private PayJumperParams mPayJumperParams;
    /**
     * 构造器
     */
    public OttPayInfoFragment(){

    }

    /**
     *fragment构造器
     * @param dataBean  页面数据
     * @param mPayJumperParams  跳转参数
     */
    public static OttPayInfoFragment newInstance(PayCenterProductListBean dataBean, PayJumperParams mPayJumperParams){
        OttPayInfoFragment fragment=new OttPayInfoFragment();
        Bundle bundle=new Bundle();
        // The keys written here must match the ones read back in onCreate, and keeping the data in
        // the arguments lets it come back when the fragment is recreated.
        bundle.putSerializable("ottPayFragmentDataBean",dataBean);
        bundle.putSerializable("ottPayFragmentDataParams",mPayJumperParams);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();

        // With no arguments both fields stay null, and initData then returns at once without
        // building the QR request map.
        if(bundle != null){
            //数据传值实体类
            this.mDataBean=(PayCenterProductListBean) bundle.getSerializable("ottPayFragmentDataBean");
            //跳转参数
            this.mPayJumperParams=(PayJumperParams) bundle.getSerializable("ottPayFragmentDataParams");
        }
    }

    @Override
    public View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ott_nunai_pay_info_fragment, null);
    }


    @Override
    public void setup() {
        mIvQrCode=mRootView.findViewById(R.id.ott_pay_qrcode_iv);

        mVRightTips=mRootView.findViewById(R.id.ott_pay_right_tips_layout);
        mTvRightTips=mRootView.findViewById(R.id.ott_pay_right_tips_tv);
        mIvBg=mRootView.findViewById(R.id.ott_pay_bg);
        mLoadingView=mRootView.findViewById(R.id.ott_pay_qr_loading_view);
        mIvRetry=mRootView.findViewById(R.id.ott_pay_qrcode_retry_iv);

        mRlvList=mRootView.findViewById(R.id.ott_pay_list_rlv);
        mLayoutVipUpgrade=mRootView.findViewById(R.id.ott_pay_vip_upgrade_layout);
        mTvVipUpgradePrice=mRootView.findViewById(R.id.ott_pay_vip_upgrade_price_tv);
        mTvVipUpgradeDesc=mRootView.findViewById(R.id.ott_pay_vip_upgrade_desc_tv);

        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);//垂直
        // Only the layout manager is set here; the adapter is attached later in initData according
        // to the product type.
        mRlvList.setLayoutManager(layoutManager);
    }

    @Override
    public void loadData() {
        // The presenter is created before initData so that it exists for the later callbacks.
        // initData must run before getQrCode because it fills mQrCodeParams, which is still null
        // if initData returned early.
        mOpenVipPresenter=new OttPayOpenVipPresenter(this);
        //构造数据
        initData();
        //去获取二维码
        mOpenVipPresenter.getQrCode(mQrCodeParams);
    }

    @Override
    public void showErrorMsg(String errorCode, String errorMsg) {
        // Every button and the cancel path finish the activity, so an error always ends the page;
        // the negative button opens the feedback page first.
        if (getActivity() != null && !getActivity().isFinishing()) {
            //隐藏二维码loading
            setLoadingShow(false);
            new OsDialog.Builder(getActivity()).setPositiveBtnText(getString(
                        com.cyvenor.tv.lib.baseview.R.string.lib_baseView_dialog_btn_ok))
                        .setNegativeBtnText(getString(
                                com.cyvenor.tv.lib.baseview.R.string.lib_baseView_feedback_button_text))
                        .setContentMsg(errorMsg)
                        .setContentSubMsg(errorCode)
                        .setDialogClickListener(new MgtvDialog.OnMgtvDialogListener() {
                            @Override
                            public void onClickPositiveListener() {
                                getActivity().finish();
                            }
                            @Override
                            public void onClickNegativeListener() {
                                //反馈
                                JumperUtil.gotoFeedBackPage(getActivity());
                                getActivity().finish();
                            }})
                        .setCancelListenter(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                getActivity().finish();
                            }})
                        .build().show();
        }
    }

    public void setLoadingShow(boolean isShow) {
        if (isShow) {
            mLoadingView.show();
        } else {
            mLoadingView.dismiss();
        }
    }
    /**
     * 生成支付图片二维码
     **/
    @Override
    public void onSetQrCode(String url) {
        if (getActivity() != null) {
            // The retry image is not touched here; dispatchFragmentKeyEvent hides it before a new
            // request is made.
            setLoadingShow(false);
            //设置颜色
            mIvQrCode.setBackgroundColor(Color.WHITE);
            //绑定二维码
            ImageOperateUtils.createAndBindQrcode(mIvQrCode, url);
            //上报有二维码
            mOpenVipPresenter.reportQrCodeData(mPayJumperParams);
        }
    }
    /**
     * 二维码失效
     * **/
    @Override
    public void onQrCodeExpired() {
        if(getActivity() != null){
            // Only shows the retry image; the old code stays bound until the confirm key requests
            // a new one.
            mIvRetry.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPaySuc() {
        if(getActivity() != null){
            ((OttPayOpenVipActivity) getActivity()).paySucFinish();
        }
    }

    /**
     * 初始化ui数据
     **/
    public void initData() {
        if (mDataBean == null || getActivity() == null) {
            return;
        }

        //设置背景图片
        ImageLoader.get().loadImage(getActivity(), mDataBean.getPageUrl(), mIvBg, -1, R.drawable.ott_nunai_pay_vip_normal);
        //设置右下角 风车tips
        if (!StringUtils.equalsNull(mDataBean.getNextTips())) {
            // The tips are shown one character per line; see getRightTips.
            mTvRightTips.setText(getRightTips(mDataBean.getNextTips()));
            mVRightTips.setVisibility(View.VISIBLE);
        } else {
            mVRightTips.setVisibility(View.GONE);
        }
        //设置二维码请求参数
        setPayParams();
        //设置产品列表/vip升级提示语
        switch (mDataBean.getType()) {
            case 1:
                //单个vip套餐
                if (mDataBean.getProducts() != null && mDataBean.getProducts().size() > 0 && mDataBean.getProducts().get(0) != null) {
                    OttPayInfoSingleAdapter adapter = new OttPayInfoSingleAdapter(getActivity(), mDataBean.getProducts().get(0));
                    mRlvList.setAdapter(adapter);
                }
                mLayoutVipUpgrade.setVisibility(View.GONE);
                break;
            case 2:
                //vip列表
                OttPayInfoVipListAdapter adapter = new OttPayInfoVipListAdapter(getActivity(), mDataBean);
                mRlvList.setAdapter(adapter);
                mLayoutVipUpgrade.setVisibility(View.GONE);
                break;
            case 3:
                //vip升级
                if (mDataBean.getProducts() != null && mDataBean.getProducts().size() > 0 && mDataBean.getProducts().get(0) != null) {
                    mLayoutVipUpgrade.setVisibility(View.VISIBLE);
                    mRlvList.setVisibility(View.GONE);
                    // Example: quantity "30" and price "25" give a description with 30 days and an
                    // average of 0.8.
                    String days = mDataBean.getProducts().get(0).getQuantity();
                    String price = mDataBean.getProducts().get(0).getPrice();
                    mTvVipUpgradePrice.setText(getVipUpgradePrice(price));
                    mTvVipUpgradeDesc.setText(String.format(getResources().getString(R.string.ott_nunai_pay_vip_upgrade_desc_tv_text), days, calAveragePrice(days, price)));
                }
                break;
        }
    }


    /**
     * 计算平均价格
     * @param quantity 多少天
     * @param price 总价
     * @return 一天平均价格  字符串
     */
    private String calAveragePrice(String quantity, String price) {
        // Returns an empty string for missing values or zero days. A value that fails to parse
        // leaves m at 0, so the result is "0.0".
        if (StringUtils.equalsNull(quantity) || StringUtils.equalsNull(price)) {
            return "";
        }
        //平均值
        double m = 0d;
        try {
            double days = Double.parseDouble(quantity);
            double v = Double.parseDouble(price);
            //天数为0时不计算
            if (days == 0) {
                return "";
            }
            m = v / days;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String result;
        // new BigDecimal(double) takes the exact binary value of m, which is then rounded half-up
        // to one decimal: 25 / 30 = 0.8333 gives 0.8, and 2.5 / 2 = 1.25 gives 1.3.
        BigDecimal b = new BigDecimal(m);
        // 1位数小数
        double n = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Whole values keep one decimal, e.g. 90 / 30 gives "3.0".
        result = String.valueOf(n);
        return result;
    }

    /**
     * 获取风车提示语关键字区域
     * @param tips  提示语关键字区域
     * @return 转换后字符
     */
    private String getRightTips(String tips) {
        if (StringUtils.equalsNull(tips)) {
            return "";
        }
        // 每个字符间加回车符
        int length = tips.length();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each character gets its own trailing newline, e.g. "VIP" becomes "V\nI\nP\n", so the
            // tips read top to bottom and end with an empty line.
            sb.append(tips.charAt(i) + "\n");
        }
        return sb.toString();
    }
    /**
     * 截取vip升级字段文字中的总价格 字符串
     * @param price 总价
     * @return 总价格
     */
    private SpannableStringBuilder getVipUpgradePrice(String price) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        if (StringUtils.equalsNull(price)) {
            return spanBuilder;
        }
        String text = String.format(getResources().getString(R.string.ott_nunai_pay_vip_upgrade_price_tv_text), price);
        spanBuilder.append(text);
        // The colored span covers the first price.length()+3 characters of the formatted text,
        // e.g. price "25" colors characters 0 to 4, which only matches the price when the format
        // string starts with it.
        int totalLen=price.length()+3;
        ForegroundColorSpan fCSpan = new ForegroundColorSpan(getResources().
                getColor(R.color.ott_nunai_pay_vip_upgrade_price_tv_textcolor));
        // 文字开头的价格部分着色
        spanBuilder.setSpan(fCSpan, 0, totalLen, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanBuilder;
    }



    /**
     * 设置二维码请求参数
     **/
    private void setPayParams() {
        // The map is rebuilt from scratch on each initData call, and every QR retry then reuses it
        // unchanged.
        mQrCodeParams =  OttPayUtil.getBaseParamsMap(mPayJumperParams.getProductType());
        // 填充支付参数
        OttPayUtil.putPayParams(mQrCodeParams, mPayJumperParams);
        // Type 2 pages send no product_id; for types 1 and 3 the id comes from the first product.
        if(mDataBean.getType()==1||mDataBean.getType()==3){
            if(mDataBean.getProducts() != null && mDataBean.getProducts().size() > 0){
                mQrCodeParams.put("product_id",mDataBean.getProducts().get(0).getProductId());
            }
        }

    }

    @Override
    public void onDestroy() {
        if (mOpenVipPresenter != null) {
            // The presenter is released and cleared before the superclass tears the fragment down.
            mOpenVipPresenter.onFinish();
            mOpenVipPresenter = null;
        }
        super.onDestroy();
    }

    public boolean dispatchFragmentKeyEvent(KeyEvent event) {
        boolean result = false;
        //遥控器确定键
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            result = true;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                //刷新二维码
                if (mIvRetry != null && mIvRetry.isShown()) {
                    mIvRetry.setVisibility(View.GONE);
                    //显示轮训动画
                    setLoadingShow(true);
                    //请求
                    mOpenVipPresenter.getQrCode(mQrCodeParams);
                }
            }
        }
        return result;
    }
}
