/*
 * Runs the horizontal row of sub tabs under the main tab bar and changes its look as focus moves
 * between main tabs, sub tabs and the status bar. Callers pass in the helper views with
 * setTopBgView and setTopBarView. notifyDataSetChanged then installs the layout manager, the
 * caller's Handler and the adapter, and the methods that walk the children do nothing until that
 * layout manager field is set. checkAnimationRun is the entry point: leaving the row narrows it,
 * coming back expands it, and moving between sub tabs sends a delayed message to the Handler and
 * blocks DPAD_DOWN for a short time. currentPos, set through invalidPos, names the selected child,
 * matched against each child's position tag.
 */
package com.cyvenor.tvos.launcher.home.tabbar;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.launcher.home.TopBarView;
import com.cyvenor.tvos.launcher.home.adapter.TabBarChildAdapter;
import com.cyvenor.tvos.launcher.home.extendview.TabFixedFocusLayoutManager;
import com.cyvenor.tvos.launcher.home.extendview.TabHeadRecyclerView;

public class TabBarChildRecyclerview extends TabHeadRecyclerView{

    private TabBarChildAdapter tabBarChildAdapter;
    /**
     * Set only when notifyDataSetChanged finds no layout manager installed, so if one was set some
     * other way this stays null and every child walk below does nothing.
     */
    private TabFixedFocusLayoutManager layoutManager;
    /**
     * Handler from notifyDataSetChanged; doScaleAnimation sends it message code 136 with the
     * focused item's position.
     */
    private Handler mHandler;
    private String TAG = TabBarChildRecyclerview.class.getSimpleName();
    /**
     * Starts Initial. doNarrowAnimation moves Initial or Normal to Narrow, and both expand methods
     * set Normal; checkAnimationRun only branches on whether it is Narrow.
     */
    private Status mStatus = Status.Initial;
    /**
     * Selected sub tab position, -1 until invalidPos sets it; with -1 no child tag matches, so
     * getSelectedTab returns null.
     */
    private int currentPos = -1;
    private View topBgView;
    private TopBarView topBarView;
    private LineView lineView;
    /**
     * Clears forbiddenResponseKey once it runs, 2000 ms after a move from one sub tab to another.
     */
    private Runnable keyResponseRunnable;
    private int belongTabIndex = -1;

