/*
 * Bridges a WebView page and native payment code. Its JavascriptInterface methods are called from
 * page script, post their work to the main thread through a Handler, and answer by having the
 * JSCallBack host load javascript: URLs or call named page functions. Replies carry single-quoted
 * string arguments: the encrypted request for payOrder.sendPost, device info and digests for
 * payOrder.payWithBankCard, order JSON from OrderBean, or keyboard input. setJsCallBack must be
 * called before page calls arrive; most handlers skip the callback when it is null, but encry and
 * getCmtInfo call it directly.
 */
package com.talvatia.pay.plugin;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.talvatia.pay.GetDevicInformation;
import com.talvatia.pay.activity.FyWebActivity;
import com.talvatia.pay.bean.DeviceBean;
import com.talvatia.pay.bean.OrderBean;
import com.talvatia.pay.util.AppConfig;
import com.talvatia.pay.util.Base64;
import com.talvatia.pay.util.DESUtils;
import com.talvatia.pay.util.EncryptUtils;
import com.talvatia.pay.util.KeyUtilRandom;
import com.talvatia.pay.util.MD5Util;
import com.talvatia.pay.util.ZipUtil;
import com.talvatia.pay.view.KeyBoardView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class JsPlugin {
    /**
     * Implemented by the hosting screen; the plugin invokes it only from Runnables posted to the
     * main looper.
     */
    public interface JSCallBack {
		/**
		 * 加载html没有参数的js函数
		 * 
		 * @param function
		 */
		public void loadJsFunction(String function);

		/**
		 * 加载html有参数的js函数
		 * 
		 * @param function
		 * @param params
		 */
		public void loadJsFunction(String function, String params);

		public void loadJsFunction(String function, boolean canLogin);

		/**
		 * 加载网址
		 * 
		 * @param url
		 */
		public void loadUrl(String url);

		/**
		 * 放弃支付
		 */
		public void giveUpPay();

		/**
		 * 退出支付，带参数
		 * 
		 * @param msg
		 */
		public void exit(String msg);

		/**
		 * 支付成功
		 */
		public void paySuccess();

		/**
		 * Receives the data string given to the plugin's paySuccess, after that string has been
		 * saved with AppConfig.setData.
		 */
		public void paySuccess(String data);
	}

	private Context mContext;
	private JSCallBack jsCallBack;
	public static final String jsInterfaceName = "fypay";
	private String mMAC;
	/**
	 * Reused by getFile, which clears and refills it on each call, so the returned list is this
	 * same object every time.
	 */
	private List mFileList = new ArrayList();
	/**
	 * Bound to the Context's main looper, so every posted Runnable runs on the UI thread rather
	 * than on the JavaScript bridge thread that calls the annotated methods.
	 */
	private Handler mHandler;
	/**
	 * mMd5 holds the latest file digest and mMd5s the running concatenation while
	 * processLocalFileMac runs.
	 */
	private String mMd5;
	private String mMd5s;

	public JsPlugin(Context ctx) {
		mContext = ctx;
		mHandler = new Handler(mContext.getMainLooper());
	}

	public void setJsCallBack(JSCallBack jsCallBack) {
		this.jsCallBack = jsCallBack;
	}

	/**
	 * 合并两个数组
	 * 
	 * @param buf1
	 * @param buf2
	 * @return 合并后的数组，两者都为空时返回null
	 */
	public static byte[] arraycat(byte[] buf1, byte[] buf2) {

		// Example: {1,2} and {3} give {1,2,3}; null and {3} give {3}.
		byte[] bufret = null;
		int len1 = 0;
		int len2 = 0;
		if (buf1 != null)
			len1 = buf1.length;
		if (buf2 != null)
			len2 = buf2.length;
		// bufret stays null when both inputs are null or empty, and the copies below are then
		// skipped because both lengths are zero.
		if (len1 + len2 > 0) {
			bufret = new byte[len1 + len2];
		}
		if (len1 > 0) {
			System.arraycopy(buf1, 0, bufret, 0, len1);
		}
		if (len2 > 0) {
			System.arraycopy(buf2, 0, bufret, len1, len2);
		}

		return bufret;
	}

	/**
	 * 进行加密后调用js的sendpost
	 * 
	 * @param url
	 *            请求url
	 * @param data
	 *            请求参数
	 */
	@JavascriptInterface
	public void encry(final String url, final String data) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				try {
					Random rand = new Random();
					// 取得产生的随机密钥
					String Key = KeyUtilRandom.getRandom(8,
							KeyUtilRandom.TYPE.LETTER_CAPITAL_NUMBER_SIGN);
					String data_0 = DESUtils.encryptDES(data, Key);
					String data_1 = EncryptUtils.rsaEncrypt(Key);
					// Both results are Base64 text, so they are decoded to raw bytes, joined as
					// DES ciphertext followed by the RSA-encrypted key, and re-encoded as one
					// Base64 string; swapping the order changes the layout of the sent payload.
					byte[] data_b_0 = Base64.decode(data_0);
					byte[] data_b_1 = Base64.decode(data_1);
					byte[] rsaResult1 = arraycat(data_b_0, data_b_1);
					// Values are wrapped in single quotes to form JavaScript string literals in
					// the generated call.
					String paramUrl = "'" + url + "'";
					String rsaResult2 = Base64.encode(rsaResult1);
					String paramData = "'" + rsaResult2 + "'";

					jsCallBack.loadUrl("javascript:payOrder.sendPost("
							+ paramUrl + "," + paramData + ")");

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

	}

	/**
	 * 进行信息检测和加密，获取设备信息和普通信息
	 * 
	 * @param data
	 *            待签名数据
	 */
	@JavascriptInterface
	public void getCmtInfo(final String data) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				DeviceBean bean = new DeviceBean();
				bean.setDevMac(GetDevicInformation.getDevMac(mContext));
				bean.setDevModel(Build.MANUFACTURER + Build.MODEL);
				bean.setDevSn(GetDevicInformation.getDevSn(mContext));
				bean.setSysVersion(Build.VERSION.RELEASE);

				// Three quoted arguments: the DeviceBean string, the digest over local SDK files,
				// and the MD5 of data.
				String phInfo_1 = "'" + bean.toString() + "'";
				String phInfo_2 = "'" + processLocalFileMac() + "'";
				String payDataSign = "'" + processSign(data) + "'";

				jsCallBack.loadUrl("javascript:payOrder.payWithBankCard("
						+ phInfo_1 + "," + phInfo_2 + "," + payDataSign + ")");
			}

		});
	}

	/**
	 * 进行加密数据
	 * 
	 * @param data
	 *            待加密数据
	 * @return md5加密过的数据
	 */
	protected String processSign(String data) {
		return EncryptUtils.md5Encrypt(data);
	}

	/**
	 * 获得本地获取文件md5码
	 * 
	 * @return 所有文件md5拼接后再做md5的结果
	 */
	protected String processLocalFileMac() {

		// Reset to null so the concatenation starts from "null". Example: digests "ab" then "cd"
		// give mMd5s "nullab" then "nullabcd", and removing "null" leaves mMAC as "abcd".
		mMd5s = null;
		// getFile ignores this argument and always walks ZipUtil.getRootPath.
		List fileList = getFile(new File(ZipUtil.getRootPath(mContext),
				"mobilepaysdk.zip"));
		for (int i = 0; i < fileList.size(); i += 1) {
			File file = (File) fileList.get(i);
			mMd5 = MD5Util.getFileMD5(file);
			mMd5s = this.mMd5s + mMd5;
			mMAC = mMd5s.replaceAll("null", "").trim();
		}

		// If the walk yields no files, mMAC keeps its value from an earlier call, or null on the
		// first call.
		return EncryptUtils.md5Encrypt(mMAC);
	}

	/**
	 * 获取SDK根目录下三层以内的所有文件，参数未使用
	 * 
	 * @param file
	 *            文件
	 * @return 存放文件的list
	 */
	public List getFile(File file) {
		mFileList.clear();
		File rootDir = new File(ZipUtil.getRootPath(mContext));
		File[] files = rootDir.listFiles();
		// For each top-level entry, the third-level files of each subdirectory come before that
		// subdirectory, and the top-level entry comes after its contents. processLocalFileMac
		// joins digests in this order, and listFiles gives no ordering guarantee, so the final
		// value depends on it.
		for (File level1 : files) {
			if (level1.isDirectory()) {
				File[] level2Files = level1.listFiles();
				for (File level2 : level2Files) {
					if (level2.isDirectory()) {
						File[] level3Files = level2.listFiles();
						for (File level3 : level3Files) {
							mFileList.add(level3);
						}
					}
					mFileList.add(level2);
				}
			}
			// Top-level entries are added whether or not they are directories; nothing below the
			// third level is read.
			mFileList.add(level1);
		}
		return mFileList;
	}

	/**
	 * 数据加载
	 * 
	 * @param functionName
	 */
	@JavascriptInterface
	public void getOrderBaseInfo(final String functionName) {
		// Logs under the tag zls at error level on the bridge thread before posting.
		Log.e("zls", "加载数据:" + functionName);
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (jsCallBack != null) {
					// Calls the page function named by functionName with the current OrderBean
					// JSON.
					jsCallBack.loadJsFunction(functionName, OrderBean
							.getInstance().getOrderInfo());
				}
			}
		});
	}

	/**
	 * 放弃支付
	 */
	@JavascriptInterface
	public void giveUpPay() {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (jsCallBack != null) {
					jsCallBack.giveUpPay();
				}
			}
		});
	}

	/**
	 * 支付成功
	 */
	@JavascriptInterface
	public void paySuccess(final String data) {
		// Saved under sdk_data on the calling bridge thread before the callback is posted, so the
		// data is stored even when no callback is set.
		AppConfig.setData(mContext, "sdk_data", data);
		mHandler.post(new Runnable() {

			@Override
			public void run() {

				if (jsCallBack != null) {
					jsCallBack.paySuccess(data);
				}
			}
		});
	}

	/**
	 * 显示自定义键盘
	 * 
	 * @param functionName
	 */
	@JavascriptInterface
	public void showKeyBoard(final String functionName) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (jsCallBack != null) {
					KeyBoardView keyBoard = new KeyBoardView(mContext);
					// Requires mContext to be a FyWebActivity, because the keyboard attaches to
					// that activity's decor view.
					keyBoard.initKeyboard(((FyWebActivity) mContext)
							.getWindow().getDecorView(),
							KeyBoardView.KEYBOARD_TYPE.PLAINTEXT);
					keyBoard.setOnResultCallback(new KeyBoardView.onResultCallback() {

						@Override
						public void onResult(String random, String result) {
							// Only the result is forwarded to the page function; the random value
							// is ignored.
							String inputNum = "'" + result + "'";
							jsCallBack.loadUrl("javascript:" + functionName
									+ "(" + inputNum + ")");
						}
					});
				}
			}
		});
	}

	/**
	 * 退出程序
	 * 
	 * @param msg
	 */
	@JavascriptInterface
	public void exit(final String msg) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {

				if (jsCallBack != null) {
					jsCallBack.exit(msg);
				}
			}
		});
	}
	/**
	 * RSA加密
	 * @param encryptString 待加密字符串
	 */
	@JavascriptInterface
	public void getRSA(final String functionName, final String encryptString) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (jsCallBack != null) {
					try {
						jsCallBack.loadJsFunction(functionName,EncryptUtils.rsaEncrypt(encryptString));
					} catch (Exception e) {
						// On an encryption exception the page function is still called, with an
						// empty string.
						jsCallBack.loadJsFunction(functionName, "");
					}
				}
			}
		});
	}
}
