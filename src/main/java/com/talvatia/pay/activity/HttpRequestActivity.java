/*
 * Base for activities that post requests through HttpClient and receive the results as an
 * HttpInterface. It supplies a default failure dialog and a sendRequest wrapper that checks
 * connectivity first, while reqType lets subclasses record whether the pending call is a query or
 * a payment.
 */
package com.talvatia.pay.activity;

import android.os.Bundle;

import com.talvatia.pay.http.HttpClient;
import com.talvatia.pay.http.HttpInterface;
import com.talvatia.pay.http.HttpResponse;
import com.talvatia.pay.util.DialogUtils;

import java.util.HashMap;

/**
 * <p>专门用来请求http任务的Activity
 */
public abstract class HttpRequestActivity extends FyBaseActivity implements HttpInterface {

	protected REQUEST_TYPE reqType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void requestFailed(HttpResponse resData) {
		String msg;
		// Status 0 means no HTTP status arrived: for example, 0 gives the network message, while
		// 500 gives the error-code message ending in 500.
		if (resData.getHttpStatus() == 0)// 网络不给力
			msg = "请求失败，网络不给力";
		else
			// 服务器响应错误
			msg = "请求失败，错误代码:" + resData.getHttpStatus();
		
		DialogUtils.showDialog(this, msg);
	}

	protected final void sendRequest(String reqAction, HashMap<String, String> params, HttpRequestActivity callBack, String defaultMsg) {
		// When offline, the base class toast is the only feedback and no request is made;
		// otherwise callBack receives the HttpInterface result.
		if (!checkNetwork())
			return;
		HttpClient.getXMLWithPostUrl(reqAction, params, callBack);
	}

	protected enum REQUEST_TYPE {
		QUERY, PAY
	}

}
