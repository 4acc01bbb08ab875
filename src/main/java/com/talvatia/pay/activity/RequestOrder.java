/*
 * Validates merchant and payer fields stored through AppConfig, then posts an order request. When
 * the reply is approved and its signature matches, it starts FyPay.pay with a bundle built from
 * the reply and the stored fields. Request reads each field and checks them in a fixed order,
 * showing a toast for the first one that fails. startRequest runs only when every check passes,
 * including an 18- or 15-character ID number check through IdcardUtils. startRequest re-reads the
 * same AppConfig keys to build the request map, and its anonymous HttpInterface fills the
 * m-prefixed fields before checking the response code and signature.
 */
package com.talvatia.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.talvatia.pay.FyPay;
import com.talvatia.pay.FyPayCallBack;
import com.talvatia.pay.http.HttpClient;
import com.talvatia.pay.http.HttpInterface;
import com.talvatia.pay.http.HttpResponse;
import com.talvatia.pay.http.XmlNodeData;
import com.talvatia.pay.util.AppConfig;
import com.talvatia.pay.util.DialogUtils;
import com.talvatia.pay.util.EncryptUtils;
import com.talvatia.pay.util.IdcardUtils;
import com.talvatia.pay.util.MD5UtilString;

import java.util.HashMap;

public class RequestOrder {
	/**
	 * Used for AppConfig reads, toasts and dialogs, and is also handed to FyPay.pay from the HTTP
	 * callback, so it must stay usable until that reply arrives.
	 */
	private Context context;

	

	/**
	 * mRESPONSECODE and mRESPONSEMSG are set on every reply, but the other m-prefixed fields are
	 * set only when the code is 0000, so they can keep values from an earlier reply.
	 */
	private String mRESPONSEMSG;
	private String mRESPONSECODE;
	private String mVersion;
	private String mMCHNTCD;
	private String mMCHNTORDERID;
	private String mUSERID;
	private String mTYPE;
	private String mORDERID;
	private String mCTP;
	private String mCNM;
	private String mINSCD;
	private String mSIGNTP;
	private String mSIGN;
	
	private String md5Sign;
	
	/**
	 * Copies of the stored inputs, read at the start of Request and used only by its checks; each
	 * check calls length or contains on them directly.
	 */
	private String user_id;
	private String idcard_number;
	private String name;
	private String banck_number;
	private String pay_amt;
	private String mchnt_order;
	private String mchnt;
	private String idcard_type;

	public RequestOrder(Context context) {
		this.context=context;
	}

