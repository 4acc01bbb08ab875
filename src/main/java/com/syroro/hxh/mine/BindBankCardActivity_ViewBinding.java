/*
 * Connects BindBankCardActivity's views to its fields and click handler, and undoes that in
 * unbind. The constructor looks up each required view in source and casts it into the matching
 * target field. It hooks the three clickable views to target.onClick; finist_btn gets only a
 * listener, with no field. unbind clears the fields, the listeners and finally the target, so a
 * second call throws.
 */
package com.syroro.hxh.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroro.hxh.R;

public class BindBankCardActivity_ViewBinding<T extends BindBankCardActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Null means the bindings have already been
   * released.
   */
  protected T target;

  /**
   * These clickable views are kept so unbind can remove their listeners.
   */
  private View view2131427473;

  private View view2131427476;

  private View view2131427478;

  @UiThread
  public BindBankCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    view2131427473 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_bank_ll, "field 'selectBankLl' and method 'onClick'");
    target.selectBankLl = Utils.castView(view, R.id.select_bank_ll, "field 'selectBankLl'", LinearLayout.class);
    view2131427476 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views are only stored, with no listener. The activity's fields are assigned
    // directly here, so they cannot be private.
    target.bindUserRealNameTv = Utils.findRequiredViewAsType(source, R.id.bind_user_real_name_tv, "field 'bindUserRealNameTv'", TextView.class);
    target.bindUserIdCardTv = Utils.findRequiredViewAsType(source, R.id.bind_user_id_card_tv, "field 'bindUserIdCardTv'", TextView.class);
    target.selectedBankTv = Utils.findRequiredViewAsType(source, R.id.selected_bank_tv, "field 'selectedBankTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.finist_btn, "method 'onClick'");
    view2131427478 = view;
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
    // Stops a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancelTv = null;
    target.selectBankLl = null;
    target.bindUserRealNameTv = null;
    target.bindUserIdCardTv = null;
    target.selectedBankTv = null;

    view2131427473.setOnClickListener(null);
    view2131427473 = null;
    view2131427476.setOnClickListener(null);
    view2131427476 = null;
    view2131427478.setOnClickListener(null);
    view2131427478 = null;

    this.target = null;
  }
}
