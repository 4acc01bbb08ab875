/*
 * Connects ProfitInfoActivity's annotated fields to the views in its layout and wires the back
 * view's click to onClick. The constructor looks up each view by id inside source, fails if a view
 * is missing or has the wrong type, and stores it on the target. unbind reverses this: it nulls
 * every field, removes the click listener and clears target, so a second call throws
 * IllegalStateException.
 */
package com.syroro.hxh.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroro.hxh.R;

public class ProfitInfoActivity_ViewBinding<T extends ProfitInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Keeps the back view so that unbind can still detach its listener after the target field has
   * been nulled.
   */
  private View view2131427429;

  @UiThread
  public ProfitInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", RelativeLayout.class);
    view2131427429 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before it calls target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.profitInfoRv = Utils.findRequiredViewAsType(source, R.id.profit_info_rv, "field 'profitInfoRv'", RecyclerView.class);
    target.mineCurrentProfitLastLl = Utils.findRequiredViewAsType(source, R.id.mine_current_profit_title_ll, "field 'mineCurrentProfitLastLl'", LinearLayout.class);
    // Looked up without a cast, since this field is a plain View.
    target.mineCurrentProfitTitleLine = Utils.findRequiredView(source, R.id.mine_current_profit_title_line, "field 'mineCurrentProfitTitleLine'");
    target.currentProfitYesterdayTv = Utils.findRequiredViewAsType(source, R.id.current_profit_yesterday_tv, "field 'currentProfitYesterdayTv'", TextView.class);
    target.currentProfitYesterdayLl = Utils.findRequiredViewAsType(source, R.id.current_profit_yesterday_ll, "field 'currentProfitYesterdayLl'", LinearLayout.class);
    target.profitTagTv = Utils.findRequiredViewAsType(source, R.id.profit_tag_tv, "field 'profitTagTv'", TextView.class);
    target.profitAllProfitTv = Utils.findRequiredViewAsType(source, R.id.profit_all_profit_tv, "field 'profitAllProfitTv'", TextView.class);
    target.profitYesterdayProfitTv = Utils.findRequiredViewAsType(source, R.id.profit_yesterday_profit_tv, "field 'profitYesterdayProfitTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.back = null;
    target.profitInfoRv = null;
    target.mineCurrentProfitLastLl = null;
    target.mineCurrentProfitTitleLine = null;
    target.currentProfitYesterdayTv = null;
    target.currentProfitYesterdayLl = null;
    target.profitTagTv = null;
    target.profitAllProfitTv = null;
    target.profitYesterdayProfitTv = null;

    view2131427429.setOnClickListener(null);
    view2131427429 = null;

    this.target = null;
  }
}
