/*
 * Settings screen that shows the logged-in user's name, phone and ID number partly masked with
 * '*', plus the app version, and offers password management and logout. init() reads everything
 * from App.user, so a user must already be set before this screen opens. Logout sends
 * "users/logout", and on success clears App.user and the "user" preferences, then opens
 * MainActivity and closes this screen.
 */
package com.syroro.hxh.mine;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroro.hxh.R;
import com.syroro.hxh.application.App;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.bean.User;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.home.MainActivity;

import org.json.JSONObject;

/**
 * 设置
 */
public class SetActivity extends BaseActivity {

  @BindView(R.id.set_name_tv)
  TextView setNameTv;
  @BindView(R.id.set_phone_tv)
  TextView setPhoneTv;
  @BindView(R.id.set_id_tv)
  TextView setIdTv;
  @BindView(R.id.set_versionCode_tv)
  TextView setVersionCodeTv;
  @BindView(R.id.logout_btn)
  Button logoutBtn;
  @BindView(R.id.password_manger_rl)
  RelativeLayout passwordMangerRl;
  @BindView(R.id.back)
  RelativeLayout back;

  private Context context;
  private User user;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mine_set);
    ButterKnife.bind(this);
    context = this;
    init();
  }

  private void init() {
    // App.user must be non-null here, otherwise the getter calls below throw NullPointerException.
    user = App.user;
    String name = user.getUserName();
    String phone = user.getNickName();
    String id = user.getIdCard();
    // The end index is inclusive, so (0,0) masks only the first character. (3,6) turns
    // "13812345678" into "138****5678". (6,13) masks 8 characters, which leaves the first 6 and
    // last 4 of an 18-character ID.
    setNameTv.setText(replaceString(0, 0, name));
    setPhoneTv.setText(replaceString(3, 6, phone));
    setIdTv.setText(replaceString(6, 13, id));
    setVersionCodeTv.setText(MainActivity.versionName);
  }

  //  将索引范围内的字符替换为*
  //  startIndex: 起始索引 endIndex:终止索引
  private String replaceString(int startIndex, int endIndex, String text) {
    // A reversed range collapses onto endIndex, so only that one character is masked.
    if (startIndex > endIndex) {
      startIndex = endIndex;
    }

    if (startIndex > endIndex) {
      endIndex = startIndex;
    }
    StringBuilder sb = new StringBuilder();

    // text must be non-null. If text is shorter than startIndex, it comes back unchanged.
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);

      // A character is kept when it lies outside [startIndex, endIndex]. Both sides are plain
      // comparisons, so the non-short-circuit | gives the same result as ||.
      if (i < startIndex | i >= endIndex + 1) {
        sb.append(c);
      } else {
        sb.append("*");
      }

    }
    return sb.toString();
  }

  @OnClick({R.id.back, R.id.password_manger_rl, R.id.logout_btn})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.password_manger_rl:
        startActivity(new Intent(context, PasswordManageActivity.class));
        break;
      case R.id.logout_btn:
        logOut();
        break;
    }
  }

  //退出登录
  private void logOut() {
    Api.connect("users/logout", new JSONObject(), context, new Api.JudgeCode() {
      @Override
      public void code200(String data) {
        App.user = null;
        // clear() wipes every key in the "user" preferences file, and commit() writes the change
        // synchronously before MainActivity starts.
        SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
        startActivity(new Intent(context, MainActivity.class));
        finish();
      }
    });
  }

}
