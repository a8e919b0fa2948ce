/*
 * Builds and refreshes a horizontal row of item views inside a BasicCardView, with card and item
 * heights taken from the card type. buildUI creates the container once, then for each child item
 * builds its view, scales the view's width to the factory's raw height, and hands the view-tree
 * change to post as a Runnable. On a rebuild, children whose change status is unchanged are only
 * updated. The first child with a layout or initial change removes that view and every later one,
 * and the row is rebuilt from that child on. A last posted task sets the title, trims surplus
 * views and forces a layout. getFirstView, forceFocus, buildChildUI and updateUI all work on the
 * shared mView built here.
 */
package com.cyvenor.tv.sdk.templateview.component.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.sdk.templateview.View.BasicCardView;
import com.cyvenor.tv.sdk.templateview.component.Card;
import com.cyvenor.tv.sdk.templateview.component.Item;
import com.cyvenor.tv.sdk.templateview.data.WidgetChangeStatus;
import com.cyvenor.tv.sdk.templateview.data.WidgetType;

public class BasicCard extends Card {
    private static final String TAG = "BasicCard";

    public BasicCard(int type) {
        super(type);
        mFactory = new ResourceFactory(type);
        // Sets the inherited CARD_DIVIDER_HEIGHT only for the three listed types; any other type
        // keeps the value it already had.
        calculateCardDividerHeight();
    }

    private BasicCardView mView;

    private static class ResourceFactory extends Card.ResourceFactory {
        public ResourceFactory(int type) {
            super(type);
        }

        public boolean hasTitle() {
            return true;
        }

        /**
         * Scaled item height for the two basic types. Any other type gets 0, including 268435710,
         * so such a card's height in preBuildUI is just the divider height.
         */
        public int getItemHeight() {
            int ret = 0;
            switch (type) {
                case WidgetType.CARD_BASIC_410:
                    ret = PxScaleCalculator.getInstance().scaleHeight(WidgetType.CARD_BASIC_410_HEIGHT);
                    break;
                case WidgetType.CARD_BASIC_360:
                    ret = PxScaleCalculator.getInstance().scaleHeight(WidgetType.CARD_BASIC_360_HEIGHT);
                    break;
                default:
                    break;
            }

            return ret;
        }

        @Override
        public int getItemIntersection(int lrPadding) {
            // These three types get 0 whatever lrPadding is; every other type uses the base
            // calculation with the padding.
            switch (type) {
                case WidgetType.CARD_BASIC_410:
                case WidgetType.CARD_BASIC_360:
                case 268435710:
                    return 0;

                default:
                    return super.getItemIntersection(lrPadding);
            }
        }
    }

    private ResourceFactory mFactory;

    //card间距
    private void calculateCardDividerHeight() {
        switch (cardType) {
            case WidgetType.CARD_BASIC_410:
                CARD_DIVIDER_HEIGHT = PxScaleCalculator.getInstance().scaleHeight(WidgetType.CARD_BASIC_410_DIVIDER);
                break;
            case WidgetType.CARD_BASIC_360:
                CARD_DIVIDER_HEIGHT = PxScaleCalculator.getInstance().scaleHeight(WidgetType.CARD_BASIC_360_DIVIDER);
                break;
            case 268435710:
                // The literal 95 goes through the same height scaling as the named divider
                // constants.
                CARD_DIVIDER_HEIGHT = PxScaleCalculator.getInstance().scaleHeight(95);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the base class tear down first, then releases the shared container view.
        destroyUICommon(mView);
    }

    @Override
    protected ViewGroup getFirstView() {
        return mView;
    }

    /**
     * Runs only while mView is null, so the container and its fixed height are set once, at the
     * first build. Example: a scaled divider of 40 and an item height of 300 give a card height of
     * 340. The factory holds the context only while building and is cleared afterwards.
     */
    private void preBuildUI(Context context) {
        if (mView == null) {
            mFactory.setContext(context);
            mView = new BasicCardView(context);
            mView.setCardType(cardType);
            mView.setHasTitle(mFactory.hasTitle());
            int cardHeight = CARD_DIVIDER_HEIGHT + mFactory.getItemHeight();
            LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, cardHeight);
            mView.setLayoutParams(cardLp);

            buildUICommon(mView);
            mFactory.setContext(null);
        }
    }

