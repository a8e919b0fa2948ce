/*
 * Builds the app-start parameters from the Context plus the caller's common parameters, and hands
 * them to the shared PlayerStatisticReporter as one EVENT_DHB event with null as the third
 * argument.
 */
package com.cyvenor.mui.data.sdk.core.event;

import android.content.Context;

import com.cyvenor.mui.data.sdk.api.PlayerStatisticReporter;
import com.cyvenor.mui.data.sdk.core.bean.AppStartBean;
import com.cyvenor.mui.data.sdk.core.constants.EventContants;

import java.util.HashMap;

public class AppStartUpEvent {

	public void StartUpReport(Context context, HashMap<String, String> commonParams) {

		AppStartBean appStartAndSwitchBean = new AppStartBean(context);

		PlayerStatisticReporter.getInstance().onEvent(
				EventContants.EventType.EVENT_DHB,
				appStartAndSwitchBean.getAppStartParams(commonParams), null);

	}

}
