/*
 * Binds the views of a RegularBuyActivity layout into the activity's fields and routes clicks on
 * four of them (back, toSelectSaleLl, selectedSaleLl, regularBuyBtn) to the activity's single
 * onClick method. The constructor looks up each required view by id in source and casts it to the
 * field's widget type. For each clickable view it also keeps a reference in a view2131427...
 * field, so unbind can later detach the listener. unbind must run only once and only after
 * construction; it clears target at its end, so a second call throws.
 */
package com.syroro.hxh.regular;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroro.hxh.R;

public class RegularBuyActivity_ViewBinding<T extends RegularBuyActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Keeps the back view so unbind can remove its click listener; the three similar fields below do
   * the same for their own clickable views.
   */
  private View view2131427429;

  private View view2131427577;

  private View view2131427578;

  private View view2131427581;

  /**
   * Must run on the UI thread. For each lookup, ButterKnife uses the description string to name
   * the field and method in the error it raises when an id is missing from source or has the wrong
   * widget type.
   */
  @UiThread
  public RegularBuyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This view is both a bound field and a click source, so it is fetched once with
    // findRequiredView and then cast, rather than fetched already typed.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131427429 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable is posted back on the
    // main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_select_sale_ll, "field 'toSelectSaleLl' and method 'onClick'");
    target.toSelectSaleLl = Utils.castView(view, R.id.to_select_sale_ll, "field 'toSelectSaleLl'", LinearLayout.class);
    view2131427577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selected_sale_ll, "field 'selectedSaleLl' and method 'onClick'");
    target.selectedSaleLl = Utils.castView(view, R.id.selected_sale_ll, "field 'selectedSaleLl'", LinearLayout.class);
    view2131427578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views get no listener, so they are fetched already cast and need no stored
    // reference for unbind.
    target.regularBuyWillGetTv = Utils.findRequiredViewAsType(source, R.id.regular_buy_will_get_tv, "field 'regularBuyWillGetTv'", TextView.class);
    target.regularBuyHasNoBuyTv = Utils.findRequiredViewAsType(source, R.id.regular_buy_has_no_buy_tv, "field 'regularBuyHasNoBuyTv'", TextView.class);
    target.regularBuyRealRateTv = Utils.findRequiredViewAsType(source, R.id.regular_buy_real_rate_tv, "field 'regularBuyRealRateTv'", TextView.class);
    target.regularBuyDaysTv = Utils.findRequiredViewAsType(source, R.id.regular_buy_days_tv, "field 'regularBuyDaysTv'", TextView.class);
    target.regularBuyStepTv = Utils.findRequiredViewAsType(source, R.id.regular_buy_step_tv, "field 'regularBuyStepTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.regular_buy_btn, "field 'regularBuyBtn' and method 'onClick'");
    target.regularBuyBtn = Utils.castView(view, R.id.regular_buy_btn, "field 'regularBuyBtn'", Button.class);
    view2131427581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.regularBuyMoneyEt = Utils.findRequiredViewAsType(source, R.id.regular_buy_money_et, "field 'regularBuyMoneyEt'", EditText.class);
    target.regularBuyNameTv = Utils.findRequiredViewAsType(source, R.id.regular_buy_name_tv, "field 'regularBuyNameTv'", TextView.class);
    target.regularBuySaleInfo = Utils.findRequiredViewAsType(source, R.id.regular_buy_sale_info, "field 'regularBuySaleInfo'", TextView.class);
    target.regularBuySaleTag = Utils.findRequiredViewAsType(source, R.id.regular_buy_sale_tag, "field 'regularBuySaleTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.toSelectSaleLl = null;
    target.selectedSaleLl = null;
    target.regularBuyWillGetTv = null;
    target.regularBuyHasNoBuyTv = null;
    target.regularBuyRealRateTv = null;
    target.regularBuyDaysTv = null;
    target.regularBuyStepTv = null;
    target.regularBuyBtn = null;
    target.regularBuyMoneyEt = null;
    target.regularBuyNameTv = null;
    target.regularBuySaleInfo = null;
    target.regularBuySaleTag = null;

    // Each anonymous listener captures target, so clearing the listener stops the view from
    // keeping the activity reachable.
    view2131427429.setOnClickListener(null);
    view2131427429 = null;
    view2131427577.setOnClickListener(null);
    view2131427577 = null;
    view2131427578.setOnClickListener(null);
    view2131427578 = null;
    view2131427581.setOnClickListener(null);
    view2131427581 = null;

    this.target = null;
  }
}
