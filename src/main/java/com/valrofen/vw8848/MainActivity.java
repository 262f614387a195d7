/*
 * Hosts the four bottom-navigation tabs and runs start-up steps in a fixed chain. onCreate wires
 * navigation and warns about the network state. initialMain then either shows a first-run overlay
 * or hides it at once. Hiding happens by skip tap, by a three-second timer or directly, and it
 * calls UpdateApp, which checks for a new version and then calls home_dialog_ad. Notifications and
 * the home ad are fetched on worker threads and delivered to main-looper handlers that show the
 * results, launch extras may select a tab, and two back presses within two seconds finish the
 * activity.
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
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.bumptech.glide.Glide;
import com.valrofen.API.AppNotificationAPI;
import com.valrofen.API.EU_ADAPI;
import com.valrofen.common.Global;
import com.valrofen.common.IntentPageJump;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.initialUtil;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.AppNotificationModel;
import com.valrofen.model.EU_ADModel;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.AppUpdate;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

public class MainActivity extends vw8848ColumnActivity {

    /**
     * Bottom bar; hidden while the first-run overlay shows and made visible again by
     * initialMainHide.
     */
    private BottomNavigationView navView;
    private SharedPreferences fetchShare;
    private SharedPreferences.Editor writeShare;//数据写入

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_home, R.id.navigation_group_category, R.id.navigation_vin, R.id.navigation_user)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        // Binds the bottom bar to the controller, so tapping a tab navigates to its destination.
        NavigationUI.setupWithNavController(navView, navController);
        try {
            //檢測當前網絡狀態，給予提示
            int netType = NetworkUtil.isWifi(this);
            if (netType == -1) {
                ToastUtil.showMsg(this, getString(R.string.txt_server_error));
            } else if (netType == 0) {
                ToastUtil.showMsg(this, getString(R.string.txt_server_wifi));
            }
            initID();
            // initialMain runs before notification_8848, so the overlay is set up before the
            // notification fetch starts.
            initialMain();
            notification_8848();
        } catch (Exception ex) {
        }
        try {
            Bundle b = new Bundle();
            Intent intent = getIntent();
            // A launch without extras makes getExtras() null and the following getInt throw; the
            // outer catch then skips tab selection.
            Bundle extras = intent.getExtras();
            // A missing "type" reads as 0, which matches no case and leaves the start tab; 2, 3
            // and 4 pick navigation_group_category, navigation_vin and navigation_user.
            int type = extras.getInt("type");
            try {
                // Closes the notification whose id came in the extras, and a missing id reads as
                // 0; its own catch keeps a failure here from blocking navigation.
                AppNotification.Notification_8848_Close(this, extras.getInt("notification_id"));
            } catch (Exception ex) {
            }
            switch (type) {
                case 2:
                    // b is an empty Bundle, so the destination receives no arguments.
                    navController.navigate(R.id.navigation_group_category, b);
                    break;
                case 3:
                    navController.navigate(R.id.navigation_vin);
                    break;
                case 4:
                    navController.navigate(R.id.navigation_user);
                    break;
            }
        } catch (Exception ex) {
        }
    }

    public void initialMain() {
        try {
            // A non-empty stored initial marker means the overlay was already shown once, so it is
            // hidden straight away, which still starts the update check and ad.
            if (!"".equals(initialUtil.getInitial(this))) {
                initialMainHide();
            } else {
                // The marker is saved before the overlay shows, so it appears on only one launch
                // even if the user leaves before skipping.
                initialUtil.saveInitial("1", this);
                initialMainRl.setVisibility(View.VISIBLE);
                navView.setVisibility(View.GONE);//隱藏底部工具欄
                // An empty listener makes the overlay consume taps, so the views beneath it cannot
                // be pressed.
                initialMainRl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                txtSkip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initialMainHide();
                    }
                });
                timingSkip();//定时跳过
            }
        } catch (Exception ex) {
            // On any failure the overlay path falls back to the hidden state with the bar visible.
            initialMainHide();
            navView.setVisibility(View.VISIBLE);//顯示底部工具欄
        }
    }

    /**
     * 定时跳过
     */
    private void timingSkip() {
        try {
            runnableSkip = new Runnable() {
                public void run() {
                    initialMainHide();
                }
            };
            // handlerSkip was created on the main thread at construction, so runnableSkip runs on
            // the UI thread 3000 ms later unless initialMainHide removes it first.
            handlerSkip.postDelayed(runnableSkip, 3000);//三秒后执行一次runnable
        } catch (Exception ex) {
        }
    }

    public void initialMainHide() {
        try {
            // Cancelling the timer first means a skip tap is not followed three seconds later by a
            // second hide that would repeat UpdateApp and the ad fetch.
            handlerSkip.removeCallbacks(runnableSkip);
            handlerSkip.removeCallbacksAndMessages(null);
            navView.setVisibility(View.VISIBLE);
            initialMainRl.setVisibility(View.GONE);
            // Every path that clears the overlay ends here, so the update check and home ad follow
            // the first-run overlay rather than appearing over it.
            UpdateApp();
        } catch (Exception ex) {
            navView.setVisibility(View.VISIBLE);
        }
    }

    public void UpdateApp() {
        try {
            // Without a connection only a message is shown; home_dialog_ad is still called either
            // way.
            if (!NetworkUtil.isNetworkConnected(this)) {
                ToastUtil.showMsg(this, getString(R.string.txt_server_error));
            } else {
                AppUpdate appUpdate = new AppUpdate();
                appUpdate.appVersionToast(this, false);//检查apk最新版本号
            }
            home_dialog_ad();
        } catch (Exception ex) {
        }
    }

    private boolean initID() {
        // Looked up in the activity layout; initialMain, the skip runnable and initialMainHide
        // rely on these being set.
        initialMainRl = findViewById(R.id.main_initial);
        txtSkip = findViewById(R.id.main_initial_skip_txt);
        return true;
    }

    private RelativeLayout initialMainRl;
    private TextView txtSkip;
    /**
     * Handler on the creating thread's looper; it is used only for the delayed skip.
     */
    Handler handlerSkip = new Handler();
    Runnable runnableSkip;

    /**
     * 监听两次点击返回桌面 事件
     */
    private long waitTime = 2000;
    /**
     * Starts at 0, so the first press, compared against 0, always shows the hint.
     */
    private long touchTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                long currentTime = System.currentTimeMillis();
                // Example: a first press at t sets touchTime to t. A press at t+1500 is under 2000
                // and finishes; a press at t+2500 shows the hint again and resets touchTime.
                if ((currentTime - touchTime) >= waitTime) {
                    Toast.makeText(this, getString(R.string.txt_again_return_desktop_hint), (int) waitTime).show();
                    touchTime = currentTime;
                } else {
                    finish();
                }
                // Back is consumed in both branches, so the default back handling never runs.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void notification_8848() {//开启系统通知，每次开启弹出一次通知
        try {
            fetchShare = getSharedPreferences(Global.UserDataSaveName, Context.MODE_PRIVATE);
            String notificationOnOff = fetchShare.getString(Global.NotificationOnOff, "");
            // The list is fetched only when the stored NotificationOnOff value is empty; any
            // stored value skips it.
            if ("".equals(notificationOnOff)) {
                // The worker calls GetAppNotificationList and posts the list as message 2; it
                // reads handlerNotification at run time, after the reassignment below.
                Runnable runnable = new Runnable() {//开启一个线程
                    @Override
                    public void run() {
                        try {
                            AppNotificationAPI appNotificationAPI = new AppNotificationAPI();
                            List<AppNotificationModel> appNotificationModels = appNotificationAPI.GetAppNotificationList(MainActivity.this);
                            Message msg = handlerNotification.obtainMessage(2, appNotificationModels);
                            handlerNotification.sendMessage(msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // The main-looper handler is assigned before the thread starts, so the posted list
                // is handled on the UI thread.
                handlerNotification = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(android.os.Message msgs) {
                        handlerNotification.removeCallbacks(runnable);
                        handlerNotification.removeCallbacksAndMessages(null);
                        if (msgs.what == 2) {
                            List<AppNotificationModel> entAry_2 = (List<AppNotificationModel>) msgs.obj;
                            // An empty list shows nothing; a non-empty one goes to
                            // Notification_8848_Show.
                            if (entAry_2.size() > 0) {
                                AppNotification.Notification_8848_Show(MainActivity.this, entAry_2);//弹出会员通知
                            }
                        }
                    }
                };
                new Thread(runnable).start();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Initial handler, replaced in notification_8848 before any message is sent to it.
     */
    private Handler handlerNotification = new Handler();

    /**
     * 首页弹窗广告
     */
    private void home_dialog_ad() {
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        EU_ADAPI eu_adapi = new EU_ADAPI();
                        // Requests the ad list with the arguments 1 and 105 and posts it as
                        // message 22 to handlerCarousel_2.
                        List<EU_ADModel.EU_ADJsonInfo> appVersion = eu_adapi.EU_ADList(MainActivity.this, 1, 105);
                        Thread.sleep(20);
                        Message msg = handlerCarousel_2.obtainMessage(22, appVersion);
                        handlerCarousel_2.sendMessage(msg);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Same ordering as the notification fetch: the main-looper handler is assigned before
            // the worker starts.
            handlerCarousel_2 = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(android.os.Message msgs) {
                    handlerCarousel_2.removeCallbacks(runnable);
                    handlerCarousel_2.removeCallbacksAndMessages(null);
                    if (msgs.what == 22) {
                        List<EU_ADModel.EU_ADJsonInfo> eu_adJsonInfos = (List<EU_ADModel.EU_ADJsonInfo>) msgs.obj;
                        // A null or empty list shows nothing; only the first entry is used.
                        if (eu_adJsonInfos != null && eu_adJsonInfos.size() > 0) {
                            EU_ADModel.EU_ADJsonInfo eu_adJsonInfo = eu_adJsonInfos.get(0);
                            // The dialog appears only when the entry's isLocalCaching flag is
                            // false.
                            if (!eu_adJsonInfo.isLocalCaching) {//本地未缓存时才弹出
                                //动态获取屏幕的高宽(单位:px)
                                DisplayMetrics dm = getResources().getDisplayMetrics();
                                int screenHeight = dm.heightPixels;
                                int screenWidth = dm.widthPixels;
                                // The layout is sized to the full screen width and height in
                                // pixels before it becomes the dialog content.
                                final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth, screenHeight);
                                Dialog dialog = new Dialog(MainActivity.this);
                                View homeView = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_dialog_advertising, null);
                                homeView.setLayoutParams(params);
                                RelativeLayout dialog_advertising_rl = homeView.findViewById(R.id.dialog_advertising_rl);
                                ImageView dialog_advertising_close = homeView.findViewById(R.id.dialog_advertising_close_iv);
                                dialog_advertising_close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                ImageView dialog_advertising_iv = homeView.findViewById(R.id.dialog_advertising_iv);
                                // Glide loads ImagePath asynchronously into the image view, so the
                                // dialog can show before the image arrives.
                                Glide.with(MainActivity.this).load(eu_adJsonInfo.ImagePath).into(dialog_advertising_iv);
                                //图片点击事件
                                dialog_advertising_iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // PageJump builds the target from the ad's Url; a null
                                        // intent just closes the dialog without navigating.
                                        Intent intent = IntentPageJump.PageJump(MainActivity.this, eu_adJsonInfo.Url, false);
                                        if (intent != null) {
                                            startActivity(intent);
                                        }
                                        dialog.dismiss();
                                    }
                                });
                                Window window = dialog.getWindow();
                                //对话框的位置
                                window.setGravity(Gravity.CENTER);
                                //去掉边角弧度
                                window.setBackgroundDrawableResource(android.R.color.transparent);
                                //对话框是否能被点击空白点区域取消
                                dialog.setCancelable(false);
                                //加载布局
                                dialog.setContentView(homeView);
                                dialog.show();
                            }
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception ex) {
        }
    }

    /**
     * Initial handler, replaced in home_dialog_ad before the worker posts to it.
     */
    private Handler handlerCarousel_2 = new Handler();
}
