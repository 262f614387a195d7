/*
 * Presents a personal hub screen whose entries open the user's book, group, collection, download,
 * follow and follower lists. onCreate binds the views, hides the upload and group-add entries,
 * sets up the header and attaches one shared listener to all eight entries; any exception in these
 * steps sends the user to MainActivity. When the network is available, User() reads the current
 * user on a worker thread and hands it to a main-thread handler, which closes the screen with a
 * login hint if the user's ID is below 1. A RESULT_OK from any screen started here repeats that
 * check.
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

public class MySanctumActivity extends vw8848ColumnActivity {

    private LayoutHeadActivity head;

    private LinearLayout sanctum_upload_file;
    private LinearLayout sanctum_group_add;
    private LinearLayout sanctum_book_list;
    private LinearLayout sanctum_group_list;
    private LinearLayout sanctum_collect_list;
    private LinearLayout sanctum_download_list;
    private LinearLayout sanctum_follow_list;
    private LinearLayout sanctum_follower_list;

    private Handler handler = new Handler();
    private Handler handlerMySanctum = new Handler();

    /**
     * Holds an empty UserInfo until the worker thread in User() delivers the stored user.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    Handler handlerUser = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sanctum);
        setTitleColumnColor(R.color.color_f1f1f1);
        // Any exception from the view lookups or header setup lands in the catch and sends the
        // user to MainActivity rather than leaving this screen open.
        try {
            initID();
            initHead();
            ItemOnClick();

            // Offline, only a toast is shown; the user check is skipped and the entries stay
            // clickable.
            if (!NetworkUtil.isNetworkConnected(this)){
                msg(getString(R.string.txt_server_error));
            }else {
                User();
            }
        }catch (Exception e){
            returnDef();
        }
    }

    /**
     * One listener instance serves every entry and tells them apart by view id, so a new entry
     * needs both a line here and a case in OnClick.
     */
    private void ItemOnClick() {
        OnClick click = new OnClick();
        sanctum_upload_file.setOnClickListener(click);
        sanctum_group_add.setOnClickListener(click);
        sanctum_book_list.setOnClickListener(click);
        sanctum_group_list.setOnClickListener(click);
        sanctum_collect_list.setOnClickListener(click);
        sanctum_download_list.setOnClickListener(click);
        sanctum_follow_list.setOnClickListener(click);
        sanctum_follower_list.setOnClickListener(click);
    }

    /**
     * Shows the loading view, then reads the user off the main thread; the result comes back as a
     * message with what = 1 and the UserInfo as obj.
     */
    private void User() {
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo ui = new UserData().getUser(MySanctumActivity.this);
                        // If this sleep is interrupted the catch below runs and no message is
                        // sent, so the handler does not run for that call.
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, ui));
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            // Assigned before the thread starts, so the runnable, which reads the field when it
            // runs, posts to this main-looper handler and the UI work happens on the main thread.
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    // Drops any other messages still queued on this handler so one reply is
                    // handled per load.
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        // An ID below 1, for example 0, counts as not logged in: the hint is shown
                        // and the screen closes.
                        if (UserInfo.ID < 1){
                            msg(getString(R.string.txt_login_not_hint));
                            finish();
                        }
                    }
                }
            };
            new Thread(runnable).start();
        }catch (Exception e){
            LoadingActivity.LoadingViewHide();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, so any returning screen triggers this.
        // RESULT_OK reloads the user; -2 goes home.
        switch (resultCode){
            case -2:
                returnDef();
                break;
            case RESULT_OK:
                User();
                break;
        }
    }

    private void msg(String msg) {
        ToastUtil.showMsg(this, msg);
    }

    /**
     * The left header button closes this screen and the home button goes to MainActivity; search
     * is hidden.
     */
    private void initHead() {
        head.sethead_color(R.color.color_f1f1f1);
        head.setTitle(getString(R.string.txt_my_schoolroom_title));

        head.head_Right_but_search_showHide(false);
        head.head_Right_but_index_showHide(true);
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        head.setTop_Right_head_but_index().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                returnDef();
            }
        });
    }

    /**
     * Starts MainActivity and then finishes this screen, so it is removed from the back stack.
     */
    private void returnDef() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Must run before initHead and ItemOnClick, which use the fields it assigns; the two hidden
     * entries still receive the shared listener.
     */
    private boolean initID() {

        head = findViewById(R.id.sanctum_head);
        sanctum_upload_file = findViewById(R.id.sanctum_upload_file);
        sanctum_upload_file.setVisibility(View.GONE);
        sanctum_group_add = findViewById(R.id.sanctum_group_add);
        sanctum_group_add.setVisibility(View.GONE);
        sanctum_book_list = findViewById(R.id.sanctum_book_list);
        sanctum_group_list = findViewById(R.id.sanctum_group_list);
        sanctum_collect_list = findViewById(R.id.sanctum_collect_list);
        sanctum_download_list = findViewById(R.id.sanctum_download_list);
        sanctum_follow_list = findViewById(R.id.sanctum_follow_list);
        sanctum_follower_list = findViewById(R.id.sanctum_follower_list);
        return true;
    }

    /**
     * Book and group lists share MyBookActivity with "type" 1 or 2; follow and follower lists
     * share MyUserFollowActivity with "isFollow" true or false.
     */
    class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()){
                case R.id.sanctum_book_list:
                    intent = new Intent(MySanctumActivity.this, MyBookActivity.class);
                    intent.putExtra("type", 1);
                    break;
                case R.id.sanctum_group_list:
                    intent = new Intent(MySanctumActivity.this, MyBookActivity.class);
                    intent.putExtra("type", 2);
                    break;
                case R.id.sanctum_collect_list:
                    intent = new Intent(MySanctumActivity.this, MyCollectSortActivity.class);
                    break;
                case R.id.sanctum_download_list:
                    intent = new Intent(MySanctumActivity.this, MyBookDownloadActivity.class);
                    break;
                case R.id.sanctum_follow_list:
                    intent = new Intent(MySanctumActivity.this, MyUserFollowActivity.class);
                    intent.putExtra("isFollow", true);
                    break;
                case R.id.sanctum_follower_list:
                    intent = new Intent(MySanctumActivity.this, MyUserFollowActivity.class);
                    intent.putExtra("isFollow", false);
                    break;
            }
            // The upload and group-add ids have no case, so for them intent stays null and nothing
            // is started.
            if (intent != null)
                startActivity(intent);
        }
    }
}
