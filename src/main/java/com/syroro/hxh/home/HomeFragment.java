/*
 * Shows the home screen: a banner carousel loaded from the server, a featured tender with its
 * rate, term, tag icon and an animated progress bar, and shortcut buttons that open other screens.
 * Two requests start once the host activity exists, and each fills in views when it gets a 200
 * response. The tender request also starts a Handler loop that steps the progress bar. The parsed
 * tender is kept in a field so that the buy button can open its detail screen later.
 */
package com.syroro.hxh.home;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.syroro.hxh.R;
import com.syroro.hxh.bean.Banner;
import com.syroro.hxh.bean.RegularTender;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.custom.CustomerProgress;
import com.syroro.hxh.regular.RegularInfoActivity;
import com.syroro.hxh.utils.StringUtils;
import com.socks.library.KLog;
import com.stx.xhb.xbanner.XBanner;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class HomeFragment extends Fragment {

    /**
     * The message code for the progress animation; removeMessages and the delayed resend both use
     * it to find pending ticks.
     */
    private static final int MSG = 100;

    private View view;

    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.home_tender_days_tv)
    TextView homeTenderDaysTv;
    @BindView(R.id.annual_tv)
    TextView annualTv;
    @BindView(R.id.home_tag_iv)
    ImageView homeTagIv;
    @BindView(R.id.buy_home_tender_btn)
    Button buyHomeTenderBtn;
    @BindView(R.id.home_tender_progress)
    CustomerProgress homeTenderProgress;
    @BindView(R.id.tender_light_iv)
    ImageView tenderLightIv;
    /**
     * Stays null until the top-tender response has been parsed; the buy button does nothing until
     * then.
     */
    private RegularTender homeTender;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding runs after inflation because the @BindView fields are looked up inside the
        // inflated view.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both requests start here rather than in onCreateView because they pass getActivity() as
        // their context.
        getBanner();
        getHomeBid();

    }

    private void getHomeBid() {
        Api.connect("transaction/getbidssatisfytop", new JSONObject(), getActivity(), new Api.JudgeCode() {
            @Override
            public void code200(String response) {

                // The animation starts before the body is parsed, so the bar fills even when
                // parsing yields no tender.
                handler.sendEmptyMessage(MSG);

                Gson gson = new Gson();

                homeTender = gson.fromJson(response,RegularTender.class);

                if (homeTender!=null){
                    // The rate comes back as a value that Double.valueOf parses, then StringUtils
                    // formats it for display.
                    annualTv.setText(StringUtils.rateFormat(Double.valueOf(homeTender.getBidRate())));
                    homeTenderDaysTv.setText("期限"+homeTender.getDays()+"天");

                    // A bid mark of exactly 170 gets the young icon; any other value gets the hot
                    // tag.
                    if (homeTender.getBidMark() == 170){
                        homeTagIv.setImageResource(R.mipmap.young);
                    }else{
                        homeTagIv.setImageResource(R.mipmap.hot_tag);
                    }
                }

            }
        });
    }


    /**
     * Each tick adds 1 to the bar and schedules the next tick 20 ms later until progress reaches
     * 60. Starting from 0, that is 60 ticks, or about 1.2 seconds.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            int pro = homeTenderProgress.getProgress();
            pro++;
            homeTenderProgress.setProgress(pro);

            // The light image stays hidden on every tick and is only shown once the bar stops.
            tenderLightIv.setVisibility(View.GONE);
            if (pro >= 60){
                // Clears any tick still queued, so a second start cannot carry the bar past its
                // stop.
                handler.removeMessages(MSG);
                tenderLightIv.setVisibility(View.VISIBLE);
            } else {
                handler.sendEmptyMessageDelayed(MSG, 20);
            }

        }
    };

    /**
     * 获取banner数据，并设置适配器
     */
    private void getBanner() {

        Api.connect("banner/list", new JSONObject(), getActivity(), new Api.JudgeCode() {

            @Override
            public void code200(String response) {

                if (response!=null){

                    KLog.json(response);
                    Gson gson = new Gson();
                    JsonArray dataArray = gson.fromJson(response, JsonArray.class);

                    // The response is parsed as a JSON array first and then mapped onto a list of
                    // Banner beans through a TypeToken.
                    final List<Banner> list = gson.fromJson(dataArray, new TypeToken<List<Banner>>(){}.getType());
                    banner.setData(list,null);



                    banner.setmAdapter(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object model, View view, final int position) {
                            // A picture path that starts with "/" is relative, so the base address
                            // is put in front of it. The list entry itself is changed, so later
                            // loads of the same page see the full URL and do not add the prefix
                            // again.
                            if (list.get(position).getPic().subSequence(0, 1).equals("/")) {
                                list.get(position).setPic("https://www.sample-finance.example/" + list.get(position).getPic());
                            }

                            Glide.with(getActivity()).load(list.get(position).getPic()).into((ImageView) view);

                            // The click listener is set again on every page load, and each new one
                            // replaces the last. All of them read from the same list.
                            banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                                @Override
                                public void onItemClick(XBanner banner, int position) {
                                    // The cast needs Banner to implement Serializable. The tapped
                                    // banner goes to the web page under the "content" key, tagged
                                    // with head "banner".
                                    startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("head","banner").putExtra("content", (Serializable) list.get(position)));
                                }
                            });
                        }
                    });
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.buy_home_tender_btn, R.id.home_new_ll, R.id.home_safe_ll, R.id.home_about_us_ll, R.id.invitation_ll})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.buy_home_tender_btn://购买首页标
                if (homeTender != null){
                    // The id is passed as a String, built by string concatenation.
                    startActivity(new Intent(getActivity(), RegularInfoActivity.class).putExtra("id",""+homeTender.getId()));
                }
                break;
            case R.id.home_new_ll://新手指引
                // These shortcuts all open the same web activity. The "head" extra alone picks
                // which page it shows.
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("head","xinshou"));
                break;
            case R.id.home_about_us_ll://关于我们
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("head","about"));
                break;
            case R.id.home_safe_ll://安全保障
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("head","safe"));
                break;
            case R.id.invitation_ll://邀请好友
                startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("head","yaoqing"));
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
