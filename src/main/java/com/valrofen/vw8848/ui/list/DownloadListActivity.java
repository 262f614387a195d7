/*
 * Screen listing the signed-in user's local download records, read page by page from the local
 * download DAO into an XRecyclerView. onCreate binds the views and header, then, when a network
 * connection exists, loads the user on a background thread; the main-thread handler either opens
 * login or builds the list and arms the scan button. Scanning deletes the user's records, walks
 * the download folder recursively, and inserts one record per file through saveFiles, which feeds
 * each new row back into contentView. The pageIndex, localCount, list and listB fields are shared
 * by these steps, so scanning, refresh and load-more each reset them before reloading.
 */
package com.valrofen.vw8848.ui.list;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.data.LocalDownload.LocalDownloadDao;
import com.valrofen.data.LocalDownload.LocalDownloadDataBase;
import com.valrofen.model.UserModel;
import com.valrofen.model.local.LocalDownload;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.list.layout.LayoutDownloadListActivity;
import com.valrofen.vw8848.ui.personal.MyBookDownloadActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.io.File;
import java.util.Date;
import java.util.List;

public class DownloadListActivity extends AppCompatActivity {

    private LayoutDownloadListActivity adapter;
    private XRecyclerView xrecy;
    private LayoutHeadActivity head;
    private LocalDownloadDao localDownloadDao;
    private UserModel.UserInfo UserInfo;
    private TextView local_download_scan_file;
    private int pageIndex = 1;
    private int pageSize = 20;
    private LinearLayout layout_404_ll;
    /**
     * Holds the page most recently read from the DAO, or the page being grown while a scan adds
     * files.
     */
    private List<LocalDownload> listB;
    /**
     * Accumulates every page loaded so far; on page 1 it is the same object as listB, so later
     * pages are appended to the list the adapter was built with.
     */
    private List<LocalDownload> list;
    /**
     * Number of files saved by the current scan; contentView treats a value above 1 as "append one
     * row" instead of reloading a page.
     */
    private int localCount = 0;
    /**
     * Count seen at the previous timer check, compared with localCount to detect when the scan has
     * stopped adding files.
     */
    private int localCount2 = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleColumn();
        setContentView(R.layout.activity_download_list);
        try {
            // Views must be bound before initHead and User, which use them; any exception here is
            // swallowed and leaves the screen partly set up.
            initID();
            initHead();
            LoadingActivity.LoadingView(this);
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(Global.NetworkHint);
            } else {
                User();
            }
        } catch (Exception err) {
        }
    }

    Handler handlerUser = new Handler();
    /**
     * Reads the stored user off the main thread and hands it to a main-looper handler as message
     * 1.
     */
    private void User() {
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo selectUser = new UserData().getUser(DownloadListActivity.this);
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1,selectUser));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // The field is replaced before the thread starts, and the runnable reads this field
            // when it sends, so its message reaches this main-looper handler.
            handlerUser = new Handler(Looper.getMainLooper()){
                public void handleMessage(Message msg) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msg.what == 1) {
                        UserInfo = (UserModel.UserInfo) msg.obj;
                        // A missing user or a non-positive ID counts as signed out; the login
                        // result comes back through onActivityResult with request code 1.
                        if (UserInfo == null || UserInfo.ID <= 0) {
                            Intent intent = new Intent(DownloadListActivity.this, LoginActivity.class);
                            startActivityForResult(intent, 1);
                            LoadingActivity.LoadingViewHide();
                        } else {
                            contentView();
                            local_download_scan_file.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new AlertDialog.Builder(DownloadListActivity.this).setIcon(R.drawable.icon_warn)
                                            .setTitle("扫描提示").setMessage("检索扫描本地已下载的资源时可能等待的时间较长,您确定要扫描吗？")
                                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    LoadingActivity.LoadingViewShow(100, "正在扫描...");
                                                    // Resetting pageIndex and localCount makes the first
                                                    // saved file reload page 1 from the DAO, and each
                                                    // later file append one row.
                                                    pageIndex = 1;
                                                    localCount = 0;
                                                    localDownloadDao.deleteDownload(UserInfo.ID);
                                                    String topPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + Global.save_path;
                                                    getAll(topPath);
                                                    timingLocal();
                                                }
                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();

                                }
                            });
                        }
                    }
                }
            };
            new Thread(runnable).start();


        } catch (Exception err) {
            LoadingActivity.LoadingViewHide();
        }

    }

    /**
     * Appends one row or loads page pageIndex of the user's records and either builds the adapter
     * (page 1) or notifies the inserted range (later pages).
     */
    private void contentView() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        }
        // During a scan, the second and later saved files are already in listB, so only the last
        // position is announced.
        if (localCount > 1) {
            adapter.notifyItemRangeInserted(listB.size() - 1, 1);
        } else {
            listB = localDownloadDao.getDownloadAllList(UserInfo.ID, pageIndex, pageSize);
            if (listB != null && listB.size() > 0) {
                if (pageIndex <= 1) {
                    list = listB;
                } else {
                    list.addAll(listB);
                }
            } else {
                if (pageIndex <= 1) {
                    layout_404_showHide(true);
                    msg("您还没有下载过任何资源哦！");
                } else {
                    msg(Global.DataListHint);
                }
            }
            if (pageIndex > 1) {
                if (listB != null) {
                    // Start position of the new page: with pageSize 20 and pageIndex 3, a full
                    // page of 20 gives 20*3-20 = 40 and a page of 7 gives 7+2*20-7 = 40, so both
                    // cases insert at (pageIndex-1)*pageSize.
                    adapter.notifyItemRangeInserted((listB.size() == pageSize ? listB.size() * pageIndex : listB.size() + (pageIndex - 1) * pageSize) - listB.size(), listB.size());
                }
            } else {
                adapter = new LayoutDownloadListActivity(DownloadListActivity.this, listB);
                xrecy.setLayoutManager(new LinearLayoutManager(DownloadListActivity.this, RecyclerView.VERTICAL, false));
                xrecy.setAdapter(adapter);
                xrecy.setLoadingListener(new XRecyclerView.LoadingListener() {
                    @Override
                    public void onRefresh() {
                        pageIndex = 1;
                        localCount = 0;
                        // Clearing list makes the page-1 branch start a fresh accumulation instead
                        // of appending to the old one.
                        list=null;
                        contentView();
                        xrecy.refreshComplete();
                    }

                    @Override
                    public void onLoadMore() {
                        xrecy.loadMoreComplete();
                        // Paging only advances while something has been loaded; an empty or null
                        // list just shows the hint and keeps pageIndex unchanged.
                        if (list != null && list.size() > 0) {
                            pageIndex += 1;
                            localCount = 0;
                            contentView();
                        } else {
                            msg(Global.DataListHint);
                        }
                    }
                });
                xrecy.setLoadingMoreProgressStyle(25);
                xrecy.getDefaultRefreshHeaderView().setRefreshTimeVisible(true);
            }
        }
    }

    private void msg(String msg) {
        ToastUtil.showMsg(this, msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code only: RESULT_OK reloads the user, RESULT_CANCELED does
        // nothing, and -2 opens MainActivity.
        switch (resultCode) {
            case RESULT_OK:
                User();
                break;
            case RESULT_CANCELED:
                break;
            case -2:
                startActivity(new Intent(DownloadListActivity.this, MainActivity.class));
                break;
        }
    }

    private void initHead() {
        head.setTitle("本地下载");
        head.head_Right_but_search_showHide(false);
        head.setmTop_Right_head_txt("下载记录");
        head.head_Right_but_txt_showHide(true);
        // The right-hand text opens the download history screen and closes this one, so back does
        // not return here.
        head.setTop_Right_head_but_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DownloadListActivity.this, MyBookDownloadActivity.class));
                finish();
            }
        });
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void layout_404_showHide(boolean isType) {
        if (isType) {
            layout_404_ll.setVisibility(View.VISIBLE);
        } else {
            layout_404_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Depth-first walk: a non-directory path is saved directly; each directory entry is either
     * saved or walked in turn, with its name joined to the path by "//".
     */
    public void getAll(String path) {
        File file = new File(path);
        if (!file.isDirectory()) {
            saveFiles(path, file.getName());
        } else {
            File[] files = file.listFiles();
            // listFiles() returns null when the directory cannot be read
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                if (!files[i].isDirectory()) {
                    saveFiles(path, files[i].getName());
                } else {
                    getAll(path + "//" + files[i].getName());
                }
            }
        }
    }

    /**
     * Any exception, such as a name of 15 characters or fewer or one without a dot, skips that
     * file silently.
     */
    private void saveFiles(String path, String name) {
        try {
            // The title is the file name without its 15-character prefix and its extension
            String fileName = name.substring(15, name.length());
            // Records the file under the current user with the current time; the -1 and the 1 are
            // passed as they stand.
            LocalDownload download = new LocalDownload(-1, fileName.substring(0, fileName.lastIndexOf(".")), name, "", path, 1, UserInfo.ID, Global.DateToStr(new Date(System.currentTimeMillis())));
            localDownloadDao.insertDownload(download);
            // Adding to listB before contentView lets the append branch notify the new last
            // position; the first file instead triggers a page-1 reload from the DAO, which
            // already contains it.
            listB.add(download);
            localCount++;
            contentView();
        } catch (Exception err) {
        }
    }

    private Handler handler = new Handler();
    Runnable runnable;

    // Hides the loading view once the scan count has stopped changing between two checks
    private void timingLocal() {
        // Rechecks every 500 ms while localCount keeps changing; the first check with no change
        // since the last one hides the loading view and stops.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (localCount != localCount2) {
                    localCount2 = localCount;
                    handler.postDelayed(this, 500);
                } else {
                    handler.removeCallbacks(runnable);
                    LoadingActivity.LoadingViewHide();
                }
            }
        };
        handler.postDelayed(runnable, 500);
    }

    private void initID() {
        head = (LayoutHeadActivity) findViewById(R.id.download_head);
        local_download_scan_file = (TextView) findViewById(R.id.local_download_scan_file);
        xrecy = (XRecyclerView) findViewById(R.id.local_download_list_rv);
        localDownloadDao = LocalDownloadDataBase.getLocalDownloadDao(this);
        layout_404_ll = (LinearLayout) findViewById(R.id.layout_404_ll);
        layout_404_showHide(false);
    }

    /**
     * Hides the action bar and draws a white status bar with LIGHT_STATUS_BAR so its icons are
     * drawn dark and stay visible; it runs before setContentView in onCreate.
     */
    private void setTitleColumn() {
        getSupportActionBar().hide();
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // getColor(int) is the resource lookup without a theme argument.
        window.setStatusBarColor(getResources().getColor(R.color.white));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
