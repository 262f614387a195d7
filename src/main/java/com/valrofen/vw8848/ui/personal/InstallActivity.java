/*
 * Drives a settings screen whose rows open UserSafeActivity or NewsDetailView pages, check for an
 * app update, clear local data, log out, and toggle two flags. The flags are kept in the
 * preferences file named by Global.UserDataSaveName. initID must run first, because it loads those
 * preferences and the views that initHead, ItemOnClick and the two getters use. Each flag is
 * stored as a string where empty means on and "false" means off; the getters paint the icons on
 * start, and the setters flip, repaint, toast and save. A child screen's result can reload the
 * stored user through User or send the app back to MainActivity.
 */
package com.valrofen.vw8848.ui.personal;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.VersionCode;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.data.DelLocalData;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppUpdate;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.news.NewsDetailView;

public class InstallActivity  extends vw8848ColumnActivity {

    /**
     * Loaded in initID and read by both getters; the setters fetch it again before editing.
     */
    private SharedPreferences fetchShare;
    private SharedPreferences.Editor writeShare;
    private String NotificationOnOff;
    private String SearchOnOff;
    private String AppVersionCode;
    private LayoutHeadActivity head;
    private LinearLayout install_user_safe;
    private LinearLayout install_app_up;
    private LinearLayout install_help;
    private LinearLayout install_about;
    private LinearLayout install_del_local_data;
    private LinearLayout install_login_out;
    private LinearLayout install_notification_on_off;
    private TextView install_version_number;
    private TextView install_new_version_number;
    private TextView serve_protocol;
    private TextView privacy_policy;

