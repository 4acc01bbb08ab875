/*
 * Connects a ForgotPasswordActivity's view fields to views found in a given root view, and sends
 * clicks on three of them to the activity's onClick. The constructor has to run first, on the UI
 * thread. Later, unbind clears the activity's fields, removes the three click listeners through
 * the views kept in this object's fields, and drops the target, so a second unbind throws.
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

public class ForgotPasswordActivity_ViewBinding<T extends ForgotPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the submit-to-reset button so unbind can remove its click listener; the two fields below
   * do the same for the get-code button and the cancel text.
   */
  private View view2131427495;

  private View view2131427494;

  private View view2131427491;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not inside source, and the quoted text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.submit2reset_btn, "field 'submit2resetBtn' and method 'onClick'");
    target.submit2resetBtn = Utils.castView(view, R.id.submit2reset_btn, "field 'submit2resetBtn'", Button.class);
    view2131427495 = view;
    // Every click listener here forwards the clicked view to the same target.onClick, so the
    // activity tells the three apart only by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and the two EditTexts get no click binding, so no view is kept for them.
    target.resetPasswordTitleTv = Utils.findRequiredViewAsType(source, R.id.reset_password_title_tv, "field 'resetPasswordTitleTv'", TextView.class);
    target.forgotPhoneEt = Utils.findRequiredViewAsType(source, R.id.forgot_phone_et, "field 'forgotPhoneEt'", EditText.class);
    target.forgotCodeEt = Utils.findRequiredViewAsType(source, R.id.forgot_code_et, "field 'forgotCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forgot_get_code_btn, "field 'forgotGetCodeBtn' and method 'onClick'");
    target.forgotGetCodeBtn = Utils.castView(view, R.id.forgot_get_code_btn, "field 'forgotGetCodeBtn'", Button.class);
    view2131427494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fotgot_cancel_tv, "field 'fotgotCancelTv' and method 'onClick'");
    target.fotgotCancelTv = Utils.castView(view, R.id.fotgot_cancel_tv, "field 'fotgotCancelTv'", TextView.class);
    view2131427491 = view;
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
    // A null target means unbind already ran, so a repeat call fails here instead of dereferencing
    // the cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.submit2resetBtn = null;
    target.resetPasswordTitleTv = null;
    target.forgotPhoneEt = null;
    target.forgotCodeEt = null;
    target.forgotGetCodeBtn = null;
    target.fotgotCancelTv = null;

    // The listeners are removed before the references are dropped; otherwise the views would still
    // hold anonymous listeners that reference the activity.
    view2131427495.setOnClickListener(null);
    view2131427495 = null;
    view2131427494.setOnClickListener(null);
    view2131427494 = null;
    view2131427491.setOnClickListener(null);
    view2131427491 = null;

    this.target = null;
  }
}
