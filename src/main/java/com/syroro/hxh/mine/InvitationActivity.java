/*
 * Shows the invitation screen; on creation it only sets the layout, with no views bound and no
 * listeners added.
 */
package com.syroro.hxh.mine;

import android.os.Bundle;

import com.syroro.hxh.R;
import com.syroro.hxh.base.BaseActivity;

public class InvitationActivity extends BaseActivity{
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_invitation);
    }
}
