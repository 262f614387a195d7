/*
 * Shows the first step of account cancellation: after binding views and the header, it checks for
 * a network connection and then starts two independent background requests. One loads a notice
 * article and renders it in the WebView, and the other loads the current user. Each reply reaches
 * the main thread through a Handler field that is replaced just before its worker thread starts.
 * Only a reply with a user ID of 1 or more wires the next button, which opens step two and closes
 * this page. The header back button and onActivityResult share the result code -2, which means "go
 * to the home page".
 */
package com.valrofen.vw8848.ui.personal.user_cancel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.valrofen.API.NewsAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.MessageModel;
import com.valrofen.model.NewsModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;

public class UserCancelOneActivity extends vw8848ColumnActivity {
    /**
     * Placeholder only: contentView replaces it with a main-looper handler before its worker
     * thread starts, and the worker reads this field at the moment it posts.
     */
    private Handler handlerNewsDetail =new Handler();
    private LayoutHeadActivity head;
    private WebView user_cancel_wv;
    private Button user_cancel_but;
    private MessageModel.MessageInfo MessageInfo=new MessageModel.MessageInfo();
    /**
     * Holds the user from the last lookup; an ID below 1 is treated as "not logged in".
     */
    private UserModel.UserInfo UserInfo=new UserModel.UserInfo();

    /**
     * Replaced in User() before its worker thread starts, in the same way as handlerNewsDetail.
     */
    Handler handlerUser=new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_cancel_one);
        try {
            // Must run first, because initHead and every later callback dereference the view
            // fields it assigns.
            initID();
            initHead();
            // With no connection the page stays open showing only the header; neither request is
            // made, so the next button never gets a listener.
            if (!NetworkUtil.isNetworkConnected(this)){
                msg(getString(R.string.txt_server_error));
                return;
            }
            contentView();
            User();
        }catch (Exception e){
            // Any setup exception shows a generic error toast and closes the page.
            msg(getString(R.string.txt_error_hint));
            finish();
        }
    }

    //获取新闻内容
    private void contentView(){
        try {
            //显示加载框
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        //请求网络数据
                        NewsModel.NewsJsonListApp msg = new NewsAPI().NewsDetail(Integer.parseInt(getString(R.string.txt_user_cancel_ID)));
                        Thread.sleep(10);
                        // what = 1 is the only tag handleMessage acts on; the article object
                        // travels in obj.
                        handlerNewsDetail.sendMessage(handlerNewsDetail.obtainMessage(1, msg));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            // Assigned before the thread starts, because run() reads the field when it posts. The
            // main looper makes handleMessage run on the UI thread, where the WebView may be
            // touched.
            handlerNewsDetail = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    try {
                        //关闭加载框
                        LoadingActivity.LoadingViewHide();
                        handlerNewsDetail.removeCallbacks(runnable);
                        // Once a reply arrives, anything still queued on this handler is dropped.
                        handlerNewsDetail.removeCallbacksAndMessages(null);
                        if (msgs.what == 1) {
                            NewsModel.NewsJsonListApp NComs = (NewsModel.NewsJsonListApp) msgs.obj;
                            // A NewsID of 0 or less counts as "no article", and the WebView is
                            // left blank.
                            if (NComs.NewsID > 0) {
                                DisplayMetrics dm = getResources().getDisplayMetrics();
                                // The screen width in pixels is handed to Global.HtmlStr, together
                                // with the title, to build the final page.
                                int width=dm.widthPixels;
                                user_cancel_wv.getSettings().setJavaScriptEnabled(true);
                                user_cancel_wv.setScrollContainer(false);
                                user_cancel_wv.setVerticalScrollBarEnabled(false);
                                user_cancel_wv.setHorizontalScrollBarEnabled(false);
                                user_cancel_wv.getSettings().setJavaScriptEnabled(true);
                                user_cancel_wv.getSettings().setDefaultTextEncodingName("UTF-8");
                                // fromHtml(...).toString() removes markup but decodes entities, so
                                // content stored escaped (for example "&lt;p&gt;") comes out as
                                // the real tag "<p>" before it is wrapped.
                                String Htmls= Html.fromHtml(NComs.NewsContent, Html.FROM_HTML_MODE_LEGACY).toString();
                                Htmls=Global.HtmlStr(width,NComs.NewsTitle,Htmls);
                                // There is no base URL, so relative links in the content have
                                // nothing to resolve against.
                                user_cancel_wv.loadDataWithBaseURL(null,Htmls,"text/html","utf-8",null);
                            }
                        }
                    }catch (Exception e){

                    }
                }
            };
            new Thread(runnable).start();
        }catch (Exception e){
            LoadingActivity.LoadingViewHide();
        }
    }
    //登录获取
    private void User() {
        try {
            //显示加载框
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        //请求网络
                        UserModel.UserInfo msg =new UserData().getUser(UserCancelOneActivity.this);
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, msg));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    //关闭加载框
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        // The result replaces the field's initial empty instance.
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        //当前未登录则提示并关闭页面
                        if (UserInfo.ID<1){
                            msg(getString(R.string.txt_login_not_hint));
                            finish();
                            return;
                        }
                        //为按钮绑定事件
                        UserCancelBut();
                    }
                }
            };
            new Thread(runnable).start();
        }catch (Exception e){
            //关闭加载框
            LoadingActivity.LoadingViewHide();
        }
    }

    //监听下一步按钮
    private void UserCancelBut(){
        user_cancel_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second step is started without requesting a result, and this page finishes,
                // so the second step takes its place in the back stack.
                startActivity(new Intent(UserCancelOneActivity.this,UserCancelTwoActivity.class));
                finish();
            }
        });
    }


    /** 弹出简单Toast提示信息 **/
    private void msg(String str) {
        ToastUtil.showMsg(this, str);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode is examined and requestCode is ignored. -2 is the value the header back
        // button sets, and RESULT_OK reloads the user.
        switch (resultCode){
            case -2:
                returnDef();
                break;
            case RESULT_OK:
                User();
                break;
        }
    }



    //返回首页
    private void returnDef(){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    //初始化head 事件
    private void initHead(){
        head.setTitle(getString(R.string.txt_logout_title));
        head.hideRightIv();
        head.setTop_Left().setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick (View v){
                // -2 tells the caller's onActivityResult to return to the home page, as this class
                // does in its own case -2.
                setResult(-2);
                finish();
            }
        });
    }



    //获取组件ID
    private boolean initID(){
        head=findViewById(R.id.user_cancel_head);
        user_cancel_wv=findViewById(R.id.user_cancel_wv);
        user_cancel_but=findViewById(R.id.user_cancel_but);
        return true;
    }
}