    private ImageView install_notification_on_off_img;
    private LinearLayout install_search_on_off;
    private ImageView install_search_on_off_img;
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    /**
     * Replaced by a main-looper handler each time User runs.
     */
    Handler handlerUser = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install);
        setTitleColumnColor(R.color.color_f1f1f1);

        // Any exception during setup sends the user to MainActivity and closes this screen.
        try {
            initID();
            initHead();
            ItemOnClick();
            getNotificationOnOff();
            getSearchOnOff();
            // With no network the method returns here, so the version label keeps its layout text;
            // the toggle icons are already painted by then.
            if(!NetworkUtil.isNetworkConnected(this)){
                msg(getString(R.string.txt_server_error));
                return;
            }
            AppVersionCode = VersionCode.getVerName(InstallActivity.this);
            install_version_number.setText(AppVersionCode);
        }catch (Exception e){
            returnDef();
        }

    }

    /**
     * Called only from onActivityResult on RESULT_OK. It loads the stored user on a worker thread
     * and hands it to a main-looper handler. That handler hides the loading view, keeps the user
     * and, when its ID is below 1, shows the not-logged-in hint and closes the screen.
     */
    private void User(){
        try {
            LoadingActivity.LoadingViewShow();
			final Runnable runnable = new Runnable() {
    			@Override
    				public void run() {
					
				try {
					UserModel.UserInfo  UserInfo = new UserData().getUser(InstallActivity.this);
					Thread.sleep(10);
					// The worker reads handlerUser when it posts, so it reaches the main-looper
					// handler assigned below, which is set before the thread starts.
					handlerUser.sendMessage(handlerUser.obtainMessage(1, UserInfo));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		handlerUser= new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msgs) {
				LoadingActivity.LoadingViewHide();
				handlerUser.removeCallbacks(runnable);
				// Clears anything still queued on this handler before acting on the result.
				handlerUser.removeCallbacksAndMessages(null);
				if(msgs.what ==1){
					UserModel.UserInfo UserInfo = (UserModel.UserInfo) msgs.obj;
					InstallActivity.this.UserInfo = UserInfo;
					if (InstallActivity.this.UserInfo.ID < 1){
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

    private void ItemOnClick() {
        OnClick onClick = new OnClick();
        install_user_safe.setOnClickListener(onClick);
        install_app_up.setOnClickListener(onClick);
        install_help.setOnClickListener(onClick);
        install_about.setOnClickListener(onClick);
        install_login_out.setOnClickListener(onClick);
        install_del_local_data.setOnClickListener(onClick);
        serve_protocol.setOnClickListener(onClick);
        privacy_policy.setOnClickListener(onClick);
        install_notification_on_off.setOnClickListener(onClick);
        install_search_on_off.setOnClickListener(onClick);
    }

    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Stays null for rows handled in place (update check, toggles, data clearing, logout),
            // so only page rows start an activity.
            Intent intent = null;
            switch (v.getId()) {
                case R.id.install_user_safe:
                    intent = new Intent(InstallActivity.this, UserSafeActivity.class);
                    break;
                case R.id.install_app_up:
                    new AppUpdate().appVersionToast(InstallActivity.this,true);
                    break;
                case R.id.install_help:
                    intent = new Intent(InstallActivity.this, NewsDetailView.class);
                    // NewsDetailView receives the page to show as the int extra "ID"; the help and
                    // about rows pass fixed values.
                    intent.putExtra("ID", 38);
                    break;
                case R.id.install_about:
                    intent = new Intent(InstallActivity.this, NewsDetailView.class);
                    intent.putExtra("ID", 33);
                    break;
                case R.id.serve_protocol:
                    intent = new Intent(InstallActivity.this, NewsDetailView.class);
                    // The string resource must hold a decimal integer, or parseInt throws
                    // NumberFormatException inside this click handler, where nothing catches it.
                    intent.putExtra("ID",Integer.parseInt(getString(R.string.txt_serve_protocol_ID)));
                    break;
                case R.id.privacy_policy:
                    intent = new Intent(InstallActivity.this, NewsDetailView.class);
                    intent.putExtra("ID",Integer.parseInt(getString(R.string.txt_privacy_policy_ID)));
                    break;
                case R.id.install_notification_on_off:
                    setNotificationOnOff();
                    break;
                case R.id.install_search_on_off:
                    setSearchOnOff();
                    break;
                case R.id.install_del_local_data:
                    // The boolean returned by DelLocalData picks the success or failure toast.
                    if(new DelLocalData().DelLocalData(InstallActivity.this))
                        msg(getString(R.string.txt_del_local_data_true_hint));
                    else
                        msg(getString(R.string.txt_del_local_data_false_hint));
                    break;
                case R.id.install_login_out:
                	LoadingActivity.LoadingViewHide();
                    new UserData().outLogin(InstallActivity.this);
                    // RESULT_OK tells the caller that the user signed out.
                    InstallActivity.this.setResult(RESULT_OK);
                    finish();
                    break;
            }
            if (null != intent){
                startActivity(intent);
            }
        }
    }

    /**
     * An empty or missing value paints the on icon and anything else the off icon. If the read
     * throws, the field keeps its previous value (null on the first call), which paints the off
     * icon.
     */
    private void getNotificationOnOff() {
        try {
                NotificationOnOff = fetchShare.getString(Global.NotificationOnOff, "");
        }catch (Exception e){

        }
        setNotificationOnOffButImg("".equals(NotificationOnOff));
    }

    /**
     * Flips the notification flag. A stored "" becomes "false" with the off icon and the closed
     * toast; any other value becomes "" with the on icon and the opened toast. For example, the
     * first tap on a fresh install reads "" and writes "false".
     */
    private void setNotificationOnOff() {
        try {
            NotificationOnOff = fetchShare.getString(Global.NotificationOnOff, "");
            if("".equals(NotificationOnOff)){
                NotificationOnOff = "false";
                setNotificationOnOffButImg(false);
                msg(getString(R.string.txt_have_close));
            }
            else{
                NotificationOnOff = "";
                setNotificationOnOffButImg(true);
                msg(getString(R.string.txt_have_open));
            }
            // Re-obtains the same preferences file that initID loaded, then edits it.
            fetchShare = getSharedPreferences(Global.UserDataSaveName, MODE_PRIVATE);
            writeShare = fetchShare.edit();
            writeShare.putString(Global.NotificationOnOff, NotificationOnOff);
            // apply saves in the background, but the new value is visible at once to the next
            // getString on these preferences.
            writeShare.apply();
        } catch (Exception e) {

        }
    }

    /**
     * true loads icon_on and false loads icon_off into the row's image through Glide.
     */
    private void setNotificationOnOffButImg(boolean onoff){
        if(onoff)
            Glide.with(InstallActivity.this).load(R.drawable.icon_on).into(install_notification_on_off_img);
        else
            Glide.with(InstallActivity.this).load(R.drawable.icon_off).into(install_notification_on_off_img);
    }

    /**
     * Applies the same rule as getNotificationOnOff to the search flag: empty means on, and any
     * other value or a failed read means off.
     */
    private void getSearchOnOff() {
        try {
            SearchOnOff = fetchShare.getString(Global.SearchOnOff, "");
        }catch (Exception e){

        }
        setSearchOnOffButImg("".equals(SearchOnOff));
    }

    /**
     * Mirrors setNotificationOnOff for Global.SearchOnOff, toggling between "" and "false" and
     * saving with apply.
     */
    private void setSearchOnOff() {
        try {
            SearchOnOff = fetchShare.getString(Global.SearchOnOff, "");
            if("".equals(SearchOnOff)){
                SearchOnOff = "false";
                setSearchOnOffButImg(false);
                msg(getString(R.string.txt_have_close));
            }
            else{
                SearchOnOff = "";
                setSearchOnOffButImg(true);
                msg(getString(R.string.txt_have_open));
            }
            fetchShare = getSharedPreferences(Global.UserDataSaveName, MODE_PRIVATE);
            writeShare = fetchShare.edit();
            writeShare.putString(Global.SearchOnOff, SearchOnOff);
            writeShare.apply();
        } catch (Exception e) {

        }
    }

    private void setSearchOnOffButImg(boolean onoff){
        if(onoff)
            Glide.with(InstallActivity.this).load(R.drawable.icon_on).into(install_search_on_off_img);
        else
            Glide.with(InstallActivity.this).load(R.drawable.icon_off).into(install_search_on_off_img);
    }

    private void msg(String msg) {
        ToastUtil.showMsg(InstallActivity.this, msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from a child screen reloads the user; -2 returns to MainActivity. Other
        // codes are ignored.
        switch (resultCode) {
            case RESULT_OK:
                User();
                break;
            case -2:
                returnDef();
                break;
        }
    }

    /**
     * head must already be set by initID. The left button only closes this screen, while the right
     * index button goes to MainActivity.
     */
    private void initHead() {
        head.sethead_color(R.color.color_f1f1f1);
        head.setTitle(getString(R.string.txt_set_title));
        head.head_Right_but_search_showHide(false);
        head.head_Right_but_index_showHide(true);
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        head.setTop_Right_head_but_index().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnDef();
            }
        });
    }

    /**
     * Starts MainActivity and finishes this screen, so this screen is no longer on the back stack.
     */
    private void returnDef() {
        Intent def = new Intent(InstallActivity.this, MainActivity.class);
        startActivity(def);
        finish();
    }

    /**
     * Must run before the other setup steps, because it loads the preferences the toggle getters
     * read and the views every listener is attached to. It always returns true.
     */
    private boolean initID() {
        fetchShare = getSharedPreferences(Global.UserDataSaveName, MODE_PRIVATE);
        head = findViewById(R.id.install_head);
        install_user_safe = findViewById(R.id.install_user_safe);
        install_help = findViewById(R.id.install_help);
        install_app_up = findViewById(R.id.install_app_up);
        install_about = findViewById(R.id.install_about);
        install_del_local_data = findViewById(R.id.install_del_local_data);
        install_login_out = findViewById(R.id.install_login_out);
        install_version_number = findViewById(R.id.install_version_number);
        install_new_version_number = findViewById(R.id.install_new_version_number);
        serve_protocol = findViewById(R.id.serve_protocol);
        privacy_policy = findViewById(R.id.privacy_policy);
        install_notification_on_off = findViewById(R.id.install_notification_on_off);
        install_notification_on_off_img = findViewById(R.id.install_notification_on_off_img);

        install_search_on_off = findViewById(R.id.install_search_on_off);
        install_search_on_off_img = findViewById(R.id.install_search_on_off_img);
        return true;
    }
}
