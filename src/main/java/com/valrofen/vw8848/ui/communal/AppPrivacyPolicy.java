/*
 * Shows a non-cancellable consent dialog with policy text, but only while the stored
 * Global.PrivacyPolicy preference is empty. The text is fetched through NewsAPI on a background
 * thread and handed to a main-looper Handler as message 999992, which fills the title, buttons and
 * WebView and then shows the dialog. Accepting stores "true" so later calls skip everything;
 * declining ends the process with System.exit.
 */
package com.valrofen.vw8848.ui.communal;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrofen.API.NewsAPI;
import com.valrofen.common.Global;
import com.valrofen.model.NewsModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.news.NewsDetailView;

public class AppPrivacyPolicy {
    private Dialog dialog;
    private NewsModel.NewsJsonListApp info;
    private LinearLayout toast_ll;
    private TextView toast_title;
    private WebView toast_content_wv;
    private TextView toast_close;
    private TextView toast_submit;
    private View view;
    private SharedPreferences.Editor writeShare;
    private SharedPreferences fetchShare;
    private Context context;
    /**
     * Replaced by the main-looper Handler below before the fetch thread starts, so this first
     * instance never receives the message.
     */
    private Handler handlerPrivacyPolicy = new Handler();
    private String PrivacyPolicyStr = "";

    public void appPrivacyPolicyToast(Context mcontext) {
        context = mcontext;
        view = LayoutInflater.from(context).inflate(R.layout.layout_toast_custom,null);
        // initID must run before ItemOnClick and before the handler touches the views.
        initID();
        ItemOnClick();
        fetchShare = context.getSharedPreferences(Global.UserDataSaveName, context.MODE_PRIVATE );

        try {
            // The "" default makes a first launch read as not yet accepted; any stored value,
            // including the "true" written on accept, skips the dialog.
            PrivacyPolicyStr = fetchShare.getString(Global.PrivacyPolicy, "");
        }catch (Exception e){

        }

        if ("".equals(PrivacyPolicyStr)) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        //需要后台运行的代码
                        NewsAPI api = new NewsAPI();
                        // Fetches the content with the fixed argument 230 off the main thread.
                        NewsModel.NewsJsonListApp info = api.NewsDetail(230);
                        Thread.sleep(10);
                        //获得消息对象
                        Message message = handlerPrivacyPolicy.obtainMessage(999992, info);
                        handlerPrivacyPolicy.sendMessage(message);//发送消息
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // This assignment must happen before the thread starts below, because the runnable
            // reads handlerPrivacyPolicy when it runs and the message has to reach this handler's
            // handleMessage.
            handlerPrivacyPolicy = new Handler(Looper.getMainLooper()) {
                @Override//主线程更新UI
                public void handleMessage(Message msg) {
                    handlerPrivacyPolicy.removeCallbacks(runnable);
                    // Drops any other callbacks and messages still queued on this handler before
                    // the dialog is built.
                    handlerPrivacyPolicy.removeCallbacksAndMessages(null);
                    if (msg.what==999992) {
                        info = (NewsModel.NewsJsonListApp)msg.obj;
                        toast_title.setText(R.string.txt_service_policy);
                        toast_title.setTextSize(16f);
                        toast_title.setGravity(Gravity.CENTER);
                        toast_submit.setText(R.string.txt_consent_1);
                        toast_close.setText(R.string.txt_use_not);


                        toast_content_wv.getSettings().setJavaScriptEnabled(true);
                        toast_content_wv.setScrollContainer(false);
                        toast_content_wv.setVerticalScrollBarEnabled(false); //设置WebView的垂直方向滚动条是否显示
                        toast_content_wv.setHorizontalScrollBarEnabled(false);
                        toast_content_wv.getSettings().setJavaScriptEnabled(true);
                        toast_content_wv.getSettings().setDefaultTextEncodingName("UTF-8"); //设置编码
                        // fromHtml(...).toString() reduces the fetched markup to plain text, which
                        // HtmlStr then wraps together with the screen width in pixels and the
                        // title.
                        final String html = Global.HtmlStr(context.getResources().getDisplayMetrics().widthPixels,info.NewsTitle,Html.fromHtml(info.NewsContent, Html.FROM_HTML_MODE_LEGACY).toString());
                        toast_content_wv.loadDataWithBaseURL(null,html,"text/html", "utf-8",null);
                        toast_content_wv.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                // Links containing Global.colation_url followed by /h- are read as
                                // IDs: for a path ending /h-123.html the text before .html is
                                // kept, then everything after /h- gives 123, which opens
                                // NewsDetailView with ID 123.
                                if (url.indexOf(Global.colation_url+"/h-") != -1) {
                                    String tag = url.substring(0,url.indexOf(".html"));
                                    tag = tag.substring(tag.indexOf("/h-")+3);
                                    Intent intent = new Intent(context, NewsDetailView.class);
                                    intent.putExtra("ID",Integer.parseInt(tag));
                                    context.startActivity(intent);
                                }

                                // Returning true keeps every link, matched or not, from loading
                                // inside the WebView.
                                return true;
                            }
                        });

                        dialog = new Dialog(context);
                        Window window = dialog.getWindow();
                        window.setGravity(Gravity.CENTER);
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.setCancelable(false);
                        dialog.setContentView(view);
                        dialog.show();
                    }
                }
            };
            new Thread(runnable).start();
        }
    }

    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.toast_close) {
                // Declining writes nothing, so the still-empty preference brings the dialog back
                // on the next call.
                System.exit(0);
            } else if (id == R.id.toast_submit) {
                // Storing any non-empty value is what suppresses the dialog on later calls.
                saveAppPrivacyPolicy("true", context);
                dialog.dismiss();
            }
        }
    }

    private void ItemOnClick() {
        OnClick click = new OnClick();
        toast_submit.setOnClickListener(click);
        toast_close.setOnClickListener(click);
    }

    public void saveAppPrivacyPolicy(String read, Context context) {
        try {
            //写入偏好设置
            fetchShare = context.getSharedPreferences(Global.UserDataSaveName, context.MODE_PRIVATE);
            writeShare = fetchShare.edit();
            writeShare.putString(Global.PrivacyPolicy, read);
            // apply updates the in-memory preferences at once and writes to disk asynchronously.
            writeShare.apply();
        }catch (Exception e){

        }
    }

    private boolean initID() {
        toast_ll = (LinearLayout) view.findViewById(R.id.toast_ll);
        toast_title = (TextView) view.findViewById(R.id.toast_title);
        toast_content_wv = (WebView) view.findViewById(R.id.toast_content_wv);
        toast_close = (TextView) view.findViewById(R.id.toast_close);
        toast_submit = (TextView) view.findViewById(R.id.toast_submit);
        return true;
    }
}
