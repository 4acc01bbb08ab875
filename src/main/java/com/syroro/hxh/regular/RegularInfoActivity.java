/*
 * Shows the details of one tender, whose id arrives as a String extra, as two vertically paged
 * views: a figures page and a web page. init inflates both pages, hands them to the pager and
 * looks up their child views by hand, since those fields carry no @BindView. It then sets a font
 * and only after that calls getInfo, whose response fills both pages. When the end time is near, a
 * CountDownTimer updates a label every second, and onDestroy cancels it. The buy button opens
 * RegularBuyActivity with the same id.
 */
package com.syroro.hxh.regular;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.syroro.hxh.R;
import com.syroro.hxh.adapter.RegularInfoAdapter;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.bean.RegularTender;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.utils.StringUtils;
import com.socks.library.KLog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import me.kaelaela.verticalviewpager.VerticalViewPager;
import me.kaelaela.verticalviewpager.transforms.DefaultTransformer;

import org.json.JSONException;
import org.json.JSONObject;

public class RegularInfoActivity extends BaseActivity {

    @BindView(R.id.back)
    RelativeLayout back;
    @BindView(R.id.regular_info_name_tv)
    TextView regularInfoNameTv;
    @BindView(R.id.regular_info_vvp)
    VerticalViewPager regularInfoVvp;
    @BindView(R.id.buy_now_tv)
    TextView buyNowTv;
    /**
     * These views live inside the pager pages, not the activity layout, and are assigned in
     * initRegularInfo and initRegularWeb.
     */
    TextView regularInfoAllMoneyTv;
    ProgressBar progressBar;
    TextView regularInfoHasBuyTv;
    TextView regularInfoHasNoBuyTv;
    TextView regularInfoStartDayTv;
    TextView regularInfoFinishTimeTv;
    TextView regularInfoRateTv;
    TextView regularInfoMinMoneyTv;
    TextView regularInfoDayTv;
    ImageView topIv;
    WebView currentContentWv;

    private WebSettings settings;

