/*
 * Shows one page of an episode list at a time, at most 20 cells in two rows of 10, where adapter
 * position p stands for list index pageIndex * 20 + p. Each bind wires a key listener chosen from
 * the cell's place in the grid. Left and right at the grid edges switch pages through
 * VideoSeriesListener, rebind with notifyDataSetChanged and set mFocusIndex so the rebind
 * refocuses the cell next to where the user came from. When no page lies that way, the cell shakes
 * instead. Down from the second row moves focus to the page tab the listener returns. Clicks
 * record the global playing index and pass the item to OnItemClick, while focus changes record the
 * in-page position.
 */
package com.cyvenor.tv.sdk.templateview.View.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.sdk.templateview.R;
import com.cyvenor.tv.sdk.templateview.View.viewholder.SeirseViewHolder;
import com.cyvenor.tv.sdk.templateview.component.corner.ItemCorner;
import com.cyvenor.tv.sdk.templateview.data.ItemData;
import com.cyvenor.tv.sdk.templateview.data.OnItemClick;

import java.util.ArrayList;
import java.util.List;

public class VideoSeriesAdapter extends RecyclerView.Adapter<SeirseViewHolder> {
    private static final String TAG = "VideoSeriesAdapter";
    /**
     * Page length and row length that the index mapping, the item count and the key-listener
     * placement all use.
     */
    private static final int PAGE_SIZE = 20;
    private static final int ITEM_COLUMNS = 10;
    private static final int ANIM_TIME = 500;   //移到边界提示的动画延时
    private List<ItemData> mDataList = new ArrayList<>();
    private int pageIndex = 0;  // 当前所在的页
    private int mFocusIndex = -1;   //页内比例焦点的位置。记录上一次焦点
    private int currentPosition = -1;   //焦点所在位置，不只是页内
    private int mPlayingPosition = -1;  // 选中动画标记的位置，不只是页内
    /**
     * Animation-clock time of the last edge shake, used to throttle it.
     */
    private long mLastAnimation = 0;

    private OnItemClick mItemClickListener;
    private VideoSeriesListener mVideoSeriesListener;

    private boolean mForceFocusEnable = true;  // 是否可以强制获取焦点