    public enum Status {
        Initial,
        Normal,
        Narrow
    }
    public TabBarChildRecyclerview(Context context) {
        super(context);
        init();
    }
    public TabBarChildRecyclerview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabBarChildRecyclerview(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * While true, dispatchKeyEvent takes in DPAD_DOWN and does not pass it on.
     */
    private boolean forbiddenResponseKey = false;
    /**
     * Called from all three constructors, so the runnable exists before any focus change posts it.
     */
    private void init() {
        keyResponseRunnable = new Runnable() {
            @Override
            public void run() {
                forbiddenResponseKey  = false;
            }
        };
    }

    public void setTopBgView(View topBgV){
        topBgView = topBgV;
    }

    public void setTopBarView(TopBarView topbarView,LineView lV){
        topBarView = topbarView;
        lineView = lV;
    }

    /**
     * Rebinds the row for tab tabPos. The horizontal TabFixedFocusLayoutManager is created only on
     * the first call, but a new wrapper adapter around the given TabBarChildAdapter is set on
     * every call.
     */
    public void notifyDataSetChanged(TabBarChildAdapter adapter,Handler handler,int tabPos) {
        mHandler = handler;
        belongTabIndex = tabPos;
        if (getLayoutManager() == null) {
            layoutManager =  new TabFixedFocusLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            setLayoutManager(layoutManager);
        }
        tabBarChildAdapter = adapter;
        TabBarChildRecyclerAdapter tarBarChildRecyclerAdapter = new TabBarChildRecyclerAdapter(getContext(),tabBarChildAdapter);
        setAdapter(tarBarChildRecyclerAdapter);
    }

    /**
     * Sorts each focus move by whether the old and new views are TabBarItemViews and by their item
     * type. Example: in Normal state, a move from sub tab to sub tab blocks DPAD_DOWN for 2000 ms
     * and schedules the scale message, while the same move in Narrow expands the row.
     */
    public void checkAnimationRun(View oldFocus,View newFocus){
        LogEx.i(TAG,"checkAnimationRunView:" + ",," + mStatus + "," + currentPos);
        if( oldFocus instanceof TabBarItemView && newFocus instanceof TabBarItemView){
            if(((TabBarItemView) oldFocus).getItemType() == TabBarItemView.TabBarItemType.SubTab && ((TabBarItemView) newFocus).getItemType() == TabBarItemView.TabBarItemType.SubTab){
                if(mStatus == Status.Narrow) {
                    doExpandAnimation();
                } else {
                    // Block DPAD_DOWN briefly while the sub tab change is pending
                    forbiddenResponseKey = true;
                    // Removing the pending runnable first restarts the window, so DPAD_DOWN stays
                    // blocked until 2000 ms after the last of several quick moves.
                    removeCallbacks(keyResponseRunnable);
                    postDelayed(keyResponseRunnable,2000);
                    doScaleAnimation((TabBarItemView) newFocus,false);
                }
            } else if(((TabBarItemView) oldFocus).getItemType() == TabBarItemView.TabBarItemType.MainTab && ((TabBarItemView) newFocus).getItemType() == TabBarItemView.TabBarItemType.SubTab){
                showLineView(newFocus,lineView);
                allItemcanFocus(true);
            } else if(((TabBarItemView) oldFocus).getItemType() == TabBarItemView.TabBarItemType.SubTab && ((TabBarItemView) newFocus).getItemType() == TabBarItemView.TabBarItemType.MainTab){
                ((TabBarItemView) oldFocus).setFontTextColorSelect();
                if( lineView != null){
                    lineView.show(View.INVISIBLE);
                }
            }
        } else if(oldFocus instanceof TabBarItemView && ((TabBarItemView) oldFocus).getItemType() == TabBarItemView.TabBarItemType.SubTab ) {
            if(oldFocus instanceof TabBarItemView){
                String text = (((TabBarItemView) oldFocus).getText()+"");
                topBarView.addRightView(topBarView.getTabBarRecyclerView().getSelectedTab(),text);
                if( lineView != null){
                    lineView.show(View.INVISIBLE);
                }
                doNarrowAnimation();
            }
        } else if(newFocus instanceof TabBarItemView && ((TabBarItemView) newFocus).getItemType() == TabBarItemView.TabBarItemType.SubTab ) {
            if(topBarView!= null && topBarView.getStatusBarView().isSubView(oldFocus) ){
                setAllChildFontTextColor60();
                showLineView(newFocus,lineView);
                doScaleAnimation((TabBarItemView) newFocus,true);
            } else {
                if(mStatus == Status.Narrow){
                    doExpandAnimation();
                } else {
                    doScaleAnimation((TabBarItemView)newFocus,true);
                }
            }
            if(topBarView != null){
                topBarView.removeRightView();
            }
        } else {
            if(topBarView != null && topBarView.getStatusBarView().isSubView(oldFocus) && !(newFocus instanceof TabBarItemView) && !topBarView.getStatusBarView().isSubView(newFocus)){
                TabBarItemView currentSubView = getSelectedTab();
                // Null when currentPos matches no attached child, and then the row is not
                // narrowed.
                if(currentSubView != null){
                    topBarView.addRightView(topBarView.getTabBarRecyclerView().getSelectedTab(),currentSubView.getText());
                    if( lineView != null){
                        lineView.show(View.INVISIBLE);
                    }
                    doNarrowAnimation();
                }
            }
        }
    }

    /**
     * Only DPAD_DOWN can be blocked; every other key code gives false.
     */
    private boolean forbidKeyEvent(KeyEvent event){
        return event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN ? forbiddenResponseKey : false;
    }

    @Override
    public boolean isLongPressed() {
        return false;
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A blocked key returns true, so it counts as consumed and no child or focus search sees
        // it.
        boolean dispatch = false;
        if(forbidKeyEvent(event)){
            LogEx.e(TAG,"dispatchKeyEvent ignore this event:" + event.toString());
            dispatch = true;
        } else {
            dispatch = super.dispatchKeyEvent(event);
        }
        return dispatch;
    }

    public void allItemcanFocus(boolean canFocus){
    }
    public void firstInvalidItemFocus(int tag){
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Dims every attached child; each child is cast to TabBarItemView.
     */
    private void setAllChildFontTextColor60(){
         if(layoutManager != null){
             int childCount = layoutManager.getChildCount();
             for(int k=0;k < childCount ;k++){
                 TabBarItemView child = (TabBarItemView) layoutManager.getChildAt(k);
                 if(child != null){
                     child.setFontTextColor60();
                 }
             }
         }
    }

    /**
     * Shows the line only when both arguments are non-null; focusedView is used just for that
     * check.
     */
    private void showLineView(View focusedView,LineView lineView){
        if(focusedView != null && lineView != null){
            lineView.show(View.VISIBLE);
        } else {
            LogEx.e(TAG,"showLineView null");
        }
    }

    /**
     * With showText true and the item already at currentPos, only the line is shown. Otherwise any
     * pending message 136 is removed and a new one is sent 800 ms later, so quick moves deliver
     * only the last position. Example: focusing positions 2 then 3 within 800 ms delivers one
     * message with obj 3.
     */
    private void doScaleAnimation(final TabBarItemView view,boolean showText){
        if(view != null){
            int tag = view.getPosition();
            if(showText && currentPos == tag){
                LogEx.e(TAG,"not doScaleAnimation,currentPos == tag:" + tag);
                showLineView(view,lineView);
            } else if (mHandler != null){
                Message message = mHandler.obtainMessage();
                message.what = 136;
                message.obj = tag;
                mHandler.removeMessages(136);
                mHandler.sendMessageDelayed(message,800);
            } else {
                LogEx.e(TAG,"doScaleAnimation not sendMessage");
            }
       }
    }

    /**
     * Sets currentPos, which every child lookup in this class compares against.
     */
    public void invalidPos(int pos){
        currentPos = pos;
    }

    /**
     * Runs only from Initial or Normal, so calling it again while Narrow does nothing. Every
     * attached child fades out and all but the one at currentPos stop taking focus, so focus can
     * only land on the selected sub tab. The top background then fades to alpha 0 over 720 ms.
     */
    private void doNarrowAnimation(){
         if((mStatus == Status.Initial || mStatus == Status.Normal) && layoutManager != null){
             mStatus = Status.Narrow;
             LogEx.i(TAG,"doAphaInNarrowAnimation:" + currentPos + ",childcount=" + layoutManager.getChildCount());
             int childCount = layoutManager.getChildCount();
             int currentP = currentPos;
             int tag = 0;
             for(int k=0;k < childCount;k++){
                 TabBarItemView child = (TabBarItemView) layoutManager.getChildAt(k);
                 tag = child.getPosition();
                 child.doAphaOutAnimation();
                 if (tag == currentP){
                     child.focusable();
                 } else {
                     child.unFocusable();
                 }
             }
             checkTopViewBgAnimationOut();
         }
    }

    /**
     * Unlike narrowing, this runs in any state: every child takes focus again and fades in, the
     * child at currentPos gets the line, and the background fades back to alpha 1.
     */
    private void doExpandAnimation(){
         if(layoutManager != null){
             mStatus = Status.Normal;
             LogEx.i(TAG,"doExpandAnimation:" + currentPos + ",childcount=" + layoutManager.getChildCount());
             int childCount = layoutManager.getChildCount();
             int currentP = currentPos;
             int tag = 0;
             for(int k=0;k < childCount;k++){
                 TabBarItemView child = (TabBarItemView) layoutManager.getChildAt(k);
                 tag = child.getPosition();
                 child.focusable();
                 child.doAphaInAnimation();
                 if (tag == currentP){
                     showLineView(child,lineView);
                 }
             }
             checkTopViewBgAnimationIn();
         }
    }

    /**
     * Does the same as doExpandAnimation but does not show the line for the current child.
     */
    public void doBacktoHomeExpandAnimation(){
         if(layoutManager != null){
             mStatus = Status.Normal;
             LogEx.i(TAG,"doExpandAnimation:" + currentPos + ",childcount=" + layoutManager.getChildCount());
             int childCount = layoutManager.getChildCount();
             for(int k=0;k < childCount;k++){
                 TabBarItemView child = (TabBarItemView) layoutManager.getChildAt(k);
                 child.focusable();
                 child.doAphaInAnimation();
             }
             checkTopViewBgAnimationIn();
         }
    }

    /**
     * Fades the background to full opacity over 720 ms; does nothing until setTopBgView has been
     * called.
     */
    public void checkTopViewBgAnimationIn(){
       if(topBgView != null){
          topBgView.animate().alpha(1f).setDuration(720);
      }
    }

    private void checkTopViewBgAnimationOut(){
       if(topBgView != null){
          topBgView.animate().alpha(0F).setDuration(720);
      }
    }

    /**
     * Scans the attached children for the tag equal to currentPos. childAt is reset to null after
     * each miss, so a scan that finds nothing returns null; children not attached to the layout
     * manager are never found.
     */
    public TabBarItemView getSelectedTab(){
        if(layoutManager != null){
            int pos = currentPos;
            TabBarItemView childAt = null;
            int childCount = layoutManager.getChildCount();
            for(int k=0;k < childCount ;k++){
                childAt = (TabBarItemView) layoutManager.getChildAt(k);
                if( pos == childAt.getPosition()){
                    break;
                }
                childAt = null;
            }
            return childAt;
        } else {
            return null;
        }
    }
    /**
     * Returns true only when the selected tab exists and did not already have focus, which means a
     * focus request was made; it does not tell whether requestFocus succeeded.
     */
    public boolean forcecurrentTabRequestFocus(){
      TabBarItemView tarBarItemView = getSelectedTab();
      boolean toFocus = false;
      if(tarBarItemView != null){
         if(!tarBarItemView.hasFocus()){
             tarBarItemView.requestFocus();
             toFocus = true;
         }
      }
      return  toFocus;
    }

    /**
     * Same scan as getSelectedTab, but for any position tag given by the caller.
     */
    public TabBarItemView findViewByTag(int tag){
        if(layoutManager != null){
            TabBarItemView childAt = null;
            int childCount = layoutManager.getChildCount();
            int comTag = 0;
            for(int k=0;k < childCount ;k++){
                childAt = (TabBarItemView) layoutManager.getChildAt(k);
                comTag = childAt.getPosition();
                if( tag == comTag){
                    break;
                }
                childAt = null;
            }
            return childAt;
        } else {
            return null;
        }
    }
}
