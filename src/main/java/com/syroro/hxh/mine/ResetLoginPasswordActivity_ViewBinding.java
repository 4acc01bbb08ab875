/*
 * Binds ResetLoginPasswordActivity's cancel view, two password inputs and submit button. The
 * constructor stores each view in the activity's field and gives the two clickable ones a listener
 * that forwards to target.onClick. unbind undoes this once: it nulls the four fields, detaches
 * both listeners through the private slots and clears target.
 */
package com.syroro.hxh.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroro.hxh.R;

public class ResetLoginPasswordActivity_ViewBinding<T extends ResetLoginPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Private slots for the two views that got listeners, kept so unbind can detach them after the
   * target fields are nulled.
   */
  private View view2131427536;

  private View view2131427539;

  /**
   * Any missing id or wrong view type makes the lookup throw here, with the quoted description in
   * the message, rather than leaving a field null.
   */
  @UiThread
  public ResetLoginPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.reset_password_cancel_tv, "field 'resetPasswordCancelTv' and method 'onClick'");
    target.resetPasswordCancelTv = Utils.castView(view, R.id.reset_password_cancel_tv, "field 'resetPasswordCancelTv'", TextView.class);
    view2131427536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The password inputs are found and cast in one step; they get no listener.
    target.resetPasswordEt = Utils.findRequiredViewAsType(source, R.id.reset_password_et, "field 'resetPasswordEt'", EditText.class);
    target.resetPasswordAgainEt = Utils.findRequiredViewAsType(source, R.id.reset_password_again_et, "field 'resetPasswordAgainEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reset_password_sbumit_btn, "field 'resetPasswordSbumitBtn' and method 'onClick'");
    target.resetPasswordSbumitBtn = Utils.castView(view, R.id.reset_password_sbumit_btn, "field 'resetPasswordSbumitBtn'", Button.class);
    view2131427539 = view;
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
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.resetPasswordCancelTv = null;
    target.resetPasswordEt = null;
    target.resetPasswordAgainEt = null;
    target.resetPasswordSbumitBtn = null;

    // Listeners capture target, so detaching them stops the views from keeping the activity
    // reachable.
    view2131427536.setOnClickListener(null);
    view2131427536 = null;
    view2131427539.setOnClickListener(null);
    view2131427539 = null;

    this.target = null;
  }
}
