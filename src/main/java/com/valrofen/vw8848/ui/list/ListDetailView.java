/*
 * Activity that shows one library item, chosen by the integer "ID" extra, and lets the reader
 * preview, play, collect, share and download it. onCreate binds the views, then User refreshes the
 * stored user and level, initialDetail fetches the item, and initDetail picks a display path from
 * the access rules and the file type: a paged image list in a WebView, an inline PDF, a video or
 * audio player, or a placeholder icon. Each server call runs on a new thread and hands its result
 * to a main-looper Handler kept in a field, which the method recreates before starting the thread.
 * The item, video, user, level and message models are static fields that all these steps read. A
 * download goes through getNewUser, the popup built by bookDetailDownBut, bookDetailDown and
 * downloadFile, which streams the file with OkHttp into the public Downloads folder and records it
 * through the local download DAO.
 */
package com.valrofen.vw8848.ui.list;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrofen.API.BookAPI;
import com.valrofen.API.BookGroupAPI;
import com.valrofen.API.DownloadAPI;
import com.valrofen.API.EU_ADAPI;
import com.valrofen.API.SearchAPI;
import com.valrofen.API.UserLevelAPI;
import com.valrofen.API.VideoAPI;
import com.valrofen.common.Global;
import com.valrofen.common.HttpMethod;
import com.valrofen.common.IntentBuilder;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.PermissionUtil;
import com.valrofen.common.SystemUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.data.LocalDownload.LocalDownloadDao;
import com.valrofen.data.LocalDownload.LocalDownloadDataBase;
import com.valrofen.model.BookDownloadModel;
import com.valrofen.model.BookGroupModel;
import com.valrofen.model.BookModel;
import com.valrofen.model.EU_ADModel;
import com.valrofen.model.MessageModel;
import com.valrofen.model.SearchModel;
import com.valrofen.model.UserLevelModel;
import com.valrofen.model.UserModel;
import com.valrofen.model.VideoModel;
import com.valrofen.model.local.LocalDownload;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.AppNotification;
import com.valrofen.vw8848.ui.communal.LayoutErrorActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.communal.QqWebOpenFileActivity;
import com.valrofen.vw8848.ui.communal.ShareDialogActivity;
import com.valrofen.vw8848.ui.group.GroupDetailView;
import com.valrofen.vw8848.ui.group.layout.LayoutGroupList_2Activity;
import com.valrofen.vw8848.ui.list.layout.LayoutBookList_2Activity;
import com.valrofen.vw8848.ui.personal.RechargeActivity;
import com.valrofen.vw8848.ui.search.SearchActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;
import com.valrofen.vw8848.ui.user.UserDetailActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Each view reference below is bound once in initID, so any method that touches a view must run
 * after initID has completed in onCreate.
 */
public class ListDetailView extends vw8848ColumnActivity {
    /**
     * Holds the runnable most recently posted to handler: either the five-second control-bar hide
     * from book_video_full_showHide or the login poll from timingUser. Both methods overwrite it,
     * so timingUser and onDestroy can only remove whichever one it holds at that moment.
     */
    private Runnable r;
    /**
     * Item ID read from the intent in initID. It is sent to every book, video, download and
     * collect API call, and it is used to drop this same item from the related lists.
     */
    private int ID;
    private PDFView book_detail_pdfView;
    /**
     * Server folder of the item with backslashes turned into slashes. Its last path segment is
     * also the prefix of every page image name built in book_detail_Doc.
     */
    private String TempFileName;
    /**
     * Base address VirtualRoot + TempFileName + "/", set by book_detail_Doc and by DetailVideo.
     * downloadFile stores this value in the local download record.
     */
    private String Url;
    /**
     * Reads the stored login, and on a refresh writes back what the server returns. User,
     * getNewUser and timingUser all go through it.
     */
    private UserData userdata = new UserData();
    private RecyclerView mXrecySearchList;
    private RecyclerView mXrecyGroupList;
    private LinearLayout head_but_down_ll;
    private LinearLayout book_detail_head_ll;
    private LinearLayout book_detail_ll;
    private LinearLayout book_detail_user_ll;
    private ImageView book_detail_user_pic;
    private TextView book_detail_user_name;
    private LinearLayout book_detail_collect_ll;
    private ImageView book_detail_collect_ico;
    private ImageView book_detail_collect_2_ico;
    private TextView book_detail_collect_txt;
    private TextView book_detail_list_title_txt;
    private LinearLayout m_book_detail_spread_click_ll;
    private LinearLayout book_detail_end_hint;
    private TextView book_detail_end_hint_tv2;
    private LinearLayout book_detail_Bottom_list;
    private LinearLayout book_detail;
    private LinearLayout book_detail_group_list_ll;
    private LinearLayout book_detail_open_but_ll;
    private LinearLayout book_detail_down_but_ll;
    private LinearLayout book_detail_ad_ll;
    private ImageView book_detail_ad_img;
    private TextView book_detail_ad_title;
    private WebView book_detail_content_wv;
    private RelativeLayout book_detail_video_rl;
    private VideoView book_detail_video;
    private TextView book_detail_video_free_txt;
    private LinearLayout book_detail_video_full_ll;
    private ImageView book_detail_video_full;
    private TextView book_detail_video_full_txt;
    private ImageView book_detail_img;
    private LinearLayout book_detail_free_hint;
    private RelativeLayout book_detail_Content_ll;
    private TextView book_detail_recharge_vip_but;
    private LinearLayout book_detail_down_pop;
    private TextView book_detail_down_hint;
    private TextView book_detail_down_count;
    private TextView book_detail_user_score;
    private TextView book_detail_cost;
    private RelativeLayout book_masking;
    private Button download_but;
    private UserLevelAPI userLevelAPI = new UserLevelAPI();
    private LinearLayout book_detail_cost_ll;
    private ImageView book_detail_user_level_pic;
    private TextView book_detail_user_level_name;
    private TextView book_detail_discount;
    private LinearLayout book_detail_down_but_2_ll;
    private TextView book_detail_down_repeat_hint;
    private LinearLayout book_detail_head_2_ll;
    private LinearLayout book_det_but_2_ret;
    private TextView book_det_title_2_txt;
    private LinearLayout book_detail_collect_2_ll;
    private LinearLayout book_detail_share_ll;
    private LinearLayout book_detail_share_2_ll;
    private RelativeLayout book_detail_pdf_ll;
    private WebView book_detail_pdf_wv;

    /**
     * Local store of download records, keyed by item and user. bookDetailDownBut reads it to
     * reopen a finished file, and downloadFile writes the flag: 0 when a download starts, 1 when
     * it completes, -1 when it fails.
     */
    private LocalDownloadDao localDownloadDao;

    private TextView bookTitle;
    private TextView bookRoadCount;
    private TextView bookCost;
    private TextView bookFormat;

    /**
     * Number of page images the spread button renders. initDetail computes it, and book_detail_Doc
     * reads it only through the spread click.
     */
    private int pagination;
    private BookAPI bookAPI = new BookAPI();
    /**
     * These models are static, so every instance of this activity in the process shares them.
     * Opening a related item starts a new instance and finishes this one, and the new instance
     * overwrites them.
     */
    private static BookModel.BookInfo mBookInfo = new BookModel.BookInfo();
    private static VideoModel.VideoDetailJsonModel VideoInfo = new VideoModel.VideoDetailJsonModel();
    private static UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    private static UserLevelModel.UserLevelInfo LevelInfo = new UserLevelModel.UserLevelInfo();
    private static MessageModel.MessageInfo messageInfo = new MessageModel.MessageInfo();

    /**
     * Created on the main thread while the activity is constructed, so runnables posted to it from
     * OkHttp callbacks run on the UI thread. It also carries the login poll and the control-bar
     * auto-hide.
     */
    private Handler handler = new Handler();
    /**
     * These start as placeholders. Each request method replaces its handler with one bound to the
     * main looper before starting the worker thread. Workers read the field at the moment they
     * send, so the replacement must happen before start().
     */
    private Handler handlerDetail = new Handler();
    private Handler handlerDetailVideo = new Handler();
    private Handler handlerDetailCollect = new Handler();
    private Handler handlerDetailInterfixGroup = new Handler();
    private Handler handlerAdvert = new Handler();
    private Handler handlerList = new Handler();
    private Handler handlerDownload = new Handler();
    /**
     * Set by book_detail_Doc to the image URL of the first page, or of the single image for
     * FileType 10.
     */
    private String UrlPdfImg = "";
    /**
     * Server file name: DetailVideo derives it for fallback playback, and bookDetailDown
     * overwrites it with the name the download call returns.
     */
    private String FilePath = "";
    /**
     * True while the inline PDF panel is showing. onKeyDown reads it to decide whether back closes
     * that panel or the whole activity.
     */
    private boolean isPdfLoad = false;
    /**
     * Tracks which branch the next tap on the full-screen control takes in DetailVideo.
     */
    private boolean isFullScreen = false;

