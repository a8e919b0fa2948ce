package com.cyvenor.mui.feedbackui.utils;

import com.cyvenor.mui.feedbackui.R;

/**
 * The problem lists behind the entries of R.array.problems.
 */
public class Constant {

    /**
     * The string array of the problems of the category at this position of R.array.problems; 0 for
     * the remote control (position 0), which has no list but its own app.
     */
    public static int getProblemNameByPosition(int position) {
        switch (position) {
            case 1:
                return R.array.problems_play;
            case 2:
                return R.array.problems_network;
            case 3:
                return R.array.problems_other;
            default:
                return 0;
        }
    }
}
