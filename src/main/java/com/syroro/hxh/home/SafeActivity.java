/*
 * Shows a static content page from the activity_home_safe layout and closes when its back view is
 * tapped. There is no other logic, and the stored context is not read again in this class.
 */
package com.syroro.hxh.home;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroro.hxh.R;
import com.syroro.hxh.base.BaseActivity;

public class SafeActivity extends BaseActivity {

    private Context context;

    @BindView(R.id.back)
    RelativeLayout back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_safe);
        ButterKnife.bind(this);

        context = this;

    }

    @OnClick(R.id.back)
    public void onClick() {
        // Just finishing returns to whichever screen opened this one.
        finish();
    }
}
