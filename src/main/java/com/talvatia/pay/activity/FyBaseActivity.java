/*
 * Base class for the payment screens. On creation, each activity rejects an intent whose action
 * equals the empty string, then registers itself with FyActivityManager. When it is destroyed
 * while finishing, it is removed again by class. Subclasses get helpers to confirm giving up
 * payment, to check that they were launched with a given FROM_ACTIVITY extra, and to check
 * connectivity before doing work. Giving up reports a cancel code through the static
 * FyPay.fyPayCallBack, stores it with AppConfig, then finishes the screen and calls
 * FyActivityManager.exitAppaction.
 */
package com.talvatia.pay.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.talvatia.pay.FyPay;
import com.talvatia.pay.bean.OrderBean;
import com.talvatia.pay.util.AppConfig;
import com.talvatia.pay.util.DialogUtils;
import com.talvatia.pay.util.NetworkUtil;

import java.util.HashMap;

/**
 * <p>所有Activity的祖先，封装了一些方便子类使用的方法
 */
public abstract class FyBaseActivity extends Activity {

	/**
	 * Static, so all subclasses share it for the life of the process; in this class it is written
	 * only through putMap.
	 */
	private static HashMap<String, String> dataMap = new HashMap<String, String>();

	public static final String ACTION_PAY = "com.talvatia.pay.action_pay";

	protected static final String FROM_ACTIVITY = "from_activity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before registration, so an illegal request throws before the activity is ever added
		// to FyActivityManager.
		checkRequestAction();
		FyActivityManager.addActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 二次确认放弃支付
	public void giveUpPay() {
		DialogUtils.showDialog(this, "放弃支付？", "提示", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				// The cancel code is reported and stored only when a callback is set, but
				// finishing and exitAppaction happen either way.
				if (FyPay.fyPayCallBack != null) {
					FyPay.fyPayCallBack.onPayComplete("0001", "用户取消支付", OrderBean.getInstance().getmBundle());

					AppConfig.setData(FyBaseActivity.this, "rsp_code", "0001");
					AppConfig.setData(FyBaseActivity.this, "rsp_desc", "放弃支付");
				}
				FyBaseActivity.this.finish();
				FyActivityManager.exitAppaction();
			}
		});
	}

	// 每个Activity都必须回调callback接口,如果没有回调，认为是非法操作
	private void checkCallBackIsNull() {
		if (FyPay.fyPayCallBack == null) {// 非法请求
			// With no global callback, the screen is treated as a timed-out session, and the
			// dialog button's only action is to dismiss and call FyActivityManager.exitAppaction.
			DialogUtils.showDialogOneBtn(this, "操作超时，请重新支付", "提示", false, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					FyActivityManager.exitAppaction();
				}
			});
		}
	}

	// 检查action
	private void checkRequestAction() {
		// Because equals is called on the literal, a null action passes; only an action equal to
		// the empty string is rejected.
		if ("".equals(this.getIntent().getAction()))// 非法请求
			throw new IllegalArgumentException("illegal request");
	}

	// 校验是否是特定的Activity调用
	protected void checkReqIllegal(String fromActivity) {
		// Throws unless the launching intent has extras whose FROM_ACTIVITY string equals
		// fromActivity; a null fromActivity throws NullPointerException.
		Bundle bundle = this.getIntent().getExtras();
		if (bundle == null)
			throw new IllegalArgumentException();
		else if (fromActivity.equals(bundle.getString(FROM_ACTIVITY)))
			return;
		else
			throw new IllegalArgumentException();
	}

	public static void putMap(String key, String value) {
		dataMap.put(key, value);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removal is keyed by class rather than instance, and happens only when the activity is
		// finishing, not on every destroy.
		if (FyBaseActivity.this.isFinishing())
			FyActivityManager.removeActivity(getClass());
	}

	/**
	 * 检查网络
	 */
	protected final boolean checkNetwork() {
		// A network type of -1 from NetworkUtil counts as offline; callers get false after the
		// toast and should abort.
		if (NetworkUtil.getNetworkType(this) == -1) {
			Toast.makeText(this, "网络不可用，请链接互联网", Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}
	
}