    private int id;
    private LayoutInflater inflater;
    private View infoView;
    private View infoWebView;
    private RegularTender regularTender = null;
    private Context context;
    private RegularTender tender;
    private CountDownTimer countDownTimer;
    /**
     * Time left until the tender's end, from StringUtils.timeFormat3; the CountDownTimer uses it
     * as milliseconds.
     */
    private long cha;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regular_info);
        ButterKnife.bind(this);
        context = this;
        init();
    }

    private void init() {
        // The id travels as a String, as RegularFragment sends it, and is parsed to an int here
        // for the request and the buy intent.
        id = Integer.valueOf(getIntent().getStringExtra("id"));
        inflater = getLayoutInflater();
        // Both pages are inflated with no parent, so they stand alone until RegularInfoAdapter
        // receives them in the list below.
        infoView = inflater.inflate(R.layout.pager_regular_info, null);
        infoWebView = inflater.inflate(R.layout.pager_regular_web, null);
        List<View> layouts = new ArrayList<>();
        layouts.add(infoView);
        layouts.add(infoWebView);
        RegularInfoAdapter regularInfoAdapter = new RegularInfoAdapter(this, layouts);
        regularInfoVvp.setAdapter(regularInfoAdapter);
        regularInfoVvp.setPageTransformer(false, new DefaultTransformer());
        // Order matters: the lookups must fill the page fields before setFontTypeFace uses them
        // and before getInfo's callback writes into them.
        initRegularInfo();
        initRegularWeb();
        setFontTypeFace();
        getInfo(id);
    }

    private void initRegularInfo() {
        regularInfoRateTv = (TextView) infoView.findViewById(R.id.regular_info_rate_tv);
        regularInfoMinMoneyTv = (TextView) infoView.findViewById(R.id.regular_info_min_money_tv);
        regularInfoDayTv = (TextView) infoView.findViewById(R.id.regular_info_day_tv);
        regularInfoAllMoneyTv = (TextView) infoView.findViewById(R.id.regular_info_all_money_tv);
        progressBar = (ProgressBar) infoView.findViewById(R.id.progressBar);
        regularInfoHasBuyTv = (TextView) infoView.findViewById(R.id.regular_info_has_buy_tv);
        regularInfoHasNoBuyTv = (TextView) infoView.findViewById(R.id.regular_info_has_no_buy_tv);
        regularInfoStartDayTv = (TextView) infoView.findViewById(R.id.regular_info_start_day_tv);
        regularInfoFinishTimeTv = (TextView) infoView.findViewById(R.id.regular_info_finish_time_tv);
    }

    private void initRegularWeb() {
        currentContentWv = (WebView) infoWebView.findViewById(R.id.current_content_wv);
        topIv = (ImageView) infoWebView.findViewById(R.id.top_iv);
        topIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The top image on the web page scrolls the pager back to the figures page at
                // index 0.
                regularInfoVvp.setCurrentItem(0);
            }
        });
    }

    private void getInfo(int id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("BidId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response is read as one RegularTender object. Every view update below runs only
        // inside code200.
        Api.connect("transaction/getbid", jsonObject, context, new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                Gson gson = new Gson();
                tender = gson.fromJson(response, RegularTender.class);
                regularInfoNameTv.setText(tender.getBidName());
                regularInfoRateTv.setText(tender.getBidRateShow());
                regularInfoMinMoneyTv.setText(StringUtils.number2money(tender.getMinNumber()));
                regularInfoDayTv.setText(String.valueOf(tender.getDaysLimit()));
                // Amounts are shown divided by 10000; for example, a total of 1500000 displays as
                // 150 after number2money formatting.
                regularInfoAllMoneyTv.setText(StringUtils.number2money(tender.getTotalNumber() / 10000));
                regularInfoStartDayTv.setText("开始时间:  " + StringUtils.timeFormat(tender.getBeginTime()));
                try {
                    cha = StringUtils.timeFormat3(tender.getEndTime());
                    KLog.e(cha);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // With under 172800000 ms (48 hours) left, the finish label is shown and counts
                // down from cha in one-second ticks, each formatted by StringUtils.diffTime. At or
                // above that value, the label is hidden and no timer is created.
                if (cha >= 172800000) {
                    regularInfoFinishTimeTv.setVisibility(View.GONE);
                } else {
                    regularInfoFinishTimeTv.setVisibility(View.VISIBLE);
                    countDownTimer = new CountDownTimer(cha, 1000) {
                        @Override
                        public void onTick(long l) {
                            regularInfoFinishTimeTv.setText("离募集结束还剩：" + StringUtils.diffTime(l));
                        }

                        @Override
                        public void onFinish() {

                        }
                    }.start();
                }
                // The sold share is (total - remain) / total as a percentage, and the double casts
                // make the division fractional. For example, total 1000000 and remain 250000 give
                // 75.0 through moneyFormat, and 75 on the progress bar after the int cast.
                regularInfoHasBuyTv.setText(StringUtils.moneyFormat((((double) (tender.getTotalNumber() - tender.getRemainNumber()) /
                        (double) tender.getTotalNumber())) * 100));
                regularInfoHasNoBuyTv.setText(StringUtils.number2money(tender.getRemainNumber() / 10000));
                progressBar.setProgress((int) (((double) (tender.getTotalNumber() - tender.getRemainNumber()) /
                        (double) tender.getTotalNumber()) * 100));
                // A sold-out tender, with remain at or below 0, gets a grey buy button. This runs
                // after ButterKnife set the click listener, which makes the view clickable, so
                // setClickable(false) here holds.
                if (tender.getRemainNumber() <= 0) {
                    buyNowTv.setBackgroundColor(getResources().getColor(R.color.gary));
                    buyNowTv.setClickable(false);
                }

                settings = currentContentWv.getSettings();
                // JavaScript is turned on before the detail page loads; the page URL carries this
                // tender's id as the BidId query parameter.
                settings.setJavaScriptEnabled(true);
                currentContentWv.loadUrl("https://www.app-host.example/viewapp/fixedDetail.html?BidId=" + tender.getId());
                KLog.e("https://www.app-host.example/viewapp/fixedDetail.html?BidId=" + tender.getId());
            }
        });
    }


    /**
     * back closes the screen. buy_now_tv opens RegularBuyActivity with the id from the intent
     * rather than tender.getId(), so it does not depend on the response having arrived.
     */
    @OnClick({R.id.back, R.id.buy_now_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.buy_now_tv:
                startActivity(new Intent(context, RegularBuyActivity.class)
                        .putExtra("id", "" + id));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Loads the typeface from the app's assets and applies it to the six numeric views of the
     * figures page, so initRegularInfo must have run first.
     */
    private void setFontTypeFace() {
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/HELVETICANEUELTPRO-TH.ttf");
        regularInfoRateTv.setTypeface(tf);
        regularInfoDayTv.setTypeface(tf);
        regularInfoMinMoneyTv.setTypeface(tf);
        regularInfoAllMoneyTv.setTypeface(tf);
        regularInfoHasBuyTv.setTypeface(tf);
        regularInfoHasNoBuyTv.setTypeface(tf);
    }

    /**
     * Cancelling stops onTick from writing to a destroyed activity's views. countDownTimer stays
     * null when no countdown was started, hence the check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
