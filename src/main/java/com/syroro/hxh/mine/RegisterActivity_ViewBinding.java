/*
 * Binds RegisterActivity's widgets and clicks. The constructor finds each view under the given
 * source root and stores it in the matching field of the target activity. For eleven of those
 * views it also attaches a click listener that forwards to target.onClick. unbind reverses this:
 * it nulls the sixteen target fields, detaches the eleven listeners and drops the target, so it
 * must run after the constructor and only once. The private View fields are the state shared
 * between the two steps, keeping the clickable views reachable after the target's own fields are
 * cleared.
 */
package com.syroro.hxh.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syroro.hxh.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * The activity whose fields this object fills. It becomes null once unbind has run, which is how
   * a second unbind call is detected.
   */
  protected T target;

  /**
   * Each private View field holds one view that got a click listener, so that unbind can detach it
   * later; the EditText fields need no such slot because nothing is attached to them.
   */
  private View view2131427534;

  private View view2131427526;

  private View view2131427520;

  private View view2131427521;

  private View view2131427523;

  private View view2131427525;

  private View view2131427528;

  private View view2131427530;

  private View view2131427532;

  private View view2131427533;

  private View view2131427535;

  /**
   * Runs on the UI thread because it touches views and listeners. findRequiredView throws if
   * source has no view with that id, and castView throws if the view is of another type, so a
   * layout missing any of these widgets fails here instead of leaving a null field. The
   * description string is used only in that error message. target is final so the anonymous
   * listeners can capture it.
   */
  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The one view reference ends up in three places: the typed field on the activity, the private
    // slot kept for unbind, and as the owner of the click listener.
    view = Utils.findRequiredView(source, R.id.agreement_tag_iv, "field 'agreementTagIv' and method 'onClick'");
    target.agreementTagIv = Utils.castView(view, R.id.agreement_tag_iv, "field 'agreementTagIv'", ImageView.class);
    view2131427534 = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself by posting to the
    // main thread, so a fast double tap reaches target.onClick once. Each listener passes on the
    // clicked view, so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_get_message_btn, "field 'registerGetMessageBtn' and method 'onClick'");
    target.registerGetMessageBtn = Utils.castView(view, R.id.register_get_message_btn, "field 'registerGetMessageBtn'", Button.class);
    view2131427526 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_to_login_tv, "field 'registerToLoginTv' and method 'onClick'");
    target.registerToLoginTv = Utils.castView(view, R.id.register_to_login_tv, "field 'registerToLoginTv'", TextView.class);
    view2131427520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_cancel_tv, "field 'registerCancelTv' and method 'onClick'");
    target.registerCancelTv = Utils.castView(view, R.id.register_cancel_tv, "field 'registerCancelTv'", TextView.class);
    view2131427521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Input fields are found and cast in one step. They get no listener and therefore no private
    // slot.
    target.registerPhoneEt = Utils.findRequiredViewAsType(source, R.id.register_phone_et, "field 'registerPhoneEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_phone_clear_rl, "field 'registerPhoneClearRl' and method 'onClick'");
    target.registerPhoneClearRl = Utils.castView(view, R.id.register_phone_clear_rl, "field 'registerPhoneClearRl'", RelativeLayout.class);
    view2131427523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.registerCodeEt = Utils.findRequiredViewAsType(source, R.id.register_code_et, "field 'registerCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_code_clear_rl, "field 'registerCodeClearRl' and method 'onClick'");
    target.registerCodeClearRl = Utils.castView(view, R.id.register_code_clear_rl, "field 'registerCodeClearRl'", RelativeLayout.class);
    view2131427525 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.registerPasswordEt = Utils.findRequiredViewAsType(source, R.id.register_password_et, "field 'registerPasswordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_password_clear_rl, "field 'registerPasswordClearRl' and method 'onClick'");
    target.registerPasswordClearRl = Utils.castView(view, R.id.register_password_clear_rl, "field 'registerPasswordClearRl'", RelativeLayout.class);
    view2131427528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.registerPasswordAgainEt = Utils.findRequiredViewAsType(source, R.id.register_password_again_et, "field 'registerPasswordAgainEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_password_again_clear_rl, "field 'registerPasswordAgainClearRl' and method 'onClick'");
    target.registerPasswordAgainClearRl = Utils.castView(view, R.id.register_password_again_clear_rl, "field 'registerPasswordAgainClearRl'", RelativeLayout.class);
    view2131427530 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.registerInvitationEt = Utils.findRequiredViewAsType(source, R.id.register_invitation_et, "field 'registerInvitationEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register_invitation_clear_rl, "field 'registerInvitationClearRl' and method 'onClick'");
    target.registerInvitationClearRl = Utils.castView(view, R.id.register_invitation_clear_rl, "field 'registerInvitationClearRl'", RelativeLayout.class);
    view2131427532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_next_btn, "field 'registerNextBtn' and method 'onClick'");
    target.registerNextBtn = Utils.castView(view, R.id.register_next_btn, "field 'registerNextBtn'", Button.class);
    view2131427533 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_tv, "field 'agreementTv' and method 'onClick'");
    target.agreementTv = Utils.castView(view, R.id.agreement_tv, "field 'agreementTv'", TextView.class);
    view2131427535 = view;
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
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these fields releases the activity's view references; they stay null until a new
    // binding is made.
    target.agreementTagIv = null;
    target.registerGetMessageBtn = null;
    target.registerToLoginTv = null;
    target.registerCancelTv = null;
    target.registerPhoneEt = null;
    target.registerPhoneClearRl = null;
    target.registerCodeEt = null;
    target.registerCodeClearRl = null;
    target.registerPasswordEt = null;
    target.registerPasswordClearRl = null;
    target.registerPasswordAgainEt = null;
    target.registerPasswordAgainClearRl = null;
    target.registerInvitationEt = null;
    target.registerInvitationClearRl = null;
    target.registerNextBtn = null;
    target.agreementTv = null;

    // Listeners are removed through the private slots, because the target fields were just nulled.
    // Each listener captures target, so one left attached would keep the activity reachable
    // through its view.
    view2131427534.setOnClickListener(null);
    view2131427534 = null;
    view2131427526.setOnClickListener(null);
    view2131427526 = null;
    view2131427520.setOnClickListener(null);
    view2131427520 = null;
    view2131427521.setOnClickListener(null);
    view2131427521 = null;
    view2131427523.setOnClickListener(null);
    view2131427523 = null;
    view2131427525.setOnClickListener(null);
    view2131427525 = null;
    view2131427528.setOnClickListener(null);
    view2131427528 = null;
    view2131427530.setOnClickListener(null);
    view2131427530 = null;
    view2131427532.setOnClickListener(null);
    view2131427532 = null;
    view2131427533.setOnClickListener(null);
    view2131427533 = null;
    view2131427535.setOnClickListener(null);
    view2131427535 = null;

    // Cleared last, so the guard at the top trips on any later call.
    this.target = null;
  }
}
