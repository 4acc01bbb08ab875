/*
 * Hosts the four bottom tabs and switches between their fragments by hiding and showing them, so
 * each fragment keeps its state. On create it records the app's version in static fields and asks
 * the server whether an update is available. A forced update shows a dialog that cannot be
 * dismissed. It downloads the package, installs it only if it matches this app's package name and
 * signing certificates, and then ends the process. A "target" intent extra can open a tab other
 * than home at start, and Back must be pressed twice within two seconds to exit.
 */
package com.syroro.hxh.home;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syroro.hxh.R;
import com.syroro.hxh.base.BaseActivity;
import com.syroro.hxh.bean.IsUpdate;
import com.syroro.hxh.connections.Api;
import com.syroro.hxh.current.CurrentFragment;
import com.syroro.hxh.mine.MineFragment;
import com.syroro.hxh.regular.RegularFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {

    private Context mContext;
    private static boolean backKeyPressed = false;
    private HomeFragment homeFragment;
    private CurrentFragment currentFragment;
    private RegularFragment regularFragment;
    private MineFragment mineFragment;

    /**
     * Holds the fragment now on screen, so the next switch knows which one to hide.
     */
    private Fragment mBeforeFragment;//用来存储未被切换之前的Fragment

    @BindView(R.id.tab_home_ll)
    LinearLayout tabHomeLl;
    @BindView(R.id.tab_current_ll)
    LinearLayout tabCurrentLl;
    @BindView(R.id.tab_mine_ll)
    LinearLayout tabMineLl;
    @BindView(R.id.tab_regular_ll)
    LinearLayout tabRegularLl;

    /**
     * Set in onCreate from the installed package info; these are static so other classes can read
     * them.
     */
    public static int versionCode;
    public static String versionName;
    public static String pIMEI;
    public static String umeng_channel;
    private IsUpdate isUpdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        mContext = getApplicationContext();
        PackageManager pm = mContext.getPackageManager();

        try {


            pm.getApplicationInfo(mContext.getPackageName(),PackageManager.GET_META_DATA);
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = pi.versionCode;
            versionName = pi.versionName;

            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The update check runs in the background while init builds the tabs, and its dialog
        // appears whenever the response comes back.
        checkForUpdate();

        init();

    }

    private void checkForUpdate() {
        Api.connect("feedback/version", new JSONObject(), mContext, new Api.JudgeCode() {
            @Override
            public void code200(String response) {
                try {
                    JSONObject jo = new JSONObject(response);
                    isUpdate = new IsUpdate();
                    isUpdate.setMustUpdate(jo.getString("MustUpdate"));
                    isUpdate.setUpdate(jo.getString("Update"));
                    isUpdate.setUrl(jo.getString("Url"));

                    // A forced update takes priority over an optional one. Each flag counts only
                    // if it is the exact string "true". A missing key raises JSONException, which
                    // is caught, so no dialog is shown.
                    if ("true".equals(isUpdate.getMustUpdate())) {
                        showMustUpdateDialog(isUpdate);
                    } else if ("true".equals(isUpdate.getUpdate())) {
                        showAdviseUpdateDialog(isUpdate);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        });
    }

    private void showAdviseUpdateDialog(IsUpdate isUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("有新版本，建议更新");
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                update();
            }
        })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(mContext, "更新后更好用哦", Toast.LENGTH_SHORT).show();
                    }
                }).show();


    }

    private void showMustUpdateDialog(IsUpdate isUpdate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Without a cancel, the only ways out are to update or to quit the app.
        builder.setCancelable(false);   //设置点击其他地方不会消失
        builder.setTitle("有新版本，更新继续盈利");
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                update();
            }
        })
                .setNegativeButton("取消，需要再更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining a forced update ends the whole process rather than just this
                        // screen.
                        System.exit(0);
                    }
                }).show();
    }

    private void update() {
        // Reads the URL from the isUpdate field, not from the method parameter.
        OkGo.get(isUpdate.getUrl())
                .execute(new FileCallback("wjs.apk") {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        // A download that does not pass the check is deleted and reported as a
                        // failed update, so it is never handed to the installer.
                        if (!hasMatchingSignature(file)) {
                            file.delete();
                            Toast.makeText(getApplicationContext(), "更新失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // A new task flag is needed because the installer is launched from a
                        // callback.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        startActivity(i);
                        // The process is killed right after the installer opens, so the old
                        // version does not keep running alongside it.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(getApplicationContext(), "更新失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private boolean hasMatchingSignature(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // A file that cannot be parsed, has no signatures, or has another package name fails
        // before the installed signatures are read.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals needs the same number of certificates in the same order, each equal to
            // its match.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void init() {
        homeFragment = new HomeFragment();
        currentFragment = new CurrentFragment();
        regularFragment = new RegularFragment();
        mineFragment = new MineFragment();


        // Must point at home before any changeFragment call below, so the chosen start tab hides
        // home.
        mBeforeFragment = homeFragment;

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.content_fl, homeFragment);
        // Home is highlighted first, and a target tab below replaces that highlight.
        renderTab(tabHomeLl);

        // Only the three exact class-name strings below switch tabs. Null or any other value keeps
        // home.
        String className = getIntent().getStringExtra("target");
        if ("CurrentFragment".equals(className)) {
            renderTab(tabCurrentLl);
            changeFragment(currentFragment);
        } else if ("RegularFragment".equals(className)) {
            renderTab(tabRegularLl);
            changeFragment(regularFragment);
        } else if ("MineFragment".equals(className)) {
            renderTab(tabMineLl);
            changeFragment(mineFragment);
        } else {
            transaction.show(homeFragment);
        }

        // Commits the add of home. The target tab's switch was already committed in its own
        // transaction inside changeFragment.
        transaction.commit();
    }

    @OnClick({R.id.tab_home_ll, R.id.tab_current_ll, R.id.tab_regular_ll, R.id.tab_mine_ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_home_ll:
                renderTab(tabHomeLl);
                changeFragment(homeFragment);
                break;
            case R.id.tab_current_ll:
                renderTab(tabCurrentLl);
                changeFragment(currentFragment);
                break;
            case R.id.tab_regular_ll:
                renderTab(tabRegularLl);
                changeFragment(regularFragment);
                break;
            case R.id.tab_mine_ll:
                renderTab(tabMineLl);
                changeFragment(mineFragment);
                break;
        }
    }

    private void changeFragment(Fragment targetFragment) {

        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both branches hide the current fragment. Only a fragment not yet added is added to the
        // container, so none is ever added twice.
        if (targetFragment.isAdded()) {
            if (mBeforeFragment != null) {
                transaction.hide(mBeforeFragment);
            }
        } else {
            if (mBeforeFragment != null) {
                transaction.hide(mBeforeFragment);
            }
            transaction.add(R.id.content_fl, targetFragment);
        }

        // When the target is already the current fragment, it is hidden and then shown in the same
        // transaction, so it stays visible.
        transaction.show(targetFragment);
        transaction.commit();

        mBeforeFragment = targetFragment;
    }

    private void renderTab(LinearLayout ll) {
        // Clears all four tabs before selecting one, so exactly one is selected afterwards.
        tabHomeLl.setSelected(false);
        tabCurrentLl.setSelected(false);
        tabRegularLl.setSelected(false);
        tabMineLl.setSelected(false);

        ll.setSelected(true);
    }

    @Override
    public void onBackPressed() {
        // The first press shows a hint and opens a 2000 ms window. A second press inside that
        // window finishes and exits the process. The flag is static, so it is shared by every
        // instance of this activity.
        if (!backKeyPressed) {
            Toast.makeText(this, "再按一次退出示例理财", Toast.LENGTH_SHORT).show();
            backKeyPressed = true;
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // Runs on the Timer's own thread. It clears the flag and cancels the timer, so
                    // each window timer fires only once.
                    backKeyPressed = false;
                    timer.cancel();
                }
            }, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }
}
