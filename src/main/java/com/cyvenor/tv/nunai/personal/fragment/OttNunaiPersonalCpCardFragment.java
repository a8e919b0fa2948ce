/*
 * Renders one card on the card-exchange page, choosing its views from the item's exchange-type
 * code. On an OK-button click it submits the typed card number through UserCenter, hands upgrade
 * or install cases to CpVipUtil, jumps to the app, or closes the activity. The host must be a
 * VipCardExchangeActivity, which supplies loading, moveRight and updateUserInfo. setDataInfo
 * supplies the item, position and count; setup finds the views that loadData and every later
 * method use. A successful exchange sets the type to "-1", inflates a success stub, and re-renders
 * the card. Focus moves between the root layout and its children by switching descendant
 * focusability.
 */
package com.cyvenor.tv.nunai.personal.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.fragment.BaseV4Fragment;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.lib.baseview.ScaleButton;
import com.cyvenor.tv.lib.baseview.ScaleImageView;
import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.lib.function.view.SystemToast;
import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;
import com.cyvenor.tv.nunai.personal.R;
import com.cyvenor.tv.nunai.personal.activity.VipCardExchangeActivity;
import com.cyvenor.tv.nunai.personal.util.CpVipUtil;
import com.cyvenor.tv.nunai.personal.util.UserReprotUtil;
import com.cyvenor.tv.nunai.personal.view.OttPersonalVipInputEditText;
import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UniCardsItemBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UseUniCardsBean;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.UseUniCardsParams;
import com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.JumpProxyUtil;
import com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.behavior.DefaultCommonJumpBehavior;

/**
 * cp 会员兑换
 *
 */