	public void Request() {
		mchnt=AppConfig.getData(context, "mchnt_cd");
		mchnt_order=AppConfig.getData(context, "mchnt_order_id");
		pay_amt=AppConfig.getData(context, "mchnt_amt");
		banck_number=AppConfig.getData(context, "mchnt_bank_number");
		name=AppConfig.getData(context, "mchnt_user_name");
		idcard_number=AppConfig.getData(context, "mchnt_user_idnu");
		user_id=AppConfig.getData(context, "mchnt_user_id");
		idcard_type=AppConfig.getData(context, "mchnt_user_idcard_type");
		
		Log.e("dev", "AppConfig.MCHNT_CD:"+mchnt);
		// The merchant number must be exactly 15 characters with no space, Chinese or cross-script
		// content; a 14-character value stops here, and no later field is checked.
		if (mchnt.length() != 15||mchnt.contains(" ")||AppConfig.isContainChinese(mchnt)||AppConfig.hasCrossScriptRisk(mchnt)) {

			Toast.makeText(context, "请输入正确的商户号", Toast.LENGTH_SHORT).show();

		} else if (mchnt_order.length() > 20||AppConfig.hasCrossScriptRisk(mchnt_order)||AppConfig.isContainChinese(mchnt_order)||AppConfig.hasCrossScriptRisk(mchnt_order)||mchnt_order.contains(" ")) {

			// The order number may be at most 20 characters, with no space, Chinese or
			// cross-script content.
			Toast.makeText(context, "请输入正确的订单号", Toast.LENGTH_SHORT).show();

		} else if (pay_amt.length() > 20||AppConfig.hasCrossScriptRisk(pay_amt)||pay_amt.contains(" ")||pay_amt.contains(".")||AppConfig.isContainChinese(pay_amt)) {

			// The amount may not contain a dot, so for example 100 passes and 1.00 fails; it is
			// also limited to 20 characters.
			Toast.makeText(context, "请输入正确的金额", Toast.LENGTH_SHORT).show();

		} else if (banck_number.length() > 20||banck_number.contains(" ")||AppConfig.hasCrossScriptRisk(banck_number)) {

			Toast.makeText(context, "请输入正确银行卡号", Toast.LENGTH_SHORT).show();

		} else if (name.contains(" ")||!AppConfig.isContainChinese(name)||AppConfig.hasCrossScriptRisk(name)||AppConfig.hasDigit(name)) {

			// The name must make isContainChinese return true and must have no digits or spaces,
			// so a name with no Chinese characters fails.
			Toast.makeText(context, "请输入正确的姓名", Toast.LENGTH_SHORT).show();

		} else if (idcard_type.length() > 1||idcard_type.contains(" ")||AppConfig.hasCrossScriptRisk(idcard_type)||!AppConfig.isNumeric(idcard_type)) {

			// The document type must be exactly one character for which isNumeric holds.
			Toast.makeText(context, "请输入正确证件类型", Toast.LENGTH_SHORT).show();

		} else if (user_id.length() > 20||user_id.contains(" ")||AppConfig.hasCrossScriptRisk(user_id)||AppConfig.isContainChinese(user_id)) {

			Toast.makeText(context, "请输入正确的用户编号", Toast.LENGTH_SHORT).show();

		} else if (idcard_number.length() != 15&&idcard_number.length() != 18) {

			// Only lengths 15 and 18 go further; the two branches below add the matching
			// IdcardUtils validator plus space and cross-script checks, and startRequest is called
			// only from there.
			Toast.makeText(context, "请输入正确的证件号码", Toast.LENGTH_SHORT).show();

		} else if(idcard_number.length() == 18){
			if(!IdcardUtils.validateIdCard18(idcard_number)||idcard_number.contains(" ")||AppConfig.hasCrossScriptRisk(idcard_number)){
				Toast.makeText(context, "请输入正确的证件号码", Toast.LENGTH_SHORT).show();
			}else{
				startRequest();
			}
		}else if(idcard_number.length() == 15){
			if(!IdcardUtils.validateIdCard15(idcard_number)||idcard_number.contains(" ")||AppConfig.hasCrossScriptRisk(idcard_number)){
				Toast.makeText(context, "请输入正确的证件号码", Toast.LENGTH_SHORT).show();
			}else{
				startRequest();
			}
		}

	}

