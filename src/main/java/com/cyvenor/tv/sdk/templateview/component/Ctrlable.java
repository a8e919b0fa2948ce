/*
 * Pause and resume control contract with a state query; CardList uses it to throttle UI building
 * between cards.
 */
package com.cyvenor.tv.sdk.templateview.component;

public interface Ctrlable {
    public static final int CTRL_INIT = 0;
    public static final int CTRL_PAUSE = 1;
    public static final int CTRL_RUNNING = 2;

    public void pause();

    public void onPause();

    public void resume();

    public void onResume();

    public int getstate();
}
