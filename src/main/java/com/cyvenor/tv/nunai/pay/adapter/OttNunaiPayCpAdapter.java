/*
 * Binds a list of service entries into focusable tiles for a TV RecyclerView, each with a name,
 * sales text, expiry or a not-supported note, and an icon. Focus scales a tile to 1.1 and shows a
 * highlight overlay. The drawing-order callback moves the focused child to the last slot so its
 * enlarged view paints over its neighbours. Clicking a tile with a jump value parses that value as
 * JSON into a jump model and hands it to the jump proxy, which toasts the target app name before
 * jumping. Tiles without a jump value are styled as unsupported and only show a toast.
 */
package com.cyvenor.tv.nunai.pay.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.function.view.SystemToast;
import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;
import com.cyvenor.tv.nunai.pay.R;
import com.cyvenor.tv.nunai.pay.util.OttPayReprotUtil;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UniServerItemBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.UniServerListBean;
import com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.JumpProxyUtil;
import com.cyvenor.tv.sdk.userpaycenter.jumper.commonjump.behavior.DefaultCommonJumpBehavior;

import java.util.List;

public class OttNunaiPayCpAdapter extends RecyclerView.Adapter<OttNunaiPayCpAdapter
        .OttNunaiPayCpViewHoler> implements RecyclerView.ChildDrawingOrderCallback,
        View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Services taken from the list bean; stays null until a non-null bean arrives, and
     * getItemCount reports zero meanwhile.
     */
    private List<UniServerItemBean> listData;

    private RecyclerView rlView;

    /**
     * Last tile that gained focus; it is not cleared when focus leaves, so that tile keeps being
     * drawn last.
     */
    private View curFocusView;

    /**
     * Scale applied to the focused tile, animated over DURATION milliseconds.
     */
    private final float SCALE_ITEM = 1.1f;

    private final int DURATION = 200;

    private final int TOAST_DURATION = 2000;

    private Context context;

    /**
     * Name colour restored when a tile loses focus; it reads the same resource as colorNormal.
     */
    private int cpNameNormalColor;

    private int colorNormal;

    /**
     * Name colour for items without a jump value.
     */
    private int colorNotSupport;

    private String notSupportDesc;

    /**
     * Top margins for the name and expiry texts after PxScaleCalculator height scaling; the
     * NotSupport pair is used when an item has no jump value and its icon is hidden.
     */
    private int cpNameTop;

    private int cpVipDateTop;

    private int cpNameNotSupportTop;

    private int cpVipDateNotSupportTop;

    /**
     * Created on the first jump click and reused for every later one.
     */
    private DefaultCommonJumpBehavior behavior;

    public OttNunaiPayCpAdapter(UniServerListBean uniServerListBean, Context context,
            RecyclerView
            rlView) {
        // context must be non-null, because the resource reads that follow dereference it.
        setListData(uniServerListBean);
        this.context = context;
        this.rlView = rlView;
        cpNameNormalColor = context.getResources().getColor(
                R.color.ott_nunai_cp_vip_pay_item_tv_textcolor);
        colorNormal = context.getResources().getColor(
                R.color.ott_nunai_cp_vip_pay_item_tv_textcolor);
        colorNotSupport = context.getResources().getColor(
                R.color.ott_nunai_cp_vip_pay_item_vipstate_tv_textcolor);
        notSupportDesc = context.getResources().getString(
                R.string.ott_nunai_pay_open_vip_not_support_desc);
        cpNameTop = PxScaleCalculator.getInstance().scaleHeight(
                context.getResources().getDimensionPixelOffset(
                        R.dimen.ott_nunai_cp_vip_pay_item_tv_margin_top));
        cpVipDateTop = PxScaleCalculator.getInstance().scaleHeight(
                context.getResources().getDimensionPixelOffset(
                        R.dimen.ott_nunai_cp_vip_pay_item_vipstate_tv_margin_top));
        cpNameNotSupportTop = PxScaleCalculator.getInstance().scaleHeight(
                context.getResources().getDimensionPixelOffset(
                        R.dimen.ott_nunai_cp_vip_pay_item_tv_not_support_margin_top));
        cpVipDateNotSupportTop = PxScaleCalculator.getInstance().scaleHeight(
                context.getResources().getDimensionPixelOffset(
                        R.dimen.ott_nunai_cp_vip_pay_item_vipstate_tv_not_support_margin_top));
    }

    public void setListData(UniServerListBean uniServerListBean) {
        // A null bean leaves the current list untouched; this method sends no change notification
        // to the RecyclerView.
        if (uniServerListBean != null) {
            listData = uniServerListBean.getService();
        }
    }

    @Override
    public long getItemId(int position) {
        // Item ids are simply adapter positions.
        return position;
    }

    @Override
    public int onGetChildDrawingOrder(int childCount, int i) {
        if (rlView != null) {
            int focusid = rlView.indexOfChild(curFocusView);
            if (focusid != -1) {
                if (focusid == i) {
                    return childCount - 1;
                } else if (i == childCount - 1) {
                    return focusid;
                }
            }
        }
        return i;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Stops any running scale animation before the new one starts from the current scale.
        v.animate().cancel();
        View vFocus = v.findViewById(R.id.ott_nunai_cp_vip_pay_item_focus_view);
        TextView tvCpName = (TextView) v.findViewById(R.id.ott_nunai_cp_vip_pay_item_tv);
        if (hasFocus) {
            // Remembered for onGetChildDrawingOrder, so the enlarged tile is drawn over its
            // neighbours.
            curFocusView = v;
            tvCpName.setTextColor(Color.WHITE);
            vFocus.setVisibility(View.VISIBLE);
            v.animate().scaleX(SCALE_ITEM).scaleY(SCALE_ITEM).setDuration(DURATION).start();
        } else {
            tvCpName.setTextColor(cpNameNormalColor);
            vFocus.setVisibility(View.INVISIBLE);
            v.animate().scaleX(1.0f).scaleY(1.0f).setDuration(DURATION).start();
        }
    }

    @Override
    public void onClick(View v) {
        TextView tvCpName = (TextView) v.findViewById(R.id.ott_nunai_cp_vip_pay_item_tv);
        // Position comes from the tag set in onBindViewHolder, not from the holder's adapter
        // position.
        int position = (Integer) tvCpName.getTag();
        UniServerItemBean itemBean = listData.get(position);
        if (itemBean != null) {
            OttPayReprotUtil.reportVipBtnClick(itemBean.getUniCpId());
        }
        // Only items with a jump value can navigate; others show the not-supported toast.
        if (itemBean != null && !StringUtils.equalsNull(itemBean.getJumpKindValue())) {
            try {
                // The jump value is JSON for a BurrowModel; a parse error is caught below and the
                // click then does nothing more.
                BurrowModel model = JSON.parseObject(itemBean.getJumpKindValue(), BurrowModel.class);
                if (behavior == null) {
                    behavior = new DefaultCommonJumpBehavior() {

                        @Override
                        public void onJumpBefore(BurrowModel model) {
                            if (model != null && !StringUtils.equalsNull(model.getAppName())) {
                                // Formats the app name into a string resource and shows it for
                                // TOAST_DURATION milliseconds before the jump.
                                SystemToast.showToast(String.format(
                                        context.getResources().getString(
                                                R.string.ott_nunai_pay_open_vip_toast_text),
                                        model.getAppName()), TOAST_DURATION);
                            }
                        }
                    };
                }
                // context must be an Activity here; a failed cast is caught by the handler below
                // like any other jump error.
                JumpProxyUtil.jumpToPage((Activity) context, model, null, behavior);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SystemToast.showToast(R.string.ott_nunai_pay_open_vip_not_support, TOAST_DURATION);
        }
    }

    @Override
    public OttNunaiPayCpViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.ott_nunai_cp_vip_pay_item, parent, false);
        // Each tile is made focusable and uses this adapter as its focus and click listener, so
        // one instance serves all items.
        v.setFocusable(true);
        v.setOnFocusChangeListener(this);
        v.setOnClickListener(this);
        PxScaleCalculator.getInstance().scaleView(v);
        return new OttNunaiPayCpViewHoler(v);
    }

    @Override
    public void onBindViewHolder(OttNunaiPayCpViewHoler holder, int position) {
        UniServerItemBean itemBean = listData.get(position);
        if (itemBean != null) {
            // The service name is formatted into a string resource; an empty result hides the view
            // through setTextInfo.
            setTextInfo(
                    String.format(context.getResources().getString(R.string.ott_nunai_pay_open_vip_cp),
                            itemBean.getServiceName()), holder.tvCpName);
            setTextInfo(itemBean.getSalesText(), holder.tvCpSales);
            // Colour, icon visibility and margins are set on every bind, because a recycled holder
            // may still carry the other state.
            setItemInfo(holder, itemBean.getJumpKindValue());
            if (StringUtils.equalsNull(itemBean.getJumpKindValue())) {
                setTextInfo(notSupportDesc, holder.tvCpVipstate);
            } else {
                setTextInfo(itemBean.getExpire(), holder.tvCpVipstate);
                // The icon is loaded only for supported items; setItemInfo hides it otherwise.
                ImageLoader.get().loadImage(context, itemBean.getIcon(), holder.ivIcon);
            }
            // Read back by onClick; it is written only when the item is non-null.
            holder.tvCpName.setTag(position);
        }
    }

    /**
     * Both texts must sit in a RelativeLayout, because their layout params are cast to
     * RelativeLayout.LayoutParams.
     */
    private void setItemInfo(OttNunaiPayCpViewHoler holder, String jumpKindValue) {
        RelativeLayout.LayoutParams lpCpName = (RelativeLayout.LayoutParams) holder.tvCpName
                .getLayoutParams();
        RelativeLayout.LayoutParams lpCpVipDate = (RelativeLayout.LayoutParams) holder.tvCpVipstate
                .getLayoutParams();
        if (StringUtils.equalsNull(jumpKindValue)) {
            holder.tvCpName.setTextColor(colorNotSupport);
            holder.ivIcon.setVisibility(View.GONE);
            lpCpName.topMargin = cpNameNotSupportTop;
            lpCpVipDate.topMargin = cpVipDateNotSupportTop;
        } else {
            holder.ivIcon.setVisibility(View.VISIBLE);
            holder.tvCpName.setTextColor(colorNormal);
            lpCpName.topMargin = cpNameTop;
            lpCpVipDate.topMargin = cpVipDateTop;
        }
        // Reassigning the params makes the changed top margins take effect.
        holder.tvCpName.setLayoutParams(lpCpName);
        holder.tvCpVipstate.setLayoutParams(lpCpVipDate);
    }

    /**
     * A null view is ignored. Empty text makes the view INVISIBLE, which keeps its space so
     * neighbouring texts don't shift.
     */
    private void setTextInfo(String str, TextView tv) {
        if (tv != null) {
            if (!StringUtils.equalsNull(str)) {
                tv.setText(str);
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return listData != null ? listData.size() : 0;
    }

    class OttNunaiPayCpViewHoler extends RecyclerView.ViewHolder {
        ImageView ivIcon;

        TextView tvCpName;

        TextView tvCpVipstate;

        TextView tvCpSales;

        View vFocus;

        public OttNunaiPayCpViewHoler(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.ott_nunai_cp_vip_pay_item_icon_iv);
            tvCpName = (TextView) itemView.findViewById(R.id.ott_nunai_cp_vip_pay_item_tv);
            tvCpVipstate = (TextView) itemView.findViewById(
                    R.id.ott_nunai_cp_vip_pay_item_vipstate_tv);
            tvCpSales = (TextView) itemView.findViewById(
                    R.id.ott_nunai_cp_vip_pay_item_scales_tv);
            vFocus = itemView.findViewById(R.id.ott_nunai_cp_vip_pay_item_focus_view);
        }
    }
}