	private void startRequest(){
		HashMap<String, String> map = new HashMap<String, String>();
		// Values are read from AppConfig again instead of from the checked fields, so both reads
		// must return the same data for the checks to apply.
		map.put("VERSION", AppConfig.getData(context, "mchnt_SDK_version"));
		map.put("MCHNTCD", AppConfig.getData(context, "mchnt_cd"));
		map.put("MCHNTORDERID", AppConfig.getData(context, "mchnt_order_id"));
		map.put("USERID", AppConfig.getData(context, "mchnt_user_id"));
		map.put("AMT", AppConfig.getData(context, "mchnt_amt"));
		map.put("TYPE", AppConfig.getData(context, "mchnt_sdk_type"));

		map.put("BANKCARD", AppConfig.getData(context, "mchnt_bank_number"));
		map.put("BACKURL", AppConfig.getData(context, "mchnt_url"));
		map.put("NAME",AppConfig.getData(context, "mchnt_user_name"));
		map.put("IDNO",AppConfig.getData(context, "mchnt_user_idnu"));
		map.put("IDTYPE", AppConfig.getData(context, "mchnt_user_idcard_type"));

		map.put("REM1","1.5");
		map.put("REM2", "");
		map.put("REM3", "");

		map.put("SIGNTP", AppConfig.getData(context, "mchnt_sdk_signtp"));
		map.put("SIGN", AppConfig.getData(context, "mchnt_sing_key"));//商户后台算出的签名
		// The result arrives on the anonymous HttpInterface below, and a successful HTTP exchange
		// is handed to executeFailed, which decides by RESPONSECODE.
		HttpClient.getXMLWithPostUrl("orderAction.pay", map, new HttpInterface() {

			@Override
			public void requestSuccess(HttpResponse resData) {
				Log.i("dev", "requestSuccess:");
				// Both business success and business refusal are handled in executeFailed, which
				// is why success simply delegates.
				executeFailed(resData);
			}

			@Override
			public void requestFailed(HttpResponse resData) {

				Log.i("dev", "requestFailed:");
				// Status 0 gives the network message; otherwise the status is appended, for
				// example 请求失败，错误代码:404.
				DialogUtils.showDialog(context, resData.getHttpStatus() == 0 ? "请求失败，网络不给力"
						: "请求失败，错误代码:" + resData.getHttpStatus());
			}

			@Override
			public void executeFailed(HttpResponse resData) {
				Log.i("dev", "executeFailed:");
				XmlNodeData xml = resData.getXml();
				mRESPONSECODE = (String)xml.get("RESPONSECODE");
				mRESPONSEMSG = (String)xml.get("RESPONSEMSG");
				// Only code 0000 goes on to signature checking; any other code, including null,
				// shows RESPONSEMSG in a dialog.
				if ("0000".equals(mRESPONSECODE)) {

					mVersion = (String)xml.get("VERSION");
				    mMCHNTCD = (String)xml.get("MCHNTCD");
					mMCHNTORDERID = (String)xml.get("MCHNTORDERID");
					mUSERID = (String)xml.get("USERID");
					
					mORDERID = (String)xml.get("ORDERID");
					mCTP = (String)xml.get("CTP");
					mTYPE = (String)xml.get("TYPE");
					
					mCNM = (String)xml.get("CNM");
					mINSCD = (String)xml.get("INSCD");
					// key is the MD5 of a fixed string, and the signature input uses MD5 of key,
					// so that fixed string is hashed twice.
					String key=MD5UtilString.MD5Encode("02");
					mSIGN = (String)xml.get("SIGN");
					// Fields are joined with | in the order TYPE, VERSION, RESPONSECODE, MCHNTCD,
					// MCHNTORDERID, USERID, ORDERID, CTP, CNM, INSCD, then the double hash; the
					// server must sign in exactly this order.
					String sign = EncryptUtils.md5Encrypt(mTYPE + "|" + mVersion + "|"
							+ mRESPONSECODE + "|"+mMCHNTCD + "|" + mMCHNTORDERID + "|" + mUSERID + "|"
							+mORDERID + "|" + mCTP + "|" + mCNM + "|" + mINSCD
							+"|"+MD5UtilString.MD5Encode(key));
					// The computed digest is lowercased before comparison, so the reply's SIGN
					// must be lowercase to match, and a reply without SIGN throws
					// NullPointerException here.
					if(!mSIGN.equals(sign.toLowerCase())){
						DialogUtils.showDialog(context, "数据被篡改");
					}else{
					
					// The reply supplies version, merchant, order, type, user, card type and bank
					// name, while card number, name, ID number and type, and amount are taken from
					// AppConfig.
					Bundle bundle = new Bundle();
					bundle.putString("version", mVersion);
					bundle.putString("mchntCd", mMCHNTCD);
					bundle.putString("orderNo", mORDERID);
					bundle.putString("payType", mTYPE);
					bundle.putString("mchntOrderId", mMCHNTORDERID);
					bundle.putString("userId", mUSERID);
					bundle.putString("cardNo", AppConfig.getData(context, "mchnt_bank_number"));
					bundle.putString("cardType", mCTP);
					bundle.putString("accname", AppConfig.getData(context, "mchnt_user_name"));
					bundle.putString("idcard", AppConfig.getData(context, "mchnt_user_idnu"));
					bundle.putString("bankname", mCNM);
					bundle.putString("idCardType", AppConfig.getData(context, "mchnt_user_idcard_type"));// 证件类型
					// Recomputes the same double hash used in the signature and passes it to
					// FyPay.pay under key.
					String key1=MD5UtilString.MD5Encode("02");
					bundle.putString("key", MD5UtilString.MD5Encode(key1));
					bundle.putString("actualMoney", AppConfig.getData(context, "mchnt_amt"));
					// The callback given here has an empty body, so this class takes no action on
					// the payment's completion result.
					FyPay.pay(context, bundle, new FyPayCallBack() {
						@Override
						public void onPayComplete(String rspCode, String rspDesc, Bundle bundle) {
						}
					});
				}
					} else {
						DialogUtils.showDialog(context, mRESPONSEMSG);
				}
			}
		});
		
	}
}
