/*
 * Connects SetPayPasswordActivity to its layout. The constructor finds the finish button and both
 * password fields in source and stores them in the target's fields. Button clicks go to
 * target.onClick() through a debouncing listener. unbind() clears those fields and the listener,
 * and may run only once.
 */
package com.syroro.hxh.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroro.hxh.R;

public class SetPayPasswordActivity_ViewBinding<T extends SetPayPasswordActivity>
    implements Unbinder {
  protected T target;

  /**
   * Keeps the button so unbind() can remove its click listener.
   */
  private View view2131427478;

  @UiThread
  public SetPayPasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the message names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.finist_btn, "field 'finistBtn' and method 'onClick'");
    target.finistBtn = Utils.castView(view, R.id.finist_btn, "field 'finistBtn'", Button.class);
    view2131427478 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // triggers one onClick().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.payPasswordEt =
        Utils.findRequiredViewAsType(source, R.id.pay_password_et, "field 'payPasswordEt'",
            EditText.class);
    target.payPasswordAgainEt =
        Utils.findRequiredViewAsType(source, R.id.pay_password_again_et, "field 'payPasswordAgainEt'",
            EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.finistBtn = null;
    target.payPasswordEt = null;
    target.payPasswordAgainEt = null;

    view2131427478.setOnClickListener(null);
    view2131427478 = null;

    this.target = null;
  }
}
