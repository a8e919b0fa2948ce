package com.cyvenor.tv.sdk.templateview.component;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A widget holding child widgets (a page of cards, a card of items): builds, updates and destroys
 * them with itself and hands events down to them.
 */
public abstract class WidgetTree extends Widget {
    private final List<Widget> mChildren = new ArrayList<>();

    public Widget getChildAt(int index) {
        if (index < 0 || index >= mChildren.size()) {
            return null;
        }
        return mChildren.get(index);
    }

    public int getChildCount() {
        return mChildren.size();
    }

    public void removeWidget(Widget widget) {
        if (mChildren.remove(widget)) {
            widget.mParent = null;
        }
    }

    @Override
    public Object buildUI(Context context) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).buildUI(context);
        }
        return null;
    }

    @Override
    public Object updateUI() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).updateUI();
        }
        return null;
    }

    /**
     * Rebuilds the children's UI in place.
     */
    public Object buildChildUI() {
        return updateUI();
    }

    /**
     * Sends an event into this tree: this widget takes it and hands it to its children.
     */
    public void sendEvent(int event, Object arg) {
        onEvent(event, arg);
    }

    @Override
    public void onEvent(int event, Object arg) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).onEvent(event, arg);
        }
    }

    @Override
    public void onDestroy() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).onDestroy();
        }
        super.onDestroy();
    }
}
