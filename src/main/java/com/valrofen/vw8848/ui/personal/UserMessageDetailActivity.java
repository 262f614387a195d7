/*
 * Shows one user message in detail: `onCreate` reads `type` and `ID` from the launching intent,
 * sets up the header and, if the network is up, starts `User`. `User` loads the stored user on a
 * worker thread. When the result shows a logged-in user, `contentView` fetches the message on a
 * second worker thread and renders it. Each worker posts its result to a main-looper `Handler`,
 * and that handler is assigned to its field before the thread starts, so the worker always sends
 * to the new handler. `contentView` reads `UserInfo.ID` and `Password`, so it must run only after
 * `User` has filled `UserInfo`.
 */
package com.valrofen.vw8848.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valrofen.API.UserMessageAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;

public class UserMessageDetailActivity extends vw8848ColumnActivity {
    private LayoutHeadActivity head;
    private int type,ID;
    private TextView title;
    private WebView contentWv;

    private MessageModel.MessageDetailModel info;
    private Handler handler= new Handler();

    /**
     * Placeholder that `contentView` replaces with a main-looper handler before each fetch.
     */
    private Handler handlerUserMessageDetail= new Handler();

    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    /**
     * Placeholder that `User` replaces before starting its worker.
     */
    Handler handlerUser = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_message_detail);
        setTitleColumnColor(R.color.color_f1f1f1);//设置状态栏及底部导航栏与标题栏颜色
        try {
            // Must run before `initHead`, because `initHead` uses the `head` view that this binds.
            initID();
            initHead();

            // Without a connection the screen keeps only its header, and no user or message load
            // starts.
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error));
                return;
            }
            User();
        } catch (Exception e) {

        }

    }
    /**
     * Shows the loading view, reads the stored user off the main thread, then on the main thread
     * either finishes the screen or goes on to load the message.
     */
    private void User() {
        try{
            LoadingActivity.LoadingViewShow();

            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserData userData = new UserData();
                        UserModel.UserInfo item = userData.getUser(UserMessageDetailActivity.this);

                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, item));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerUser = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    // Clears anything still queued on this handler, so only the first result
                    // delivered is handled.
                    handlerUser.removeCallbacksAndMessages(null);

                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        // An ID below 1 (for example 0) counts as not logged in, so the screen
                        // toasts the hint and closes.
                        if(UserInfo.ID<1){
                            msg(getString(R.string.txt_login_not_hint));
                            finish();
                            return;
                        }

                        contentView();

                    }
                }
            };
            new Thread(runnable).start();
        }catch (Exception ex){
            LoadingActivity.LoadingViewHide();
        }

    }

    /**
     * Checks the network again because it is also reached from the user handler, then calls
     * `UserMessageAPI.UserMessageDetail` with the user's ID and password plus the message `type`
     * and `ID` taken from the intent.
     */
    public void contentView(){
        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(getString(R.string.txt_server_error));
            return;
        }
        LoadingActivity.LoadingViewShow();

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    MessageModel.MessageDetailModel item = new UserMessageAPI().UserMessageDetail(UserInfo.ID,UserInfo.Password,type,ID);
                    Thread.sleep(10);
                    handlerUserMessageDetail.sendMessage(handlerUserMessageDetail.obtainMessage(1, item));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        handlerUserMessageDetail = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msgs) {
                try {
                    LoadingActivity.LoadingViewHide();
                    handlerUserMessageDetail.removeCallbacks(runnable);
                    handlerUserMessageDetail.removeCallbacksAndMessages(null);

                    if (msgs.what == 1) {
                        info = (MessageModel.MessageDetailModel)msgs.obj;

                        // An empty `Content` means no message body came back, so the reply's
                        // `Message` text is toasted and the title and web view stay as laid out.
                        if(info.Content.length()<1){
                            msg(info.Message);
                            return;
                        }else{
                            // An empty title hides the `TextView` instead of leaving a blank line.
                            if(info.Title.length()<1)title.setVisibility(View.GONE);
                            else title.setText(info.Title);

                            contentWv.getSettings().setJavaScriptEnabled(true);
                            contentWv. setScrollContainer(false);
                            contentWv.setVerticalScrollBarEnabled(false);
                            contentWv.setHorizontalScrollBarEnabled(false);
                            contentWv.getSettings().setJavaScriptEnabled(true);
                            contentWv.getSettings().setDefaultTextEncodingName("UTF-8");

                            DisplayMetrics dm = getResources().getDisplayMetrics();
                            int width = dm.widthPixels;
                            // `Html.fromHtml(...).toString()` turns `Content` into plain text with
                            // its tags stripped, and that text is wrapped by `Global.HtmlStr`
                            // together with the screen width in pixels and the title.
                            String html = Global.HtmlStr(width, info.Title, Html.fromHtml(info.Content,Html.FROM_HTML_MODE_LEGACY).toString());

                            // A null base URL and a null history URL are passed, so the page is
                            // loaded from the string alone.
                            contentWv.loadDataWithBaseURL(null, html, "text/html", "utf-8",null);//在webView中加载传递过来的html字符串

                        }

                    }
                } catch (Exception ex) {

                }
            }
        };
        new Thread(runnable).start();
    }
    private void msg(String item){
        ToastUtil.showMsg(this,item);
    }
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on `resultCode` rather than `requestCode`, so the result of any child activity
        // counts. `RESULT_OK` reloads the user and message, and -2 jumps to the main screen.
        switch(resultCode) {
            case RESULT_OK://登录成功后跳转
                User();
                break;
            case -2:
                returnDef();
                break;
            default:
                break;
        }


    }
    /**
     * Sets the header colour and title, hides search and shows the home button; back closes this
     * screen and home calls `returnDef`.
     */
    private void initHead(){
        head.sethead_color(R.color.color_f1f1f1);
        head.setTitle(getString(R.string.txt_message_detail_title));

        // 搜索按钮
        head.head_Right_but_search_showHide(false);
        // 主页按钮
        head.head_Right_but_index_showHide(true);

        //返回
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //返回主页
        head.setTop_Right_head_but_index().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnDef();
            }
        });
    }
    /**
     * Opens `MainActivity` and closes this screen.
     */
    private void returnDef(){
        startActivity(new Intent(UserMessageDetailActivity.this, MainActivity.class));
        finish();
    }
    private boolean initID() {
        head = findViewById(R.id.u_mage_detail_head);//title
        //获取父类传递值
        try{
            // When the intent carries no extras, `bundle` is null and the catch toasts an error
            // and finishes. A missing key makes `getInt` return 0.
            Bundle bundle = getIntent().getExtras();
            type = bundle.getInt("type");
            ID = bundle.getInt("ID");

        }catch (Exception ex){msg(getString(R.string.txt_error_hint_1)); finish(); }

        title = findViewById(R.id.u_mage_detail_title);
        contentWv = findViewById(R.id.u_mage_detail_wv);

        // Always returns true; `onCreate` ignores the value.
        return true;
    }
}
