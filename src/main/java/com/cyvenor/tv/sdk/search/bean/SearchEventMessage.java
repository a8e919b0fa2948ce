/*
 * Extends MessageEvent with two error slots, an ErrorObject and a ServerErrorObject, that a search
 * event can carry; both start null and are set independently.
 */
package com.cyvenor.tv.sdk.search.bean;

import com.cyvenor.tv.base.core.bean.MessageEvent;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.lib.network.ServerErrorObject;

public class SearchEventMessage extends MessageEvent {
	private ErrorObject errorObject;
	private ServerErrorObject serverErrorObject;

	public ErrorObject getErrorObject()
	{
		return errorObject;
	}

	public void setErrorObject(ErrorObject errorObject)
	{
		this.errorObject = errorObject;
	}

	public ServerErrorObject getServerErrorObject()
	{
		return serverErrorObject;
	}

	public void setServerErrorObject(ServerErrorObject serverErrorObject)
	{
		this.serverErrorObject = serverErrorObject;
	}
}
