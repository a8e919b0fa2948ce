/*
 * Keeps the focused row of a vertical list pinned to the list's top edge while the user moves
 * through it with D-pad keys. dispatchKeyEvent records the target row in current_scroll_index and
 * sets the move flag, then passes the key on to the RecyclerView. The scroll listener added in
 * initData scrolls again by the focused child's top offset on every scroll step, and when
 * scrolling goes idle it calls moveToFirstPosition to snap that row once more. Key handling, the
 * listener and moveToFirstPosition all read mLinearLayoutManager, so a LinearLayoutManager must be
 * set before the list scrolls or receives keys.
 */
package com.cyvenor.myapp.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScrollRecyclerView extends RecyclerView {
    private String TAG = getClass().getSimpleName() + "-dev";
    private Scroller mScroller = null;
    /**
     * Scroller position seen on the previous computeScroll frame; autoAdjustScroll resets it to
     * the start value of each new correction.
     */
    private int mLastY = 0;
    private float mPxPerMillsec = 0;// 滚动速度
    /**
     * Assigned only by setLayoutManager when the manager is linear, so it stays null for any other
     * manager.
     */
    LinearLayoutManager mLinearLayoutManager;
    /**
     * True while onScrolled should keep pulling the focused child's top up to the list top; set by
     * a DOWN press or moveToFirstPosition, cleared when scrolling goes idle or by an UP press that
     * scrolls.
     */
    private Boolean move = false;
    /**
     * Adapter position the list is aligned to; -1 until a key or an idle scroll sets it, and reset
     * to 0 by BACK.
     */
    private int current_scroll_index = -1;
    /**
     * Minimum gap in milliseconds between two scrolling UP presses for the second to animate; a
     * faster repeat jumps instead.
     */
    private static final int KEY_HAND_TIME=100;
    private long preKeyHandlerTime=0;

    public ScrollRecyclerView(Context context) {
        super(context);
        initData(context);
    }

    public ScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);

    }

    public ScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    private void initData(Context context) {

        // The identity interpolator makes the scroller's position advance at a constant rate.
        mScroller = new Scroller(context, new Interpolator() {
            public float getInterpolation(float t) {
                return t;
            }
        });
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once motion stops, the focused row is recorded and snapped with
                // moveToFirstPosition, which may set move again if a further smooth scroll is
                // needed.
                if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    int focusindex=getChildAdapterPosition( mLinearLayoutManager.getFocusedChild());
                    current_scroll_index=focusindex;
                    move=false;
                    moveToFirstPosition(current_scroll_index);
                }

            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Focused index
                int focusindex=getChildAdapterPosition( mLinearLayoutManager.getFocusedChild());
                /// First view index
                int firstindex=mLinearLayoutManager.findFirstVisibleItemPosition();
                int complelete=mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
                // Each correction scrolls again and so re-enters onScrolled, which repeats the
                // step until the target child's top reaches the list's top.
                if(move){
                   // Converts the adapter position into a child index, e.g. focus 7 with first
                   // visible 5 gives child 2.
                   int n= focusindex-mLinearLayoutManager.findFirstVisibleItemPosition();
                    if(n >= 0 && n<getChildCount()){
                        View view=getChildAt(n);
                        if(view!=null) {
                            int y = view.getTop();
                            autoAdjustScroll(0,y);
                        }

                    }




                }else if (focusindex < 0) {
                    // With no focused adapter position, the first attached child is aligned
                    // instead.
                    View view=getChildAt(0);
                    if(view!=null) {
                        int y = view.getTop();
                        autoAdjustScroll(0,y);
                    }
                } else {
                    View view=getFocusedChild();
                    if(view!=null){
                        int y = view.getTop();
                        autoAdjustScroll(0,y);
                    }
                }

            }

        });

    }

    public void setScroller(Scroller mScroller) {
        if (this.mScroller != mScroller) {
            this.mScroller = mScroller;
        }
    }
    @Override
    public View findFocus() {
        return super.findFocus();
    }
    @Override
    public View focusSearch(int direction) {
        return super.focusSearch(direction);
    }
    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        return super.focusSearch(focused, direction);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Moves the list by the scroller's change since the last frame and requests another frame
        // while the scroller is still running.
        if (mScroller != null) {
            if (mScroller.computeScrollOffset()) {
                scrollBy(0, mLastY - mScroller.getCurrY());
                mLastY = mScroller.getCurrY();
                postInvalidate();
            }
        }
    }
    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Any other manager type leaves mLinearLayoutManager unchanged.
        if (layout instanceof LinearLayoutManager) {
            mLinearLayoutManager = (LinearLayoutManager) getLayoutManager();
        }
    }

    public float getPxPerMillsec() {
        return mPxPerMillsec;
    }

    public void setPxPerMillsec(float mPxPerMillsec) {
        this.mPxPerMillsec = mPxPerMillsec;
    }


    /**
     * Scrolls by the top child's offset when that child sits above the fixed margin; otherwise it
     * scrolls by the focused child's height.
     */
    private void topScrollBy(int focusindex,int firstindex){
       int childcount= getChildCount();
       View view = getFocusedChild();
       View viewTop = getChildAt(0);
       int y=0;
        if(viewTop!=null){
            y= viewTop.getTop()-23;
        }


        if(y<0 && viewTop.getBottom()!=23){
            autoAdjustScroll(y,0);
        }else {
            if(view!=null){
                int px=view.getTop();
                y=view.getHeight();
                autoAdjustScroll(y,0);
            }

        }
    }

    /**
     * Only the branch with more than two children scrolls, by the focused child's height or by 0
     * when nothing is focused.
     */
    private void bottomScrollBy(int focusindex,int completeindex){
        int childcount= getChildCount();

        if(childcount<=2){
            View view = getChildAt(childcount-1);
            if(view!=null){
                int y=view.getBottom();
                int chy=y-getHeight();
                if(focusindex==completeindex){
                    int offset=-1*view.getHeight();
                }
            }

        }else{
            View view = getFocusedChild();
            View viewback = getChildAt(childcount-1);
            if(viewback!=null){
                int y=viewback.getBottom();
                int chy=y-getHeight();
                int focushy=0;
                if(view !=null){
                    focushy=view.getHeight();
                }
                autoAdjustScroll(focushy,0);
            }
        }


    }

    private void autoAdjustScroll(int startY,int endY) {
        int duration = 0;
        // A zero speed leaves duration at 0 and avoids dividing by zero.
        if(mPxPerMillsec != 0)
            duration = (int)(Math.abs(endY-startY) / mPxPerMillsec);
        mLastY = startY;
        // startY is passed as the horizontal distance and endY as the vertical one, so callers put
        // the vertical offset in endY.
        smoothScrollBy(startY,endY);
        postInvalidate();
    }
    /**
     * Scrolls vertically by the focused child's top less a small fixed margin, or by 0 when
     * nothing is focused.
     */
    public void correctingFoucesViewScroll(){
        int startY=0;
        View view = getFocusedChild();
        if(view!=null){
            startY=view.getTop()-3;
        }
        autoAdjustScroll(0,startY);

    }
    private void moveToFirstPosition(int position){
        int start=mLinearLayoutManager.findFirstVisibleItemPosition();
        int complete=mLinearLayoutManager.findLastVisibleItemPosition();
        // At or above the first visible row it jumps with offset 0, so that row becomes the top.
        if(position<=start){
            mLinearLayoutManager.scrollToPositionWithOffset(position,0);
        }else if(position<complete){
            View view=getChildAt(position-start);
            if(view!=null){
                int y = view.getTop();
                autoAdjustScroll(0,y);
                move=true;
            }
        }else {
            // Past the visible range it only brings the row into view; the next idle callback
            // aligns it.
            scrollToPosition(position);
        }

    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean result = false;
        int focusindex;

        if(event.getAction() == KeyEvent.ACTION_DOWN){
            focusindex = getChildAdapterPosition( mLinearLayoutManager.getFocusedChild());
            int firstindex=0;
            try{
                // A failure here is printed and leaves firstindex at 0.
                firstindex=mLinearLayoutManager.findFirstVisibleItemPosition();
            }catch (Exception e){
                e.printStackTrace();
            }

            int complete=mLinearLayoutManager.findFirstCompletelyVisibleItemPosition();
            if(KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()){
                // Landing on the first visible row restarts tracking from that row.
                if(focusindex==firstindex){
                    current_scroll_index = focusindex;
                }
                if(focusindex<current_scroll_index){
                    return result= super.dispatchKeyEvent(event);
                }else {
                    current_scroll_index = focusindex;
                    move = true;
                    if (current_scroll_index > 0) {
                        // Aligns the row below the current focus before the default focus search
                        // moves down, e.g. focus 3 aligns row 4; row 0 is skipped.
                        moveToFirstPosition(current_scroll_index + 1);
                    }
                    return result= super.dispatchKeyEvent(event);
                }

             }else if(KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode()) {
                // With no focused child while a row is tracked, the key is consumed by returning
                // false without dispatching it.
                if (focusindex <= -1 && current_scroll_index >= 0) {
                    return result;
                }
                if (focusindex <= -1 && firstindex > 1) {
                    View view = getChildAt(0);
                    this.requestChildFocus(view, view);
                }
                if (focusindex <= current_scroll_index) {
                    // Tracks the row above the focus, e.g. focus 5 makes it 4.
                    current_scroll_index = focusindex - 1;
                    if (current_scroll_index >= 0) {
                        move = false;
                        long currentTime=System.currentTimeMillis();
                        // preKeyHandlerTime is updated on both branches, so a held key keeps using
                        // the jump path.
                        if((currentTime-preKeyHandlerTime)>KEY_HAND_TIME){
                            preKeyHandlerTime=currentTime;
                            smoothScrollToPosition(current_scroll_index);
                        }else {
                            preKeyHandlerTime=currentTime;

                            mLinearLayoutManager.scrollToPositionWithOffset(current_scroll_index, 0);
                        }




                    }
                }
                return result= super.dispatchKeyEvent(event);
            } else if(KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode()) {
                // LEFT and RIGHT keep the current row in place and also record it; they are
                // dispatched by the final call.
                if (focusindex != -1) {
                    smoothScrollToPosition(focusindex);
                    current_scroll_index=focusindex;
                }

            }else if(KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode()) {
                if (focusindex != -1) {
                    smoothScrollToPosition(focusindex);
                    current_scroll_index=focusindex;
                }

            }else if(KeyEvent.KEYCODE_BACK== event.getKeyCode()){
                if(getFocusedChild()!=null){
                    clearChildFocus(getFocusedChild());
                }
                // BACK drops focus, returns to the first row and is still dispatched afterwards.
                current_scroll_index = 0;
                scrollToPosition(0);

            }
        }else if (1 == event.getAction()){
            focusindex = getChildAdapterPosition( mLinearLayoutManager.getFocusedChild());
            if(KeyEvent.KEYCODE_DPAD_LEFT == event.getKeyCode()) {
                if (focusindex >-1) {
                    smoothScrollToPosition(focusindex);
                }
                return super.dispatchKeyEvent(event);
            }else if(KeyEvent.KEYCODE_DPAD_RIGHT == event.getKeyCode()) {
                if (focusindex >-1) {
                    smoothScrollToPosition(focusindex);
                }
                return super.dispatchKeyEvent(event);
            }else if(KeyEvent.KEYCODE_DPAD_DOWN == event.getKeyCode()){
                // DOWN release never lowers current_scroll_index, only raises it to the focus.
                if(current_scroll_index<focusindex){
                    current_scroll_index=focusindex;
                }
                if(current_scroll_index >-1){
                    smoothScrollToPosition(current_scroll_index);
                }
                return super.dispatchKeyEvent(event);

            }else if(KeyEvent.KEYCODE_DPAD_UP == event.getKeyCode()) {
                if(focusindex>-1 && current_scroll_index>focusindex){
                    current_scroll_index=focusindex;
                }
                if(current_scroll_index >-1) {
                }
                // Without focus, the tracked index is used directly as a child index to restore
                // focus.
                if(focusindex==-1){
                    requestChildFocus(getChildAt(current_scroll_index),getChildAt(current_scroll_index));
                }

                return super.dispatchKeyEvent(event);
            }

        }

        return super.dispatchKeyEvent(event);




    }

    public int getCurrent_scroll_index() {
        return current_scroll_index;
    }

    public void setCurrent_scroll_index(int current_scroll_index) {
        this.current_scroll_index = current_scroll_index;
    }
}
