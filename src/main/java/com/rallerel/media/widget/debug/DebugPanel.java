/*
 * Debug panel that stacks three buttons vertically, each switching the render filter of the
 * MgtvVideoView passed to the constructor. The view is stored before the buttons are built. Each
 * click handler reads the field when clicked, so with a null view the buttons show but do nothing.
 */
package com.rallerel.media.widget.debug;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rallerel.media.widget.IVideoView;
import com.rallerel.media.widget.MgtvVideoView;

/**
 * 视频渲染层后期调试面板
 */
public class DebugPanel extends LinearLayout{

    private MgtvVideoView mMgtvVideoView;

    public DebugPanel(Context context, MgtvVideoView mgtvVideoView) {
        super(context);
        mMgtvVideoView = mgtvVideoView;
        init(context);
    }

    private void init(Context context){
        setOrientation(VERTICAL);
        Button btnNormal = createBtn(context, "正常");
        btnNormal.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(null != mMgtvVideoView)
                    mMgtvVideoView.setRenderFilter(IVideoView.RenderFilter.NORMAL);
            }
        });
        // The full-screen label sets UNSHARP_EDGE and the half-screen label sets
        // UNSHARP_EDGE_COMPARE, so the labels do not name the filters; change a label and its
        // filter together.
        Button btnFull = createBtn(context, "全屏");
        btnFull.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(null != mMgtvVideoView)
                    mMgtvVideoView.setRenderFilter(IVideoView.RenderFilter.UNSHARP_EDGE);
            }
        });
        Button btnHalf = createBtn(context, "半屏");
        btnHalf.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if(null != mMgtvVideoView)
                    mMgtvVideoView.setRenderFilter(IVideoView.RenderFilter.UNSHARP_EDGE_COMPARE);
            }
        });
        // One params object is shared by all three buttons, and each button is sized to its own
        // text.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(btnNormal, layoutParams);
        addView(btnFull, layoutParams);
        addView(btnHalf, layoutParams);
    }

    /**
     * Builds an unstyled button with the given label; the caller attaches the listener.
     */
    private Button createBtn(Context context, String text){
        Button btn = new Button(context);
        btn.setText(text);
        return btn;
    }
}
