/*
 * Binds RealNameOauthActivity's view fields to views found under a given root and routes clicks on
 * the cancel text, the submit button and the two clear controls to the activity's single onClick.
 * The constructor looks up each required view by id and casts it to its field's type. It keeps the
 * clickable views so that unbind can later detach their listeners and null every field. unbind may
 * succeed only once per instance.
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

public class RealNameOauthActivity_ViewBinding<T extends RealNameOauthActivity> implements Unbinder {
  /**
   * Cleared by unbind, and a null value marks bindings that were already released.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this view's click listener; the same holds for the three fields
   * below.
   */
  private View cancelTvView;

  private View finistBtnView;

  private View oauthNameClearRlView;

  private View oauthIdCardClearRlView;

  @UiThread
  public RealNameOauthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv' and method 'onClick'");
    target.cancelTv = Utils.castView(view, R.id.cancel_tv, "field 'cancelTv'", TextView.class);
    cancelTvView = view;
    // The debouncing listener drops clicks that arrive in quick succession, then forwards to the
    // activity's onClick, which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finist_btn, "field 'submitToBindBankCardBtn' and method 'onClick'");
    target.submitToBindBankCardBtn = Utils.castView(view, R.id.finist_btn, "field 'submitToBindBankCardBtn'", Button.class);
    finistBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Edit texts get no listener here, so they are found and cast in one step and are not kept for
    // unbind.
    target.oauthNameEt = Utils.findRequiredViewAsType(source, R.id.oauth_name_et, "field 'oauthNameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.oauth_name_clear_rl, "field 'oauthNameClearRl' and method 'onClick'");
    target.oauthNameClearRl = Utils.castView(view, R.id.oauth_name_clear_rl, "field 'oauthNameClearRl'", RelativeLayout.class);
    oauthNameClearRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.oauthIdCardEt = Utils.findRequiredViewAsType(source, R.id.oauth_id_card_et, "field 'oauthIdCardEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.oauth_id_card_clear_rl, "field 'oauthIdCardClearRl' and method 'onClick'");
    target.oauthIdCardClearRl = Utils.castView(view, R.id.oauth_id_card_clear_rl, "field 'oauthIdCardClearRl'", RelativeLayout.class);
    oauthIdCardClearRlView = view;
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
    // A second call throws instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancelTv = null;
    target.submitToBindBankCardBtn = null;
    target.oauthNameEt = null;
    target.oauthNameClearRl = null;
    target.oauthIdCardEt = null;
    target.oauthIdCardClearRl = null;

    // Removing the listeners means these views no longer reach the activity through click
    // callbacks.
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    finistBtnView.setOnClickListener(null);
    finistBtnView = null;
    oauthNameClearRlView.setOnClickListener(null);
    oauthNameClearRlView = null;
    oauthIdCardClearRlView.setOnClickListener(null);
    oauthIdCardClearRlView = null;

    this.target = null;
  }
}
