/*
 * Runs a horizontal tab strip that follows a ViewPager and moves between three states (Initial,
 * Normal, Narrow) as focus passes among main tabs, other views and a status bar, playing expand,
 * narrow and scale animations on its attached children. notifyTabDataSetChanged installs the
 * layout manager and adapter, notifyDataRender links the ViewPager and Handler, and setTopBarView
 * supplies the status bar and top views the animations touch. currentPos is the shared state: page
 * selections, page-show requests and the first layout write it, and the expand and narrow passes
 * read it to decide which children slide left, slide right or stay. A timed key lock drops some
 * D-pad presses while focus settles.
 */
package com.cyvenor.tvos.launcher.home.tabbar;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.launcher.home.R;
import com.cyvenor.tvos.launcher.home.TopBarView;
import com.cyvenor.tvos.launcher.home.adapter.TabBarAdapter;
import com.cyvenor.tvos.launcher.home.extendview.TabFixedFocusLayoutManager;
import com.cyvenor.tvos.launcher.home.extendview.TabHeadRecyclerView;
import com.cyvenor.tvos.launcher.home.statusbar.StatusBarView;

public class TabBarRecyclerView extends TabHeadRecyclerView {

	private String TAG = TabBarRecyclerView.class.getSimpleName();

	private ViewPager mViewpager;
	/**
	 * Key lock flag: set true for 1000 ms when focus moves onto a main tab from a main tab or from
	 * nothing, and for 2000 ms in forceTabRequestFocus. keyResponseRunnable clears it.
	 */
	private boolean forbiddenResponseKey =false;
	 /**
	  * Built in init by every constructor and posted on this view; each post is preceded by
	  * removeCallbacks, so only the latest lock duration counts.
	  */
	 private Runnable keyResponseRunnable;

	private TabBarAdapter tarBarAdapter;
	private Handler mHandler;
	/**
	 * Adapter position treated as the selected tab; the narrow and expand passes center on it.
	 */
	private int currentPos = 0;

	private final PageListener pageListener = new PageListener();
	/**
	 * Starts Initial, becomes Normal on expand or first focus, and becomes Narrow when focus
	 * leaves the main tabs.
	 */
	private Status mStatus = Status.Initial;
	/**
	 * Assigned only inside notifyTabDataSetChanged; methods that need it check for null and do
	 * nothing until then.
	 */
	private TabFixedFocusLayoutManager layoutManager;

	private StatusBarView statusBarView;
	private View topBgView;
	private TopBarView topBarView;

	private void init() {
		keyResponseRunnable =new Runnable() {
			@Override
			public void run() {
				forbiddenResponseKey =false;
			}
		};	
	}

	public TabBarRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TabBarRecyclerView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TabBarRecyclerView(Context context) {
		super(context);
		init();
	}

	/**
	 * Returning true consumes the event, so neither the children nor the parent receive it; key
	 * down and key up both go through the check.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(forbidKeyEvent(event)){
			LogEx.e(TAG, "dispatchKeyEvent ignore this event:"+event.toString());
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Only two keys can be blocked while the lock is on: DOWN at any time, and RIGHT when the
	 * focused child is the last adapter item (with 8 items, position 7). All other keys pass. The
	 * cast expects every child to be a TabBarItemView.
	 */
	private boolean forbidKeyEvent(KeyEvent event) {
		boolean  forbidEvent =false;
		if(event.getKeyCode()==KeyEvent.KEYCODE_DPAD_DOWN){
			forbidEvent = forbiddenResponseKey;
		}else if(event.getKeyCode()==KeyEvent.KEYCODE_DPAD_RIGHT){
			TabBarItemView  findFocus = (TabBarItemView) this.getFocusedChild();
			if(findFocus!=null){
				if(findFocus.getPosition()==getAdapter().getItemCount()-1){
					forbidEvent = forbiddenResponseKey;
				}
			}
		}
		return forbidEvent;
	}

	/**
	 * The horizontal layout manager is created only if none is set yet. Every call wraps the given
	 * adapter in a new TabBarRecyclerAdapter, so the children are rebound, and keeps the raw
	 * adapter for the count and channel-id lookups.
	 */
	public void notifyTabDataSetChanged(TabBarAdapter mtarBarAdapter) {
		if (getLayoutManager() == null) {
			layoutManager =new TabFixedFocusLayoutManager(getContext());
			layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			this.setLayoutManager(layoutManager);
		}
		this.tarBarAdapter = mtarBarAdapter;
		TabBarRecyclerAdapter tarBarRecyclerAdapter = new TabBarRecyclerAdapter(getContext(), tarBarAdapter);
		this.setAdapter(tarBarRecyclerAdapter);
	}