    @Override
    public Object buildUI(final Context context) {
        preBuildUI(context);
        mFactory.setContext(context);

        // The view map is emptied before the loop; each child that is built, or updated with a
        // non-null result, is added back through addItemViewMap.
        clearViewMap();
        int initHeight = mFactory.getItemHeight();
        int rawHeight = mFactory.getItemRawHeight(0);
        int childCount = getChildCount();
        Item item = null;
        // The row-wide intersection comes from the second child's padding when there are two or
        // more children, otherwise from the only child.
        if (childCount > 1) {
            item = getChildAt(1);
        } else if (childCount == 1) {
            item = getChildAt(0);
        }
        if (item != null) {
            mView.setChildIntersectionLeftRight(mFactory.getItemIntersection(item.getPaddingLeftRight()));
            mView.enableHeadIntersect(false);
        }

        // True only when the container has no views yet, so on a first build every child is built
        // rather than updated.
        boolean dirtyClean = (mView.getChildCount() == 0);
        for (int i = 0; i < childCount; i++) {
            final Item child = getChildAt(i);
            if (!dirtyClean) {
                WidgetChangeStatus changeStatus = child.getChangeStatus();
                // From the first layout-changed child on, dirtyClean stays true, so this child and
                // all later ones are rebuilt and re-added. The removal count is worked out when
                // the task runs: with 5 views and i = 2, views 2 to 4 are removed.
                if (changeStatus == WidgetChangeStatus.ItemLayoutChange || changeStatus == WidgetChangeStatus.InitChange) {
                    dirtyClean = true;

                    final int removeIndex = i;
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            int removeCount = mView.getChildCount() - removeIndex;
                            mView.removeViewsInLayout(removeIndex, removeCount);
                        }
                    };
                    post(r);
                } else {
                    // An unchanged child keeps its existing view, is only refreshed, and is
                    // re-mapped only if updateUI returns a view.
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            Object v = child.updateUI();
                            if (v != null) {
                                addItemViewMap(child, v);
                            }
                        }
                    };
                    post(r);
                    continue;
                }
            }

            final View v = (View) child.buildUI(context);
            if (v != null) {
                v.setFocusable(true);
                v.setClickable(true);

                addItemViewMap(child, v);

                if (mNextFocusUpId > 0) {
                    v.setNextFocusUpId(mNextFocusUpId);
                }

                //按原始高度缩放宽度
                int itemWidth = child.getWidth();
                // Keeps the item's aspect ratio at the raw height, e.g. width 200 and height 300
                // with rawHeight 360 give 200*360/300 = 240. The cast truncates, and a zero height
                // or an equal height leaves the width as it is.
                if (child.getHeight() > 0 && rawHeight > 0 && child.getHeight() != rawHeight) {
                    itemWidth = (int) (((float) itemWidth * rawHeight) / child.getHeight());
                }

                child.setActualItemSize(itemWidth, rawHeight);
                // The actual item size gets the unpadded width. The shift then adds the horizontal
                // padding once per side, e.g. 240 + (10 << 1) = 260.
                itemWidth += child.getPaddingLeftRight() << 1;

                int extraTop = child.getPaddingTop();
                int extraBottom = child.getPaddingBottom();
                int itemHeight = initHeight + extraTop + extraBottom;
                MGLog.d(TAG, "buildUI i = " + i + " , itemHeight = " + itemHeight);

                final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
                if (i == 0) {
                    lp.leftMargin = 0;
                }

                // Top margin plus top padding equals the divider height, e.g. divider 40 and
                // extraTop 8 give a margin of 32, so the content starts 40 down whatever its
                // padding.
                lp.topMargin = CARD_DIVIDER_HEIGHT - extraTop;
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        mView.addViewInLayout(v, lp);
                    }
                };
                post(r);
            }
        }
        mFactory.setContext(null);

        // With 7 views and 5 children, this removes 2 views starting at index 5 and drops views
        // left over from an earlier, longer build.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                if (getDataSource() != null) {
                    mView.setTitle(getDataSource().getTitle());
                }
                int c = getChildCount();
                int t = mView.getChildCount();
                if (t > c) {
                    mView.removeViewsInLayout(c, t - c);
                }
                mView.forceLayout();
            }
        };
        post(r);

        return mView;
    }

    @Override
    public boolean forceFocus() {
        // The first item that takes focus wins. The view at the same index is scrolled into place
        // only for a positive delta, and true is returned even without a scroll. If no item takes
        // focus, the base class decides.
        for (int i = 0; i < getChildCount(); i++) {
            Item item = getChildAt(i);
            if (item != null) {
                boolean focus = item.forceFocus();
                if (focus) {
                    int scrollX = mView.computeScrollDelta(mView.getChildAt(i));
                    if (scrollX > 0) {
                        mView.setLastFocus(mView.getChildAt(i));
                        mView.scrollTo(scrollX, mView.getScrollY());
                        mView.dispatchChildrenVisibility();
                    }
                    return true;
                }
            }
        }

        return super.forceFocus();
    }

    @Override
    public Object buildChildUI() {
        // The focused child is captured before the rebuild. The posted task's first run
        // re-requests a pending layout and, if something had focus, posts itself again. The second
        // run sends event 519 with false and requests focus on the container. This method always
        // returns null.
        final View mFocused = mView.getFocusedChild();
        MGLog.d(TAG, "buildChildUI mFocused " + mFocused);
        final Object ret = buildUI(mView.getContext());

        if (ret != null) {
            this.post(new Runnable() {
                boolean flag = true;

                @Override
                public void run() {
                    if (flag) {
                        if (mView.isLayoutRequested()) {
                            mView.requestLayout();
                        }
                        if (mFocused != null) {
                            flag = false;
                            post(this);
                        }
                    } else {
                        onEvent(519, false);
                        mView.requestFocus();
                    }
                }
            });
        }

        return null;
    }

    @Override
    public Object updateUI() {
        // Does nothing before the first build and then returns null. With no data source the title
        // is cleared, and the title colour is changed after the base update.
        if (mView != null) {
            if (getDataSource() != null) {
                mView.setTitle(getDataSource().getTitle());
            } else {
                mView.setTitle("");
            }
            super.updateUI();
            mView.changeTitleColor();
        }

        return mView;
    }
}
