/*
 * Result hook handed to FyPay.pay and kept in FyPay.fyPayCallBack.
 */
package com.talvatia.pay;

import android.os.Bundle;

public interface FyPayCallBack {
    void onPayComplete(String rspCode, String rspDesc, Bundle bundle);
}