    /**
     * The order of steps matters. The error panel is reset first, which works before initID
     * because DetailError_showHide looks up its own view. initID then binds the fields that
     * ItemOnClick needs. With no network only a toast appears and User is never called, so nothing
     * loads. Any exception thrown during setup is swallowed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_detail_view);

        DetailError_showHide(false, "");

        try {
            initID();
            initHeadView();

            ItemOnClick();

            if (!NetworkUtil.isNetworkConnected(this))
                bookToast(getString(R.string.txt_server_error));
            else {
                User();
            }
        } catch (Exception ignored) {
        }
    }

    // 后退
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press with no key repeat closes the inline PDF panel if it is open, and otherwise
        // finishes. Either way the event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (isPdfLoad)
                DetailBookPdfShowHide(false);
            else
                finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On a worker thread this reads the stored user. For an ID above 0 it refreshes the user from
     * the server with the stored password and fetches the level record for UsersLevelID. A guest
     * skips both calls, and the UserLevelInfo it sends is whatever a new UserLevel holds.
     */
    private void User() {
        try {
            LoadingActivity.LoadingViewShow();

            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserLevel mUserLevel = new UserModel.UserLevel();
                        mUserLevel.UserInfo = userdata.getUser(ListDetailView.this);
                        if (mUserLevel.UserInfo.ID > 0) {
                            mUserLevel.UserInfo = userdata.updateUser(
                                    ListDetailView.this,
                                    mUserLevel.UserInfo.ID,
                                    mUserLevel.UserInfo.Password);
                            mUserLevel.UserLevelInfo = userLevelAPI.UserLevelInfo(mUserLevel.UserInfo.UsersLevelID);
                        }

                        Thread.sleep(10);
                        // Message code 1 marks this result. getNewUser shares handlerUser but uses
                        // code 3, and each handler acts only on its own code.
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, mUserLevel));
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            };
            // This handler is assigned before the thread starts, so the worker's sendMessage
            // reaches it on the main looper.
            handlerUser = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    // Drops any other messages still queued on this handler once a result has been
                    // handled.
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserModel.UserLevel mUserLevel = (UserModel.UserLevel) msgs.obj;
                        // The static UserInfo and LevelInfo feed the access rules in initDetail
                        // and supply the credentials for every later call, so they must be set
                        // before initialDetail runs.
                        UserInfo = mUserLevel.UserInfo;
                        LevelInfo = mUserLevel.UserLevelInfo;
                        initialDetail();
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception ex) {
            // If the thread setup itself throws, the item is still loaded, using whatever user
            // data the static fields already hold.
            initialDetail();

            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * 初始化详情
     */
    private void initialDetail() {
        // Fetches the item with the current user's ID and password, then hands it to initDetail.
        // It is also called by onActivityResult, by the login poll in timingUser, and by itself
        // when a result is null.
        LoadingActivity.LoadingViewShow();

        this.handlerDetail = new Handler();
        final Runnable runnableDetail = new Runnable() {
            public void run() {
                try {
                    BookModel.BookInfo mBookinfo = bookAPI.BookInfo(
                            ID, UserInfo.ID, UserInfo.Password);
                    // If BookInfo throws, the stack trace is printed and no message is sent, so
                    // the handler never runs for this request.
                    handlerDetail.sendMessage(handlerDetail.obtainMessage(1, mBookinfo));//将结果发送到UI线程中。
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        // DetailBookPdf (code 10) and pdf (code 12) also replace handlerDetail. Each version acts
        // only on its own code, so a code-1 result that arrives after a replacement is ignored.
        handlerDetail = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msgs) {
                try {
                    LoadingActivity.LoadingViewHide();
                    handlerDetail.removeCallbacks(runnableDetail);
                    handlerDetail.removeCallbacksAndMessages(null);

                    // A null message or a null item starts another fetch. Nothing counts these
                    // attempts.
                    if (msgs == null)
                        initialDetail();
                    else {
                        if (msgs.what == 1) {
                            if (msgs.obj == null)
                                initialDetail();
                            else {
                                mBookInfo = (BookModel.BookInfo) msgs.obj;
                                initDetail();
                            }
                            // Runs for every code-1 result, the null case included. It starts the
                            // related-content chain: collections first, then similar or popular
                            // items, then the advert.
                            book_detail_group_relevance();
                        }
                    }
                } catch (Exception es) {

                }
            }
        };
        new Thread(runnableDetail).start();
    }

    /**
     * 初始化内容
     */
    private void initDetail() {
        // Fills the header and then chooses one display path. For an item with ID above 0, the
        // first matching rule wins, in this order: OpenType 1, Status 0, a download restriction
        // for level 1 or below, FreePage -2 for level 1 or below, FreePage -3 or less, and finally
        // display by FileType.
        try {
            if (mBookInfo != null) {
                if (mBookInfo.ID > 0) {
                    try {
                        bookTitle.setText(mBookInfo.Title);
                        bookRoadCount.setText(mBookInfo.ReadCount + getString(R.string.txt_how_read));
                        bookCost.setText(mBookInfo.Cost + getString(R.string.txt_cost));
                        // With a page count, the label is the count followed by the page text.
                        // Otherwise it is the layout title followed by the text after the last
                        // dot: report.docx gives docx. A name without a dot gives the whole name,
                        // because lastIndexOf returns -1.
                        bookFormat.setText(mBookInfo.FileCount > 0 ? mBookInfo.FileCount + getString(R.string.txt_page) : getString(R.string.txt_layout_title) + mBookInfo.FileName.substring(mBookInfo.FileName.lastIndexOf('.') + 1));
                        book_detail_user_name.setText(mBookInfo.UserName);

                        if (mBookInfo.isCollect) {
                            BookDetailCollectState(true);
                        }
                    } catch (Exception ex) {
                        // A failure while filling these labels hides the info panel, but the
                        // display rules below still run.
                        book_detail_ll_showHide(false);
                    }

                    if (mBookInfo.OpenType == 1) {
                        DetailError_showHide(true, getString(R.string.txt_book_private_not_hint));
                        book_detail_Content_ll_showHide(false);
                        book_detail_spread_showHide(false);
                        book_detail_down_ll_showHide(false);
                    } else if (mBookInfo.Status == 0) {
                        DetailError_showHide(true, getString(R.string.txt_book_shift_not_hint));
                        book_detail_Content_ll_showHide(false);
                        book_detail_spread_showHide(false);
                    } else if (mBookInfo.DownLoadType != 0 && UserInfo.UsersLevelID <= 1) {
                        book_detail_down_but_ll_showHide(false);
                        book_detail_Content_ll_showHide(false);
                        book_detail_spread_showHide(false);
                        DetailError_showHide(true, getString(R.string.txt_book_down_not_hint));
                    } else if (mBookInfo.FreePage == -2 && UserInfo.UsersLevelID <= 1) {
                        book_detail_Content_ll_showHide(false);
                        book_detail_spread_showHide(false);
                        book_detail_free_hint_showHide(true);
                    } else if (mBookInfo.FreePage <= -3) {
                        book_detail_Content_ll_showHide(false);
                        book_detail_spread_showHide(false);
                        book_detail_down_but_ll_showHide(true);
                        DetailError_showHide(true, getString(R.string.txt_book_online_browse_1_hint));
                    } else {
                        // A restricted download hides the download button and the second end-hint
                        // line, even though the preview itself is shown.
                        if (mBookInfo.DownLoadType != 0) {
                            book_detail_down_but_ll_showHide(false);
                            book_detail_end_hint_tv2_showHide(false);
                        } else {
                            book_detail_down_but_ll_showHide(true);
                        }

                        // These file types get the page-image preview built by book_detail_Doc.
                        if (mBookInfo.FileType == 1 || mBookInfo.FileType == 2 || mBookInfo.FileType == 3 || mBookInfo.FileType == 4 || mBookInfo.FileType == 5 || mBookInfo.FileType == 10) {
                            try {
                                // Two groups of logged-in readers get FreePage raised to
                                // Global.ForceFreePage: the item's own author, and readers whose
                                // level ID is above 1 and not 5. This lifts the item's own preview
                                // limit up to the global cap.
                                if (UserInfo != null && UserInfo.ID > 0) { // 已登陆
                                    if (UserInfo.ID != mBookInfo.UserID) { // 非作者本人
                                        if (LevelInfo != null && LevelInfo.ID > 1 && LevelInfo.ID != 5) { // VIP和包月用户
                                            mBookInfo.FreePage = Global.ForceFreePage;
                                        }
                                    } else
                                        mBookInfo.FreePage = Global.ForceFreePage;
                                }
                            } catch (Exception ex) {
                            }

                            // pagination is FreePage when it is nonzero and below the cap, and
                            // otherwise the smaller of FileCount and the cap. With a cap of 10:
                            // FreePage 3 gives 3; FreePage 0 with FileCount 6 gives 6; FreePage 0
                            // with FileCount 40 gives 10; a raised reader, whose FreePage equals
                            // the cap, with FileCount 40 also gives 10.
                            if (mBookInfo.FreePage < Global.ForceFreePage && mBookInfo.FreePage != 0) {
                                this.pagination = mBookInfo.FreePage;
                            } else if (mBookInfo.FileCount < Global.ForceFreePage)
                                this.pagination = mBookInfo.FileCount;
                            else
                                this.pagination = Global.ForceFreePage;

                            // Only the first page is rendered now. The pages up to pagination
                            // appear when the spread button is tapped.
                            book_detail_Doc(mBookInfo.FileType, 1);
                        } else if (mBookInfo.FileType == 6 || mBookInfo.FileType == 7) {
                            book_detail_spread_showHide(false);
                            book_detail_video_showHide(true);

                            // Audio and video both use the VideoView panel. The spread button is
                            // hidden because there are no pages.
                            DetailVideo();
                        } else if (mBookInfo.FileType == 8 || mBookInfo.FileType == 12) {
                            // For these two types there is no online preview, only a fixed icon
                            // chosen by type.
                            book_detail_img_showHide(true);
                            if (mBookInfo.FileType == 8) // flash
                                book_detail_img.setImageResource(R.drawable.icon_flash);
                            if (mBookInfo.FileType == 12) // 压缩文件
                                book_detail_img.setImageResource(R.drawable.icon_zip);

                            book_detail_video_showHide(false);
                            book_detail_spread_showHide(false);
                        } else {
                            // Any other file type gets the can't-browse-online message, and the
                            // download row stays as set above.
                            book_detail_video_showHide(false);
                            book_detail_spread_showHide(false);

                            book_detail_Content_ll_showHide(false);
                            DetailError_showHide(true, getString(R.string.txt_book_online_browse_hint));
                        }
                    }
                } else {
                    // If the server returned no message text, a generic error string is shown
                    // instead.
                    DetailError_showHide(true, mBookInfo.Message == null || mBookInfo.Message.isEmpty() ? getString(R.string.txt_book_error_hint) : mBookInfo.Message);
                    book_detail_Content_ll_showHide(false);
                    book_detail_spread_showHide(false);
                    book_detail_down_ll_showHide(false);

                    // For MessageCode -100, a logged-in user gets a fresh copy of this activity
                    // for the same ID, so everything reloads. A guest is sent to login, and
                    // timingUser reloads the item once a login has been stored.
                    if (mBookInfo.MessageCode == -100) {
                        if (UserInfo.ID > 0) {
                            Intent i = new Intent(this, ListDetailView.class);
                            Bundle bundle = new Bundle();    // 数据
                            bundle.putInt("ID", ID);
                            i.putExtras(bundle);
                            startActivity(i);
                            this.finish();
                        } else
                            userLogin();
                    }
                }
            }
        } catch (Exception es) {

        }
    }

    /**
     * 打开文件
     */
    private void book_detail_Doc(int FileType, int pagination) {
        // Builds an HTML list of page images and loads it into the content WebView. The FileType
        // argument only decides whether the single-image layout for type 10 is used; the spread
        // click passes 1 to force the paged layout. The pagination parameter shadows the field of
        // the same name.
        TempFileName = mBookInfo.TempFileName.replace("\\", "/");
        this.Url = mBookInfo.VirtualRoot + TempFileName + "/";

        // With one page or none, the spread button is hidden and the end hint is shown, since
        // there are no more pages to open.
        if (mBookInfo.FileCount <= 1) {
            book_detail_spread_showHide(false);
            book_detail_end_hint_showHide(true);
        }

        StringBuilder str;
        str = new StringBuilder();
        if (FileType == 10) {
            // Type 10 shows one image whose path comes from FilePath, rather than numbered pages.
            String fileName = this.Url + mBookInfo.FilePath;
            this.UrlPdfImg = fileName;
            str.append("<li> <a href=\"" + fileName + "\">  <img src=\"" + fileName + "\" onerror=\"this.src='" + Global.file_url + "ximg/" + "90x80_no.jpg" + "'\"> <dl class='host-s-h'></dl> </li>");
        } else {
            for (int i = 1; i <= pagination; i++) {
                // A page name is the last segment of TempFileName, then the page number, then
                // .gif. For example, a\b\doc42 becomes a/b/doc42, and page 3 is VirtualRoot +
                // a/b/doc42/doc423.gif.
                String fileName = this.Url + TempFileName.substring(TempFileName.lastIndexOf("/") + 1) + i + ".gif";
                if (i == 1)
                    this.UrlPdfImg = fileName;
                // Each image is wrapped in a link to its own URL, so a tap reaches
                // shouldOverrideUrlLoading below. An image that fails to load is swapped for a
                // fallback under Global.file_url, a PDF-specific one for FileType 2. The caption
                // reads page i of FileCount.
                str.append("<li> <a href=\"" + fileName + "\">  <img src=\"" + fileName + "\" onerror=\"this.src='" + Global.file_url + "ximg/" + (mBookInfo.FileType == 2 ? "90x80_no_pdf.jpg" : "90x80_no.jpg") + "'\"> </a><dl class='host-s-h'> " + getString(R.string.txt_book_count_page_title) + i + "/" + mBookInfo.FileCount + "</dl>  </li>");
            }
        }

        // WebSetting对网页的基本设置
        book_detail_content_wv.setScrollContainer(false);
        book_detail_content_wv.setVerticalScrollBarEnabled(false);
        book_detail_content_wv.setHorizontalScrollBarEnabled(false);
        // JavaScript must stay on: the onerror fallback on each image is an inline script handler.
        book_detail_content_wv.getSettings().setJavaScriptEnabled(true);
        book_detail_content_wv.getSettings().setDefaultTextEncodingName("UTF-8");

        // 标题转义后再写入页面
        String title = mBookInfo.Title == null ? null : TextUtils.htmlEncode(mBookInfo.Title);
        String urls = str.toString().trim();
        String html = "<!DOCTYPE html>" +
                "<html xmlns=\"http://www.w3.org/1999/xhtml\">" +
                "<body>" +
                "<head>" +
                "<title>" + title + "</title>" +
                "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" />" +
                "<style  type=\"text/css\">" +
                "  html,body {background: #ffffff;overflow-x:hidden;font-family: \"微软雅黑\";}" +
                "  ul {list-style:none;padding: 0;width: 100%;}" +
                "  ul li { list-style-type:none;width: 100%; list-style: none;padding-top: 10px;margin:0}" +
                "  ul img {width: 100%;background: #ffffff;}" +
                "  .host-s-h { width: 100%;float: left;  border-bottom: 1px solid #cecece;  padding: 2px 6px;font-size: 12px; color: #a6a6a6;margin-bottom:4px;}" +
                " </style>" +
                "</head>" +
                "<body><ul>" + urls + "</ul></body>" +
                "</html>";
        html = html.trim();

        // With a null base URL the page has no origin of its own. Every image source is an
        // absolute URL, so the images still resolve.
        book_detail_content_wv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        int SdkVersion = SystemUtil.getSdkVersion();
        // The inline PDF needs all four conditions: FileType 2, a level above 1, an SDK version
        // above 24, and a size whose whole megabytes are below 25. The division truncates, so
        // 26,214,400 bytes is exactly 25 and fails, while 26,000,000 bytes truncates to 24 and
        // passes.
        if (mBookInfo.FileType == 2 && UserInfo.UsersLevelID > 1 && SdkVersion > 24 && mBookInfo.FileSize / 1024 / 1024 < 25) { // 如果是VIP和包月的PDF 打开PDF
            DetailBookPdf(SdkVersion);

            // DownLoadType 1 hides the download button and shows an open button in its place,
            // which reopens the PDF panel. The top-bar download button is hidden too.
            if (mBookInfo.DownLoadType == 1) {
                book_detail_down_but_ll_showHide(false);
                book_detail_open_but_ll.setVisibility(View.VISIBLE);
                book_detail_down_but_2_ll.setVisibility(View.GONE);
            }
        }

        book_detail_content_wv.setWebViewClient(new WebViewClient() {
            //在用户的操作下，网页连接跳转时会调用此方法
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Repeats the inline-PDF test from above. Returning true stops the WebView from
                // navigating on its own: a tap either reopens the PDF panel or shows the tapped
                // image in the zoom dialog.
                if(mBookInfo.FileType == 2 && UserInfo.UsersLevelID > 1 && SdkVersion > 24 && mBookInfo.FileSize / 1024 / 1024 < 25)
                    DetailBookPdfShowHide(true);
                else
                    DetailBookAmpLify(url);
                return true;
            }
        });
    }

    /**
     * 阅读pdf 线上
     */
    private void DetailBookPdf(int SdkVersion) {
        // Opens the PDF panel at once, with the title in the second header, then asks the server
        // for the PDF address. Only MessageCode 1 continues, and in that case Message carries the
        // address. For any other code nothing further happens.
        DetailBookPdfShowHide(true);

        book_detail_head_2_ll.setVisibility(View.VISIBLE);
        book_detail_pdf_ll.setVisibility(View.VISIBLE);
        book_det_title_2_txt.setText(mBookInfo.Title);

        LoadingActivity.LoadingViewShow();
        this.handlerDetail = new Handler();
        final Runnable runnableDetail = new Runnable() {
            public void run() {
                try {
                    MessageModel.MessageInfo mMessageInfo = bookAPI.BookPdfInfo2(
                            ID, UserInfo.ID, UserInfo.Password);
                    // Code 10 marks this result. The replaced handlerDetail ignores codes 1 and
                    // 12.
                    handlerDetail.sendMessage(handlerDetail.obtainMessage(10, mMessageInfo));//将结果发送到UI线程中。
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        handlerDetail = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msgs) {
                try {
                    LoadingActivity.LoadingViewHide();
                    handlerDetail.removeCallbacks(runnableDetail);
                    handlerDetail.removeCallbacksAndMessages(null);

                    if (msgs.what == 10) {
                        MessageModel.MessageInfo mMessageInfo = (MessageModel.MessageInfo) msgs.obj;
                        if (mMessageInfo.MessageCode == 1) {
                            // The size test truncates to whole megabytes. A 1.5 MB file counts as
                            // 1, so with 40 pages or fewer the short-file hint is shown; a 3 MB
                            // file, or one with 41 pages, gets the other hint.
                            if (mBookInfo.FileSize / 1024 / 1024 <= 2 && mBookInfo.FileCount <= 40)
                                bookToast(getString(R.string.txt_book_pdf_hint_2));
                            else
                                bookToast(getString(R.string.txt_book_pdf_hint));
                            
                            pdf(mMessageInfo.Message);
                        }
                    }
                } catch (Exception es) {

                }
            }
        };
        new Thread(runnableDetail).start();
    }

    /**
     * 线上阅读pdf
     */
    private void pdf(String pdfUrl) {
        // Opens the stream on a worker thread and hands the InputStream itself to the main thread,
        // where PDFView reads it. The loading view shown here is hidden only by the load-complete
        // callback.
        LoadingActivity.LoadingViewShow();

        final Runnable runnableDetail = new Runnable() {
            public void run() {
                try {
                    InputStream inputStream = HttpMethod.Url_GetInputStream(pdfUrl);
                    handlerDetail.sendMessage(handlerDetail.obtainMessage(12, inputStream));//将结果发送到UI线程中。
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        handlerDetail = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msgs) {
                try {
                    handlerDetail.removeCallbacks(runnableDetail);
                    handlerDetail.removeCallbacksAndMessages(null);

                    if (msgs.what == 12) {
                        InputStream inputStream = (InputStream) msgs.obj;

                        // Starts at the first page, scrolling vertically, with swipe and
                        // double-tap zoom enabled.
                        book_detail_pdfView.fromStream(inputStream)
                                .defaultPage(0)
                                .enableAnnotationRendering(true) // render annotations (such as comments, colors or forms)
                                .enableSwipe(true) // allows to block changing pages using swipe
                                .swipeHorizontal(false) // false if you want to scroll vertically
                                .enableDoubletap(true)
                                .onLoad(new OnLoadCompleteListener() {
                                    @Override
                                    public void loadComplete(int nbPages) {
                                        LoadingActivity.LoadingViewHide();
                                    }
                                })
                                .load();
                        // Raises the zoom ceiling for this view to a factor of 55.
                        book_detail_pdfView.setMaxZoom(55);

                        // Marks the PDF as showing, so the back key closes the panel instead of
                        // the activity.
                        isPdfLoad = true;
                    }
                } catch (Exception es) {

                }
            }
        };
        new Thread(runnableDetail).start();
    }

    /**
     * 文档放大
     */
    private void DetailBookAmpLify(String url) {
        // Shows the tapped page image in a dialog sized to the full display, with pinch zoom and
        // the on-screen zoom buttons hidden. The dialog is not cancelable, so back and outside
        // taps do not dismiss it; only the close icon does.
        String title = mBookInfo.Title;
        String UrlHead = Global.file_url; // 文件目录

        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int h = dm.heightPixels;
        int w = dm.widthPixels;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.layout_book_detail_amplify, null);

        LinearLayout book_detail_amplify_ll = view.findViewById(R.id.book_detail_amplify_ll);
        book_detail_amplify_ll.setLayoutParams(layoutParams);

        ImageView book_detail_amplify_close = view.findViewById(R.id.book_detail_amplify_close);
        book_detail_amplify_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        WebView book_detail_amplify_wv = view.findViewById(R.id.book_detail_amplify_wv);
        // The WebView is 46 pixels narrower than the full-width container that holds it.
        book_detail_amplify_wv.setLayoutParams(new LinearLayout.LayoutParams(w - 46, h));

        book_detail_amplify_wv.getSettings().setSupportZoom(true); // 支持缩放
        book_detail_amplify_wv.getSettings().setBuiltInZoomControls(true); // 设置内置的缩放控件。若为false,则该WebView不可缩放
        book_detail_amplify_wv.getSettings().setDisplayZoomControls(false); // 隐藏原生的缩放控件

        String html = "<!DOCTYPE html>" +
                "<html xmlns=\"http://www.w3.org/1999/xhtml\">" +
                "<body>" +
                "<head>" +
                "<title>" + title + "</title>" +
                "<style  type=\"text/css\">img {width: 100%;}</style>" +
                "</head>" +
                "<body><img src=\"" + url + "\" onerror=\"this.src='" + UrlHead + "ximg/404.jpg" + "'\"></body>" +
                "</html>";
        html = html.trim();

        book_detail_amplify_wv.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);  //居中显示
        window.setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 创建视频播放
     */
    private void DetailVideo() {
        // Handles FileType 6 and 7. It fetches a video record for the item. A record with ID 0 or
        // less means the file under the item's own folder is played. Otherwise the OSS path is
        // used, with the full file for level IDs above 0 other than 1, and the free file for
        // everyone else.
        try {
            TempFileName = mBookInfo.TempFileName.replace("\\", "/");
            this.Url = mBookInfo.VirtualRoot + TempFileName + "/";

            LoadingActivity.LoadingViewShow();
            final Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        VideoModel.VideoDetailJsonModel mVideoInfo = new VideoAPI().BookVideoInfo(ID);
                        handlerDetailVideo.sendMessage(handlerDetailVideo.obtainMessage(1, mVideoInfo));//将结果发送到UI线程中。
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            handlerDetailVideo = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msgs) {
                    try {
                        LoadingActivity.LoadingViewHide();
                        handlerDetailVideo.removeCallbacks(runnable);
                        handlerDetailVideo.removeCallbacksAndMessages(null);

                        // The fetched record is kept in the static VideoInfo. A null record throws
                        // on the next line, and the catch below swallows it, so nothing plays.
                        VideoInfo = (VideoModel.VideoDetailJsonModel) msgs.obj;

                        String path = "";
                        if (VideoInfo.ID <= 0) {
                            if (mBookInfo.FileType == 7) { // mp4
                                // The fallback name is built from FileSize with integer
                                // arithmetic: FileSize 1000 gives 600 followed by the mp4 suffix
                                // text. For mp3, when FreePage is above 0 and below Seconds and
                                // Status is 1, the divisor becomes 7, so 1000 gives 428.
                                FilePath = (mBookInfo.FileSize * 3 / 5) + getString(R.string.txt_mp4);
                                if (mBookInfo.FreePage > 0 && mBookInfo.FreePage < mBookInfo.Seconds && mBookInfo.Status == 1) {
                                    FilePath = (mBookInfo.FileSize * 3 / 5) + getString(R.string.txt_mp4);
                                }
                            }

                            if (mBookInfo.FileType == 6) { // mp3
                                FilePath = (mBookInfo.FileSize * 3 / 5) + getString(R.string.txt_mp3);
                                if (mBookInfo.FreePage > 0 && mBookInfo.FreePage < mBookInfo.Seconds && mBookInfo.Status == 1) {
                                    FilePath = (mBookInfo.FileSize * 3 / 7) + getString(R.string.txt_mp3);
                                }
                            }

                            // For example, Url a/b/doc42/ and FilePath 600 plus the suffix text
                            // give a/b/doc42/600 followed by that text.
                            path = Url + FilePath;
                        } else if (LevelInfo.ID > 0 && LevelInfo.ID != 1) // 包月用户 和VIP用户
                            path = VideoInfo.OSS_FilePath + VideoInfo.FilePath + VideoInfo.OSS_FileName;
                        else { // 普通用户
                            path = VideoInfo.OSS_FilePath + VideoInfo.FilePath + VideoInfo.FreeFileName;
                            book_detail_video_free_txt.setVisibility(View.INVISIBLE);
                            // The {0} in the hint is replaced by the visitor text for level ID 0
                            // or below, and by the free-member text otherwise, before the HTML is
                            // rendered.
                            book_detail_video_free_txt.setText(Html.fromHtml(new StringBuilder(getString(R.string.txt_vip_hint_video_replace)).toString().replace("{0}", LevelInfo.ID <= 0 ? getString(R.string.txt_visitor) : getString(R.string.txt_free_vip)), Html.FROM_HTML_MODE_LEGACY));
                        }

                        book_detail_video.setVideoURI(Uri.parse(path)); // 设置视频路径
                        // Restarting on completion makes playback loop.
                        book_detail_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                book_detail_video.start();
                            }
                        });
                        book_detail_video.start();
                        book_detail_video.requestFocus();
                        // Attaches the standard transport controls to the VideoView.
                        MediaController mediaController = new MediaController(ListDetailView.this);
                        mediaController.setMediaPlayer(book_detail_video);
                        book_detail_video.setMediaController(mediaController);

                        book_detail_video_full_ll_showHide(true);
                        book_video_full_showHide(true);
                    } catch (Exception ex) {
                    }
                }
            };
            new Thread(runnable).start();

            // A tap on the player area or on the video shows the full-screen control.
            // book_video_full_showHide schedules it to hide again.
            this.book_detail_video_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    book_detail_video_full_ll_showHide(true);
                }
            });

            this.book_detail_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    book_detail_video_full_ll_showHide(true);
                }
            });

            // Toggles between full and half screen, using the display size read at tap time.
            // Orientation requests take effect later, so the sizes are computed from the current
            // metrics.
            this.book_detail_video_full_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DisplayMetrics dm = getResources().getDisplayMetrics();
                    int w = dm.widthPixels;
                    int h = dm.heightPixels;

                    ViewGroup.LayoutParams lp = book_detail_video.getLayoutParams();

                    if (!isFullScreen) { // 全屏
                        isFullScreen = true;
                        book_detail_head_ll_showHide(false);
                        book_detail_showHide(false);
                        book_detail_down_ll_showHide(false);

                        book_detail_video_full.setImageResource(R.drawable.icon_video_reduce);
                        book_detail_video_full_txt.setText(R.string.txt_video_screen_max_esc);

                        // For a wide video the activity is forced to landscape, and the view gets
                        // the long side as width. On a 1080x2340 portrait screen the condition is
                        // false: height becomes 1080 and width 2340. If the screen is already
                        // landscape at 2340x1080, the swap yields the same 1080 and 2340.
                        if (mBookInfo.Width > mBookInfo.Height) {  // 横向视频
                            book_detail_Bottom_list_showHide(false);
                            book_video_full_showHide(false);
                            //强制改为横屏模式
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                                    && w > h) {
                                int t = w;
                                w = h;
                                h = t;
                            }
                            lp.height = w; // 高度
                            lp.width = h;  // 宽度
                        } else {
                            //跟随传感器方向
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                            // Taller videos follow the sensor and fill the current metrics as they
                            // are.
                            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                                    && h > w) {
                                w = dm.widthPixels;
                                h = dm.heightPixels;
                            }
                            lp.height = h; // 高度
                            lp.width = w;  // 宽度
                        }
                    } else { // 半屏
                        isFullScreen = false;
                        book_detail_head_ll_showHide(true);
                        book_detail_showHide(true);
                        book_detail_Bottom_list_showHide(true);
                        book_detail_down_ll_showHide(true);
                        book_video_full_showHide(true);

                        book_detail_video_full.setImageResource(R.drawable.icon_video_full);
                        book_detail_video_full_txt.setText(R.string.txt_video_screen_max);

                        //跟随传感器方向
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

                        lp.width = w; // 宽度
                        // In half screen the video takes the full width. Its height is the screen
                        // height divided by 2 in portrait, or by 1.7 when wider than tall:
                        // 1080x2340 gives 1170, and 2340x1080 gives 635.
                        lp.height = (int) (w > h ? h / 1.7 : h / 2.0);  // 高度
                    }
                    book_detail_video.setLayoutParams(lp);
                }
            });
        } catch (Exception ex) {
        }
    }

    /**
     * 拉伸控制条 显示隐藏
     */
    private void book_video_full_showHide(boolean hide) {
        // An argument of true shows the system bars and recolours the title column; false sets the
        // full-screen flag. Each call also schedules the full-screen control to hide after five
        // seconds, storing that runnable in r and replacing whatever r held.
        Window window = getWindow();
        if (hide) {//显示系统栏
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            setTitleColumnColor(R.color.white);
        } else {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        r = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(r);
                book_detail_video_full_ll_showHide(false);
            }
        };
        handler.postDelayed(r, 5000);
    }

    /**
     * 获取与书籍相关联的合集
     */
    private void book_detail_group_relevance() {
        // Asks the server for collections that contain this item. The handler then starts
        // book_detail_resemble, so the related sections load one after another rather than in
        // parallel.
        try {
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        List<BookGroupModel.BookGroupJsonModel> mBookGroupInfo = new BookGroupAPI().BookGroupRelevance(mBookInfo.ID);
                        Thread.sleep(10);
                        handlerDetailInterfixGroup.sendMessage(handlerDetailInterfixGroup.obtainMessage(2, mBookGroupInfo));
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            };
            handlerDetailInterfixGroup = new Handler(Looper.getMainLooper()) {
                public void handleMessage(@NonNull Message msg) {
                    handlerDetailInterfixGroup.removeCallbacks(runnable);
                    handlerDetailInterfixGroup.removeCallbacksAndMessages(null);

                    if (msg.what == 2) {
                        List<BookGroupModel.BookGroupJsonModel> mBookGroupInfo = (List<BookGroupModel.BookGroupJsonModel>) msg.obj;
                        // A non-empty result fills the collection list. Tapping an entry opens
                        // GroupDetailView and finishes this activity. An empty or null result
                        // hides the whole section.
                        if (mBookGroupInfo != null && mBookGroupInfo.size() > 0) {
                            mXrecyGroupList.setNestedScrollingEnabled(false);
                            mXrecyGroupList.setLayoutManager(new LinearLayoutManager(ListDetailView.this, LinearLayoutManager.VERTICAL, false));
                            mXrecyGroupList.setAdapter(new LayoutGroupList_2Activity(ListDetailView.this, mBookGroupInfo, new LayoutGroupList_2Activity.OnItemClickListener() {
                                @Override
                                public void onClick(int ID) {
                                    Intent intent = new Intent(ListDetailView.this, GroupDetailView.class);
                                    Bundle bundle = new Bundle();    // 数据
                                    bundle.putInt("ID", ID);
                                    intent.putExtras(bundle);
                                    ListDetailView.this.startActivity(intent);

                                    ListDetailView.this.finish();
                                }
                            }));
                        } else {
                            book_detail_group_list_ll.setVisibility(View.GONE);
                        }
                    }
                    // Called after every message, found or not, so the similar-items request
                    // follows the collection request each time.
                    book_detail_resemble();
                }
            };
            new Thread(runnable).start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取相似的书籍
     */
    private void book_detail_resemble() {
        // Searches by this item's title with the current credentials. If fewer than three results
        // remain once this item is removed, it falls back to book_detail_hot.
        final Runnable runnable = new Runnable() {
            public void run() {
                try {
                    List<SearchModel.SearchModelList> resembleList = new SearchAPI().SearchList(
                            UserInfo.ID, UserInfo.Password, mBookInfo.Title,
                            2, "0", 0, 0, "", 1, 11);

                    Thread.sleep(10);
                    handlerList.sendMessage(handlerList.obtainMessage(5, resembleList));//将结果发送到UI线程中。
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        };
        handlerList = new Handler(Looper.getMainLooper()) {
            public void handleMessage(@NonNull Message msg) {
                handlerList.removeCallbacks(runnable);
                handlerList.removeCallbacksAndMessages(null);

                try {
                    if (msg.what == 5) {
                        ArrayList<SearchModel.SearchModelList> hotList = (ArrayList<SearchModel.SearchModelList>) msg.obj;
                        // For example, three results where one is this item leave two, which is
                        // not more than 2, so the popular list is loaded instead. Four results
                        // with this item among them leave three, and they are shown.
                        if (hotList != null && hotList.size() > 1) {
                            List<SearchModel.SearchModelList> mBookInfoList = new ArrayList<SearchModel.SearchModelList>();
                            for (int i = 0; i < hotList.size(); i++) {
                                SearchModel.SearchModelList mSearchModelList = hotList.get(i);
                                if (mSearchModelList.ID != ID) {
                                    mBookInfoList.add(mSearchModelList);
                                }
                            }

                            if (mBookInfoList.size() > 2) {
                                mXrecySearchList.setNestedScrollingEnabled(false);
                                mXrecySearchList.setLayoutManager(new LinearLayoutManager(ListDetailView.this, LinearLayoutManager.VERTICAL, false));
                                mXrecySearchList.setAdapter(new LayoutBookList_2Activity(ListDetailView.this, mBookInfoList, new LayoutBookList_2Activity.OnItemClickListener() {
                                    @Override
                                    public void onClick(int ID) {
                                        Intent intent = new Intent(ListDetailView.this, ListDetailView.class);
                                        Bundle bundle = new Bundle();    // 数据
                                        bundle.putInt("ID", ID);
                                        intent.putExtras(bundle);
                                        ListDetailView.this.startActivity(intent);

                                        ListDetailView.this.finish();
                                    }
                                }));

                                // The advert is requested only after similar items are shown. The
                                // fallback path asks for it at the end of book_detail_hot.
                                book_detail_ad();
                            } else
                                book_detail_hot();
                        } else
                            book_detail_hot();
                    }
                } catch (Exception ex) {
                    // A cast or rendering failure, such as a result that is not an ArrayList, also
                    // falls back to the popular list.
                    book_detail_hot();
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 获取热门的书籍
     */
    private void book_detail_hot() {
        // Replaces the section title first, then loads popular items from the same NodeCode. It
        // reuses handlerList with code 5, replacing the handler from book_detail_resemble.
        book_detail_list_title_txt.setText(getText(R.string.txt_correlation_book_hot));

        final Runnable runnable = new Runnable() {
            public void run() {
                try {
                    List<BookModel.BookList> hotList = new BookAPI().BookList(
                            UserInfo.ID, UserInfo.Password,
                            1, 0, mBookInfo.NodeCode, 0, 0, 1, 1, 11);

                    Thread.sleep(10);
                    handlerList.sendMessage(handlerList.obtainMessage(5, hotList));//将结果发送到UI线程中。
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        };
        handlerList = new Handler(Looper.getMainLooper()) {
            public void handleMessage(@NonNull Message msg) {
                handlerList.removeCallbacks(runnable);
                handlerList.removeCallbacksAndMessages(null);

                try {
                    if (msg.what == 5) {
                        ArrayList<BookModel.BookList> hotList = (ArrayList<BookModel.BookList>) msg.obj;
                        if (hotList != null && hotList.size() > 1) {
                            // Search-list rows are built from the book rows, so both lists can use
                            // the same adapter and the same click handling.
                            List<SearchModel.SearchModelList> mBookInfoList = new ArrayList<SearchModel.SearchModelList>();
                            SearchModel.SearchModelList mBookInfo;
                            for (int i = 0; i < hotList.size(); i++) {
                                BookModel.BookList mBookList = hotList.get(i);
                                if (mBookList.ID != ID) {
                                    mBookInfo = new SearchModel.SearchModelList();
                                    mBookInfo.ID = mBookList.ID;
                                    mBookInfo.Name = mBookList.Title;
                                    mBookInfo.OriginalTitle = mBookList.Title;
                                    mBookInfo.ReadCount = mBookList.ReadCount;
                                    mBookInfo.img = mBookList.PictrueUrl;
                                    mBookInfoList.add(mBookInfo);
                                }
                            }

                            // remove(10) drops one item at index 10, so eleven items become ten.
                            if (mBookInfoList.size() > 10) {
                                mBookInfoList.remove(10);
                            }
                            mXrecySearchList.setNestedScrollingEnabled(false);
                            mXrecySearchList.setLayoutManager(new LinearLayoutManager(ListDetailView.this, LinearLayoutManager.VERTICAL, false));
                            mXrecySearchList.setAdapter(new LayoutBookList_2Activity(ListDetailView.this, mBookInfoList, new LayoutBookList_2Activity.OnItemClickListener() {
                                @Override
                                public void onClick(int ID) {
                                    Intent intent = new Intent(ListDetailView.this, ListDetailView.class);
                                    Bundle bundle = new Bundle();    // 数据
                                    bundle.putInt("ID", ID);
                                    intent.putExtras(bundle);
                                    ListDetailView.this.startActivity(intent);

                                    ListDetailView.this.finish();
                                }
                            }));
                        }
                    }
                    // The advert request follows whether or not the popular list was shown,
                    // including after a failure.
                    book_detail_ad();
                } catch (Exception ex) {
                    book_detail_ad();
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 广告
     */
    private void book_detail_ad() {
        // Fetches the advert list and shows only the first entry. The advert row stays hidden, as
        // initID left it, when the list is empty. A null list throws, and the catch swallows it.
        final Runnable runnable = new Runnable() {
            public void run() {
                try {
                    List<EU_ADModel.EU_ADJsonInfo> advertList = new EU_ADAPI().EU_ADList(ListDetailView.this, 1, 51);
                    Thread.sleep(20);
                    handlerAdvert.sendMessage(handlerAdvert.obtainMessage(13, advertList));//将结果发送到UI线程中。
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        };
        handlerAdvert = new Handler(Looper.getMainLooper()) {
            public void handleMessage(@NonNull Message msg) {
                try {
                    handlerAdvert.removeCallbacks(runnable);
                    handlerAdvert.removeCallbacksAndMessages(null);

                    if (msg.what == 13) {
                        List<EU_ADModel.EU_ADJsonInfo> mEU_ADInfoList = (List<EU_ADModel.EU_ADJsonInfo>) msg.obj;
                        if (mEU_ADInfoList.size() > 0) { // 置顶广告
                            final EU_ADModel.EU_ADJsonInfo info = mEU_ADInfoList.get(0);
                            try {
                                // Should Glide throw, only the image is hidden; the title and the
                                // click handling are still set.
                                Glide.with(ListDetailView.this).load(info.ImagePath).into(book_detail_ad_img);
                            } catch (Exception ex) {
                                book_detail_ad_img.setVisibility(View.GONE);
                            }
                            book_detail_ad_title.setText(Html.fromHtml(getString(R.string.txt_advertising_3) + info.AdName, Html.FROM_HTML_MODE_LEGACY));

                            book_detail_ad_ll.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new Thread(new Runnable(){
                                        @Override
                                        public void run() {
                                            try {
                                                // The click is counted on its own thread. The
                                                // browser opens at once, without waiting for the
                                                // count.
                                                new EU_ADAPI().EU_ADClickCount(info.ListID, UserInfo.ID);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }).start();
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.Url)));
                                }
                            });
                            book_detail_ad_ll_showHide(true);
                        }
                    }
                } catch (Exception es) {

                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * 获取最新的用户信息
     */
    Handler handlerUser = new Handler();

    /**
     * Refreshes the user the same way User does, then acts on operation: 1 opens the download
     * popup through bookDetailDownBut, and 2 starts the actual download through bookDetailDown.
     * With no stored login it goes to login instead. It shares handlerUser with User, using code
     * 3.
     */
    private void getNewUser(int operation) {
        try {
            LoadingActivity.LoadingViewShow();

            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        UserModel.UserLevel mUserLevel = new UserModel.UserLevel();
                        mUserLevel.UserInfo = userdata.getUser(ListDetailView.this);
                        if (mUserLevel.UserInfo.ID > 0) {
                            mUserLevel.UserInfo = userdata.updateUser(
                                    ListDetailView.this,
                                    mUserLevel.UserInfo.ID,
                                    mUserLevel.UserInfo.Password);
                            mUserLevel.UserLevelInfo = userLevelAPI.UserLevelInfo(mUserLevel.UserInfo.UsersLevelID);
                        }

                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(3, mUserLevel));
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            };
            handlerUser = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);

                    if (msgs.what == 3) {
                        UserModel.UserLevel mUserLevel = (UserModel.UserLevel) msgs.obj;
                        UserInfo = mUserLevel.UserInfo;
                        LevelInfo = mUserLevel.UserLevelInfo;
                        if (UserInfo.ID < 1)
                            userLogin();
                        else {
                            if (operation == 1) {
                                bookDetailDownBut();
                            } else if (operation == 2) {
                                bookDetailDown();
                            }
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception ex) {
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * 下载
     */
    private void bookDetailDownBut() {
        // 权限查询
        if (!new PermissionUtil().lacksReadWrite(this)) {
            // The popup flow waits on PermissionUtil. When lacksReadWrite returns false, a dialog
            // offers to request read and write access, and the method stops.
            // onRequestPermissionsResult calls this method again once lacksReadWrite returns true.
            new AlertDialog.Builder(this).setIcon(R.drawable.icon_warn).setTitle(R.string.txt_permission_title).setMessage(R.string.txt_permission_hint_file)
                    .setPositiveButton(R.string.txt_open, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 申请读写权限
                            new PermissionUtil().ReadWrite(ListDetailView.this);
                        }
                    })
                    .setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
            return;
        }

        try {
            // Looks for an earlier download, first by item ID and then by title. A record found by
            // title that has no item ID is updated with this item's ID. Any exception here is
            // swallowed, and the server checks below still run.
            LocalDownload mLocalDown = localDownloadDao.getDownloadMarkerLatitude(mBookInfo.ID, UserInfo.ID);
            if (mLocalDown == null || mLocalDown.getId() <= 0) {
                mLocalDown = localDownloadDao.getDownloadMarkerLatitudeTitle(mBookInfo.Title, UserInfo.ID);
                if (mLocalDown.getBookId() <= 0)
                    localDownloadDao.updateDownloadBookID(mBookInfo.ID, mLocalDown.getId());
            }

            if (mLocalDown != null && mLocalDown.getFlag() == 1) {
                // A flag of 1 marks a finished download. If openFile returns non-null, the stored
                // file is opened in QqWebOpenFileActivity and no server call is made. Otherwise
                // the record is deleted, so a new download is offered.
                if (IntentBuilder.openFile(this, mLocalDown.getFilePath() + "/" + mLocalDown.getFileName()) != null) {
                    bookToast(getString(R.string.txt_book_down_open_hint));

                    Intent iIntent = new Intent(this, QqWebOpenFileActivity.class);
                    iIntent.putExtra("file_name", mLocalDown.getTitle());
                    iIntent.putExtra("file_url", mLocalDown.getFilePath() + "/" + mLocalDown.getFileName());
                    startActivity(iIntent);
                    return;
                } else
                    localDownloadDao.deleteDownload(mBookInfo.ID, UserInfo.ID);
            }
        } catch (Exception ex) {
        }

        // The same checks as bookDetailDown, in the same order, so the popup opens only for an
        // item that passes all of them.
        if (mBookInfo.ID <= 0) {
            String msg = mBookInfo.Message == null || mBookInfo.Message.isEmpty() ? getString(R.string.txt_book_error_hint) : mBookInfo.Message;
            bookToast(msg);
            book_detail_ll_showHide(false);
            DetailError_showHide(true, msg);
        } else if (mBookInfo.DownLoadType != 0)
            bookToast(getString(R.string.txt_book_down_not_hint));
        else if (mBookInfo.OpenType == 1) {
            bookToast(getString(R.string.txt_book_private_not_down_hint));
        } else {
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        // This local mBookInfo holds download quotas and shadows the static item
                        // model. The handler below reaches the item through
                        // ListDetailView.mBookInfo.
                        BookDownloadModel.BookDownloadInfo mBookInfo = new DownloadAPI().BookDownloadCount(ID, UserInfo.ID, UserInfo.Password);
                        Thread.sleep(0);
                        handlerDownload.sendMessage(handlerDownload.obtainMessage(6, mBookInfo));//将结果发送到UI线程中。
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            };
            handlerDownload = new Handler(Looper.getMainLooper()) {
                public void handleMessage(@NonNull Message msg) {
                    handlerDownload.removeCallbacks(runnable);
                    handlerDownload.removeCallbacksAndMessages(null);

                    if (msg.what == 6) {
                        BookDownloadModel.BookDownloadInfo mBookInfo = (BookDownloadModel.BookDownloadInfo) msg.obj;

                        // A negative code means the quota could not be read. A toast is shown and
                        // the popup stays closed.
                        if (mBookInfo.MessageCode < 0) {
                            bookToast(getString(R.string.txt_book_get_down_count_false_hint));
                        } else {
                            // The price row is hidden only when the level is above 1 and both
                            // free-download counters are above zero. For example, level 3 with 5
                            // days left and 0 downloads left shows the price along with the
                            // discount text.
                            if (!(LevelInfo.ID > 1 && mBookInfo.IsFreeDownLoadDaysResidue > 0 && mBookInfo.IsFreeDownLoadTotalResidue > 0)) { // VIP 包月 限时全站免费下载
                                book_detail_cost.setText(ListDetailView.mBookInfo.Cost + "");
                                book_detail_cost_ll_showHide(true);

                                if (LevelInfo.ID > 1) {
                                    book_detail_discount.setText(new StringBuilder(getString(R.string.txt_discount_replace)).toString().replace("{0}", mBookInfo.BookScoreDiscount + ""));
                                } else
                                    book_detail_discount.setVisibility(View.GONE);
                            }

                            book_detail_user_level_name.setText(UserInfo.UsersLevelName);
                            Glide.with(ListDetailView.this).load(UserInfo.VipPicUrl).into(book_detail_user_level_pic);
                            book_detail_user_score.setText(UserInfo.Score + getString(R.string.txt_cost));

                            book_detail_down_count.setText(Html.fromHtml(mBookInfo.DownLoadHint, Html.FROM_HTML_MODE_LEGACY));
                            if (mBookInfo.isRepeatDownLoad)
                                book_detail_down_repeat_hint_showHide(true);

                            // Level 1 or below gets a notice built from the three server counters:
                            // the paid-download validity in days, the free re-download times, and
                            // the remaining count.
                            if (LevelInfo.ID <= 1) {
                                int Full_DownLoadLimitDays = mBookInfo.Full_DownLoadLimitDays; // 限时全站免费天数
                                int Full_DownLoadLimitTimes = mBookInfo.Full_DownLoadLimitTimes; // 限时全站免费下载次数
                                int Full_DownLoadLimitCount = mBookInfo.DeadlineDownLoadDaysCount; // 限时全站免费 剩余下载次数
                                book_detail_down_hint.setText(Html.fromHtml("注意：免费下载次数仅适用于售价为<span style='color: #e74621;'> 0.00 </span>的资源。付费下载资源后,在有效期" + Full_DownLoadLimitDays + "天内可免费下载" + Full_DownLoadLimitTimes + "次。您当前剩余免费下载此文档<span style='color: #e74621;'>" + Full_DownLoadLimitCount + "</span>次。"
                                        , Html.FROM_HTML_MODE_LEGACY));
                            }
                            // The mask and the popup are shown together. A tap on the mask closes
                            // both.
                            book_masking_showHide(true);
                            book_detail_down_pop_showHide(true);
                        }
                    }
                }
            };
            new Thread(runnable).start();
        }
    }

    /**
     * 下载
     */
    Handler handlerBookDetailDown = new Handler();

    /**
     * Runs from the popup's download button via getNewUser(2). After the same checks as
     * bookDetailDownBut, it asks the server to authorise the download. On MessageCode 1, Message
     * holds the server file name.
     */
    private void bookDetailDown() {
        if (mBookInfo.ID <= 0) {
            String msg = mBookInfo.Message == null || mBookInfo.Message.isEmpty() ? getString(R.string.txt_book_error_hint) : mBookInfo.Message;
            bookToast(msg);
            book_detail_ll_showHide(false);
            DetailError_showHide(true, msg);
        } else if (mBookInfo.DownLoadType != 0)
            bookToast(getString(R.string.txt_book_down_not_hint));
        else if (mBookInfo.OpenType == 1) {
            bookToast(getString(R.string.txt_book_private_not_down_hint));
        } else {
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        MessageModel.MessageInfo mMessageInfo = new DownloadAPI()
                                .BookDownloadOperate(ID, UserInfo.ID, UserInfo.Password);
                        Thread.sleep(10);
                        handlerBookDetailDown.sendMessage(handlerBookDetailDown.obtainMessage(5, mMessageInfo));//将结果发送到UI线程中。
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            };
            handlerBookDetailDown = new Handler(Looper.getMainLooper()) {
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerBookDetailDown.removeCallbacks(runnable);
                    handlerBookDetailDown.removeCallbacksAndMessages(null);

                    if (msgs.what == 5) {

                        messageInfo = (MessageModel.MessageInfo) msgs.obj;
                        // Code 1 disables the button and starts downloadFile. Codes -6 to -9 show
                        // the server's own message, and any other code shows a generic
                        // verification failure.
                        if (messageInfo.MessageCode == 1) {
                            bookToast(getString(R.string.txt_book_down_load_close_look_hint));
                            download_but.setClickable(false);
                            download_but.setBackgroundColor(ListDetailView.this.getColor(R.color.color_969698));
                            download_but.setText(R.string.txt_down_load);

                            FilePath = messageInfo.Message;
                            String TempFileName = mBookInfo.TempFileName.replace("\\", "/");
                            // An empty VirtualRoot switches to Global.file_url + Global.file_path
                            // as the root. For example, TempFileName a/b/doc42 and name doc42.pdf
                            // give VirtualRoot + a/b/doc42/doc42.pdf.
                            String downloadFileUrl = mBookInfo.VirtualRoot == null || mBookInfo.VirtualRoot.isEmpty() ? Global.file_url + Global.file_path + TempFileName + "/" + FilePath : mBookInfo.VirtualRoot + TempFileName + "/" + FilePath;

                            downloadFile(downloadFileUrl);
                        } else if (messageInfo.MessageCode == -6 || messageInfo.MessageCode == -7
                                || messageInfo.MessageCode == -8 || messageInfo.MessageCode == -9)
                            bookToast(messageInfo.Message);
                        else
                            bookToast(getString(R.string.txt_verify_fail_hint));
                    }
                }
            };
            new Thread(runnable).start();
        }
    }

    public long file_download(String Url) {
        return 0L;
    }

    /**
     * Saves the file under the public Downloads folder plus Global.save_path. It records the
     * download before the request starts, streams the body on OkHttp's callback thread, and
     * reports progress and the result through handler on the UI thread.
     */
    private void downloadFile(String url) {
        String savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + Global.save_path;
        // A timestamp pattern and a hyphen are put in front of the base name, and File.getName
        // drops any folders, so docs/report.pdf is saved as a 14-digit timestamp, a hyphen and
        // report.pdf.
        String FileName = Global.DateToStr(new Date(), "yyyyMMddHHmmss-") + new File(mBookInfo.FileName).getName();
        final int bookId = mBookInfo.ID;

        File file = new File(savePath);
        if (!file.exists()) {
            // mkdirs creates the whole missing path. Its boolean result is not checked.
            file.mkdirs();
        }

        try {
            // The record starts with flag 0. The completion and failure paths later set it to 1 or
            // -1 by bookId, a copy taken before the request so it does not depend on the static
            // model.
            LocalDownload mLocalDown = new LocalDownload(mBookInfo.ID, mBookInfo.Title, FileName, Url, savePath, 0, UserInfo.ID, Global.DateToStr(new Date(System.currentTimeMillis())));
            localDownloadDao.insertDownload(mLocalDown);
        } catch (Exception ex) {
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                //创建请求对象
                Request request = new Request.Builder().url(url).build();
                //获取请求对象
                OkHttpClient okHttpClient = new OkHttpClient();
                Call call = okHttpClient.newCall(request);
                //加入队列
                call.enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;
                        try {
                            // On an HTTP error the body is closed, the record is flagged -1, and
                            // the button is restored so the user can retry.
                            if (!response.isSuccessful()) {
                                response.body().close();
                                localDownloadDao.setDownloadMarkerFlag(-1, bookId);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        bookToast(getString(R.string.txt_down_fail_hint));
                                        download_but.setClickable(true);
                                        download_but.setBackground(getDrawable(R.drawable.edging_login_but));
                                        download_but.setText(R.string.txt_down);
                                    }
                                });
                                return;
                            }
                            is = response.body().byteStream();
                            long total = response.body().contentLength();

                            File file = new File(savePath, FileName);
                            fos = new FileOutputStream(file);
                            long sum = 0;
                            while ((len = is.read(buf)) != -1) {
                                fos.write(buf, 0, len);
                                sum += len;
                                // Progress is the percentage of bytes read against the content
                                // length: 1,000,000 of 4,000,000 gives 25.
                                final int progress = (int) (sum * 1.0f / total * 100);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Every "0" character in the progress text resource is
                                            // replaced by the percentage.
                                            download_but.setText(getString(R.string.txt_down_replace).replace("0", progress + ""));
                                        } catch (Exception e) {
                                        }
                                    }
                                });
                            }
                            fos.flush();

                            //下载完成
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Setting flag 1 is what lets bookDetailDownBut open this
                                        // file directly next time.
                                        localDownloadDao.setDownloadMarkerFlag(1, bookId);

                                        download_but.setClickable(true);
                                        download_but.setBackground(getDrawable(R.drawable.edging_login_but));
                                        download_but.setText(R.string.txt_down_1);

                                        //弹出打开文件的提示
                                        if (IntentBuilder.openFile(ListDetailView.this, savePath + "/" + FileName) != null) {
                                            book_detail_down_pop_showHide(false);
                                            book_masking_showHide(false);

                                            bookToast(getString(R.string.txt_down_finish_open_hint));

                                            Intent iIntent = new Intent(ListDetailView.this, QqWebOpenFileActivity.class);
                                            iIntent.putExtra("file_name", mBookInfo.Title);
                                            iIntent.putExtra("file_url", savePath + "/" + FileName);
                                            startActivity(iIntent);
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();

                            bookToast(getString(R.string.txt_down_fail_hint));
                            // A failure during the transfer flags the record -1. The finally block
                            // below still closes both streams.
                            localDownloadDao.setDownloadMarkerFlag(-1, bookId);
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException ee) {

                                }
                            }
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException ee) {

                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                bookToast(getString(R.string.txt_down_fail_hint) + e.toString());
                                download_but.setClickable(true);
                                download_but.setBackground(getDrawable(R.drawable.edging_login_but));
                                download_but.setText(R.string.txt_down);
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /**
     * 收藏
     */
    private void BookDetailCollect() {
        // Ensures there is a logged-in user, then calls BookCollect with 2. A result of 1 marks
        // the item collected and 0 reports failure. A result of 2 opens a dialog whose confirm
        // calls BookCollect with 3, and that call's success turns the collected state off.
        final Runnable runnable = new Runnable() {
            public void run() {
                try {
                    // The stored user is read again only when the static one is missing or a
                    // guest.
                    if (UserInfo == null || UserInfo.ID <= 0) {
                        UserInfo = new UserData().getUser(ListDetailView.this);
                    }

                    Thread.sleep(10);
                    handlerDetailCollect.sendMessage(handlerDetailCollect.obtainMessage(2, UserInfo));//将结果发送到UI线程中。
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            }
        };

        handlerDetailCollect = new Handler(Looper.getMainLooper()) {
            public void handleMessage(@NonNull Message msg) {
                handlerDetailCollect.removeCallbacks(runnable);
                handlerDetailCollect.removeCallbacksAndMessages(null);

                if (msg.what == 2) {
                    try {
                        UserInfo = (UserModel.UserInfo) msg.obj;
                        if (UserInfo.ID < 1) {
                            startActivity(new Intent(ListDetailView.this, LoginActivity.class));
                        } else {
                            // The second stage replaces handlerDetailCollect inside its own
                            // handler, so the code-3 result reaches the new handler.
                            final Runnable runnable = new Runnable() {
                                public void run() {
                                    try {
                                        messageInfo = bookAPI.BookCollect(
                                                2, ID, UserInfo.ID);
                                        Thread.sleep(10);
                                        handlerDetailCollect.sendMessage(handlerDetailCollect.obtainMessage(3, messageInfo));//将结果发送到UI线程中。
                                    } catch (InterruptedException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            };

                            handlerDetailCollect = new Handler(Looper.getMainLooper()) {
                                public void handleMessage(@NonNull Message msg) {
                                    handlerDetailCollect.removeCallbacks(runnable);
                                    handlerDetailCollect.removeCallbacksAndMessages(null);

                                    if (msg.what == 3) {
                                        try {
                                            messageInfo = (MessageModel.MessageInfo) msg.obj;
                                            switch (messageInfo.MessageCode) {
                                                case 1:
                                                    BookDetailCollectState(true);
                                                    bookToast(getString(R.string.txt_collect_true_hint));
                                                    break;
                                                case 0: // 收藏失败
                                                    bookToast(getString(R.string.txt_collect_false_hint));
                                                    break;
                                                case 2: // 已收藏，询问是否取消
                                                    new AlertDialog.Builder(ListDetailView.this).setIcon(R.drawable.icon_weep).setTitle(R.string.txt_hint).setMessage(R.string.txt_cancel_collect_hint).setPositiveButton(R.string.txt_confirm, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            new Thread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    MessageModel.MessageInfo info = bookAPI.BookCollect(
                                                                            3, ID, UserInfo.ID);
                                                                    // The result is applied through handler, so the icon
                                                                    // and toast change on the UI thread.
                                                                    handler.post(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            messageInfo = info;
                                                                            if (messageInfo.MessageCode == 1) {
                                                                                bookToast(getString(R.string.txt_have_cancel));
                                                                                BookDetailCollectState(false);
                                                                            } else {
                                                                                bookToast(messageInfo.Message);
                                                                            }
                                                                        }
                                                                    });
                                                                }
                                                            }).start();
                                                        }
                                                    }).setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    }).show();
                                                    break;
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            };
                            new Thread(runnable).start();
                        }
                    } catch (Exception ex) {
                    }
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Keeps isPdfLoad in step with the panel's visibility, so the back key and the top-bar return
     * button agree on whether the PDF is open.
     */
    private void DetailBookPdfShowHide(boolean showHide) {
        isPdfLoad = showHide;
        if (showHide) {
            book_detail_head_2_ll.setVisibility(View.VISIBLE);
            book_detail_pdf_ll.setVisibility(View.VISIBLE);
        } else {
            book_detail_head_2_ll.setVisibility(View.GONE);
            book_detail_pdf_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 设置收藏按钮
     */
    private void BookDetailCollectState(boolean isOnOff) {
        // Updates both the main and the top-bar collect icons. In the off state the top bar uses
        // its own icon variant.
        if (isOnOff) {
            book_detail_collect_2_ico.setImageResource(R.drawable.icon_collect_2);
            book_detail_collect_ico.setImageResource(R.drawable.icon_collect_2);
            book_detail_collect_txt.setText(getString(R.string.txt_have_collect));
            book_detail_collect_txt.setTextColor(getColor(R.color.color_ffc000));
        } else {
            book_detail_collect_ico.setImageResource(R.drawable.icon_collect_1);
            book_detail_collect_2_ico.setImageResource(R.drawable.icon_collect_1_2);
            book_detail_collect_txt.setText(getString(R.string.txt_collect));
            book_detail_collect_txt.setTextColor(getColor(R.color.color_999999));
        }
    }

    /**
     * 分享
     */
    private void BookDetailShare() {
        // Descriptions longer than 60 characters are cut to the first 60 plus "...". The share
        // link is Global.file_url_ms + "p-" + ID + ".html", so ID 42 gives p-42.html.
        ShareDialogActivity share = new ShareDialogActivity();
        share.ShareView(ListDetailView.this,
                mBookInfo.Title,
                mBookInfo.Description.length() > 60 ? (mBookInfo.Description.substring(0, 60) + "...") : mBookInfo.Description,
                mBookInfo.PictrueUrl,
                Global.file_url_ms + "p-" + ID + ".html");
    }

    /**
     * 注册按钮事件
     */
    private void ItemOnClick() {
        // One OnClick instance serves all fourteen views, and it dispatches on the view ID.
        OnClick item = new OnClick();

        this.head_but_down_ll.setOnClickListener(item);
        this.m_book_detail_spread_click_ll.setOnClickListener(item);
        this.book_detail_recharge_vip_but.setOnClickListener(item);
        this.book_masking.setOnClickListener(item);
        this.book_detail_down_but_ll.setOnClickListener(item);
        this.book_detail_open_but_ll.setOnClickListener(item);
        this.download_but.setOnClickListener(item);
        this.book_detail_share_ll.setOnClickListener(item);
        this.book_detail_collect_ll.setOnClickListener(item);
        this.book_detail_user_ll.setOnClickListener(item);
        this.book_det_but_2_ret.setOnClickListener(item);
        this.book_detail_share_2_ll.setOnClickListener(item);
        this.book_detail_collect_2_ll.setOnClickListener(item);
        this.book_detail_down_but_2_ll.setOnClickListener(item);
    }

    /**
     * 点击事件
     */
    private class OnClick implements OnClickListener {
        /**
         * Cases that open a screen only build iIntent, and the single startActivity call at the
         * end launches it. The other cases act directly and leave iIntent null.
         */
        @Override
        public void onClick(View v) {
            Intent iIntent = null;

            switch (v.getId()) {
                case R.id.book_detail_share_2_ll:   // 顶部栏 - 分享
                    BookDetailShare();
                    break;
                case R.id.book_detail_collect_2_ll:  // 顶部栏 - 收藏
                    BookDetailCollect();
                    break;
                case R.id.book_detail_down_but_2_ll:   // 顶部栏 - 下载
                    getNewUser(1);
                    break;
                case R.id.book_det_but_2_ret: // 顶部栏 - 返回
                    DetailBookPdfShowHide(false);
                    break;
                case R.id.book_detail_user_ll: // 用户栏
                    iIntent = new Intent(ListDetailView.this, UserDetailActivity.class);    // 注册目标
                    Bundle bundle = new Bundle();    // 数据
                    bundle.putInt("ID", mBookInfo.UserID);
                    iIntent.putExtras(bundle);
                    break;
                case R.id.book_detail_collect_ll: // 收藏
                    BookDetailCollect();
                    break;
                case R.id.book_detail_share_ll: // 分享
                    BookDetailShare();
                    break;
                case R.id.book_detail_open_but_ll: // 打开文档
                    DetailBookPdfShowHide(true);
                    break;
                case R.id.book_detail_down_but_ll: // 下载
                    getNewUser(1);
                    break;
                case R.id.download_but: // 文档下载 - 下载
                    getNewUser(2);
                    break;
                case R.id.head_but_down_ll: // 查看本地文档
                    iIntent = new Intent(ListDetailView.this, LocalDownloadListActivity.class);
                    break;
                case R.id.book_detail_spread_click_ll: // 显示剩余页码
                    // Renders pages 1 to pagination. Passing 1 as the type forces the paged layout
                    // even for FileType 10. All pages are then shown, so the spread button is
                    // hidden and the end hint appears.
                    book_detail_Doc(1, pagination);

                    book_detail_spread_showHide(false);
                    book_detail_end_hint_showHide(true);
                    break;
                case R.id.book_detail_recharge_vip_but: // 充值VIP
                    iIntent = new Intent(ListDetailView.this, RechargeActivity.class);
                    Bundle mBundle = new Bundle();    // 数据
                    mBundle.putString("type", "vip");
                    iIntent.putExtras(mBundle);
                    break;
                case R.id.masking: // 关闭遮罩和下载弹窗
                    book_masking_showHide(false);
                    book_detail_down_pop_showHide(false);
                    break;
            }

            // Only the user, local-download and recharge cases set an intent.
            if (iIntent != null)
                startActivity(iIntent);// 开始新的活动
        }
    }

    /**
     * 跳转登录
     */
    private void userLogin() {
        // Opens login, then polls for a stored login so the item reloads by itself once the user
        // signs in.
        startActivity(new Intent(this, LoginActivity.class)); // 转向登录

        timingUser();
    }

    /**
     * 启动定时，成功登录后显示内容
     */
    private void timingUser() {
        // An earlier check still waiting is dropped, so checks do not pile up.
        handler.removeCallbacks(r);
        r = new Runnable() {
            public void run() {
                // The stored user is read every two seconds until its ID is 1 or more. The hidden
                // panels are then restored and the item is fetched again.
                UserInfo = userdata.getUser(ListDetailView.this);
                if (UserInfo.ID < 1) {
                    handler.postDelayed(this, 2000);//每两秒执行一次runnable.
                } else {
                    DetailError_showHide(false, "");
                    book_detail_Content_ll_showHide(true);
                    book_detail_spread_showHide(true);
                    book_detail_down_ll_showHide(true);
                    initialDetail();
                    handler.removeCallbacks(r);
                }
            }
        };
        handler.postDelayed(r, 2000);//延时2秒
    }

    @Override
    protected void onDestroy() {
        // The login check stops with the screen.
        handler.removeCallbacks(r);
        super.onDestroy();
    }

    /**
     * 返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any activity that returns RESULT_OK causes the item to be fetched again with the current
        // static user.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            this.initialDetail();
        }
    }

    /**
     * 气泡提示
     *
     * @param Title
     */
    private void bookToast(String Title) {
        // Every message in this activity goes through ToastUtil.
        ToastUtil.showMsg(this, Title);
    }

    /**
     * 头部 显示隐藏
     */
    private void book_detail_head_ll_showHide(boolean showHide) {
        // Each showHide helper maps true to VISIBLE and false to GONE, so a hidden panel takes no
        // layout space. For the helpers whose parameter is named hide, true still means show.
        if (showHide)
            this.book_detail_head_ll.setVisibility(View.VISIBLE);
        else
            this.book_detail_head_ll.setVisibility(View.GONE);
    }

    /**
     * 详情栏 显示隐藏
     */
    private void book_detail_showHide(boolean showHide) {
        if (showHide)
            this.book_detail.setVisibility(View.VISIBLE);
        else
            this.book_detail.setVisibility(View.GONE);
    }

    /**
     * 显示隐藏 book_detail_video_rl
     *
     * @param hide
     */
    private void book_detail_video_showHide(boolean hide) {
        if (hide)
            book_detail_video_rl.setVisibility(View.VISIBLE);
        else
            book_detail_video_rl.setVisibility(View.GONE);
    }

    /**
     * 显示隐藏 book_detail_video_full_ll
     */
    private void book_detail_video_full_ll_showHide(boolean hide) {
        if (hide)
            book_detail_video_full_ll.setVisibility(View.VISIBLE);
        else
            book_detail_video_full_ll.setVisibility(View.GONE);
    }

    /**
     * 显示隐藏 book_detail_img
     */
    private void book_detail_img_showHide(boolean hide) {
        if (hide)
            book_detail_img.setVisibility(View.VISIBLE);
        else
            book_detail_img.setVisibility(View.GONE);
    }

    private void book_detail_end_hint_showHide(boolean showHide) {
        if (showHide)
            book_detail_end_hint.setVisibility(View.VISIBLE);
        else
            book_detail_end_hint.setVisibility(View.GONE);
    }

    private void book_detail_end_hint_tv2_showHide(boolean showHide) {
        if (showHide)
            book_detail_end_hint_tv2.setVisibility(View.VISIBLE);
        else
            book_detail_end_hint_tv2.setVisibility(View.GONE);
    }

    /**
     * 显示剩余页码显示隐藏
     */
    private void book_detail_spread_showHide(boolean showHide) {
        if (showHide)
            this.m_book_detail_spread_click_ll.setVisibility(View.VISIBLE);
        else
            this.m_book_detail_spread_click_ll.setVisibility(View.GONE);
    }

    /**
     * 底部推荐栏 显示隐藏
     *
     * @param showHide
     */
    private void book_detail_Bottom_list_showHide(boolean showHide) {
        if (showHide) {
            book_detail_Bottom_list.setVisibility(View.VISIBLE);
        } else
            book_detail_Bottom_list.setVisibility(View.GONE);
    }

    /**
     * 广告栏 显示隐藏
     *
     * @param showHide
     */
    private void book_detail_ad_ll_showHide(boolean showHide) {
        if (showHide) {
            book_detail_ad_ll.setVisibility(View.VISIBLE);
        } else
            book_detail_ad_ll.setVisibility(View.GONE);
    }

    /**
     * 下载显示隐藏
     */
    private void book_detail_down_ll_showHide(boolean showHide) {
        // Unlike the other helpers, this one looks up the view on every call, because no field
        // holds it.
        LinearLayout book_detail_down_ll = findViewById(R.id.book_detail_down_ll);
        if (showHide)
            book_detail_down_ll.setVisibility(View.VISIBLE);
        else
            book_detail_down_ll.setVisibility(View.GONE);
    }

    /**
     * 免费提示栏 显示隐藏
     *
     * @param showHide
     */
    private void book_detail_free_hint_showHide(boolean showHide) {
        if (showHide) {
            book_detail_free_hint.setVisibility(View.VISIBLE);
        } else
            book_detail_free_hint.setVisibility(View.GONE);
    }

    /**
     * 内容栏 显示隐藏
     *
     * @param showHide
     */
    private void book_detail_Content_ll_showHide(boolean showHide) {
        if (showHide) {
            book_detail_Content_ll.setVisibility(View.VISIBLE);
        } else
            book_detail_Content_ll.setVisibility(View.GONE);
    }

    /**
     * 内容栏 显示隐藏
     *
     * @param showHide
     */
    private void book_detail_ll_showHide(boolean showHide) {
        if (showHide) {
            book_detail_ll.setVisibility(View.VISIBLE);
        } else
            book_detail_ll.setVisibility(View.GONE);
    }

    /**
     * 下载栏 显示隐藏
     *
     * @param showHide
     */
    private void book_detail_down_but_ll_showHide(boolean showHide) {
        if (showHide) {
            book_detail_down_but_ll.setVisibility(View.VISIBLE);
        } else
            book_detail_down_but_ll.setVisibility(View.GONE);
    }

    /**
     * 下载 显示隐藏
     *
     * @param showHide
     */
    private void book_detail_down_pop_showHide(boolean showHide) {
        if (showHide) {
            book_detail_down_pop.setVisibility(View.VISIBLE);
        } else
            book_detail_down_pop.setVisibility(View.GONE);
    }

    /**
     * 价格栏 显示隐藏
     *
     * @param showHide
     */
    private void book_detail_cost_ll_showHide(boolean showHide) {
        if (showHide) {
            book_detail_cost_ll.setVisibility(View.VISIBLE);
        } else
            book_detail_cost_ll.setVisibility(View.GONE);
    }

    /**
     * 免费资源下载提示
     *
     * @param showHide
     */
    private void book_detail_down_repeat_hint_showHide(boolean showHide) {
        if (showHide) {
            book_detail_down_repeat_hint.setVisibility(View.VISIBLE);
        } else
            book_detail_down_repeat_hint.setVisibility(View.GONE);
    }

    /**
     * 遮罩 显示隐藏
     *
     * @param showHide
     */
    private void book_masking_showHide(boolean showHide) {
        if (showHide) {
            book_masking.setVisibility(View.VISIBLE);
        } else
            book_masking.setVisibility(View.GONE);
    }

    /**
     * 错误页面 显示隐藏
     */
    private void DetailError_showHide(boolean showHide, String ErrorTitle) {
        // The error panel is a custom layout: the title is always set, and showHideErrorIv toggles
        // it. Callers hiding it pass an empty title.
        LayoutErrorActivity layout =  findViewById(R.id.book_detail_error);
        layout.setTitle(ErrorTitle);
        layout.showHideErrorIv(showHide);
    }

    /**
     * Runs after any permission request. If lacksReadWrite now returns true, the download popup is
     * tried again; otherwise a file-system permission toast is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (new PermissionUtil().lacksReadWrite(this)) {
            bookDetailDownBut();
        } else
            bookToast(getString(R.string.txt_permission_hint_file_system_error));
    }

    /**
     * Wires the first header's back button, which finishes, and its search area, which opens
     * SearchActivity.
     */
    private void initHeadView() {
        LinearLayout book_det_but_ret = findViewById(R.id.book_det_but_ret);
        book_det_but_ret.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        RelativeLayout book_det_search_rl = findViewById(R.id.book_det_search_rl);
        book_det_search_rl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ListDetailView.this, SearchActivity.class));
            }
        });
    }

    /**
     * 初始化ID
     */
    private boolean initID() {
        // Reads the ID extra and binds every view field. With no extras at all, getExtras returns
        // null, the ID read throws, and finish is called, but the method still goes on to bind the
        // views.
        try {
            Bundle bundle = this.getIntent().getExtras();    // 获取数据
            ID = bundle.getInt("ID");// 获取ID
            try {
                // getInt returns 0 when notification_id is absent. That value still goes to the
                // close call, and a failure there is swallowed.
                int notification_id = bundle.getInt("notification_id");
                AppNotification.Notification_8848_Close(ListDetailView.this, notification_id);
            } catch (Exception ex) {
            }
        } catch (Exception ex) {
            this.finish();
        }
        this.book_detail_head_ll = findViewById(R.id.book_detail_head_ll);
        this.head_but_down_ll = findViewById(R.id.head_but_down_ll);
        this.book_detail_ll = findViewById(R.id.book_detail_ll);
        this.book_detail_user_ll = findViewById(R.id.book_detail_user_ll);
        this.book_detail_user_pic = findViewById(R.id.book_detail_user_pic);
        this.book_detail_user_name = findViewById(R.id.book_detail_user_name);
        this.book_detail_list_title_txt = findViewById(R.id.book_detail_list_title_txt);
        this.mXrecySearchList = findViewById(R.id.book_detail_list_rl);
        this.mXrecyGroupList = findViewById(R.id.book_detail_group_list_rl);
        this.book_detail_group_list_ll = findViewById(R.id.book_detail_group_list_ll);
        this.m_book_detail_spread_click_ll = findViewById(R.id.book_detail_spread_click_ll);
        this.book_detail_end_hint = findViewById(R.id.book_detail_end_hint);
        this.book_detail_end_hint_tv2 = findViewById(R.id.book_detail_end_hint_tv2);
        // Panels that only some items need start hidden here. initDetail and the request handlers
        // show them later.
        book_detail_end_hint_showHide(false);
        this.book_detail = findViewById(R.id.book_detail);
        this.bookTitle = findViewById(R.id.book_title);
        this.bookRoadCount = findViewById(R.id.book_read_count);
        this.bookCost = findViewById(R.id.book_cost);
        this.bookFormat = findViewById(R.id.book_format);
        book_detail_video_rl = findViewById(R.id.book_detail_video_rl);
        book_detail_video_showHide(false);
        book_detail_video = findViewById(R.id.book_detail_video);
        book_detail_video_free_txt = findViewById(R.id.book_detail_video_free_txt);
        book_detail_video_full_ll = findViewById(R.id.book_detail_video_full_ll);
        book_detail_video_full_ll_showHide(false);
        book_detail_video_full = findViewById(R.id.book_detail_video_full);
        book_detail_video_full_txt = findViewById(R.id.book_detail_video_full_txt);
        book_detail_img = findViewById(R.id.book_detail_img);
        book_detail_img_showHide(false);
        this.book_detail_Bottom_list = findViewById(R.id.book_detail_Bottom_list);
        this.book_detail_ad_ll = findViewById(R.id.book_detail_ad_ll);
        book_detail_ad_ll_showHide(false);
        this.book_detail_ad_img = findViewById(R.id.book_detail_ad_img);
        this.book_detail_ad_title = findViewById(R.id.book_detail_ad_title);
        this.book_detail_content_wv = findViewById(R.id.book_detail_content_wv);
        this.book_detail_Content_ll = findViewById(R.id.book_detail_Content_ll);
        this.book_detail_free_hint = findViewById(R.id.book_detail_free_hint);
        book_detail_free_hint_showHide(false);
        this.book_detail_recharge_vip_but = findViewById(R.id.book_detail_recharge_vip_but);
        this.book_masking = findViewById(R.id.masking);
        book_masking_showHide(false);
        this.book_detail_collect_ll = findViewById(R.id.book_detail_collect_ll);
        this.book_detail_collect_ico = findViewById(R.id.book_detail_collect_ico);
        this.book_detail_collect_txt = findViewById(R.id.book_detail_collect_txt);
        this.book_detail_share_ll = findViewById(R.id.book_detail_share_ll);
        this.book_detail_open_but_ll = findViewById(R.id.book_detail_open_but_ll);
        this.book_detail_down_but_ll = findViewById(R.id.book_detail_down_but_ll);
        book_detail_down_but_ll_showHide(false);
        this.book_detail_down_pop = findViewById(R.id.book_detail_down_pop);
        book_detail_down_pop_showHide(false);
        this.book_detail_cost_ll = findViewById(R.id.book_detail_cost_ll);
        book_detail_cost_ll_showHide(false);

        this.book_detail_user_level_pic = findViewById(R.id.book_detail_user_level_pic);
        this.book_detail_cost = findViewById(R.id.book_detail_cost);
        this.book_detail_discount = findViewById(R.id.book_detail_discount);
        this.book_detail_user_level_name = findViewById(R.id.book_detail_user_level_name);
        this.book_detail_user_score = findViewById(R.id.book_detail_user_score);
        this.book_detail_down_count = findViewById(R.id.book_detail_down_count);
        this.book_detail_down_repeat_hint = findViewById(R.id.book_detail_down_repeat_hint);
        book_detail_down_repeat_hint_showHide(false);
        this.book_detail_down_hint = findViewById(R.id.book_detail_down_hint);
        this.download_but = findViewById(R.id.download_but);

        this.book_detail_head_2_ll = findViewById(R.id.book_detail_head_2_ll);
        this.book_det_but_2_ret = findViewById(R.id.book_det_but_2_ret);
        this.book_detail_down_but_2_ll = findViewById(R.id.book_detail_down_but_2_ll);
        this.book_detail_collect_2_ll = findViewById(R.id.book_detail_collect_2_ll);
        this.book_detail_collect_2_ico = findViewById(R.id.book_detail_collect_2_ico);
        this.book_detail_share_2_ll = findViewById(R.id.book_detail_share_2_ll);
        this.book_det_title_2_txt = findViewById(R.id.book_det_title_2_txt);
        this.book_detail_pdf_ll = findViewById(R.id.book_detail_pdf_ll);
        this.book_detail_pdf_wv = findViewById(R.id.book_detail_pdf_wv);
        this.book_detail_pdfView = findViewById(R.id.book_detail_pdfView);

        // The DAO is fetched once here, and both the popup flow and downloadFile use this same
        // instance.
        this.localDownloadDao = LocalDownloadDataBase.getLocalDownloadDao(this);

        return true;
    }

    // 屏蔽系统返回键的默认处理
    @Override
    public void onBackPressed() {
    }
}
