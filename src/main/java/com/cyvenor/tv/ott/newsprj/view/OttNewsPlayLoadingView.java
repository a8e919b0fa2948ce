/*
 * A loading indicator that adds one indeterminate ProgressBar and sizes it as a square for full or
 * middle mode. Sizing first happens in a posted runnable. Until that runs, setFullSize and
 * setMiddleSize only record the mode, which the runnable then applies.
 */
package com.cyvenor.tv.ott.newsprj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tv.ott.newsprj.R;

public class OttNewsPlayLoadingView extends ScaleLinearLayout{

    public OttNewsPlayLoadingView(Context context) {
        super(context);
        initData(context);
    }

    public OttNewsPlayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public OttNewsPlayLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    /**
     * Created once by initData and added as this layout's only child from this class.
     */
    private ProgressBar pb;

    private final int OTHER_MODE = 0;
    private final int FULL_MODE = 1;
    private int mode;
    private int pbTopMargin;

    /**
     * Reads the scaled square sizes and top margin, then builds the bar. The null check stops a
     * second bar from being added if initData runs again.
     */
    private void initData(Context context) {

        middleWidth = PxScaleCalculator.getInstance().scaleWidth(getResources()
                .getDimensionPixelOffset(R.dimen.ott_newsprj_detail_play_loadingview_middle_width));

        fullWidth = PxScaleCalculator.getInstance().scaleWidth(getResources()
                .getDimensionPixelOffset(R.dimen.ott_newsprj_detail_play_loadingview_full_width));

        pbTopMargin = PxScaleCalculator.getInstance().scaleHeight(getResources()
                .getDimensionPixelOffset(R.dimen.ott_newsprj_detail_play_loadingview_top_margin));

        if (null == pb) {
            pb = new ProgressBar(context);
            pb.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.ott_newsprj_play_loading_data_anim));
            addView(pb);
            // The bar stays hidden until the posted runnable has sized it.
            pb.setVisibility(INVISIBLE);
            pb.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) pb.getLayoutParams();
                    // Reads mode when the runnable runs, so any size call made before then decides
                    // the starting size.
                    if (mode==FULL_MODE) {
                        lp.width = fullWidth;
                        lp.height = fullWidth;
                    }else{
                        lp.width = middleWidth;
                        lp.height = middleWidth;
                    }
                    lp.topMargin = pbTopMargin;
                    pb.setLayoutParams(lp);
                    pb.setVisibility(VISIBLE);

                    // Once this is set, the size methods resize the bar directly instead of only
                    // recording the mode.
                    isInit=true;
                }
            });
        }
    }

    private int middleWidth;
    private int fullWidth;
    private boolean isInit;

    /**
     * The mode is always recorded, so a call made before the posted runnable still takes effect
     * when it runs.
     */
    public void setFullSize(){
        mode = FULL_MODE;
        if (null!=pb&&isInit) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) pb.getLayoutParams();
            lp.width = fullWidth;
            lp.height = fullWidth;
            pb.setLayoutParams(lp);
        }

    }

    public void setMiddleSize(){
        mode = OTHER_MODE;
        if (null!=pb&&isInit) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) pb.getLayoutParams();
            lp.width = middleWidth;
            lp.height = middleWidth;
            pb.setLayoutParams(lp);
        }
    }

    /**
     * Shows or hides the whole view, not just the bar. INVISIBLE keeps its layout space.
     */
    public void dismiss(){
        setVisibility(INVISIBLE);
    }

    public void showLoading(){
        setVisibility(VISIBLE);
    }

}