	/**
	 * The pager must already have an adapter, or IllegalStateException is thrown. Removing
	 * pageListener before adding it keeps a single registration when this is called again.
	 */
	public void notifyDataRender(ViewPager mViewpager, Handler mHandler) {
		this.mViewpager = mViewpager;
		this.mHandler = mHandler;
		if (this.mViewpager.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewpager.removeOnPageChangeListener(pageListener);
		mViewpager.addOnPageChangeListener(pageListener);
		// One-shot listener: it removes itself on the first layout pass and copies the pager's
		// current item into currentPos.
		this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			@SuppressWarnings("deprecation")
			public void onGlobalLayout() {
				// removeOnGlobalLayoutListener only exists from API 16, so older releases use the
				// deprecated name.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
					TabBarRecyclerView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				else
					TabBarRecyclerView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				if (TabBarRecyclerView.this.mViewpager != null) {
					currentPos = TabBarRecyclerView.this.mViewpager.getCurrentItem();
				}
			}
		});
	}


	/**
	 * topBarView must not be null, because it is dereferenced at once. Every scroll listener on
	 * this RecyclerView is cleared.
	 */
	public void setTopBarView(TopBarView topBarView) {
		this.statusBarView = topBarView.getStatusBarView();
		this.topBarView = topBarView;
		this.topBgView = topBarView.getTopBgView();
		this.clearOnScrollListeners();
	}

	/**
	 * The line's top is top + height + scaleHeight(spacing - 10). For top 20, height 60 and
	 * spacing 30, that is 80 + scaleHeight(20).
	 */
	private void caleChildLine(int locationLeft, LineView homeTabbarChildLineView, int top, int height, int i,int spacing) {
		int locationTop = top + height
				+ PxScaleCalculator.getInstance().scaleHeight(spacing - 10);
		LogEx.i(TAG, "locationLeft:" + locationLeft + "," + homeTabbarChildLineView.getMeasuredWidth() / 2);
		homeTabbarChildLineView.caletureSize(locationLeft, locationTop, i);
	}

	private void forceChildScrollIDLERefresh() {
		LogEx.i(TAG, "forceChildScrollIDLERefresh~");
	}

	/**
	 * Chooses the transition from the focus move. When the old focus exists and is not a main tab,
	 * entering a main tab expands the strip (from Initial or Narrow) or schedules its page (from
	 * Normal). Other moves update the status bar. When the old focus is null or a main tab,
	 * entering a main tab expands the strip from Narrow, or else locks keys and schedules the
	 * page. Moving anywhere else narrows the strip. This expects setTopBarView to have run.
	 */
	public void checkAnimationRun(View oldView, final View currentView) {
		LogEx.i(TAG, "checkAnimationRunView:" + mStatus + "," + currentPos + ",oldView:" + oldView + " | currentView:"
				+ currentView);
		if (oldView != null && (!(oldView instanceof TabBarItemView) || ((TabBarItemView) oldView).getItemType() != TabBarItemView.TabBarItemType.MainTab)) {
			// focus comes from a view that is not a main tab
			if (currentView instanceof TabBarItemView) {
				if (((TabBarItemView) currentView).getItemType() == TabBarItemView.TabBarItemType.MainTab) {
					topBarView.forceRemoveRihtView();
					if (mStatus == Status.Initial || mStatus == Status.Narrow) {
						doExpandAnimation(oldView);
					} else if (mStatus == Status.Normal) {
						doScaleAnimation((TabBarItemView) currentView);
					}
				}
			} else {
				// Moving out of the status bar to a view outside it hides the bar. Moving into the
				// bar schedules the last tab's page.
				if (statusBarView != null && statusBarView.isSubView(oldView) && !statusBarView.isSubView(currentView)) {
					checkStatusBarViewAnimation();
				} else if (statusBarView != null && statusBarView.isSubView(currentView)) {
					doStatusItemViewScaleAnimation();
				}
			}
		} else {
			if ((currentView instanceof TabBarItemView)
					&& (((TabBarItemView) currentView).getItemType() == TabBarItemView.TabBarItemType.MainTab)) { // new view is a main tab
				if (mStatus == Status.Narrow) {
					if (topBarView != null) {
						topBarView.forceRemoveRihtView();
					}
					doExpandAnimation(currentView);
				} else {
					// Lock DOWN and last-tab RIGHT for 1000 ms while the page change scheduled
					// below is still pending.
					forbiddenResponseKey =true;
					this.removeCallbacks(keyResponseRunnable);
					this.postDelayed(keyResponseRunnable, 1000);
					doScaleAnimation((TabBarItemView) currentView);
					// Channel type "1003" hides the bottom line and every other tab shows it.
					// doFirstScaleAnimation and doExpandAnimation use the same rule.
					if ("1003".equals(((TabBarItemView) currentView).getChannelType())) {
						topBarView.getBottomLineView().show(View.INVISIBLE);
					} else {
						topBarView.getBottomLineView().show(View.VISIBLE);
					}

				}
			} else {
				// A second move while already Narrow does nothing, so the narrow pass runs only
				// once.
				if (mStatus == Status.Initial || mStatus == Status.Normal) {
					doNarrowAnimation();
				}
			}

		}
	}

	/**
	 * Nothing is animated here. The item's adapter position is scheduled as the page to show after
	 * 600 ms.
	 */
	private void doScaleAnimation(TabBarItemView newView) {
		if (newView != null) {
			int tag = newView.getPosition();
			sendMessageToShowTab(tag, 600);
		}
	}

	private void doStatusItemViewScaleAnimation() {
		if (tarBarAdapter != null) {

			// Last adapter index; with 5 tabs, the tag is 4.
			int tag = tarBarAdapter.getCount() - 1;
			LogEx.i(TAG, "doStatusItemViewScaleAnimation:" + tag);

			sendMessageToShowTab(tag, 600);
		}
	}

	/**
	 * Sets currentPos at once so the next expand or narrow centers on the tag. With a Handler, any
	 * pending message with what 258 is removed first, so only the newest request fires after the
	 * delay. Without one, the pager switches directly, which needs notifyDataRender to have set
	 * mViewpager.
	 */
	private void sendMessageToShowTab(int tag, int delay_time) {
		currentPos = tag;
		LogEx.i(TAG, "sendMessageToShowTab:--->" + tag + "," + delay_time);
		if (mHandler != null) {
			Message mes = mHandler.obtainMessage();
			mes.what = 258;
			mes.obj = tag;
			mHandler.removeMessages(258);
			mHandler.sendMessageDelayed(mes, delay_time);
		} else {
			mViewpager.setCurrentItem(tag);
		}
	}

	public void changeTarbarTextColor(int state){

	}

	/**
	 * index is matched against the attached-child order from indexOfChild, not the adapter
	 * position. Index 2 picks the third attached child. A lone child is picked whatever the index.
	 */
	public void doFirstScaleAnimation(int index) {
		TabBarItemView defaultFocusedItem = null;
		LogEx.i(TAG,
				"doFirstScaleAnimation:index = " + index + ",childCount = " + getChildCount());
		if (getChildCount() == 1 && getChildAt(0) instanceof TabBarItemView) {
			defaultFocusedItem = (TabBarItemView) getChildAt(0);
		}else {
			for (int k = 0; k < getChildCount(); k++) {
				View child = getChildAt(k);
				if (indexOfChild(child) == index && child instanceof TabBarItemView) {
					defaultFocusedItem = (TabBarItemView) child;
					break;
				}
			}
		}

		if (defaultFocusedItem == null) {
			LogEx.e(TAG, "doFirstScaleAnimation defaultFocusedItem == null");
			return;
		} else {
			if (mStatus == Status.Narrow) {
				doExpandAnimation(defaultFocusedItem);
			}
			if ("1003".equals(defaultFocusedItem.getChannelType())) {
				topBarView.getBottomLineView().show(View.INVISIBLE);
			} else {
				topBarView.getBottomLineView().show(View.VISIBLE);
			}
			// Initial moves to Normal before requestFocus, so the focus callback triggered by it
			// already sees Normal.
			if (mStatus == Status.Initial) {
				mStatus = Status.Normal;
			}
			defaultFocusedItem.requestFocus();
		}
	}

	/**
	 * With currentPos 3, positions 0 to 2 slide left and positions 4 and up slide right. Both
	 * groups lose focusability, so D-pad focus can only land on the current tab until the strip
	 * expands.
	 */
	private void doNarrowAnimation() {
		if (layoutManager != null) {
			mStatus = Status.Narrow;
			int Pos = currentPos;
			LogEx.i(TAG, "doNarrowAnimation:" + currentPos + ",childcount=" + layoutManager.getChildCount() + ","
					+ getChildCount());
			int count = layoutManager.getChildCount();
			for (int k = 0; k < count; k++) {
				TabBarItemView child = (TabBarItemView) layoutManager.getChildAt(k);
				int tag = child.getPosition();
				if (tag < Pos) {
					child.doLeftNarrowAnimation();
					child.unFocusable();
				} else if (tag == Pos) {
					child.focusable();
					topBarView.getBottomLineView().show(View.INVISIBLE);
				} else {
					child.doRightNarrowAnimation();
					child.unFocusable();
				}
			}
			checkStatusBarViewAnimation();
		} 
	}

	/**
	 * Runs only while the bar is visible and its top view is unfocused. It ends INVISIBLE, not
	 * GONE, so the bar keeps its layout space, and the top background fades to alpha 0 over 720 ms
	 * alongside it.
	 */
	private void checkStatusBarViewAnimation() {
		if (statusBarView != null && statusBarView.getVisibility() == View.VISIBLE && !statusBarView.isTopViewFocused()) {
			AnimationSet top_out_anim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.top_layout_out_anim);
			top_out_anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					statusBarView.setVisibility(View.INVISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			statusBarView.startAnimation(top_out_anim);
			if (topBgView != null) {
				topBgView.animate().alpha(0).setDuration(720);
			}
		}
	}

	/**
	 * The reverse of doNarrowAnimation: every attached child becomes focusable again and the
	 * children on either side slide back. It returns the child at currentPos, or null if that
	 * child is not attached. The status bar is brought back unless mFocusView is inside it.
	 */
	private TabBarItemView doExpandAnimation(View mFocusView) {
		TabBarItemView ret = null;
		if(layoutManager!=null){
			mStatus = Status.Normal;
			LogEx.i(TAG, "doExpandAnimation:" + currentPos + ",childcount=" + layoutManager.getChildCount() + "," + getChildCount());
			int Pos = currentPos;
			int count = layoutManager.getChildCount();
			for (int k = 0; k < count; k++) {
				TabBarItemView child = (TabBarItemView) layoutManager.getChildAt(k);
				int tag = child.getPosition();
				child.focusable();
				if (tag < Pos) {
					child.doLeftExpandAnimation();
				} else if (tag == Pos) {
					ret = child;
					if (!"1003".equals(child.getChannelType())) {
						topBarView.getBottomLineView().show(View.VISIBLE);
					}
				} else {
					child.doRightExpandAnimation();
				}
			}
			if (statusBarView != null && !statusBarView.isSubView(mFocusView)) {
				AnimationSet top_in_anim = (AnimationSet) AnimationUtils.loadAnimation(getContext(), R.anim.top_layout_in_anim);
				statusBarView.setVisibility(View.VISIBLE);
				statusBarView.startAnimation(top_in_anim);
				if (topBgView != null) {
					topBgView.animate().alpha(1).setDuration(720);
				}
			}
		}
		return ret;
	}

	/**
	 * Only attached children are searched, so the result is null when the pager's page is scrolled
	 * off the strip or before setup has run.
	 */
	public TabBarItemView getSelectedTab() {
		if (layoutManager != null && mViewpager != null) {
			int pos = mViewpager.getCurrentItem();
			int count = layoutManager.getChildCount();
			for (int k = 0; k < count; k++) {
				TabBarItemView child = (TabBarItemView) layoutManager.getChildAt(k);
				int tag = child.getPosition();
				if (pos == tag) {
					return child;
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Returns true only when focus was actually requested. It returns false when the selected tab
	 * is not attached or already has focus.
	 */
	public boolean forcecurrentTabRequestFocus() {
		TabBarItemView tarBarItemView = getSelectedTab();
		if (tarBarItemView != null) {
			if(!tarBarItemView.hasFocus()){
				tarBarItemView.requestFocus();
				return true;
			}
		}
		return false;
	}

	/**
	 * Tries three steps under a 2000 ms key lock. First it focuses the pager's tab and stops if
	 * that tab has the id. Next it searches the attached children. Last it scrolls to the adapter
	 * position and searches again after 200 ms. For example, an id at unattached position 6 leads
	 * to scrollToPosition(6), then focus and an immediate page switch to 6. An empty id, or no
	 * layout manager yet, only logs.
	 */
	public void forceTabRequestFocus(final String tabVideoChannelId) {

		if (layoutManager != null && !TextUtils.isEmpty(tabVideoChannelId)) {
			forbiddenResponseKey =true;
			this.removeCallbacks(keyResponseRunnable);
			this.postDelayed(keyResponseRunnable, 2000);
			forcecurrentTabRequestFocus();
			if((this.getFocusedChild() instanceof TabBarItemView)&&tabVideoChannelId.equals(((TabBarItemView)this.getFocusedChild()).getChannelId())){
				return ;
			}
			
			TabBarItemView targetItemView = null;
			int count = layoutManager.getChildCount();
			for (int k = 0; k < count; k++) {
				TabBarItemView child = (TabBarItemView) layoutManager.getChildAt(k);
				if (tabVideoChannelId.equals(child.getChannelId())) {
					targetItemView = child;
					break;
				}
			}
			if (targetItemView != null) {
				if(!targetItemView.hasFocus()){
					targetItemView.requestFocus();
				}
				return ;
			}		
			int posInAdapter = -1;
			// Scroll target used when the id is not found or there is no adapter.
			int scrolltoposition = 1;
			if (tarBarAdapter != null) {
				posInAdapter = tarBarAdapter.findPosByVideoChannelId(tabVideoChannelId);
				if(posInAdapter >-1 ){
					scrolltoposition=posInAdapter;
				}
			}
			this.scrollToPosition(scrolltoposition);
			final int targetPos = posInAdapter ;
			// The 200 ms delay gives the scroll and layout time to attach the target child before
			// the second search.
			this.postDelayed(new Runnable() {
				@Override
				public void run() {
					TabBarItemView targetItemView = null;
					int count = layoutManager.getChildCount();
					for (int k = 0; k < count; k++) {
						TabBarItemView child = (TabBarItemView) layoutManager.getChildAt(k);
						if (tabVideoChannelId.equals(child.getChannelId())) {
							targetItemView = child;
							break;
						}
					}
					if (targetItemView != null) {
						if(!targetItemView.hasFocus()){
							targetItemView.requestFocus();
						}
					} 
					// targetPos > 0 skips both the not-found value -1 and position 0. A delay of 0
					// shows the page on the next handler turn.
					if(targetPos>0){
						sendMessageToShowTab(targetPos,0);
					}
					forceChildScrollIDLERefresh();
				}
			},200);
		} else {
			LogEx.e(TAG, "forceTabRequestFocus null exception.");
		}
	}

	/**
	 * tag is an adapter position, matched only among attached children; returns null when it is
	 * off screen.
	 */
	public TabBarItemView findViewByTag(int tag) {
		if (layoutManager != null) {
			int count = layoutManager.getChildCount();
			for (int k = 0; k < count; k++) {
				TabBarItemView child = (TabBarItemView) layoutManager.getChildAt(k);
				int childTag = child.getPosition();
				if (tag == childTag) {
					return child;
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * Spreads the neighbours so the scaled focused item does not overlap them. With width 200 and
	 * scaleX 1.1, the extra width is 20 px, so earlier children move -10 and later ones +10. The
	 * local currentPos shadows the field and leaves it unchanged.
	 */
	public void makeChildAway3() {

		View focusedChild = this.getFocusedChild();
		if(focusedChild!=null){
			focusedChild.setTranslationX(0);
			int focusLeft = focusedChild.getWidth();
			float changeValueX = (focusedChild.getScaleX()-1)*focusLeft;
			int count = this.getChildCount();
			int targetPos = this.indexOfChild(focusedChild);
			for (int k = 0; k < count; k++) {
				View currentView = this.getChildAt(k);
				int currentPos = this.indexOfChild(currentView);
				if(currentPos < targetPos){
					currentView.setTranslationX(-changeValueX/2);
				}else if (currentPos > targetPos) {
					currentView.setTranslationX(changeValueX/2);
				}
			}
		}
	}

	public enum Status {
		Initial, Normal, Narrow 
	}

	/**
	 * Only onPageSelected acts, keeping currentPos equal to the pager's selected page.
	 */
	private class PageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageSelected(int position) {
			currentPos = position;
		}
	}
}
