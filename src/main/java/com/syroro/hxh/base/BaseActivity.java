/*
 * Base activity that registers each instance with ActivityUtils for its lifetime and carries
 * App.user through saved instance state, so the user survives the activity being recreated.
 */
package com.syroro.hxh.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syroro.hxh.application.App;
import com.syroro.hxh.bean.User;
import com.syroro.hxh.utils.ActivityUtils;

public class BaseActivity extends AppCompatActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.addActivity(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("user",App.user);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Android calls this only when a saved bundle exists; a null user saved earlier comes back
		// as null.
		App.user = (User) savedInstanceState.getSerializable("user");
	}

	@Override
	protected void onDestroy() {
		ActivityUtils.removeActivity(this);
		super.onDestroy();
	}
}
