/*
 * Collects a real name and an ID card number, checks them locally, asks for confirmation in a
 * prompt dialog, then sends them to "users/verify". When that call's code200 callback runs,
 * getUserInfo fetches the user from "users/getuserinfo", stores the parsed User in App.user, opens
 * BindBankCardActivity and closes this screen. Each input has a clear control that is visible only
 * while its field holds text. One shared Toast carries every validation message.
 */
package com.syroro.hxh.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syroro.hxh.R;
import com.syroro.hxh.application.App;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.bean.User;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.utils.RegularUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RealNameOauthActivity extends BaseActivity {
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.finist_btn)
    Button submitToBindBankCardBtn;
    @BindView(R.id.oauth_name_et)
    EditText oauthNameEt;
    @BindView(R.id.oauth_name_clear_rl)
    RelativeLayout oauthNameClearRl;
    @BindView(R.id.oauth_id_card_et)
    EditText oauthIdCardEt;
    @BindView(R.id.oauth_id_card_clear_rl)
    RelativeLayout oauthIdCardClearRl;
    private Context context;
    /**
     * Built once in init and reused for every validation message, so each message resets the text
     * of the same toast instead of creating another.
     */
    private Toast toast;
    /**
     * A fresh dialog is assigned on each submit tap that passes validation, and the cancel and
     * confirm listeners dismiss whatever this field holds.
     */
    private NormalPromptDialog normalPromptDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_real_name_oauth);
        ButterKnife.bind(this);
        // context must be set before init, because init builds the toast from it.
        context = this;
        init();
    }

    private void init() {
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        // Centred on screen; the empty text given at creation is replaced before each show.
        toast.setGravity(Gravity.CENTER, 0, 0);
        oauthNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s. Tapping the clear control sets empty text,
                // which runs this again and hides the control.
                if (TextUtils.isEmpty(oauthNameEt.getText().toString())) {
                    oauthNameClearRl.setVisibility(View.GONE);
                } else {
                    oauthNameClearRl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        oauthIdCardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the name field: the clear control is shown only while the ID number
                // is non-empty.
                if (TextUtils.isEmpty(oauthIdCardEt.getText().toString())){
                    oauthIdCardClearRl.setVisibility(View.GONE);
                }else{
                    oauthIdCardClearRl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick({R.id.cancel_tv, R.id.finist_btn, R.id.oauth_name_clear_rl, R.id.oauth_id_card_clear_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                finish();
                break;
            case R.id.finist_btn:
                // Checks run in order and only the first failure is shown. For example, a filled
                // name with an empty ID number reports the ID message and never tests the number's
                // format.
                if (TextUtils.isEmpty(oauthNameEt.getText().toString())){
                    toast.setText("请输入您的真实姓名");
                    toast.show();
                }else if (TextUtils.isEmpty(oauthIdCardEt.getText().toString())){
                    toast.setText("请输入身份证号码");
                    toast.show();
                }else if (!RegularUtils.isIdCardNumber(oauthIdCardEt.getText().toString())){
                    toast.setText("请输入正确的身份证号");
                    toast.show();
                }else{
                    // Reached only when both fields pass, and nothing is sent until the user
                    // confirms in this dialog.
                    normalPromptDialog = new NormalPromptDialog(context, R.style.dialog);
                    TextView cancel = (TextView) normalPromptDialog.findViewById(R.id.dialog_prompt_cancel_tv);
                    TextView makeSure = (TextView) normalPromptDialog.findViewById(R.id.dialog_prompt_make_sure_tv);
                    normalPromptDialog.show();
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel only closes the prompt, and the entered values stay in their
                            // fields.
                            normalPromptDialog.dismiss();
                        }
                    });
                    makeSure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            normalPromptDialog.dismiss();
                            // Values are read when confirm is tapped, not when the submit button
                            // was pressed.
                            Map<String,String> map = new HashMap<>();
                            map.put("IdHolder",oauthNameEt.getText().toString());
                            map.put("IdCard",oauthIdCardEt.getText().toString());
                            JSONObject params = new JSONObject(map);
                            // A successful verification does not move on directly: it first
                            // reloads the user record through getUserInfo.
                            Api.connect("users/verify", params, context, new Api.JudgeCode() {
                                @Override
                                public void code200(String response) {
                                    getUserInfo();
                                }
                            });
                        }
                    });
                }
                break;
            case R.id.oauth_name_clear_rl:
                oauthNameEt.setText("");
                break;
            case R.id.oauth_id_card_clear_rl:
                oauthIdCardEt.setText("");
                break;
            default:
        }
    }

    /// 实名认证成功后获取个人信息
    private void getUserInfo() {
        // Sends an empty JSON object as the request body.
        JSONObject params = new JSONObject();
        Api.connect("users/getuserinfo", params, context, new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                Gson gson = new Gson();
                // The whole response is parsed as a User, and App.user is replaced before
                // BindBankCardActivity is started.
                User user = gson.fromJson(response, User.class);
                App.user = user;
                startActivity(new Intent(context,BindBankCardActivity.class));
                Toast.makeText(RealNameOauthActivity.this, "恭喜您认证成功", Toast.LENGTH_SHORT).show();
                // Finishing removes this screen, so going back from bank-card binding does not
                // return to the verification form.
                finish();
            }
        });
    }
}
