/*
 * Shows the user's message list and marks a message as read when it is tapped. Each onResume
 * requests message/list with Limit 30 and Offset 0, parses the response array into Message
 * objects, and installs a fresh adapter and a vertical layout manager on the RecyclerView. The
 * item listener is replaced rather than added, so repeated resumes leave one listener. Tapping an
 * item posts its Id to message/read with an empty success callback, and the back view finishes the
 * screen.
 */
package com.syroro.hxh.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.syroro.hxh.R;
import com.syroro.hxh.adapter.MessageItemAdapter;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.bean.Message;
import com.syroro.hxh.connections.Api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity {
    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.message_list_rv)
    RecyclerView messageListRv;
    private Context context;
    /**
     * Kept between loads so the previous listener can be removed before a new one is added.
     */
    private OnItemClickListener itemClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_message);
        ButterKnife.bind(this);
        context = this;
    }

    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, so returning to this screen fetches the first 30
        // messages again.
        getMessageList();
    }

    //获取消息列表
    private void getMessageList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the first page is requested: 30 items starting at offset 0.
            jsonObject.put("Limit", 30);
            jsonObject.put("Offset", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Api.connect("message/list", jsonObject, context, new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                Gson gson = new Gson();
                // The response is read as a JSON array, then mapped to List<Message> through a
                // TypeToken so Gson knows the element type.
                JsonArray dataArray = gson.fromJson(response, JsonArray.class);
                List<Message> list = gson.fromJson(dataArray, new TypeToken<List<Message>>() {
                }.getType());
                MessageItemAdapter messageItemAdapter = new MessageItemAdapter(R.layout.adapter_mine_message_item, list);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                messageListRv.setAdapter(messageItemAdapter);
                messageListRv.setLayoutManager(mLayoutManager);

                // Removing first stops listeners from piling up across resumes; on the first load
                // the field is still null.
                messageListRv.removeOnItemTouchListener(itemClickListener);
                itemClickListener = new OnItemClickListener() {
                    @Override
                    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                        JSONObject params = new JSONObject();
                        try {
                            // position indexes the list captured from this load, which is the same
                            // list the adapter shows.
                            params.put("Id", list.get(position).getId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The success callback is empty, so the list on screen is not refreshed
                        // after a message is marked read.
                        Api.connect("message/read", params, context, new Api.JudgeCode() {
                            @Override
                            public void code200(String response) {

                            }
                        });
                    }
                };
                messageListRv.addOnItemTouchListener(itemClickListener);
            }
        });
    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }
}
