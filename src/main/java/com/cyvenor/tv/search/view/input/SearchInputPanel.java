/*
 * Hosts the TV search input: a text line with a cursor, a notice shown while the text is empty, a
 * switch button, and a full and a T9 keyboard, with the active one held in mCurKeyBoard. Keyboards
 * report key presses through the OnKeywordListener callbacks, which append, delete or clear the
 * text and pass each new value to the OnSearchKeyListener through setSearchKeyText.
 * dispatchKeyEvent moves focus between keyboard edges, the switch button and the outside of the
 * panel, using view tags that mark right and bottom edges. The keyboard type is read from shared
 * preferences on inflate and written back by onDestroy, and the T9 layer callbacks dim the grid
 * and switch button while the layer is open.
 */
package com.cyvenor.tv.search.view.input;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.cyvenor.tv.base.core.LargeFocusUtil;
import com.cyvenor.tv.base.core.SharedPreferenceUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.lib.baseview.ScaleView;
import com.cyvenor.tv.search.R;
import com.cyvenor.tv.search.factory.FocusUIFactory;

/**
 * 搜索输入部分
 */
public class SearchInputPanel extends SlideableSearchPanel implements
        BaseKeyBoardLayout.OnKeywordListener, T9KeyBoardLayout.LayerStateListener {

    /**
     * Preference key under which onDestroy stores the keyboard type (0 or 1) and initInputView
     * reads it back.
     */
    private static final String KEY_SEARCH_LAST_KEYBOARD = "key-search-last-keyboard";

    /**
     * 索引全键盘
     */
    private static final int KEYBOARD_TYPE_LETTERS = 0;

    /**
     * 索引T9键盘
     */
    private static final int KEYBOARD_TYPE_T9 = 1;
    /**
     * Alpha values for setItemsAlpha: FADE_VISIBLE while the T9 layer is open, FULL_VISIBLE after
     * it closes.
     */
    private static final float FULL_VISIBLE = 1.0f;
    private static final float FADE_VISIBLE = 0.2f;
    /**
     * The length check happens before appending, so a multi-character key can pass the limit: at
     * 49 characters a 3-character key still appends, giving 52.
     */
    private static final int DEFAULT_MAX_INPUT_CHAR_NUM = 50;
    /**
     * Static fields filled by initConstants on every inflate, so all instances share the values
     * loaded last.
     */
    private static Drawable KEYBOARD_FULL_ICON;
    private static Drawable KEYBOARD_T9_ICON;
    private static float FOCUS_TEXT_SIZE;
    private static float NORMAL_TEXT_SIZE;
    private static String KEYBOARD_T9_STR;
    private static String KEYBOARD_FULL_STR;
    /**
     * Delay in milliseconds before the single retry of default focus in requestFocusDefault.
     */
    private static final int REQUEST_FOCUS_DELAY = 80;

    private ScaleTextView mSearchKeyText;
    private ScaleTextView mSearchTitle;
    /**
     * 布局-搜索提示
     */
    private ScaleTextView mSearchNotice;

    /**
     * 布局-搜索光标
     */
    private CursorView mCursorView;

    /**
     * 布局-切换键盘按钮
     */
    private ScaleLinearLayout mSwitchKeyBoardLayout;
    private ScaleTextView mSwitchKeyBoardBtn;

    /**
     * View that held focus when Right left the panel from a right edge; the panel's focus listener
     * hands focus back to it.
     */
    private View mLastFocusView;

    private ScaleView mSwitchIcon;
    /**
     * 布局-T9键盘
     */
    private T9KeyBoardLayout mT9KeyBoard;
    /**
     * 布局-全键盘
     */
    private FullKeyBoardLayout mFullKeyBoard;

    /**
     * 记录当前使用的键盘
     */
    private BaseKeyBoardLayout mCurKeyBoard;
    private OnSearchKeyListener mSearchKeyListener;
    /**
     * Set only by the T9 layer callbacks; onKeyBackPressed asks the T9 keyboard directly instead
     * of reading this.
     */
    private boolean isT9LayerShow = false;
    /**
     * True only when the last clear came from the Back key; mExitInput keeps the text that Back
     * cleared.
     */
    private boolean mIsBackKeyClear;
    private String mExitInput;

    public SearchInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initConstants must run before initKeyBoardLayout, because handleSwitchBtn uses the
        // strings and icons it loads.
        initFocusChangeListener();
        initConstants();
        mSearchTitle = (ScaleTextView) findViewById(R.id.search_top_title);
        if (FocusUIFactory.FOCUS_TYPE_TVAPP == FocusUIFactory.get().getFocusType()) {
            mSearchTitle.setVisibility(View.VISIBLE);
        } else {
            mSearchTitle.setVisibility(View.GONE);
        }
        mSearchNotice = (ScaleTextView) findViewById(R.id.search_notice_txt);
        mCursorView = (CursorView) findViewById(R.id.search_edit_cursor);
        mSearchKeyText = (ScaleTextView) findViewById(R.id.search_edit_text);
        // The cursor view is registered as a text watcher, so it follows every change made by
        // setSearchKeyText.
        mSearchKeyText.addTextChangedListener(mCursorView);

        mSwitchKeyBoardLayout = (ScaleLinearLayout) findViewById(R.id.search_switch_layout);
        mSwitchKeyBoardBtn = (ScaleTextView) findViewById(R.id.search_switch_keyboard_btn);
        mSwitchIcon = (ScaleView) findViewById(R.id.search_switch_icon);

        mSwitchKeyBoardLayout.setBackgroundResource(FocusUIFactory.get().getSuggestItemSelector());
        // Tagging the switch button as a right edge lets Right from it also move focus out of the
        // panel.
        mSwitchKeyBoardLayout.setTag(R.id.tag_keyboard_input_right_edge, true);
        mSwitchKeyBoardLayout.setOnFocusChangeListener(this);
        mSwitchKeyBoardLayout.setOnClickListener(this);

        MGLog.i("onFinishInflate");

        initKeyBoardLayout();
    }

    /**
     * Undoes the focus block set by onRightKeyPressed, then asks the current keyboard for default
     * focus; if that fails, for example when the T9 item at position 4 is not yet laid out, it
     * retries once after 80 ms through mFocusDelayRunnable.
     */
    public void requestFocusDefault() {
        setFocusable(false);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        if (mCurKeyBoard != null && !mCurKeyBoard.requestFocusDefault()) {
            postDelayed(mFocusDelayRunnable, REQUEST_FOCUS_DELAY);
        }
    }

    public void setOnSearchKeyListener(OnSearchKeyListener listener) {
        mSearchKeyListener = listener;
    }

    /**
     * Looks up each keyboard only once and registers this panel as its key listener, and the T9
     * one also as its layer state listener, before choosing the saved keyboard.
     */
    private void initKeyBoardLayout() {
        if (mFullKeyBoard == null) {
            mFullKeyBoard = (FullKeyBoardLayout) findViewById(R.id.full_keyboard_layout);
            mFullKeyBoard.setKeywordListener(this);
        }

        if (mT9KeyBoard == null) {
            mT9KeyBoard = (T9KeyBoardLayout) findViewById(R.id.t9_keyboard_layout);
            mT9KeyBoard.setKeywordListener(this);
            mT9KeyBoard.setLayerStateListener(this);
        }
        initInputView();
        handleSwitchBtn(mCurKeyBoard);
    }

    private void initConstants() {
        KEYBOARD_T9_STR = getResources().getString(R.string.ott_search_switch_btn_text_t9);
        KEYBOARD_FULL_STR = getResources().getString(R.string.ott_search_switch_btn_text_full);
        KEYBOARD_FULL_ICON = getResources().
                getDrawable(R.drawable.search_input_switch_keyboard_full_selector);
        KEYBOARD_T9_ICON = getResources().
                getDrawable(R.drawable.search_input_switch_keyboard_t9_selector);
        FOCUS_TEXT_SIZE = getResources().getDimensionPixelSize(R.dimen.search_item_text_size);
        NORMAL_TEXT_SIZE = getResources().
                getDimensionPixelSize(R.dimen.search_input_switch_item_text_size);
    }

    /**
     * Returns early when the target is already current; otherwise hides both keyboards and shows
     * only the target.
     */
    private void switchKeyBoardLayout(BaseKeyBoardLayout target) {
        if (mCurKeyBoard == target) {
            return;
        }

        mCurKeyBoard = target;

        if (mT9KeyBoard != null) {
            mT9KeyBoard.setVisibility(GONE);
        }

        if (mFullKeyBoard != null) {
            mFullKeyBoard.setVisibility(GONE);
        }

        if (mCurKeyBoard != null) {
            mCurKeyBoard.setVisibility(VISIBLE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean consumed = false;
        // Captures the focused view before dispatch, so the handlers below see the view that had
        // focus when the key arrived.
        mCurrentFocusView = findFocus();
        // Only ACTION_DOWN is handled here; key-up events always go to the normal dispatch.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyEvent.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_DOWN :
                    consumed = onDownKeyPressed();
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    consumed = onRightKeyPressed();
                    break;
                case KeyEvent.KEYCODE_BACK:
                    consumed = onKeyBackPressed();
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    consumed = onKeyLeftPressed();
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    consumed = onKeyUpPressed();
                    break;
                default:
                    break;
            }
        }
        // Keys the handlers do not consume go to the normal dispatch, which performs the default
        // focus search.
        return consumed || super.dispatchKeyEvent(keyEvent);
    }

    /**
     * Back is left alone while the T9 layer is open; with non-empty text it saves the text, clears
     * it with isBack set and consumes the key; with empty text it returns false so Back passes on.
     */
    private boolean onKeyBackPressed() {
        /*返回键，如果T9浮层显示，则不在此处理 */
        if (mCurKeyBoard instanceof T9KeyBoardLayout &&
                ((T9KeyBoardLayout) mCurKeyBoard).isT9LayerShow()) {
            return false;
        }

        if (mSearchKeyText != null && mSearchKeyText.getText() != null &&
                !StringUtils.equalsNull(mSearchKeyText.getText().toString())) {
            mExitInput = mSearchKeyText.getText().toString();
            onClearBtnClicked(true);
            return true;
        }
        return false;
    }

    /**
     * On a right-edge view the panel itself becomes focusable and blocks its children, so the
     * default focus search that follows moves focus out of the panel; returning false lets that
     * search run.
     */
    private boolean onRightKeyPressed() {
        //键盘的最右边按右键时，焦点移出本面板
        if (mCurrentFocusView != null) {
            Object obj = mCurrentFocusView.getTag(R.id.tag_keyboard_input_right_edge);
            if (obj instanceof Boolean) {
                boolean isRightEdge = (boolean) obj;
                if (isRightEdge) {
                    setFocusable(true);
                    setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
                    mLastFocusView = mCurrentFocusView;
                }
            }
        }
        return false;
    }

    /**
     * Down on a view tagged as bottom edge moves focus to the switch button and consumes the key.
     */
    private boolean onDownKeyPressed() {
        //keyboard的底部按向下键时：焦点移到键盘切换按钮
        boolean consume = false;
        if (mCurrentFocusView != null) {
            Object obj = mCurrentFocusView.getTag(R.id.tag_keyboard_input_bottom_edge);
            if (obj instanceof Boolean && ((Boolean) obj)) {
                if (mSwitchKeyBoardLayout != null) {
                    mSwitchKeyBoardLayout.requestFocus();
                }
                consume = true;
            }
        }
        return consume;
    }

    /**
     * Up from the switch button goes to the bottom digit key only when the full keyboard shows
     * digits; in every other case the default focus search runs.
     */
    private boolean onKeyUpPressed() {
        //切换按钮上按向上键时，如果为数字键盘，请求最下方的按钮获取焦点
        if (mCurrentFocusView != null && R.id.search_switch_layout == mCurrentFocusView.getId()) {
            if (mCurKeyBoard instanceof FullKeyBoardLayout) {
                boolean isLetterstype = ((FullKeyBoardLayout) mCurKeyBoard).isLettersBoard();
                if (!isLetterstype) {
                    ((FullKeyBoardLayout) mCurKeyBoard).requestDigitsBottomFocus();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Left on the switch button is consumed, so focus stays on it.
     */
    private boolean onKeyLeftPressed() {
        // 切换按钮上按左键时拦截该按键
        boolean intercept = false;
        if (mCurrentFocusView != null && R.id.search_switch_layout == mCurrentFocusView.getId()) {
            intercept = true;
        }
        return intercept;
    }

    private void initFocusChangeListener() {
        // Runs on both gain and loss of the panel's focus: it reopens focus to children and
        // returns focus to the view remembered by onRightKeyPressed.
        this.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setFocusable(false);
                setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
                if (mLastFocusView != null) {
                    mLastFocusView.requestFocus();
                }
            }
        });
    }

    /** 上次关闭时输入界面的键盘类型，默认为全键盘*/
    private void initInputView() {
        // Defaults to the full keyboard when nothing is stored; any stored value other than 1 also
        // selects it.
        int type = SharedPreferenceUtils.getInt(null, KEY_SEARCH_LAST_KEYBOARD, KEYBOARD_TYPE_LETTERS);
        if (type == KEYBOARD_TYPE_T9) {
            mCurKeyBoard = mT9KeyBoard;
        } else {
            mCurKeyBoard = mFullKeyBoard;
        }
        mCurKeyBoard.setVisibility(VISIBLE);
        handleSwitchBtn(mCurKeyBoard);
    }


    @Override
    protected void onFocusViewClicked() {
        // Only the switch button has an action here.
        if (mCurrentFocusView != null && mCurrentFocusView.getId() == R.id.search_switch_layout) {
            onSwitchBtnClicked();
        }
    }

    @Override
    public void onNewChar(String keyWord) {
        onNewInputChar(keyWord);
    }

    /**
     * Appends the key text to the current text, for example "AB" plus "C" gives "ABC", hides the
     * notice and forwards the result.
     */
    public void onNewInputChar(String keyWord) {
        String oldKeyword = mSearchKeyText.getText().toString();
        if (oldKeyword.length() < DEFAULT_MAX_INPUT_CHAR_NUM) {
            String newKeyword = oldKeyword + keyWord;
            mSearchNotice.setVisibility(INVISIBLE);

            setSearchKeyText(newKeyword);

        }
    }

    /**
     * 清空
     */
    @Override
    public void onClearBtnClick() {
        onClearBtnClicked(false);
    }

    /**
     * Empties the text, shows the notice again and records whether Back caused the clear.
     */
    public void onClearBtnClicked(boolean isBack) {
        setSearchKeyText("");
        mSearchNotice.setVisibility(VISIBLE);
        mIsBackKeyClear = isBack;
    }

    /**
     * 回删
     */
    private void onDeleteBtnClicked() {
        String oldKeyword = mSearchKeyText.getText().toString();
        String newKeyword = "";

        // Drops the last character, so "ABC" becomes "AB"; when the result is empty, as with "A",
        // the clear path runs first, showing the notice and resetting mIsBackKeyClear to false.
        if (!StringUtils.isStringEmpty(oldKeyword)) {
            newKeyword = oldKeyword.substring(0, oldKeyword.length() - 1);
        }

        if (StringUtils.equalsNull(newKeyword)) {
            onClearBtnClicked(false);
        }

        setSearchKeyText(newKeyword);
    }

    @Override
    public void onDeleteBtnClick() {
        onDeleteBtnClicked();
    }

    private void onSwitchBtnClicked() {
        // Any keyboard other than the full one switches to the full one.
        if (mCurKeyBoard == mFullKeyBoard) {
            switchKeyBoardLayout(mT9KeyBoard);
        } else {
            switchKeyBoardLayout(mFullKeyBoard);
        }

        handleSwitchBtn(mCurKeyBoard);
    }

    /**
     * The button always shows the label and icon of the keyboard it switches to, not of the
     * current one.
     */
    private void handleSwitchBtn(BaseKeyBoardLayout keyboardLayout) {
        if (keyboardLayout == mFullKeyBoard) {
            mSwitchKeyBoardBtn.setText(KEYBOARD_T9_STR);
            mSwitchIcon.setBackgroundDrawable(KEYBOARD_T9_ICON);
        } else if (keyboardLayout == mT9KeyBoard) {
            mSwitchKeyBoardBtn.setText(KEYBOARD_FULL_STR);
            mSwitchIcon.setBackgroundDrawable(KEYBOARD_FULL_ICON);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // super records v as the current focus view before the scale animation and text size
        // change.
        super.onFocusChange(v, hasFocus);
        if (hasFocus) {
            LargeFocusUtil.playAnimationFocusIn(v);
        } else {
            LargeFocusUtil.playAnimationFocusOut(v);
        }
        if (v != null && R.id.search_switch_layout == v.getId()) {
            // The switch button's text grows while it has focus and returns to the normal size
            // when focus leaves.
            ScaleTextView scaleTextView = (ScaleTextView) v.findViewById(R.id.search_switch_keyboard_btn);
            if (hasFocus) {
                scaleTextView.setTextSize(FOCUS_TEXT_SIZE);
            } else {
                scaleTextView.setTextSize(NORMAL_TEXT_SIZE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Focusing first makes onFocusChange record v as mCurrentFocusView, which
        // onFocusViewClicked then checks.
        v.requestFocus();
        onFocusViewClicked();
    }

    private void setSearchKeyText(String text) {
        // If no listener is set, the exception is caught and printed after the text has already
        // changed.
        try {
            mSearchKeyText.setText(text);
            mSearchKeyListener.onSearchKeyChanged(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Retries default focus once; a second failure is not retried.
     */
    private Runnable mFocusDelayRunnable = new Runnable() {
        @Override
        public void run() {
            if (mCurKeyBoard != null) {
                mCurKeyBoard.requestFocusDefault();
            }
        }
    };

    /************************************************************/
    /*   下列接口由T9层回调
    /************************************************************/

    @Override
    public void onLayerVisible() {
        // Layer opened: the grid and switch button are dimmed to 0.2 alpha.
        isT9LayerShow = true;
        setItemsAlpha(FADE_VISIBLE);
    }

    @Override
    public void onLayerInVisible() {
        isT9LayerShow = false;
        setItemsAlpha(FULL_VISIBLE);
    }

    /**
     * Alpha goes to the current keyboard's grid and to the switch button's parent layout.
     */
    private void setItemsAlpha(float alphaValue) {
        mCurKeyBoard.setGridAlpha(alphaValue);

        // 切换键盘按钮是嵌套在另一个布局里，所以要对父类操作
        View parentLayout = (View) mSwitchKeyBoardBtn.getParent();
        parentLayout.setAlpha(alphaValue);
    }

    /**
     * 隐藏T9浮层
     */
    public boolean hideT9Layer() {
        // Only the T9 keyboard has a layer; returns true only when an open layer was closed.
        if (mCurKeyBoard != null && mCurKeyBoard == mT9KeyBoard) {
            return mT9KeyBoard.hideT9Layer();
        }

        return false;
    }

    public boolean isT9LayerShow() {
        return isT9LayerShow;
    }

    public interface OnSearchKeyListener {
        void onSearchKeyChanged(String keyWord);
    }

    /**
     * Lets the host tell whether Back cleared the text and, through getExitInput, what was
     * cleared.
     */
    public boolean isBackKeyClear() {
        return mIsBackKeyClear;
    }

    public String getExitInput() {
        return mExitInput;
    }

    /**
     * Stores the current keyboard type so the next inflate starts with it.
     */
    public void onDestroy() {
        SharedPreferenceUtils.put(null, KEY_SEARCH_LAST_KEYBOARD, getKeyboardType());
    }

    private int getKeyboardType() {
        int keyboardType = KEYBOARD_TYPE_LETTERS;
        if (mCurKeyBoard instanceof T9KeyBoardLayout) {
            keyboardType = KEYBOARD_TYPE_T9;
        }
        return keyboardType;
    }
}