public class OttNunaiPersonalCpCardFragment extends BaseV4Fragment implements View.OnKeyListener, View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Duration passed to each of the three SystemToast calls in this card.
     */
    private final int TOAST_DURATION = 2000;
    private ScaleImageView ivCpIcon;
    private ScaleTextView tvExchangeDesc;
    private ScaleTextView tvExchange;
    private OttPersonalVipInputEditText etInput;
    private ScaleButton btOk;
    private UniCardsItemBean uniCardsItemBean;
    /**
     * Card index among size cards; setup uses both to pin left/right focus on the first and last
     * card.
     */
    private int pos;
    private int size;
    /**
     * These sizes and colors are filled by initDimens during setup; onFocusChange and setHintText
     * read them, so they are zero before setup runs.
     */
    private int normalBtnTextSize;
    private int focusBtnTextSize;
    private int normalBtnColor;
    private int normalEtBgColor;
    private int focusHintColor;
    private int normalHintColor;
    private int normalDescColor;
    private ScaleRelativeLayout layoutMain;
    /**
     * Stays null until the success stub is inflated; setSucViewInfo skips it while it is null.
     */
    private ViewGroup vExchageSuc;
    private ScaleTextView tvCpExchangeSuc;
    private ScaleTextView tvCpExchangeSucVipDate;
    /**
     * Result of the last successful exchange; the "-1" branch of setInputViewByType builds the
     * success view from it.
     */
    private UseUniCardsBean useUniCardsBean;

    public OttNunaiPersonalCpCardFragment() {
    }

    /**
     * Stores the item and overwrites its exchange type with the value CpVipUtil derives. A null
     * item is kept, and later render and click code then does nothing, so call this before
     * loadData.
     */
    public void setDataInfo(UniCardsItemBean uniCardsItemBean, int pos, int size) {
        this.uniCardsItemBean = uniCardsItemBean;
        this.pos = pos;
        this.size = size;
        if (uniCardsItemBean != null) {
            uniCardsItemBean.setExchangeType(CpVipUtil.getExchangeType(uniCardsItemBean));
        }
    }

    private void initDimens() {
        // Reads from getResources(), so the fragment must be attached when setup calls this.
        normalBtnTextSize = getResources().getDimensionPixelSize(
                R.dimen.ott_nunai_personal_vipcard_ok_btn_normal_textsize);
        focusBtnTextSize = getResources().getDimensionPixelSize(
                R.dimen.ott_nunai_personal_vipcard_ok_btn_focus_textsize);

        normalBtnColor = getResources().getColor(R.color.sdk_templateview_white_60);
        normalHintColor = getResources().getColor(R.color.ott_nunai_personal_40_white);
        focusHintColor = getResources().getColor(R.color.ott_nunai_personal_vipcard_exchange_input_et_hint_color);
        normalEtBgColor = getResources().getColor(R.color.ott_nunai_personal_vipcard_exchange_input_et_bg_color);
        normalDescColor = getResources().getColor(R.color.ott_nunai_personal_vipcard_exchange_input_desc_color);
    }

    @Override
    public View initRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout_* attributes are not resolved
        // against the container.
        return inflater.inflate(R.layout.ott_nunai_personal_vip_card_cp_detail_item, null);
    }

    @Override
    public void loadData() {
        // Needs the views found in setup and the item from setDataInfo.
        setInputViewByType(uniCardsItemBean);
    }

    @Override
    public void setup() {
        ivCpIcon = mRootView.findViewById(R.id.ott_nunai_personal_vipcard_cp_icon_iv);
        tvExchangeDesc = mRootView.findViewById(R.id.ott_nunai_personal_vipcard_exchange_desc_tv);
        tvExchange = mRootView.findViewById(R.id.ott_nunai_personal_vipcard_exchange_tv);
        btOk = mRootView.findViewById(R.id.ott_nunai_personal_vipcard_ok_btn);
        etInput = mRootView.findViewById(R.id.ott_nunai_personal_vipcard_exchange_input_et);
        // The layout's root must be a ScaleRelativeLayout, or this cast throws.
        layoutMain = (ScaleRelativeLayout) mRootView;
        etInput.setOnFocusChangeListener(this);
        etInput.setOnKeyListener(this);
        btOk.setOnFocusChangeListener(this);
        btOk.setOnClickListener(this);

        initDimens();
        // Pointing the left or right focus at the view itself stops the D-pad there. With size 3,
        // pos 0 pins left and pos 2 pins right. With size 1, only the first branch runs, so right
        // is not pinned.
        if (pos == 0) {
            etInput.setNextFocusLeftId(etInput.getId());
            btOk.setNextFocusLeftId(btOk.getId());
        } else if (pos == (size - 1)) {
            etInput.setNextFocusRightId(etInput.getId());
            btOk.setNextFocusRightId(btOk.getId());
        }
    }

    private void setInputViewByType(UniCardsItemBean bean) {
        // A null bean leaves the views as they are. A null or unknown type falls through to the
        // final else branch.
        if (bean != null) {
            //"1",可以兑换, "2",cp是借调会员, "-1",cp兑换成功, "-2",rom没有达到最小支持版本, "-3",cp没安装, "-4",cp apk版本过低
            String type = bean.getExchangeType();
            if ("1".equals(type)) {
                //可以兑换
                setSucViewInfo(View.INVISIBLE);
                tvExchangeDesc.setVisibility(View.INVISIBLE);
                setTpyeInputVisible(View.VISIBLE);
                ImageLoader.get().loadImage(getActivity(), bean.getIcon(), ivCpIcon);
                setHintText(bean.getInputText());
                setBtnInfo(getResources().getString(R.string.ott_nunai_personal_exchange), View.VISIBLE);
            } else if ("-2".equals(type)) {
                //没有达到最小 rom 版本
                setTpyeInputVisible(View.INVISIBLE);
                setDescTextInfo(getResources().getString(R.string.ott_nunai_personal_exchange_need_upgrade_rom));
                setBtnInfo(getResources().getString(R.string.ott_nunai_personal_exchange_upgrade_rom), View.VISIBLE);
            } else if ("-3".equals(type)) {
                //cp 没安装
                setTpyeInputVisible(View.INVISIBLE);
                setDescTextInfo(String.format(getResources().getString(R.string.ott_nunai_personal_exchange_need_install_app), bean.getServiceName()));
                setBtnInfo(getResources().getString(R.string.ott_nunai_personal_exchange_install_app), View.VISIBLE);
            } else if ("-4".equals(type)) {
                //cp apk 版本过低
                setTpyeInputVisible(View.INVISIBLE);
                setDescTextInfo(String.format(getResources().getString(R.string.ott_nunai_personal_exchange_need_upgrade_app), bean.getServiceName()));
                setBtnInfo(getResources().getString(R.string.ott_nunai_personal_exchange_upgrade_app), View.VISIBLE);
            } else if ("2".equals(type)) {
                //cp 是借调会员
                setTpyeInputVisible(View.INVISIBLE);
                setSucViewInfo(View.INVISIBLE);
                setDescTextInfo(String.format(getResources().getString(R.string.ott_nunai_personal_exchange_vip_need_goto_app), bean.getServiceName()));
                setBtnInfo(String.format(getResources().getString(R.string.ott_nunai_personal_goto_cp), bean.getServiceName()), View.VISIBLE);
            } else if ("-1".equals(type)) {
                //cp 是兑换成功
                setSucView(useUniCardsBean);
                setTpyeInputVisible(View.INVISIBLE);
                tvExchangeDesc.setVisibility(View.INVISIBLE);
                setSucViewInfo(View.VISIBLE);
                setBtnInfo(getResources().getString(R.string.ott_nunai_personal_exchange), View.VISIBLE);
            } else {
                //不支持此 cp 兑换
                setDescTextInfo(getResources().getString(R.string.ott_nunai_personal_exchange_cp_not_support));
                setSucViewInfo(View.INVISIBLE);
                btOk.setVisibility(View.INVISIBLE);
                setTpyeInputVisible(View.INVISIBLE);
            }
        }
    }

    private void setSucViewInfo(int visiable) {
        if (vExchageSuc != null) {
            vExchageSuc.setVisibility(visiable);
        }
    }

    private void setTpyeInputVisible(int visiable) {
        // The input, the icon and the label next to the input always share one visibility.
        etInput.setVisibility(visiable);
        ivCpIcon.setVisibility(visiable);
        tvExchange.setVisibility(visiable);
    }

    private void setDescTextInfo(String text) {
        tvExchangeDesc.setText(text);
        tvExchangeDesc.setVisibility(View.VISIBLE);
    }

    private void setBtnInfo(String text, int visiable) {
        btOk.setText(text);
        btOk.setVisibility(visiable);
    }

    private void setHintText(String hintStr) {
        // An empty hint, as StringUtils.equalsNull judges it, is replaced by the default
        // card-number prompt.
        String s = StringUtils.equalsNull(hintStr) ? getResources()
                .getString(R.string.ott_nunai_personal_input_card_num) : hintStr;
        SpannableString hint = new SpannableString(s);
        // With dip=false the size is in pixels: the whole hint uses the focused button text size.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(focusBtnTextSize, false);
        hint.setSpan(ass, 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        etInput.setHint(hint);
        etInput.setHintTextColor(normalHintColor);
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Only key-down events of D-pad right on an EditText are handled; everything else returns
        // false so normal handling goes on.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (view instanceof EditText) {
                        //进入输入编辑框内才做以下判断
                        EditText tmpEditText = (EditText) view;
                        // Example: with text "1234" and the cursor at 2, the code breaks out and
                        // returns false, so the cursor moves inside the text. With the cursor at
                        // 4, or an empty field, the activity moves to the next card and the key is
                        // consumed.
                        int cur = tmpEditText.getSelectionStart();
                        String str = tmpEditText.getText().toString();
                        if (!TextUtils.isEmpty(str)) {
                            //输入框有值是，判断是否输入框输入光标位置最右
                            if (cur < str.length()) {
                                break;
                            }
                        }
                        ((VipCardExchangeActivity) getActivity()).moveRight();
                        return true;
                    }
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Each click dispatches on the type the card was last rendered with; types with no branch
        // here do nothing.
        if (uniCardsItemBean != null) {
            String type = uniCardsItemBean.getExchangeType();
            if ("1".equals(type)) {
                //可以兑换
                String num = etInput.getText().toString();
                // An empty number only shows the prompt toast; nothing is sent.
                if (StringUtils.equalsNull(num)) {
                    SystemToast.showToast(R.string.ott_nunai_personal_input_card_num, TOAST_DURATION);
                } else {
                    ((VipCardExchangeActivity) getActivity()).showLoading();
                    layoutMain.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    layoutMain.setFocusable(true);
                    layoutMain.requestFocus();
                    setTpyeInputVisible(View.INVISIBLE);
                    btOk.setVisibility(View.INVISIBLE);
                    // Dashes are stripped before sending, so "1234-5678" is sent as "12345678".
                    num = num.replace("-", "");
                    exchangeCpVip(num);
                    UserReprotUtil.reportVipBtnClick(uniCardsItemBean.getUniCpId());
                }
            } else if ("-2".equals(type)) {
                //没有达到最小 rom 版本
                CpVipUtil.upgradeRomOrApp(uniCardsItemBean, 3);
            } else if ("-3".equals(type)) {
                //cp 没安装
                CpVipUtil.upgradeRomOrApp(uniCardsItemBean, 4);
            } else if ("-4".equals(type)) {
                //cp apk 版本过低
                CpVipUtil.upgradeRomOrApp(uniCardsItemBean, 5);
            } else if ("2".equals(type)) {
                //cp 是借调会员,跳转到cp应用
                commonJump();
                //埋点
                UserReprotUtil.reportVipBtnClick(uniCardsItemBean.getUniCpId());
            } else if ("-1".equals(type)) {
                //cp 是兑换成功,关闭当前页面
                if (getActivity() != null) {
                    // After a success the button closes the whole exchange activity.
                    getActivity().finish();
                }
            }
        }
    }


    /**
     * Created on the first jump and reused on later jumps.
     */
    private DefaultCommonJumpBehavior behavior;

    private void commonJump() {
        try {
            // The item's jump value is parsed as JSON into a BurrowModel. Any exception from
            // parsing or jumping is caught and printed, so the click then has no visible effect.
            BurrowModel model = JSON.parseObject(uniCardsItemBean.getJumpKindValue(), BurrowModel.class);
            if (behavior == null) {
                behavior = new DefaultCommonJumpBehavior() {

                    @Override
                    public void onJumpBefore(BurrowModel model) {
                        // Shows a toast naming the target app before the jump, only when the model
                        // carries an app name.
                        if (model != null && !StringUtils.equalsNull(model.getAppName())) {
                            SystemToast.showToast(String.format(getActivity().getResources()
                                    .getString(R.string.ott_nunai_personal_exchange_toast_text), model.getAppName()), TOAST_DURATION);
                        }
                    }
                };
            }
            JumpProxyUtil.jumpToPage(getActivity(), model, null, behavior);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 兑换会员
     *
     * @param num 去掉"-"后的卡号
     */
    private void exchangeCpVip(String num) {
        // Asynchronous request. Both callbacks touch views only while the fragment is not detached
        // and an activity is present; otherwise the result is dropped and loading stays visible.
        UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<UseUniCardsBean>() {
            @Override
            public void onSuccess(UseUniCardsBean obj) {
                if (!OttNunaiPersonalCpCardFragment.this.isDetached() && getActivity() != null) {
                    ((VipCardExchangeActivity) getActivity()).hideLoading();
                    // An error code of "0" means success. The code stores the result, marks the
                    // card "-1", and asks the activity to refresh user info. It then inflates the
                    // success view before setSucFocus re-renders. The re-render's own setSucView
                    // call therefore finds no stub and only makes the success view visible.
                    if ("0".equals(obj.getMgtvUserCenterErrorCode())) {
                        useUniCardsBean = obj;
                        uniCardsItemBean.setExchangeType("-1");
                        ((VipCardExchangeActivity) getActivity()).updateUserInfo();
                        setSucView(obj);
                        setSucFocus(getResources().getString(R.string.ott_nunai_personal_login_ok));
                    } else {
                        // A non-zero code is treated like a transport failure, using the server's
                        // message.
                        onCardExchangeFail(obj.getMgtvUserCenterErrorMsg());
                    }
                }
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String msg) {
                if (!OttNunaiPersonalCpCardFragment.this.isDetached() && getActivity() != null) {
                    ((VipCardExchangeActivity) getActivity()).hideLoading();
                    onCardExchangeFail(msg);
                }
            }
        }, new UseUniCardsParams.Builder().card(num).uniCpId(uniCardsItemBean.getUniCpId()).build());
    }

    private void onCardExchangeFail(String msg) {
        // The type is still "1", so re-rendering brings back the input and button and frees focus.
        // The toast falls back to a generic failure text when no message is present.
        setSucFocus(null);
        SystemToast.showToast((StringUtils.equalsNull(msg) ? getResources().getString(R.string.ott_nunai_personal_exchange_fail) : msg), TOAST_DURATION);
    }

    private void setSucView(UseUniCardsBean obj) {
        // Inflates the success layout only once, with the service name and the end date from the
        // result.
        if (obj != null) {
            ViewStub viewStub = (ViewStub) mRootView.findViewById(R.id.ott_nunai_personal_vipcard_suc_stub);
            if (viewStub != null) {
                viewStub.inflate();
                vExchageSuc = mRootView.findViewById(R.id.ott_nunai_personal_vip_card_suc_layout);
                tvCpExchangeSuc = mRootView.findViewById(R.id.ott_nunai_personal_vipcard_exchange_suc_tv);
                tvCpExchangeSucVipDate = mRootView.findViewById(R.id.ott_nunai_personal_vipcard_exchange_suc_date_tv);

                tvCpExchangeSuc.setText(String.format(getResources().getString(R.string.ott_nunai_personal_exchange_suc), uniCardsItemBean.getServiceName()));
                tvCpExchangeSucVipDate.setText(String.format(getResources().getString(R.string.ott_nunai_personal_exchange_vip_date), obj.getEndDate()));
            }
        }
    }

    private void setSucFocus(String text) {
        // Re-render first so the button is visible before it requests focus, since an invisible
        // view cannot take focus. Then the root is made unfocusable so focus stays with its
        // children.
        setInputViewByType(uniCardsItemBean);
        layoutMain.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // A null or empty text keeps the button label set by the re-render; on success it is
        // replaced with the login-ok text.
        if (!StringUtils.equalsNull(text)) {
            btOk.setText(text);
        }
        btOk.requestFocus();
        layoutMain.setFocusable(false);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (hasFocus) {
            // The focused input gets a white background, black text and the focus hint color;
            // losing focus restores the normal colors.
            if (id == R.id.ott_nunai_personal_vipcard_exchange_input_et) {
                EditText etInput = (EditText) v;
                v.setBackgroundColor(Color.WHITE);
                etInput.setTextColor(Color.BLACK);
                etInput.setHintTextColor(focusHintColor);
                setExchageViewInfo(v, normalDescColor);
            } else if (id == R.id.ott_nunai_personal_vipcard_ok_btn) {
                Button btOk = (Button) v;
                btOk.setTextColor(Color.WHITE);
                // Text sizes are applied in raw pixels to match the values read in initDimens.
                btOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, focusBtnTextSize);
            }
        } else {
            if (id == R.id.ott_nunai_personal_vipcard_exchange_input_et) {
                EditText etInput = (EditText) v;
                v.setBackgroundColor(normalEtBgColor);
                etInput.setTextColor(normalBtnColor);
                etInput.setHintTextColor(normalHintColor);
                setExchageViewInfo(v, normalBtnColor);
            } else if (id == R.id.ott_nunai_personal_vipcard_ok_btn) {
                Button btOk = (Button) v;
                btOk.setTextColor(normalBtnColor);
                btOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalBtnTextSize);
            }
        }

    }

    private void setExchageViewInfo(View focusView, int color) {
        // The label is looked up through the focused view's parent, so it must share the input's
        // parent; if it is not found, nothing changes.
        View parent = (View) focusView.getParent();
        if (parent != null) {
            TextView tvExchange = parent.findViewById(R.id.ott_nunai_personal_vipcard_exchange_tv);
            if (tvExchange != null) {
                tvExchange.setTextColor(color);
            }
        }
    }

    /**
     * Never consumes an event; it only changes focusability on key-down. It returns false before
     * setup has set layoutMain.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (layoutMain == null) {
                return false;
            }
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Blocking descendants on D-pad up lets focus leave the card from the input,
                    // or from the button when CpVipUtil.isBorrowOrSuc holds for the item.
                    if (etInput.hasFocus() || (btOk.hasFocus() && (CpVipUtil.isBorrowOrSuc(uniCardsItemBean)))) {
                        layoutMain.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // D-pad down always lets the children take focus again.
                    layoutMain.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    break;
            }
        }
        return false;
    }

    /**
     * 设置对应item的焦点
     */
    public void setFocusInfo() {
        // Needs a non-null item from setDataInfo and the views from setup. Type "1" focuses the
        // input, borrow-or-success types focus the button, and any other type blocks the children
        // so no control inside the card gets focus.
        if ("1".equals(uniCardsItemBean.getExchangeType())) {
            layoutMain.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            etInput.requestFocus();
        } else if (CpVipUtil.isBorrowOrSuc(uniCardsItemBean)) {
            layoutMain.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            btOk.requestFocus();
        } else {
            layoutMain.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
    }
}
