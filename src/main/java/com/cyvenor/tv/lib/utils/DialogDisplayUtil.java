/*
 * Builds and shows error dialogs and turns numeric error codes into localized messages. The
 * overloads chain: the short form loads button and title texts from resources and calls the
 * single-button form, which passes a null positive text to the full form. Only the full form
 * builds a TYPE_ERROR MgtvDialog, fills message, sub-message, button and title texts, attaches the
 * optional listeners and shows it. getErrorMsgByCode reads its strings through the application
 * context from ContextProvider, so it needs no Activity.
 */
package com.cyvenor.tv.lib.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.R;
import com.cyvenor.tv.lib.function.view.MgtvDialog;

/**
 * Dialog展示工具类
 */
public class DialogDisplayUtil {

	/**
	 * Checks the activity before calling getString, so a null or finishing activity returns before
	 * any resource lookup.
	 */
	public static void showErrorDialog(final Activity activity, String msg, String code, DialogInterface.OnCancelListener onCancelListener, MgtvDialog.OnMgtvDialogListener listener) {
		if (activity == null || activity.isFinishing()) {
			return;
		}

		String btnDes = activity.getString(R.string.lib_baseView_feedback_button_text);
		String titleDes = activity.getString(R.string.lib_baseView_press_back_exit_app);
		// The feedback text becomes the negative button and the back-exit text becomes the title;
		// no positive button text is supplied.
		showErrorDialog(activity, msg, code, btnDes, titleDes,
				onCancelListener, listener);
	}

	/**
	 * 通用错误弹框
	 * @param activity
	 * @param msg
	 * @param code
	 * @param negativeBtnText
     * @param titleMsg
     */
	public static void showErrorDialog(final Activity activity, String msg, String code,
			String negativeBtnText, String positiveBtnText, String titleMsg,
			DialogInterface.OnCancelListener onCancelListener, MgtvDialog.OnMgtvDialogListener onMgtvDialogListener) {
		// With a null or finishing activity nothing is built or shown and neither listener is
		// attached.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		MgtvDialog.Builder builder = new MgtvDialog.Builder(activity, MgtvDialog.DialogType.TYPE_ERROR);
		builder.setContentMsg(msg);
		// The code argument is shown as the sub-message under the main text.
		builder.setContentSubMsg(code);
		builder.setNegativeBtnText(negativeBtnText);
		builder.setPositiveBtnText(positiveBtnText);
		builder.setTitileMsg(titleMsg);
		MgtvDialog dialog = builder.build();

		// Null listeners are skipped rather than passed to the dialog.
		if (onCancelListener != null){
			dialog.setOnCancelListener(onCancelListener);
		}

		if(onMgtvDialogListener != null){
			dialog.setOnMgtvDialogListener(onMgtvDialogListener);
		}

		dialog.show();
	}


	/**
	 * 通用错误弹框，单按钮
	 * @param activity
	 * @param msg
	 * @param code
	 * @param negativeBtnText
     * @param titleMsg
     */
	public static void showErrorDialog(final Activity activity, String msg, String code,
									   String negativeBtnText, String titleMsg,
									   DialogInterface.OnCancelListener onCancelListener, MgtvDialog.OnMgtvDialogListener onMgtvDialogListener) {
		// Delegates with a null positive button text, the only difference from the eight-argument
		// form.
		showErrorDialog(activity, msg, code, negativeBtnText, null, titleMsg, onCancelListener, onMgtvDialogListener);
	}

	/**
	 * Returns the 2010101 message both when StringUtils.equalsNull accepts the code and when the
	 * number is not listed; e.g. "2010202" maps to lib_baseView_error_2010202, while "9999" falls
	 * to the default.
	 */
	public static String getErrorMsgByCode(String code) {
		Resources resources = ContextProvider.getApplicationContext().getResources();
		String rightMsg = "";
		if (StringUtils.equalsNull(code)) {
			rightMsg = resources.getString(R.string.lib_baseView_error_2010101);
		} else {
			// The code must parse as an int; text like "abc" or a value beyond int range makes
			// Integer.valueOf throw NumberFormatException, which this method does not catch.
			switch (Integer.valueOf(code)) {
			case 2010101:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010101);
				break;
			case 2010201:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010201);
				break;
			case 2010202:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010202);
				break;
			case 2010203:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010203);
				break;
			case 2010204:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010204);
				break;
			case 2010205:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010205);
				break;
			case 2010206:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010206);
				break;
			case 2010261:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010261);
				break;
			case 2010262:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010262);
				break;
			case 2010263:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010263);
				break;
			case 2010264:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010264);
				break;
			case 2010265:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010265);
				break;
			case 2010301:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010301);
				break;
			case 2010302:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010302);
				break;
			case 2010303:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010303);
				break;
			case 2010304:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010304);
				break;
			case 2010305:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010305);
				break;
			case 2010306:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010306);
				break;
			case 2010307:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010307);
				break;
			case 2010401:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010401);
				break;
			case 2010402:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010402);
				break;
			case 2010601:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010601);
				break;
			case 2010602:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010602);
				break;
			default:
				rightMsg = resources.getString(R.string.lib_baseView_error_2010101);
				break;
			}
		}
		return rightMsg;
	}

}
