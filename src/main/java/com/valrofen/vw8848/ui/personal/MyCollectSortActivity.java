/*
 * Offers a menu of three favorites lists, each opening the book, book-group or article favorites
 * screen, behind a login check. onCreate binds the views, the header and the entry listeners
 * first, so the menu works even offline. When the network is up, User reads the stored user on a
 * worker thread, and a main-looper handler closes the screen with a login hint if the ID is below
 * 1. The header's left button closes this screen and its index button returns to MainActivity.
 */
package com.valrofen.vw8848.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;

public class MyCollectSortActivity extends vw8848ColumnActivity {
    private LayoutHeadActivity head;
    private LinearLayout my_collect_book_list, my_collect_group_list, my_collect_article_list;
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_sort);
        setTitleColumnColor(R.color.color_f1f1f1);
        try {
            initID();
            initHead();
            ItemOnClick();
            // Offline, only a toast is shown; the login check is skipped and the entries stay
            // usable.
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error));
            } else {
                User();
            }
        } catch (Exception e) {
            returnDef();
        }
    }

    private void ItemOnClick() {
        // A single OnClick instance serves all three entries.
        OnClick onClick = new OnClick();
        my_collect_book_list.setOnClickListener(onClick);
        my_collect_group_list.setOnClickListener(onClick);
        my_collect_article_list.setOnClickListener(onClick);
    }

    /**
     * Maps the tapped entry's view ID to its target screen; an ID outside the three cases leaves
     * intent null, so nothing is started.
     */
    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()) {
                case R.id.my_collect_book_list://书目收藏
                    intent = new Intent(MyCollectSortActivity.this, MyBookCollectActivity.class);
                    break;
                case R.id.my_collect_group_list://书友圈收藏
                    intent = new Intent(MyCollectSortActivity.this, MyBookGroupCollectActivity.class);
                    break;
                case R.id.my_collect_article_list://文章收藏
                    intent = new Intent(MyCollectSortActivity.this, MyArticleCollectActivity.class);
                    break;
            }
            if (intent != null)
                startActivity(intent);
        }
    }

    //获取用户信息
    Handler handlerUser = new Handler();

    /**
     * Unlike the group screen, a valid user starts no further loading here; the handler exists
     * only to reject IDs below 1.
     */
    private void User() {
        try {
            //启动线程
            LoadingActivity.LoadingViewShow();//显示Loading画面
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserData userData = new UserData();
                        final UserModel.UserInfo user = userData.getUser(MyCollectSortActivity.this);
                        // handlerUser is assigned before this worker starts, so the send reaches
                        // the main-looper handler.
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, user));
                    } catch (final InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            //处理Message
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();//隐藏Loading画面
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        // A valid user leaves the screen as it is, with nothing else loaded.
                        if (UserInfo.ID < 1) {
                            msg(getString(R.string.txt_login_not_hint));
                            finish();
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (final Exception e) {
            LoadingActivity.LoadingViewHide();//隐藏Loading画面
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // RESULT_OK re-checks the login. -2 returns to MainActivity.
        switch (resultCode) {
            case RESULT_OK:
                User();
                break;
            case -2:
                returnDef();
                break;
            default:
                break;
        }
    }

    private void msg(String text) {
        ToastUtil.showMsg(this, text);
    }

    //加载head数据
    private void initHead() {
        head.sethead_color(R.color.color_f1f1f1);//修改Column颜色
        head.setTitle(getString(R.string.txt_my_collect_title));
        head.head_Right_but_search_showHide(false);//搜索按钮隐藏
        // The index button is shown in place of a text button and leads back to MainActivity.
        head.head_Right_but_index_showHide(true);//按钮显示
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head.setTop_Right_head_but_index().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnDef();
            }
        });
    }

    /**
     * Opens MainActivity and finishes this screen; used by the index button, by a setup failure
     * and by result -2.
     */
    private void returnDef() {
        startActivity(new Intent(MyCollectSortActivity.this, MainActivity.class));
        finish();
    }

    /**
     * Binds the header and the three entry layouts, which initHead and ItemOnClick use right after
     * it. It always returns true, and the result is not checked.
     */
    private boolean initID() {
        head = findViewById(R.id.my_collect_head);
        my_collect_book_list = findViewById(R.id.my_collect_book_list);
        my_collect_group_list = findViewById(R.id.my_collect_group_list);
        my_collect_article_list = findViewById(R.id.my_collect_article_list);
        return true;
    }
}
