/*
 * Maps each ActionType to a newly built ActionEventModel that carries an action code and a
 * position code, and a value code for all types except AUTO_START_APP. provideActionEventModel
 * chooses the codes in a switch and hands construction to one of two private overloads. The
 * overloads differ only in whether a value is set, and no state is kept between calls.
 */
package com.cyvenor.tv.sdk.reporter.data;

public class ActionEventModelProvider {
    /**
     * Channel-list types use position "1" and playbill types use position "2". Within each group
     * the value is "1" for timeout, "2" for switch and "3" for cancel.
     */
    public enum ActionType {
        //隐藏频道列表
        CHANNEL_LIST_HIDE_TIMEOUT,
        CHANNEL_LIST_HIDE_SWITCH,
        CHANNEL_LIST_HIDE_CANCEL,
        //隐藏节目单
        PLAYBILL_HIDE_TIMEOUT,
        PLAYBILL_HIDE_SWITCH,
        PLAYBILL_HIDE_CANCEL,
        //自动启动应用
        AUTO_START_APP
    }

    public static ActionEventModel provideActionEventModel(ActionType type) {
        // The result stays null only if a constant is added to ActionType without a matching case.
        // A null type throws NullPointerException at the switch.
        ActionEventModel actionEventModel = null;
        switch (type) {
            case CHANNEL_LIST_HIDE_TIMEOUT:
                actionEventModel = getActionEventModel("into", "1", "1");
                break;
            case CHANNEL_LIST_HIDE_SWITCH:
                actionEventModel = getActionEventModel("into", "1", "2");
                break;
            case CHANNEL_LIST_HIDE_CANCEL:
                actionEventModel = getActionEventModel("into", "1", "3");
                break;
            case PLAYBILL_HIDE_TIMEOUT:
                actionEventModel = getActionEventModel("into", "2", "1");
                break;
            case PLAYBILL_HIDE_SWITCH:
                actionEventModel = getActionEventModel("into", "2", "2");
                break;
            case PLAYBILL_HIDE_CANCEL:
                actionEventModel = getActionEventModel("into", "2", "3");
                break;
            // AUTO_START_APP uses the two-argument overload with an empty position and leaves the
            // value unset. It is the last case, so it needs no break.
            case AUTO_START_APP:
                actionEventModel = getActionEventModel("ls", "");
        }
        return actionEventModel;
    }

    private static ActionEventModel getActionEventModel(String action, String pos) {
        ActionEventModel actionEventModel = new ActionEventModel();
        actionEventModel.setAction(action);
        actionEventModel.setPos(pos);
        return actionEventModel;
    }

    private static ActionEventModel getActionEventModel(String action, String pos, String value) {
        ActionEventModel actionEventModel = new ActionEventModel();
        actionEventModel.setAction(action);
        actionEventModel.setPos(pos);
        actionEventModel.setValue(value);
        return actionEventModel;
    }
}
