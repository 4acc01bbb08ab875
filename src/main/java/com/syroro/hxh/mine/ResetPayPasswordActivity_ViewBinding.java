/*
 * Binds ResetPayPasswordActivity's cancel view, two pay-password inputs and submit button. The
 * constructor fills the activity's fields and forwards clicks on the two clickable views to
 * target.onClick through debounced listeners. unbind must run only once: it nulls the four fields,
 * detaches the two listeners through the private slots and clears target.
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

public class ResetPayPasswordActivity_ViewBinding<T extends ResetPayPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Private slots for the cancel and submit views, whose listeners unbind must remove after the
   * target fields are already null.
   */
  private View view2131427540;

  private View view2131427543;

  /**
   * Throws if a required id is absent or a view has the wrong type; the quoted description appears
   * only in that error.
   */
  @UiThread
  public ResetPayPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.reset_pay_cancel_tv, "field 'resetPayCancelTv' and method 'onClick'");
    target.resetPayCancelTv = Utils.castView(view, R.id.reset_pay_cancel_tv, "field 'resetPayCancelTv'", TextView.class);
    view2131427540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two input fields are bound without listeners, so they need no private slot.
    target.resetPayPasswordTv = Utils.findRequiredViewAsType(source, R.id.reset_pay_password_tv, "field 'resetPayPasswordTv'", EditText.class);
    target.resetPayPasswordAgaginTv = Utils.findRequiredViewAsType(source, R.id.reset_pay_password_agagin_tv, "field 'resetPayPasswordAgaginTv'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reset_pay_btn, "field 'resetPayBtn' and method 'onClick'");
    target.resetPayBtn = Utils.castView(view, R.id.reset_pay_btn, "field 'resetPayBtn'", Button.class);
    view2131427543 = view;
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
    // Guards against a second unbind, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.resetPayCancelTv = null;
    target.resetPayPasswordTv = null;
    target.resetPayPasswordAgaginTv = null;
    target.resetPayBtn = null;

    // Removing listeners drops their captured reference to target.
    view2131427540.setOnClickListener(null);
    view2131427540 = null;
    view2131427543.setOnClickListener(null);
    view2131427543 = null;

    this.target = null;
  }
}