    /**
     * Attached to position 0. A left press moves to the previous page and aims focus at index 9,
     * the end of its top row; with no previous page it shakes the cell. Every left press is
     * consumed, and other keys pass through.
     */
    private View.OnKeyListener mLeftKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int i, KeyEvent event) {
            boolean mFlag = false;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (mVideoSeriesListener != null && mVideoSeriesListener.hasFrontSeries()) {
                        pageIndex--;
                        mVideoSeriesListener.switchPage(pageIndex);
                        notifyDataSetChanged();
                        
                        // notifyDataSetChanged only schedules the rebind, so setting mFocusIndex
                        // after it still reaches onBindViewHolder.
                        mFocusIndex = ITEM_COLUMNS - 1;
                    } else if (view != null) {
                        lastXAnimation(view, view.getContext());
                    }
                    mFlag = true;
                }
            }
            return mFlag;
        }
    };

    /**
     * Attached to position 10, the start of the second row. Left goes to the previous page with
     * focus on index 19, its last cell. Down hands focus to the page tab and consumes the key;
     * with no tab, the parent blocks its children and the key is left to normal handling.
     */
    private View.OnKeyListener mLeftBottomKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (mVideoSeriesListener != null && mVideoSeriesListener.hasFrontSeries()) {
                        pageIndex--;
                        mVideoSeriesListener.switchPage(pageIndex);
                        notifyDataSetChanged();
                        
                        mFocusIndex = PAGE_SIZE - 1;
                    } else if (v != null) {
                        lastXAnimation(v, v.getContext());
                    }
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (mVideoSeriesListener != null && mVideoSeriesListener.getPageTab(pageIndex) != null) {
                        mVideoSeriesListener.getPageTab(pageIndex).requestFocus();
                        return true;
                    } else {
                        blockParentFocus(v);
                    }
                }
            }
            return false;
        }
    };

    /**
     * For the inner cells of the second row, where only down needs handling; it returns whether
     * the tab took focus.
     */
    private View.OnKeyListener mBottomKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (mVideoSeriesListener != null && mVideoSeriesListener.getPageTab(pageIndex) != null) {
                        return mVideoSeriesListener.getPageTab(pageIndex).requestFocus();
                    } else {
                        blockParentFocus(v);
                    }
                }
            }
            return false;
        }
    };

    /**
     * Attached to position 9, and to the list's last item when it ends mid-row. Right moves to the
     * next page and aims focus at index 0, or shakes the cell when there is no next page; right
     * presses are always consumed.
     */
    private View.OnKeyListener mRightKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int i, KeyEvent event) {
            boolean mFlag = false;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (mVideoSeriesListener != null && mVideoSeriesListener.hasNextSeries()) {
                        pageIndex++;
                        mVideoSeriesListener.switchPage(pageIndex);
                        notifyDataSetChanged();
                        
                        mFocusIndex = 0;
                    } else if (view != null) {
                        lastXAnimation(view, view.getContext());
                    }
                    mFlag = true;
                }
            }
            return mFlag;
        }
    };

    /**
     * Attached to position 19, the last cell of a full page. Right changes page, and down behaves
     * as in the bottom-left listener.
     */
    private View.OnKeyListener mRightBottomKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (mVideoSeriesListener != null && mVideoSeriesListener.hasNextSeries()) {
                        pageIndex++;
                        mVideoSeriesListener.switchPage(pageIndex);
                        notifyDataSetChanged();
                        // Items left on the new page; with no more than one row (e.g. 25 items,
                        // page 1 has 5) focus goes to index 0, otherwise to index 10, the first
                        // cell of the second row.
                        if (mDataList != null && (mDataList.size() - pageIndex * PAGE_SIZE) <= ITEM_COLUMNS) {
                            
                            mFocusIndex = 0;
                        } else {
                            
                            mFocusIndex = ITEM_COLUMNS;
                        }
                    } else if (v != null) {
                        lastXAnimation(v, v.getContext());
                    }
                    return true;
                } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (mVideoSeriesListener != null && mVideoSeriesListener.getPageTab(pageIndex) != null) {
                        mVideoSeriesListener.getPageTab(pageIndex).requestFocus();
                        return true;
                    } else {
                        blockParentFocus(v);
                    }
                }
            }
            return false;
        }
    };

    /**
     * getItemId returns the position, so stable ids identify cells within a page, not items.
     */
    public VideoSeriesAdapter() {
        setHasStableIds(true);
    }

    /**
     * Keeps the given list itself; null is ignored, and nothing is rebound until a notify call.
     */
    public void setData(List<ItemData> data) {
        if (data != null) {
            this.mDataList = data;
        }
    }

    /**
     * Sets the page even when the list is null, and does not rebind.
     */
    public void setData(List<ItemData> list, int pageIndex) {
        if (list != null) {
            this.mDataList = list;
        }
        this.pageIndex = pageIndex;
    }

    /**
     * 设置当前滚动条会滚到的tab，滚到哪一页
     *
     * @param pageIndex
     */
    public void setPageIndex(int pageIndex) {
        MGLog.d(TAG, "setPageIndex pageIndex = " + pageIndex);
        this.pageIndex = pageIndex;
        mFocusIndex = -1;    // 当前焦点位置，置为-1
        // With mFocusIndex at -1, the rebind requests focus on no cell.
        notifyDataSetChanged();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 当前页的焦点位置，即viewholder的position
     *
     * @param focusIndex
     */
    public void setFocusIndex(int focusIndex) {
        MGLog.d(TAG, "setFocusIndex focusIndex = " + focusIndex);
        // Takes effect at the next bind whose position matches, provided mForceFocusEnable is set.
        this.mFocusIndex = focusIndex;
    }

    public int getCurrentIndex() {
        // In-page position of the last cell that gained focus; -1 until one does.
        return currentPosition;
    }

    public int getTotalPage() {
        // Rounds up: 45 items give 45 / 20 = 2 plus 1 for the remainder, so 3 pages; 40 items give
        // exactly 2.
        return mDataList.size() % PAGE_SIZE == 0 ? mDataList.size() / PAGE_SIZE : mDataList.size() / PAGE_SIZE + 1;
    }

    private int pageSize = PAGE_SIZE;

    public void setForceFocusEnable(boolean forceFocusEnable) {
        this.mForceFocusEnable = forceFocusEnable;
    }

    @Override
    public SeirseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the layout root's layout attributes are not turned
        // into layout params.
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.sdk_temptaleview_page_item, null);
        return new SeirseViewHolder(row);
    }

    @Override
    public void onBindViewHolder(final SeirseViewHolder holder, final int position) {
        // Listeners are wired before the null check, so every bind replaces those left from the
        // holder's previous position.
        initKeyListener(holder, position);
        initOnFocusChangeListener(holder, position);
        initOnClickListener(holder, position);

        if (mDataList == null) {
            return;
        }

        MGLog.d(TAG, "onBindViewHolder mFocusIndex = " + mFocusIndex + ", position = " + position);

        // On page 2, position 3 reads list index 43.
        ItemData data = mDataList.get(pageIndex * PAGE_SIZE + position);
        if (!StringUtils.equalsNull(data.getVideoNo())) {
            holder.getTextView().setText(data.getVideoNo());
        } else {
            holder.getTextView().setText("");
        }

        // Only the cell matching mFocusIndex asks for focus; setForceFocusEnable(false) stops
        // that.
        if (mFocusIndex == position && mForceFocusEnable) {
            MGLog.d(TAG, "data.isPlaying mFocusIndex = " + mFocusIndex);
            holder.itemView.requestFocus();
        }

        // The playing mark follows the item's own isPlaying flag, not mPlayingPosition.
        if (data.isPlaying()) {
            holder.getPlayingFlag().setVisibility(View.VISIBLE);
        } else {
            holder.getPlayingFlag().setVisibility(View.GONE);
        }

        ItemCorner itemCorner = data.getItemCorner();
        // With no corner, or a type other than the right-top one, the corner view keeps whatever a
        // previous bind set.
        if (itemCorner != null) {
            switch (itemCorner.getType()) {
                case ItemCorner.TYPE_RIGHT_TOP_CORNER:
                    //显示纯色角标
                    holder.getItemCorner().setSolidColor(itemCorner.getBgColor());
                    if (!StringUtils.equalsNull(itemCorner.getText())) {
                        holder.getItemCorner().setText(itemCorner.getText());
                        holder.getItemCorner().setVisibility(View.VISIBLE);
                    } else {
                        holder.getItemCorner().setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        int realCount = 0;
        // The last page holds the remainder: 45 items on page 2 give 45 - 40 = 5 cells, while any
        // earlier page gives 20.
        if ((pageIndex + 1) * PAGE_SIZE > mDataList.size()) {
            realCount = mDataList.size() - pageIndex * PAGE_SIZE;
        } else {
            realCount = PAGE_SIZE;
        }
        return realCount;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void initKeyListener(SeirseViewHolder viewHolder, final int position) {
        MGLog.d(TAG, "initKeyListener position = " + position + ", pageSize = " + pageSize + ", pageIndex = "
                + pageIndex + ", totalPage = " + getTotalPage() + ", mDataList.size() = " + mDataList.size());
        // Clearing first stops a recycled holder from keeping the listener of its old position.
        viewHolder.itemView.setOnKeyListener(null);
        // Placement works on the 1-based position. Cell 0 gets the left listener, cell 10 the
        // bottom-left one, cell 19 the bottom-right one and cell 9 the right one. Cells 11 to 18
        // get the bottom one and cells 1 to 8 get none, except that the list's last item in either
        // of those ranges gets the right listener.
        if ((position + 1) % ITEM_COLUMNS == 1) {    // 最左边

            if ((position + 1) % PAGE_SIZE == 1) {   // 当页第一个

                viewHolder.itemView.setOnKeyListener(mLeftKeyListener);

            } else if ((position + 1) % PAGE_SIZE > 1) {   // 有左边和下边

                viewHolder.itemView.setOnKeyListener(mLeftBottomKeyListener);

            }
        } else if ((position + 1) % ITEM_COLUMNS == 0) {    // 最右边

            if ((position + 1) % PAGE_SIZE == 0) {   // 当页最后一个

                viewHolder.itemView.setOnKeyListener(mRightBottomKeyListener);

            } else if ((position + 1) % PAGE_SIZE > 0) {  // 无下

                viewHolder.itemView.setOnKeyListener(mRightKeyListener);

            }
        } else if (position + 1 > ITEM_COLUMNS) {   // 下面一行

            viewHolder.itemView.setOnKeyListener(mBottomKeyListener);

            // Replacing the bottom listener here means a down press is no longer handled by that
            // last cell.
            if (mDataList != null && (position + 1 + pageIndex * PAGE_SIZE) == (mDataList.size())) {  // 下边且是最后一个
                viewHolder.itemView.setOnKeyListener(mRightKeyListener);
            }
        } else { //剩余最上面一行

            if (mDataList != null && (position + 1 + pageIndex * PAGE_SIZE) == (mDataList.size())) {  // 上边且是最后一个
                viewHolder.itemView.setOnKeyListener(mRightKeyListener);
            }
        }

    }

    private void initOnClickListener(final SeirseViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayingPosition < 0 || mPlayingPosition > mDataList.size() - 1) {
                    mPlayingPosition = 1;
                }
                // The global index, for example 24 for page 1 position 4, is stored and used to
                // fetch the clicked item.
                mPlayingPosition = pageIndex * PAGE_SIZE + position;
                // Setting the focus index before notifying makes the rebind put focus back on the
                // clicked cell.
                mFocusIndex = position;
                
                notifyDataSetChanged();

                if (mItemClickListener != null) {
                    // The application context is passed rather than the view's own context.
                    mItemClickListener.onClick(ContextProvider.getApplicationContext(), mDataList.get(mPlayingPosition));
                }
            }
        });
    }

    private void initOnFocusChangeListener(final SeirseViewHolder holder, final int position) {
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean gainFocus) {
                // Losing focus leaves currentPosition as it was.
                if (gainFocus) {
                    currentPosition = position;
                }
            }
        });
    }

    public void setItemClickListener(OnItemClick itemClick) {
        this.mItemClickListener = itemClick;
    }

    public void setSeriesListener(VideoSeriesListener listener) {
        mVideoSeriesListener = listener;
    }


    /**
     * 需要注意可能传入当前显示的页，还有其他页移除，需要重置，请使用notifyDatechange()
     */
    public void setPlayingPosition(int position) {
        // Stores a global index; nothing is rebound here.
        mPlayingPosition = position;
    }

    /**
     * 返回一定是包括所有页，不只是当前页
     */
    public int getPlayingPosition() {
        return mPlayingPosition;
    }

    public void lastXAnimation(View view,Context context) {
        // Uses the animation clock so that shakes play at most once per 500 ms; a second edge
        // press 300 ms after the first plays nothing.
        long now = AnimationUtils.currentAnimationTimeMillis();
        if ((now - mLastAnimation) > ANIM_TIME) {
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.sdk_templateview_shake);
            view.startAnimation(anim);
            mLastAnimation = AnimationUtils.currentAnimationTimeMillis();
        }
    }

    private void blockParentFocus(View view) {
        // The cast assumes the cell sits in a ViewGroup; afterwards the parent can take focus
        // while none of its children can.
        ViewGroup vParent = (ViewGroup) view.getParent();
        vParent.setFocusable(true);
        vParent.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Supplied by the host: whether a page exists in each direction, the tab view for a page
     * index, and the page-switch notice, which runs before this adapter rebinds.
     */
    public interface VideoSeriesListener {
        boolean hasFrontSeries();

        boolean hasNextSeries();

        View getPageTab(int index);

        void switchPage(int index);
    }
}
