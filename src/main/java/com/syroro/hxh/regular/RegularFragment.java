/*
 * Shows a vertical list of tenders fetched from the server, with entries whose id is 0 treated as
 * group headers, and opens a detail screen when a non-header row is tapped. getRegularList
 * requests the list, parses the JSON array into RegularTender objects and flags the headers. It
 * then installs a fresh RegularItemAdapter and layout manager on the RecyclerView. The request
 * runs in onActivityCreated and again in every onResume, so the list is rebuilt each time the
 * fragment returns to the foreground. The tap listener reads tenderList, which each successful
 * response replaces.
 */
package com.syroro.hxh.regular;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.syroro.hxh.R;
import com.syroro.hxh.adapter.RegularItemAdapter;
import com.syroro.hxh.bean.RegularTender;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.custom.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RegularFragment extends Fragment {
    @BindView(R.id.regular_tender_list_rv)
    RecyclerView regularTenderListRv;


    private View view;
    private List<RegularTender> tenderList = new ArrayList<>();

    /**
     * Built over the empty starting list; each successful response replaces it with an adapter
     * over the newly parsed list.
     */
    private RegularItemAdapter regularItemAdapter = new RegularItemAdapter(R.layout.adatpter_regular_list_item, R.layout.adapter_regular_group_title, tenderList);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_regular, container, false);
        // Binding right after inflation fills regularTenderListRv, which onActivityCreated and the
        // response callback both use.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getRegularList();
        // Added once here rather than in the response callback, so repeated refreshes do not stack
        // spacing decorations.
        regularTenderListRv.addItemDecoration(new SpaceItemDecoration(30));
        regularTenderListRv.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Header rows carry id 0, so taps on them do nothing. The id is sent as a String
                // extra, which RegularInfoActivity parses back with Integer.valueOf.
                if (tenderList.get(i).getId() != 0) {
                    startActivity(new Intent(getActivity(), RegularInfoActivity.class)
                            .putExtra("id", "" + tenderList.get(i).getId()));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getRegularList();
    }

    private void getRegularList() {
        Api.connect("transaction/getbidssatisfy", new JSONObject(), getActivity(), new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                Gson gson = new Gson();
                // The response body must be a bare JSON array; it is parsed to a JsonArray first
                // and then mapped to a typed List through the TypeToken.
                JsonArray dataArray = gson.fromJson(response, JsonArray.class);
                tenderList = gson.fromJson(dataArray, new TypeToken<List<RegularTender>>() {
                }.getType());
                for (int i = 0; i < tenderList.size(); i++) {
                    // Example: ids [0, 12, 15, 0, 20] mark positions 0 and 3 as headers and leave
                    // the other three as tappable rows.
                    if (tenderList.get(i).getId() == 0) {
                        tenderList.get(i).isHeader = true;
                    }
                }
                regularItemAdapter = new RegularItemAdapter(R.layout.adatpter_regular_list_item, R.layout.adapter_regular_group_title, tenderList);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                regularTenderListRv.setAdapter(regularItemAdapter);
                regularTenderListRv.setLayoutManager(layoutManager);
            }
        });

    }

}
