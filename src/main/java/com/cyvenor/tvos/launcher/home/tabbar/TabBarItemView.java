/*
 * A single tab label, either a main tab or a sub tab, built in code from a centred icon image and
 * a one-line text view. Callers pass the channel data through showContent and the position through
 * setPosition. The position is kept in the view tag and read back by getPosition, which the
 * recycler view uses to find the selected item. Focus styling switches the text between 60% and
 * full white, or the view's alpha for the icon-only type, and the alpha and slide animations load
 * from resources and are skipped when the channel flavor check returns true.
 */
package com.cyvenor.tvos.launcher.home.tabbar;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvenor.mui.widget.FontTextView;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleImageView;
import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.bridge.utils.ChannelFlavor;
import com.cyvenor.tvos.launcher.home.R;

public class TabBarItemView extends ScaleRelativeLayout{
   private FontTextView fontTextView;
   private String TAG = TabBarItemView.class.getSimpleName();
   private boolean isScaled = false;
   private ScaleImageView scaleImageView;
   private String channelType;
   private String channelId;
   /**
    * Defaults to MainTab, but the constructor overwrites it before init reads it.
    */
   private TabBarItemType itemType = TabBarItemType.MainTab;

   protected enum TabBarItemType{
       MainTab,
       SubTab
   }

   /**
    * The type must be given here, because init reads it only once to pick the text size (48 for
    * MainTab, 36 for SubTab); setItemType called later does not change that size.
    */
   public TabBarItemView(Context context,TabBarItemType type) {
        super(context);
        itemType = type;
        init(context);
   }

    public TabBarItemType getItemType() {
        return itemType;
    }

    public void setItemType(TabBarItemType itemType) {
        this.itemType = itemType;
    }

    /**
     * The icon is 48 units scaled by PxScaleCalculator on both sides and centred. The text view
     * does not take focus, so focus stays on this layout, and with clipping off the children can
     * draw beyond this view's bounds.
     */
    private void init(Context context) {
        setGravity(Gravity.CENTER);
        int scaleImg_W = PxScaleCalculator.getInstance().scaleWidth(48);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(scaleImg_W,scaleImg_W);
        scaleImageView = new ScaleImageView(context);
        scaleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(scaleImageView, layoutParams);
        fontTextView = new FontTextView(context);
        fontTextView.setFocusable(false);
        if(itemType == TabBarItemType.MainTab) {
            fontTextView.setTextSize(48);
        } else if(itemType == TabBarItemType.SubTab){
            fontTextView.setTextSize(36);
        }
        fontTextView.setMaxLines(1);
        addView(fontTextView);
        setFocusable(true);
        setNextFocusUpId(getId());
        setClipChildren(false);
        setClipToPadding(false);
        setFocusableInTouchMode(true);
    }
    /**
     * Position 0 gets a key listener that takes in DPAD_LEFT, so focus cannot move left from the
     * first item. Other positions clear the listener, so a reused view that was once at 0 does not
     * keep it.
     */
    public void setPosition(int pos){
        setTag(Integer.valueOf(pos));
        if(pos == 0){
           setOnKeyListener(new OnKeyListener() {
               @Override
               public boolean onKey(View v, int keyCode, KeyEvent event) {
                   boolean dispatch = false;
                  if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT){
                    LogEx.e(TAG,"pos = 0,ignore KEYCODE_DPAD_LEFT key.");
                    dispatch = true;
                  }
                  return  dispatch;
               }
           });
        } else {
            setOnKeyListener(null);
        }
    }
    /**
     * Must be called after setPosition, because the tag is unboxed directly.
     */
    public int getPosition(){
        return (int)getTag();
    }
    /**
     * For channel type "1003" the view takes the home_tab_search_view id, clears its text and
     * shows the icon. Any other type hides the icon, shows msg and starts dimmed.
     */
    public void showContent(String channelType,String channelId,String msg){
        this.channelType = channelType;
        this.channelId = channelId;
        if("1003".equals(channelType)) {
            setId(R.id.home_tab_search_view);
            fontTextView.setText("");
            scaleImageView.setBackgroundResource(R.drawable.tab_icon_search);
            scaleImageView.setVisibility(VISIBLE);
        } else {
            scaleImageView.setVisibility(GONE);
            fontTextView.setText(msg);
            setFontTextColor60();
        }
    }
    public void unFocusable(){
        setFocusable(false);
    }
    public void focusable(){
        setFocusable(true);
    }
    /**
     * Each animation method loads a new AnimationSet from resources and starts it on this view,
     * unless the channel flavor check returns true.
     */
    public void doLeftNarrowAnimation(){
      if(! ChannelFlavor.isJMGOFlavor(getContext())){
          AnimationSet leftNarrow =(AnimationSet) AnimationUtils.loadAnimation(getContext(),R.anim.tab_left_narrow_anim);
          startAnimation(leftNarrow);
      }
    }

    public void doRightNarrowAnimation(){
      if(! ChannelFlavor.isJMGOFlavor(getContext())){
          AnimationSet rightNarrow =(AnimationSet) AnimationUtils.loadAnimation(getContext(),R.anim.tab_right_narrow_anim);
          startAnimation(rightNarrow);
      }
    }

    public void doLeftExpandAnimation(){
      if(! ChannelFlavor.isJMGOFlavor(getContext())){
          AnimationSet leftExpand =(AnimationSet) AnimationUtils.loadAnimation(getContext(),R.anim.tab_left_expand_anim);
          startAnimation(leftExpand);
      }
    }

    public void doRightExpandAnimation(){
      if(! ChannelFlavor.isJMGOFlavor(getContext())){
          AnimationSet rightExpand =(AnimationSet) AnimationUtils.loadAnimation(getContext(),R.anim.tab_right_expand_anim);
          startAnimation(rightExpand);
      }
    }

    public void doAphaInAnimation(){
        if(! ChannelFlavor.isJMGOFlavor(getContext())){
            AnimationSet aphaIn = (AnimationSet) AnimationUtils.loadAnimation(getContext(),R.anim.tab_apha_in_anim);
            startAnimation(aphaIn);
        }
    }

    public void doAphaOutAnimation(){
        if(! ChannelFlavor.isJMGOFlavor(getContext())){
            AnimationSet aphaOut = (AnimationSet) AnimationUtils.loadAnimation(getContext(),R.anim.tab_apha_out_anim);
            startAnimation(aphaOut);
        }
    }

    /**
     * Type "1003" shows no text, so its whole view is dimmed with alpha 0.6; other types change
     * only the text colour.
     */
    public void setFontTextColor60(){
        if("1003".equals(channelType)){
             setAlpha(0.6f);
        } else {
            fontTextView.setTextColor(getResources().getColor(R.color.home_white_60));
        }

    }

    public void setFontTextColor100(){
        if("1003".equals(channelType)){
            setAlpha(1f);
        } else {
            fontTextView.setTextColor(getResources().getColor(R.color.white));
        }
    }
    /**
     * Selected styling is the same as full-brightness styling.
     */
    public void setFontTextColorSelect(){
        setFontTextColor100();
    }
    public void scaleBig(){
        if(!isScaled){

        }
        isScaled = true;
    }
    public void scaleNormal(){
        if(isScaled){

        }
        isScaled = false;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
    public void setLth_bold(){
       fontTextView.setLth_bold();
    }
    public void setLth_normal(){
        fontTextView.setLth_normal();
    }

    /**
     * Adding "" makes a String, so a null CharSequence becomes the text "null" and does not throw.
     */
    public String getText(){
        return "" + fontTextView.getText();
    }
}
