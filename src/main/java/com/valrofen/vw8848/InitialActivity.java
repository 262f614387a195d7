/*
 * Gates first launch on a stored privacy-policy answer and then hands off to MainActivity.
 * onCreate reads the answer from SharedPreferences. When it is non-empty, skipMain runs start-up
 * initialisation, OpenInstall wake-up handling and sensitive-word loading, then starts
 * MainActivity and finishes. When it is empty, a worker thread fetches an article through NewsAPI
 * and posts it to a main-looper handler, which shows it in a non-cancelable dialog; accepting
 * stores "true" and calls skipMain, and declining ends the process. PrivacyPolicyStr is read once
 * in onCreate and decides whether wake-up intents are routed.
 */
package com.valrofen.vw8848;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrofen.API.NewsAPI;
import com.valrofen.common.CensorWords;
import com.valrofen.common.Global;
import com.valrofen.common.IntentPageJump;
import com.valrofen.common.SensitiveWordsUtils;
import com.valrofen.common.initialUtil;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.data.DelLocalData;
import com.valrofen.model.NewsModel;
import com.valrofen.model.UrlModel;
import com.valrofen.vw8848.ui.news.NewsDetailView;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class InitialActivity extends vw8848ColumnActivity {

    /**
     * Article fetched for the dialog; its NewsTitle and NewsContent feed the HTML shown in the
     * WebView.
     */
    private NewsModel.NewsJsonListApp info;
    /**
     * Root of the inflated dialog layout; initID looks up the toast_* views inside it, not in the
     * activity layout.
     */
    private View view;
    private Dialog dialog;
    private SharedPreferences fetchShare;
    private SharedPreferences.Editor writeShare;
    /**
     * Created lazily by initWakeUpAdapter and shared by skipMain and onNewIntent, so both deliver
     * wake-up data to the same listener.
     */
    private AppWakeUpAdapter wakeUpAdapter;
    private LinearLayout toast_ll;
    private TextView toast_title;
    private WebView toast_content_wv;
    private TextView toast_close;
    private TextView toast_submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial);
        try {
            // Inflated before initID and ItemOnClick because both read views from this layout.
            view = LayoutInflater.from(this).inflate(R.layout.layout_toast_custom, null);
            initID();
            ItemOnClick();
            try {
                fetchShare = getSharedPreferences(Global.UserDataSaveName, Context.MODE_PRIVATE);
                // Any non-empty stored value counts as accepted; a missing key yields "" and leads
                // to the dialog branch.
                PrivacyPolicyStr = fetchShare.getString(Global.PrivacyPolicy, "");
            } catch (Exception ex) {
            }
            if (!"".equals(PrivacyPolicyStr)) {
                skipMain();
            } else {

                // Runs the NewsAPI call on a worker thread and hands the result to
                // handlerPrivacyPolicy as the message object; the field is read when run()
                // executes, so it already holds the main-looper handler assigned below.
                Runnable runnable = new Runnable(){
                    @Override
                    public void run() {
                        try {
                            NewsModel.NewsJsonListApp appPrivacyPolicy = new NewsAPI().NewsDetail(230);
                            Thread.sleep(10);
                            Message msg = handlerPrivacyPolicy.obtainMessage(999991, appPrivacyPolicy);
                            handlerPrivacyPolicy.sendMessage(msg);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };
                // Replaces the field's initial handler with one bound to the main looper, so the
                // dialog is built on the UI thread; this assignment must come before the thread
                // starts at the end of this branch.
                handlerPrivacyPolicy = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(android.os.Message msgs) {
                        handlerPrivacyPolicy.removeCallbacks(runnable);
                        // Drops any other queued messages or callbacks on this handler before the
                        // dialog is built.
                        handlerPrivacyPolicy.removeCallbacksAndMessages(null);
                        if (msgs.what == 999991) {
                            try {
                                info = (NewsModel.NewsJsonListApp) msgs.obj;
                                toast_title.setText(R.string.txt_service_policy);//隐私协议
                                toast_title.setTextSize(16);
                                toast_title.setGravity(Gravity.CENTER);
                                toast_submit.setText(R.string.txt_consent_1);
                                toast_close.setText(R.string.txt_use_not);

                                toast_content_wv.getSettings().setJavaScriptEnabled(true);
                                toast_content_wv.setScrollContainer(false);
                                toast_content_wv.setVerticalScrollBarEnabled(false);
                                toast_content_wv.setHorizontalScrollBarEnabled(false);
                                toast_content_wv.getSettings().setJavaScriptEnabled(true);
                                toast_content_wv.getSettings().setDefaultTextEncodingName("UTF-8");
                                // Despite its name this holds the screen width in pixels; it is
                                // truncated to int and passed to Global.HtmlStr with the article
                                // title and content.
                                float density = getResources().getDisplayMetrics().widthPixels; //屏幕宽度(像素)
                                String htmlData = Global.HtmlStr((int) density, info.NewsTitle, info.NewsContent);
                                // A null base URL and null history URL load the generated HTML as
                                // inline data.
                                toast_content_wv.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
                                toast_content_wv.setWebViewClient(new WebViewClient() {
                                    @Override
                                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                        // Matching runs on the lowercased URL. For a link ending
                                        // in "/h-123.html" under Global.colation_url, the text
                                        // from ".html" on is cut and everything after "/h-" is
                                        // kept, so NewsDetailView opens with extra ID 123; that
                                        // segment must parse as a decimal integer.
                                        url = url.toLowerCase();
                                        if (url.indexOf(Global.colation_url + "/h-") != -1) {
                                            String ukey = url.substring(0, url.indexOf(".html"));
                                            ukey = ukey.substring(ukey.indexOf("/h-") + 3);
                                            Intent intentNewsView = new Intent(InitialActivity.this, NewsDetailView.class);
                                            intentNewsView.putExtra("ID", Integer.parseInt(ukey));
                                            startActivity(intentNewsView);
                                        }
                                        // Returning true for every URL keeps the WebView on the
                                        // policy text; links that don't match the pattern do
                                        // nothing.
                                        return true;
                                    }
                                });

                                dialog = new Dialog(InitialActivity.this);
                                Window window = dialog.getWindow();
                                window.setGravity(Gravity.CENTER);
                                window.setBackgroundDrawableResource(android.R.color.transparent);
                                // Non-cancelable, so back and outside taps cannot close it; only
                                // the two buttons in the layout leave this dialog.
                                dialog.setCancelable(false);
                                dialog.setContentView(view);
                                dialog.show();
                            } catch (Exception ex) {
                            }
                        }
                    }
                };
                new Thread(runnable).start();
            }
            DelLocalData delLocalData = new DelLocalData();
            delLocalData.DelLocalData(this);
        } catch (Exception ex) {
        }
    }

    private void ItemOnClick() {
        OnClick onClick = new OnClick();
        toast_submit.setOnClickListener(onClick);
        toast_close.setOnClickListener(onClick);
    }

    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.toast_close:
                    // Declining terminates the whole process, so the app cannot be used until an
                    // answer is stored.
                    System.exit(0);
                    break;
                case R.id.toast_submit:
                    // saveAppPrivacyPolicy already starts MainActivity and finishes this activity;
                    // the dialog is closed afterwards.
                    saveAppPrivacyPolicy("true");
                    dialog.dismiss();
                    break;
            }
        }
    }

    /**
     * 跳转到主页面 MainActivity
     */
    public void skipMain() {
        // Runs the shared initialisation, then initialises OpenInstall before asking it for
        // wake-up data from the launch intent.
        initialUtil.outInitial(this);//初始化数据
        OpenInstall.init(this);
        if (wakeUpAdapter == null) {
            initWakeUpAdapter();
        }
        // getIntent() is the intent that launched this activity, so a link that cold-started the
        // app is routed here; later intents arrive through onNewIntent.
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
        //读取本地敏感词库
        SensitiveWordsUtils.init(CensorWords.CensorWordSet());
        Intent intent = new Intent(InitialActivity.this, MainActivity.class);
        startActivity(intent);
        // finish() removes this screen, so back from MainActivity does not return to it.
        finish();
    }

    //挽起对象
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Wake-up intents are routed only when the policy was accepted before this launch, since
        // PrivacyPolicyStr is set only in onCreate.
        if (!"".equals(PrivacyPolicyStr)) {
            if (wakeUpAdapter == null) {
                initWakeUpAdapter();
            }
            OpenInstall.getWakeUp(intent, wakeUpAdapter);
        }
    }

    private void initWakeUpAdapter() {
        wakeUpAdapter = new AppWakeUpAdapter() {
            @Override
            public void onWakeUp(AppData appData) {
                if (!"".equals(PrivacyPolicyStr)) {
                    String channelCode = appData.getChannel();
                    String bindData = appData.getData();
                    Intent intent = null;
                    try {
                        Gson gson = new Gson();
                        // bindData is parsed as JSON into UrlModel; when parsing throws, the
                        // exception is swallowed and intent stays null, so nothing is opened.
                        UrlModel urlModel = gson.fromJson(bindData, new TypeToken<UrlModel>() {
                        }.getType());
                        // The jump target comes from IntentPageJump.PageJump; a null result leaves
                        // this activity where it is.
                        intent = IntentPageJump.PageJump(InitialActivity.this, urlModel.url, false);
                    } catch (Exception ex) {
                    }
                    if (intent != null) {
                        startActivity(intent);
                        finish();
                    }
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!"".equals(PrivacyPolicyStr)) {
            // Drops the adapter reference only on the accepted path, the one that could have
            // created it.
            wakeUpAdapter = null;
        }
    }

    /**
     * 保存用户协议使用条件
     */
    public void saveAppPrivacyPolicy(String str) {
        try {
            fetchShare = getSharedPreferences(Global.UserDataSaveName, Context.MODE_PRIVATE);
            writeShare = fetchShare.edit();
            writeShare.putString(Global.PrivacyPolicy, str);
            // apply() writes asynchronously; the next launch reads the value back in onCreate,
            // where any non-empty string skips the dialog.
            writeShare.apply();
        } catch (Exception ex) {
        }
        // skipMain runs after the value is queued for storage, so the answer is recorded before
        // this activity finishes.
        skipMain();
    }

    private boolean initID() {
        // All lookups target the dialog view inflated in onCreate; this must run before
        // ItemOnClick, which attaches listeners to toast_submit and toast_close.
        toast_ll = view.findViewById(R.id.toast_ll);
        toast_title = view.findViewById(R.id.toast_title);
        toast_content_wv = view.findViewById(R.id.toast_content_wv);
        toast_close = view.findViewById(R.id.toast_close);
        toast_submit = view.findViewById(R.id.toast_submit);
        return true;
    }

    /**
     * Initial handler created at construction; the dialog path of onCreate replaces it before any
     * message is sent.
     */
    private Handler handlerPrivacyPolicy = new Handler();
    /**
     * Empty means no stored answer; onNewIntent, the wake-up listener and onDestroy all check it.
     */
    private String PrivacyPolicyStr = "";

}
