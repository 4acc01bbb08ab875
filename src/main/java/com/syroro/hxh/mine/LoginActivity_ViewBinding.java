/*
 * Binds LoginActivity's seven view fields from a root view and sends clicks on five of them to its
 * onClick. The two EditTexts are only looked up and cast. The register link, both clear areas, the
 * forgot-password link and the login button each get a debounced listener and are also kept in
 * this object's fields. unbind nulls the seven activity fields, removes the five listeners through
 * those kept views and clears the target, so it works once after the constructor and throws on any
 * later call.
 */
package com.syroro.hxh.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroro.hxh.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the register link so unbind can remove its click listener; the four fields below do the
   * same for the other clickable views.
   */
  private View view2131427496;

  private View view2131427498;

  private View view2131427500;

  private View view2131427501;

  private View view2131427502;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not inside source, and the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.login_to_register_tv, "field 'loginToRegisterTv' and method 'onClick'");
    // castView checks that the found view is a TextView and throws with a similar message if it is
    // not.
    target.loginToRegisterTv = Utils.castView(view, R.id.login_to_register_tv, "field 'loginToRegisterTv'", TextView.class);
    view2131427496 = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after one it has just
    // handled, then calls doClick. All five listeners forward the view to the same onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The EditTexts have no click binding, so no view is kept for them.
    target.loginPhoneEt = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'loginPhoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_clear_phone_rl, "field 'loginClearPhoneRl' and method 'onClick'");
    target.loginClearPhoneRl = Utils.castView(view, R.id.login_clear_phone_rl, "field 'loginClearPhoneRl'", RelativeLayout.class);
    view2131427498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loginPasswordEt = Utils.findRequiredViewAsType(source, R.id.login_password_et, "field 'loginPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_clear_password_rl, "field 'loginClearPasswordRl' and method 'onClick'");
    target.loginClearPasswordRl = Utils.castView(view, R.id.login_clear_password_rl, "field 'loginClearPasswordRl'", RelativeLayout.class);
    view2131427500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forgot_password_tv, "field 'loginForgotPasswordTv' and method 'onClick'");
    target.loginForgotPasswordTv = Utils.castView(view, R.id.login_forgot_password_tv, "field 'loginForgotPasswordTv'", TextView.class);
    view2131427501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_login_btn, "field 'loginLoginBtn' and method 'onClick'");
    target.loginLoginBtn = Utils.castView(view, R.id.login_login_btn, "field 'loginLoginBtn'", Button.class);
    view2131427502 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginToRegisterTv = null;
    target.loginPhoneEt = null;
    target.loginClearPhoneRl = null;
    target.loginPasswordEt = null;
    target.loginClearPasswordRl = null;
    target.loginForgotPasswordTv = null;
    target.loginLoginBtn = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    view2131427496.setOnClickListener(null);
    view2131427496 = null;
    view2131427498.setOnClickListener(null);
    view2131427498 = null;
    view2131427500.setOnClickListener(null);
    view2131427500 = null;
    view2131427501.setOnClickListener(null);
    view2131427501 = null;
    view2131427502.setOnClickListener(null);
    view2131427502 = null;

    this.target = null;
  }
}
