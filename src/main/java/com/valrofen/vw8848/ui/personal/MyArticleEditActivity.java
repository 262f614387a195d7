/*
 * Lets the user write a new article or edit an existing one in a rich-text editor, then saves it
 * to the server. onCreate binds the views and builds the toolbar pickers. If the network is up, it
 * loads the signed-in user on a worker thread. The user handler calls ArticleGet when the intent
 * carried an article ID and ColumnView otherwise; ArticleGet also ends in ColumnView, which fills
 * the top-level columns and then chains into CategoryView. Every server call uses the same
 * pattern: build a Runnable, replace a handler field with a main-looper handler, then start the
 * thread, so the worker's message is handled on the UI thread. The chosen column, category and
 * formatting are held in fields that ArticleSave checks and sends.
 */
package com.valrofen.vw8848.ui.personal;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valrofen.API.Article.ArticleCategoryAPI;
import com.valrofen.API.Article.ArticleColumnAPI;
import com.valrofen.API.Article.ArticleUserAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.Path;
import com.valrofen.common.PermissionUtil;
import com.valrofen.common.SensitiveWordsUtils;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UploadUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.Article.ArticleModel;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UserModel;
import com.valrofen.model.local.LocalArticleCategory;
import com.valrofen.model.local.LocalArticleColumn;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.listeners.ColorListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

public class MyArticleEditActivity extends vw8848ColumnActivity {
    /**
     * Each handler field starts as a plain Handler and is replaced with a main-looper handler by
     * the method that uses it, just before that method's worker thread starts. handlerMyArticle is
     * shared by loading and saving, and the two results are told apart by what 1 and what 2.
     */
    private Handler handlerMyArticle = new Handler();
    private Handler handlerMyArticleUpdateImgae = new Handler();
    private Handler handlerMyArticleColumn = new Handler();
    private Handler handlerMyArticleCategory = new Handler();
    LayoutHeadActivity head;
    /**
     * Signed-in user from UserData. Its ID and Password go into every article API call, and an ID
     * below 1 closes the screen before any article data is requested.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    /**
     * Article being edited. In publish mode it stays a fresh instance, so NewsID > 0 is the test
     * used across the pickers and ArticleSave to detect edit mode; ArticleGet replaces it with the
     * loaded article.
     */
    private ArticleModel.Articleinfo Articleinfo = new ArticleModel.Articleinfo();
    EditText my_article_add_title_edit;
    RelativeLayout masking;
    //栏目选择层
    LinearLayout column_ll;
    LinearLayout my_article_add_column_ll;
    LinearLayout my_article_add_category_ll;
    TextView my_article_add_column_txt;
    TextView my_article_add_category_txt;
    RadioGroup column_parent_rg;
    RadioGroup column_rg;
    //分类选择层
    LinearLayout category_ll;
    RadioGroup category_rg;
    //上传图片列表
    LinearLayout my_article_add_upload_img_list_ll;
    /**
     * Upload results from the attachment button, one raw server message per picture, in upload
     * order.
     */
    List<String> ImageFileList = new ArrayList<String>();
    ImageButton my_article_add_upload_img_ib;
    //编辑器
    RichEditor editor;
    LinearLayout edit_tool_ll;
    ImageButton edit_insert_image;
    ImageButton edit_font_bold;
    /**
     * Each isEdit flag records whether its toolbar button is drawn highlighted; a click flips the
     * flag and the background together, so the two stay paired.
     */
    boolean isEditFontBold = false;
    ImageButton edit_font_italic;
    boolean isEditFontIitalic = false;
    ImageButton edit_font_size;
    ImageButton edit_font_color;
    boolean isEditFontColor = false;
    ImageButton edit_back_color;
    boolean isEditBackColor = false;
    ImageButton edit_font_padding;
    boolean isEditFontPadding = false;
    ImageButton edit_heading;
    ImageButton edit_underline;
    boolean isEditUnderline = false;
    ImageButton edit_blockquote;
    boolean isEditBlockquote = false;
    ImageButton edit_align_left;
    ImageButton edit_align_center;
    ImageButton edit_align_right;
    ImageButton edit_strikethrough;
    boolean isEditStrikethrough = false;
    ImageButton edit_superscript;
    ImageButton edit_subscript;
    //颜色选取器
    LinearLayout color_select_ll;
    ColorPickerView color_select_picker_view;
    RadioGroup color_select_rg;
    TextView color_select_now_txt;
    TextView color_select_cancel_txt;
    TextView color_select_confirm_txt;
    /**
     * true when the color picker was opened for text color, false for text background; the confirm
     * view reads it to choose between setTextColor and setTextBackgroundColor.
     */
    boolean isFontOrBackColor = true;
    /**
     * Last picked color (ARGB); isColorPicked tells whether one was picked, since white is also -1.
     */
    int CololrID = -1;
    boolean isColorPicked = false;
    //标题选择器
    LinearLayout heading_ll;
    RadioGroup heading_rg;
    TextView heading_cancel_txt;
    /**
     * Index of the highlighted row in the heading selector.
     */
    int HeadingChildAt = 0;
    /**
     * Index of the highlighted row in the font-size selector. The row with ID n sits at index n -
     * 1 because rows are added in ID order, so ID 3 gives index 2.
     */
    int FontSizeChildAt = 0;
    //字体大小选择器
    LinearLayout font_size_ll;
    RadioGroup font_size_rg;
    TextView font_size_cancel_txt;
    TextView font_size_confirm_txt;
    EditText font_size_edit;
    /**
     * true when the picked picture goes into the editor body, false when it is added to the
     * attachment strip. It is set by the click that opens the picker and read again in the worker
     * and when the upload finishes, so it also selects the upload endpoint.
     */
    private boolean isUploadImageFlag = false;
    //数据变量
    private boolean is_list = false;
    /**
     * Article ID from the intent extras; 0 when absent, which means publish mode. initHead chooses
     * the title from it and the user handler chooses between ArticleGet and ColumnView.
     */
    private int id = 0;
    /**
     * Second-level column. ArticleSave requires both this and ColumnParentID to be above 0, and
     * picking a new parent resets this to 0.
     */
    private int ColumnID = 0;
    private int ColumnParentID = 0;
    private String ColumnParentTitle;
    /**
     * Chosen category. It stays 0 until the user clicks a category or ArticleGet copies the saved
     * one, and ArticleSave refuses 0.
     */
    private int CategoryID = 0;
    private int CommentFlag = 0;
    private int AppComposingType = 0;
    /**
     * Keyword and Describe are sent only by the edit call. ArticleSave copies them from
     * Articleinfo when the title is unchanged; otherwise they keep their current values, which
     * start empty.
     */
    private String Keyword = "";
    private String Describe = "";
    /**
     * Setup order matters: initID runs first because every later step uses the views it binds, and
     * initHead reads the id that initID takes from the extras. Without a network only the error
     * message is shown and no data is fetched. Any exception during setup sends the user to
     * MainActivity through returnDef.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_article_add);
        setTitleColumnColor(R.color.color_f1f1f1);
        try {
            initID();
            initHead();
            ItemOnClick();
            ItemEditorOnClick();
            ColorPickerView();
            HeadingView();
            FontSizeView();
            // The pickers are already built at this point, so the toolbar exists even offline;
            // only the user load and everything chained after it are skipped.
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(getString(R.string.txt_server_error));
                return;
            }
            User();
        } catch (Exception e) {
            returnDef();
        }
    }
    /**
     * 获取登录用户信息
     */
    Handler handlerUser = new Handler();
    /**
     * Loads the stored user off the main thread. The handler below then routes to ArticleGet for
     * an edit (id > 0) or to ColumnView for a new article; a user whose ID is below 1 gets the
     * login hint and the screen closes before either runs.
     */
    private void User() {
        try {
            // Shown here and hidden either in handleMessage or in the catch below when starting
            // the thread fails.
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserData UserData = new UserData();
                        UserModel.UserInfo info = UserData.getUser(MyArticleEditActivity.this);
                        // handlerUser is replaced before this worker starts, so the result reaches
                        // the main-looper handler and not the one made at field init.
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, info));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // The main-looper handler is assigned before the worker thread starts. Its
            // handleMessage therefore runs UI updates on the main thread even though the data is
            // fetched off it.
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    // removeCallbacksAndMessages(null) drops any other message or callback still
                    // queued on this handler before the result is used.
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    switch (msgs.what) {
                        case 1:
                            UserInfo = (UserModel.UserInfo) msgs.obj;
                            // An ID below 1 is treated as not logged in. finish() alone would not
                            // stop this method, so the return keeps ArticleGet and ColumnView from
                            // running.
                            if (UserInfo.ID < 1) {
                                msg(getString(R.string.txt_login_not_hint));
                                finish();
                                return;
                            }
                            break;
                    }
                    // Reached for every what value except the failed-login case; id was read from
                    // the extras in initID.
                    if (id > 0) {
                        ArticleGet();
                    } else {
                        ColumnView();
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            LoadingActivity.LoadingViewHide();
            msg(getString(R.string.txt_error_hint));
            finish();
        }
    }
    //组件点击事件
    private void ItemOnClick() {
        // One shared OnClick instance serves the four non-editor views and dispatches on the view
        // ID.
        OnClick onClick = new OnClick();
        my_article_add_column_ll.setOnClickListener(onClick);
        my_article_add_category_ll.setOnClickListener(onClick);
        my_article_add_upload_img_ib.setOnClickListener(onClick);
        masking.setOnClickListener(onClick);
    }
    /**
     * 初始化一级栏目数据
     */
    private void ColumnView() {
        // Fetches the top-level columns and rebuilds column_parent_rg from them, then chains into
        // CategoryView. In edit mode the entry matching ColumnParentID is checked and its children
        // are loaded through ColumnTwoView. An entry with an ID of 0 or less is shown checked with
        // the refresh text, and clicking it reloads the list.
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Parent ID 0 asks ArticleColumnAPI for the top level; ColumnTwoView makes
                        // the same call with ColumnParentID to get the children.
                        List<LocalArticleColumn> info = new ArticleColumnAPI().ArticleColumnList(MyArticleEditActivity.this, 0);
                        Thread.sleep(10);
                        handlerMyArticleColumn.sendMessage(handlerMyArticleColumn.obtainMessage(1, info));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // ColumnTwoView later installs its own handler in this field; this one acts only on
            // what 1.
            handlerMyArticleColumn = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerMyArticleColumn.removeCallbacks(runnable);
                    handlerMyArticleColumn.removeCallbacksAndMessages(null);
                    switch (msgs.what) {
                        case 1:
                            List<LocalArticleColumn> lists = (List<LocalArticleColumn>) msgs.obj;
                            // ColumnView also runs again after an upload; start from an empty group.
                            column_parent_rg.removeAllViews();
                            for (int i = 0; i < lists.size(); i++) {
                                LocalArticleColumn list = lists.get(i);
                                RadioButton rgcity = (RadioButton) getLayoutInflater().inflate(R.layout.layout_category_one, null);
                                // The button ID is the column ID, so the group's checked ID equals
                                // the selected column.
                                rgcity.setId(list.getColumnID());
                                if (list.getColumnID() <= 0) {
                                    rgcity.setText(R.string.txt_select_please_refresh);
                                    rgcity.setChecked(true);
                                } else {
                                    rgcity.setText(list.getColumnTitle());
                                }
                                // Edit mode only: ColumnParentID was preset by ArticleGet, so this
                                // marks the saved parent, sets the column label to its title and
                                // loads its children.
                                if (Articleinfo.NewsID > 0 && ColumnParentID == list.getColumnID()){
                                    rgcity.setChecked(true);
                                    ColumnParentID = list.getColumnID();
                                    ColumnParentTitle = list.getColumnTitle();
                                    my_article_add_column_txt.setText(list.getColumnTitle());
                                    ColumnTwoView();
                                }
                                //配置分组属性
                                rgcity.setWidth(0xffffff);
                                rgcity.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The refresh entry clears the group and fetches again. A
                                        // real column resets ColumnID to 0 so ArticleSave blocks
                                        // until a child of the new parent is picked, then loads
                                        // that parent's children.
                                        if (list.getColumnID() <= 0) {
                                            column_parent_rg.removeAllViews();
                                            ColumnView();
                                        } else {
                                            ColumnID = 0;
                                            ColumnParentID = list.getColumnID();
                                            ColumnParentTitle = list.getColumnTitle();
                                            my_article_add_column_txt.setText(list.getColumnTitle());
                                            ColumnTwoView();
                                        }
                                    }
                                });
                                column_parent_rg.addView(rgcity);
                            }
                            // CategoryView runs after every top-level load, including reloads from
                            // the refresh entry and the reload after each upload.
                            CategoryView();
                            break;
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception ex) {
            LoadingActivity.LoadingViewHide();
        }
    }
    /**
     * 初始化二层数据栏目
     */
    private void ColumnTwoView() {
        try {
            // Without a parent there is nothing to list, so the method returns before showing the
            // loading view.
            if (ColumnParentID <= 0)
                return;
            LoadingActivity.LoadingViewShow();
            // Cleared before fetching so the children of a previously chosen parent never stay in
            // the list.
            column_rg.removeAllViews();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        List<LocalArticleColumn> info = new ArticleColumnAPI().ArticleColumnList(MyArticleEditActivity.this, ColumnParentID);
                        Thread.sleep(10);
                        // what 2 separates this result from ColumnView's on the shared handler
                        // field; the handler below acts only on 2.
                        handlerMyArticleColumn.sendMessage(handlerMyArticleColumn.obtainMessage(2, info));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerMyArticleColumn = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerMyArticleColumn.removeCallbacks(runnable);
                    handlerMyArticleColumn.removeCallbacksAndMessages(null);
                    switch (msgs.what) {
                        case 2:
                            List<LocalArticleColumn> lists = (List<LocalArticleColumn>) msgs.obj;
                            for (int i = 0; i < lists.size(); i++) {
                                LocalArticleColumn list = lists.get(i);
                                // Non-positive IDs are skipped at this level, unlike the top
                                // level, which shows them as a refresh entry.
                                if (list.getColumnID() > 0) {
                                    RadioButton rgcity = (RadioButton) getLayoutInflater().inflate(R.layout.layout_category_one_1, null);
                                    // Edit mode: checks the saved child and shows the parent and
                                    // child titles joined by a space, e.g. parent A and child B
                                    // give "A B".
                                    if (Articleinfo.NewsID > 0 && ColumnID == list.getColumnID()){
                                        rgcity.setChecked(true);
                                        ColumnID = list.getColumnID();
                                        my_article_add_column_txt.setText(ColumnParentTitle + " " + list.getColumnTitle());
                                    }
                                    //配置分组属性
                                    rgcity.setId(list.getColumnID());
                                    rgcity.setText(list.getColumnTitle());
                                    rgcity.setWidth(0xffffff);
                                    rgcity.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Picking a child completes the column choice, so the
                                            // selector and its mask close.
                                            if (list.getColumnID() > 0) {
                                                ColumnID = list.getColumnID();
                                                my_article_add_column_txt.setText(ColumnParentTitle + " " + list.getColumnTitle());
                                                ColumnViewShowHide(false);
                                            }
                                        }
                                    });
                                    column_rg.addView(rgcity);
                                }
                            }
                            break;
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception ex) {
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * 初始化分类数据
     */
    private void CategoryView() {
        // Fetches all categories and rebuilds category_rg. The first entry is checked by default,
        // but CategoryID is set only by a click or by the edit-mode match, so in publish mode the
        // user must click one before ArticleSave accepts the form.
        try {
            LoadingActivity.LoadingViewShow();
            // Cleared before fetching because CategoryView runs after every top-level column load.
            category_rg.removeAllViews();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        List<LocalArticleCategory> info = new ArticleCategoryAPI().ArticleCategoryList(MyArticleEditActivity.this);
                        Thread.sleep(10);
                        handlerMyArticleCategory.sendMessage(handlerMyArticleCategory.obtainMessage(1, info));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerMyArticleCategory = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerMyArticleCategory.removeCallbacks(runnable);
                    handlerMyArticleCategory.removeCallbacksAndMessages(null);
                    switch (msgs.what) {
                        case 1:
                            List<LocalArticleCategory> lists = (List<LocalArticleCategory>) msgs.obj;
                            for (int i = 0; i < lists.size(); i++) {
                                LocalArticleCategory list = lists.get(i);
                                RadioButton rbidentity = (RadioButton) getLayoutInflater().inflate(R.layout.layout_category_one_1, null);
                                if (i == 0)
                                    rbidentity.setChecked(true);
                                // In edit mode the selected category overrides the default check and
                                // sets CategoryID and its label.
                                if (Articleinfo.NewsID > 0 && CategoryID == list.getID()) {
                                    rbidentity.setChecked(true);
                                    CategoryID = list.getID();
                                    my_article_add_category_txt.setText(list.getName());
                                }
                                // The button ID is the category ID, matching the column buttons.
                                rbidentity.setId(list.getID());
                                rbidentity.setText(list.getName());
                                rbidentity.setWidth(0xffffff);
                                rbidentity.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Stores the choice, updates the label and closes the
                                        // selector together with its mask.
                                        CategoryID = list.getID();
                                        my_article_add_category_txt.setText(list.getName());
                                        CategoryViewShowHide(false);
                                    }
                                });
                                category_rg.addView(rbidentity);
                            }
                            break;
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception ex) {
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * 获取文章详细信息
     */
    private void ArticleGet() {
        // Loads the article by id with the user's ID and password, copies the title, HTML content
        // and the three selection IDs into the form, then calls ColumnView so the pickers can mark
        // the saved column and category. ColumnView runs whatever what value arrives.
        try {
            LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_save_hint));
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        ArticleModel.Articleinfo info = new ArticleUserAPI().ArticleUserInfo(UserInfo.ID, UserInfo.Password, id);
                        Thread.sleep(10);
                        handlerMyArticle.sendMessage(handlerMyArticle.obtainMessage(1, info));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerMyArticle = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerMyArticle.removeCallbacks(runnable);
                    handlerMyArticle.removeCallbacksAndMessages(null);
                    switch (msgs.what) {
                        case 1:
                            // Replacing Articleinfo here is what turns on edit mode elsewhere,
                            // through its NewsID > 0.
                            Articleinfo = (ArticleModel.Articleinfo) msgs.obj;
                            my_article_add_title_edit.setText(Articleinfo.NewsTitle);
                            editor.setHtml(Articleinfo.NewsContent);
                            // These IDs must be set before ColumnView runs, because its handlers
                            // and CategoryView's compare them with each list entry.
                            CategoryID = Articleinfo.CategoryID;
                            ColumnID = Articleinfo.ColumnID;
                            ColumnParentID = Articleinfo.ColumnParentID;
                            break;
                    }
                    ColumnView();
                }
            };
            new Thread(runnable).start();
        } catch (Exception ex) {
            LoadingActivity.LoadingViewHide();
            msg(getString(R.string.txt_error_hint));
        }
    }

    /**
     * 保存文章信息
     */
    private void ArticleSave() {
        // Checks the form on the main thread in this order: title, content HTML, both column
        // levels, category; the first failure shows its hint and returns. A worker then cleans the
        // title and calls the add API when Articleinfo.NewsID <= 0 or the edit API otherwise.
        try {
            final String Title = my_article_add_title_edit.getText().toString();
            // Trimmed only for the check; the untrimmed title is what gets sent.
            if ("".equals(Title.trim())) {
                msg(getString(R.string.txt_input_title_hint));
                return;
            }
            final String Content = editor.getHtml();
            // Whitespace-only HTML counts as empty content.
            if ("".equals(Content.trim())) {
                msg(getString(R.string.txt_input_content_hint));
                return;
            }
            // Both levels are needed; since a new parent resets ColumnID to 0, changing the parent
            // always requires a fresh child pick.
            if (ColumnParentID <= 0 || ColumnID <= 0) {
                msg(getString(R.string.txt_select_column_hint));
                return;
            }
            if (CategoryID <= 0) {
                msg(getString(R.string.txt_select_category_hint));
                return;
            }
            // When editing without changing the title, the stored keyword and description are
            // kept.
            if (Articleinfo.NewsID > 0 && Articleinfo.NewsTitle.equals(Title)) {
                Keyword = Articleinfo.Keyword;
                Describe = Articleinfo.NewsDescribe;
            }
            LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_save_hint));
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        String title = Title;
                        // Sensitive words in the title are replaced using "*" before sending; the
                        // content is sent as it is.
                        if (SensitiveWordsUtils.contains(Title)) {
                            title = SensitiveWordsUtils.replaceSensitiveWord(Title, "*");
                        }
                        MessageModel.MessageInfo info = new MessageModel.MessageInfo();
                        // NewsID <= 0 means publish: the add call gets empty strings and zeros in
                        // its remaining argument slots. Otherwise the edit call also carries id,
                        // Keyword, Describe and the loaded article's CommentFlag and
                        // AppComposingType.
                        if (Articleinfo.NewsID <= 0) {
                            info = new ArticleUserAPI().ArticleUserAdd(UserInfo.ID, UserInfo.Password, CategoryID, ColumnID, ColumnParentID, title, Content, "", "", 0, 0, "");
                        } else {
                            info = new ArticleUserAPI().ArticleUserEdit(UserInfo.ID, UserInfo.Password, id, CategoryID, ColumnID, ColumnParentID, title, Keyword, Describe, Content, "", "", Articleinfo.CommentFlag, Articleinfo.AppComposingType, "");
                        }
                        Thread.sleep(10);
                        handlerMyArticle.sendMessage(handlerMyArticle.obtainMessage(2, info));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // what 2 marks a save result on the handler field that ArticleGet also uses.
            handlerMyArticle = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerMyArticle.removeCallbacks(runnable);
                    handlerMyArticle.removeCallbacksAndMessages(null);
                    switch (msgs.what) {
                        case 2:
                            MessageModel.MessageInfo info = (MessageModel.MessageInfo) msgs.obj;
                            // The server message is shown for every outcome, success or not.
                            msg(info.Message);
                            // Codes 1 to 5 count as saved; e.g. code 3 closes the screen, while 0
                            // or 6 leaves it open so the user can try again.
                            if (info.MessageCode > 0 && info.MessageCode <= 5) { //保存成功
                                // An edit, or a new article opened from the list, returns
                                // RESULT_OK to the caller; any other new article opens
                                // MyArticleListActivity instead. The screen finishes in both
                                // cases.
                                if (Articleinfo.NewsID > 0 || is_list) {
                                    setResult(RESULT_OK);
                                } else {
                                    startActivity(new Intent(MyArticleEditActivity.this, MyArticleListActivity.class));
                                }
                                finish();
                            }
                            break;
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception ex) {
            LoadingActivity.LoadingViewHide();
            msg(getString(R.string.txt_error_hint));
        }
    }

    /**
     * 编辑器类按钮组建注册
     */
    private void ItemEditorOnClick() {
        // One EditorOnClick instance serves the toolbar buttons and the confirm and cancel views
        // of the font-size, heading and color pickers, dispatching on the view ID.
        EditorOnClick onClick = new EditorOnClick();
        edit_insert_image.setOnClickListener(onClick);
        edit_font_bold.setOnClickListener(onClick);
        edit_font_italic.setOnClickListener(onClick);
        edit_font_size.setOnClickListener(onClick);
        font_size_cancel_txt.setOnClickListener(onClick);
        font_size_confirm_txt.setOnClickListener(onClick);
        color_select_confirm_txt.setOnClickListener(onClick);
        edit_font_color.setOnClickListener(onClick);
        edit_heading.setOnClickListener(onClick);
        heading_cancel_txt.setOnClickListener(onClick);
        edit_underline.setOnClickListener(onClick);
        edit_align_left.setOnClickListener(onClick);
        edit_align_center.setOnClickListener(onClick);
        edit_align_right.setOnClickListener(onClick);
        edit_superscript.setOnClickListener(onClick);
        edit_subscript.setOnClickListener(onClick);
        edit_blockquote.setOnClickListener(onClick);
        edit_strikethrough.setOnClickListener(onClick);
        edit_back_color.setOnClickListener(onClick);
        edit_font_padding.setOnClickListener(onClick);
        color_select_cancel_txt.setOnClickListener(onClick);
        color_select_confirm_txt.setOnClickListener(onClick);
    }

    /**
     * 打开图片选择
     */
    private void ImgUpload() {
        // When PermissionUtil.lacksReadWrite returns false, a dialog offers to request read and
        // write access; when it returns true the gallery picker opens with Global.REQUEST_CODE,
        // and its result arrives in onActivityResult.
        PermissionUtil PermissionUtil = new PermissionUtil();
        boolean isYes = PermissionUtil.lacksReadWrite(this);
        if (!isYes) {
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.icon_warn)
                    .setTitle(R.string.txt_permission_title)
                    .setMessage(R.string.txt_permission_hint_file_image)
                    .setPositiveButton(R.string.txt_open, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // After the request, onRequestPermissionsResult checks again and
                            // reopens this method if the check passes.
                            PermissionUtil.ReadWrite(MyArticleEditActivity.this);
                        }
                    })
                    .setNegativeButton(R.string.txt_close, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    })
                    .show();
        } else {
            // ACTION_PICK over MediaStore external images, limited to image types.
            Intent imageIntent = new Intent(Intent.ACTION_PICK, null);
            imageIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(imageIntent, Global.REQUEST_CODE);
        }
    }

    /**
     * Only results for Global.REQUEST_CODE are handled, and a null Intent returns without
     * uploading. Otherwise the content Uri is turned into a file path by Path.getPathByUri4kitkat
     * and passed to UpdateImage. isUploadImageFlag, set before the picker opened, still decides
     * where the picture goes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Global.REQUEST_CODE) {
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            String updateFile = Path.getPathByUri4kitkat(this, uri);
            UpdateImage(updateFile);
        }
    }

    /**
     * Runs for any request code; it repeats the lacksReadWrite check and reopens the picker when
     * it passes, otherwise shows the file-system permission error.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil PermissionUtil = new PermissionUtil();
        boolean isYes = PermissionUtil.lacksReadWrite(this);
        if (isYes) {
            ImgUpload();
        } else {
            msg(getString(R.string.txt_permission_hint_file_system_error));
        }
    }

    /**
     * Uploads the file at path_ on a worker thread and handles the server's MessageCode on the
     * main thread: error codes show hints, and code 1 either inserts the picture into the editor
     * or adds a thumbnail to the attachment strip. Every result ends by reloading the columns.
     */
    public  void UpdateImage(final String path_){
        LoadingActivity.LoadingViewShow(1000,getString(R.string.txt_loading_upload_hint));
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    MessageModel.MessageInfo MessageInfo = new MessageModel.MessageInfo();
                    try {
                        // isUploadImageFlag picks the endpoint: true posts to
                        // APIUPLOADHANDLERWEBCONTENT.ashx, false to APIUPLOADHANDLER.ashx. If the
                        // upload throws, MessageInfo keeps the fresh instance created above.
                        MessageInfo = UploadUtil.upload(new File(path_), Global.api_article_url + "API/Article/Handle/" + (isUploadImageFlag ? "APIUPLOADHANDLERWEBCONTENT.ashx" : "APIUPLOADHANDLER.ashx"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Sent after a failed upload too, so the handler still runs and hides the
                    // loading view.
                    handlerMyArticleUpdateImgae.sendMessage(handlerMyArticleUpdateImgae.obtainMessage(1, MessageInfo));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        handlerMyArticleUpdateImgae = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msgs) {
                LoadingActivity.LoadingViewHide();
                handlerMyArticleUpdateImgae.removeCallbacks(runnable);
                handlerMyArticleUpdateImgae.removeCallbacksAndMessages(null);
                switch (msgs.what) {
                    case 1:
                        MessageModel.MessageInfo MessageInfo = (MessageModel.MessageInfo) msgs.obj;
                        Global.decodeUrl(MessageInfo.Message);
                        // Codes -3 to 0 each show their own hint and only code 1 uses the result;
                        // any other code shows nothing.
                        switch (MessageInfo.MessageCode) {
                            case -3:
                                msg(getString(R.string.txt_upload_file_suffix_not_hint));
                                break;
                            case -2:
                                msg(getString(R.string.txt_upload_file_size_restrict_hint));
                                break;
                            case -1:
                                msg(getString(R.string.txt_error_hint_1));
                                break;
                            case 0:
                                msg(getString(R.string.txt_upload_image_hint));
                                break;
                            case 1:
                                // Editor pictures use the whole message as the image source and
                                // the app name as the alt text.
                                if (isUploadImageFlag) {
                                    editor.insertImage(MessageInfo.Message, getString(R.string.app_name));
                                }else{
                                    // Attachments keep the raw message in ImageFileList; the
                                    // thumbnail URL is its fourth comma-separated field, index 3,
                                    // so the message needs at least four fields.
                                    ImageFileList.add(MessageInfo.Message);
                                    String filename = MessageInfo.Message.split(",")[3];
                                    // Each thumbnail is 150 by 150 px with a 16 px right margin,
                                    // cropped to fill, loaded through Glide and appended to the
                                    // strip in upload order.
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(150, 150);
                                    params.setMargins(0, 0, 16, 0);
                                    ImageView image = new ImageView(MyArticleEditActivity.this);
                                    image.setLayoutParams(params);
                                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    Glide.with(MyArticleEditActivity.this).load(filename).into(image);
                                    image.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                        }
                                    });
                                    my_article_add_upload_img_list_ll.addView(image);
                                }
                                break;
                        }
                        // Clears the highlight set by the insert-image button for every response
                        // code.
                        edit_insert_image.setBackgroundResource(0);
                        break;
                }
                // Runs after every upload result and so also reloads the categories through
                // ColumnView's chain.
                ColumnView();
            }
        };
        // Started once the handler above is in place, since this worker sends without waiting.
        new Thread(runnable).start();
    }

    /**
     * Builds the nine swatches and wires the free-form picker. Both write the chosen ARGB value
     * into CololrID, preview it on color_select_now_txt and set isColorPicked; nothing reaches the
     * editor until the confirm view is clicked.
     */
    private void ColorPickerView() {
        // Each entry is "id,label"; the id becomes the button ID and the switch key for the color
        // resource, e.g. entry 3 uses R.color.motive_color.
        String[] colors = {"1,黑色", "2,红色", "3,蓝色", "4,黄色", "5,浅黑色", "6,灰色", "7,浅灰色", "8,浅白色", "9,白色"};
        // One 60 by 60 px layout with 15 px side and 10 px top and bottom margins is used for
        // every swatch.
        RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(60, 60);
        param.setMargins(15, 10, 15, 10);
        for (int i = 0; i < colors.length; i++) {
            String[] info = colors[i].split(",");
            final int id = Integer.parseInt(info[0].trim());
            String name = info[1].trim();
            RadioButton rbButton = (RadioButton) getLayoutInflater().inflate(R.layout.layout_color_select_rb, null);
            rbButton.setId(id);
            switch (id) {
                case 1:
                    rbButton.setBackgroundColor(getColor(R.color.black));
                    break;
                case 2:
                    rbButton.setBackgroundColor(getColor(R.color.red));
                    break;
                case 3:
                    rbButton.setBackgroundColor(getColor(R.color.motive_color));
                    break;
                case 4:
                    rbButton.setBackgroundColor(getColor(R.color.yellow));
                    break;
                case 5:
                    rbButton.setBackgroundColor(getColor(R.color.color_262626));
                    break;
                case 6:
                    rbButton.setBackgroundColor(getColor(R.color.color_666666));
                    break;
                case 7:
                    rbButton.setBackgroundColor(getColor(R.color.color_999999));
                    break;
                case 8:
                    rbButton.setBackgroundColor(getColor(R.color.color_f1f1f1));
                    break;
                case 9:
                    rbButton.setBackgroundColor(getColor(R.color.white));
                    break;
            }
            //配置分组属性
            rbButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Marks a pick so confirm does not fall back to black; IDs 1 to 9 map to the
                    // same color resources as the swatch backgrounds set above.
                    isColorPicked = true;
                    switch (id) {
                        case 1:
                            color_select_now_txt.setBackgroundColor(getColor(R.color.black));
                            CololrID = getColor(R.color.black);
                            break;
                        case 2:
                            color_select_now_txt.setBackgroundColor(getColor(R.color.red));
                            CololrID = getColor(R.color.red);
                            break;
                        case 3:
                            color_select_now_txt.setBackgroundColor(getColor(R.color.motive_color));
                            CololrID = getColor(R.color.motive_color);
                            break;
                        case 4:
                            color_select_now_txt.setBackgroundColor(getColor(R.color.yellow));
                            CololrID = getColor(R.color.yellow);
                            break;
                        case 5:
                            color_select_now_txt.setBackgroundColor(getColor(R.color.color_262626));
                            CololrID = getColor(R.color.color_262626);
                            break;
                        case 6:
                            color_select_now_txt.setBackgroundColor(getColor(R.color.color_666666));
                            CololrID = getColor(R.color.color_666666);
                            break;
                        case 7:
                            color_select_now_txt.setBackgroundColor(getColor(R.color.color_999999));
                            CololrID = getColor(R.color.color_999999);
                            break;
                        case 8:
                            color_select_now_txt.setBackgroundColor(getColor(R.color.color_f1f1f1));
                            CololrID = getColor(R.color.color_f1f1f1);
                            break;
                        case 9:
                            color_select_now_txt.setBackgroundColor(getColor(R.color.white));
                            CololrID = getColor(R.color.white);
                            break;
                    }
                }
            });
            color_select_rg.addView(rbButton, param);
        }
        // Picker changes set the same state as a swatch click, whether fromUser is true or false.
        color_select_picker_view.setColorListener(new ColorListener() {
            @Override
            public void onColorSelected(int color, boolean fromUser) {
                color_select_now_txt.setBackgroundColor(color);
                CololrID = color;
                isColorPicked = true;
            }
        });
    }

    /**
     * 初始标题
     */
    private void HeadingView() {
        // Each entry is "id,label,text size"; e.g. the first gives a button with ID 1 and text
        // size 34 sp, the last ID 6 at 14 sp.
        String[] headings = {"1,标题一,34", "2,标题二,22", "3,标题三,20", "4,标题四,18", "5,标题五,16", "6,标题六,14"};
        for (int i = 0; i < headings.length; i++) {
            String[] info = headings[i].split(",");
            final int id = Integer.parseInt(info[0].trim());
            String name = info[1].trim();
            int font_size = Integer.parseInt(info[2].trim());
            RadioButton rbButton = new RadioButton(this);
            rbButton.setId(id);
            rbButton.setText(name);
            rbButton.setTextSize(font_size);
            rbButton.setPadding(10, 10, 10, 10);
            rbButton.setWidth(0xffffff);
            rbButton.setTextColor(getColor(R.color.color_666666));
            rbButton.setBackgroundColor(getColor(R.color.white));
            // setButtonDrawable(0) removes the radio circle, so only the background color marks
            // the current row.
            rbButton.setButtonDrawable(0);
            //配置分组属性
            rbButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button ID is passed as the heading level, so IDs 1 to 6 give levels 1 to
                    // 6.
                    editor.setHeading(id);
                    heading_ll.setVisibility(View.GONE);
                    HeadingViewShowHide(false);
                    ((RadioButton) heading_rg.getChildAt(HeadingChildAt)).setBackgroundColor(getColor(R.color.white));
                    // The old row is cleared before the index moves and the new row is highlighted
                    // after; ID n sits at child index n - 1 because rows are added in ID order,
                    // e.g. ID 4 is child 3.
                    HeadingChildAt = id - 1;
                    ((RadioButton) heading_rg.getChildAt(HeadingChildAt)).setBackgroundColor(getColor(R.color.color_f1f1f1));
                }
            });
            heading_rg.addView(rbButton);
        }
    }

    /**
     * 字体大小
     */
    private void FontSizeView() {
        // Same "id,label,size" form as the headings; the number after the last comma is both the
        // row's text size and the value written into font_size_edit.
        String[] headings = {"1,字体大小 24px,24", "2,字体大小 22px,22", "3,字体大小 20px,20", "4,字体大小 18px,18", "5,字体大小 16px,16", "6,字体大小 14px,14"};
        for (int i = 0; i < headings.length; i++) {
            String[] info = headings[i].split(",");
            final int id = Integer.parseInt(info[0].trim());
            String name = info[1].trim();
            final int font_size = Integer.parseInt(info[2].trim());
            RadioButton rbButton = new RadioButton(this);
            rbButton.setId(id);
            rbButton.setText(name);
            rbButton.setTextSize(font_size);
            rbButton.setPadding(10, 10, 10, 10);
            rbButton.setWidth(0xffffff);
            rbButton.setTextColor(getColor(R.color.color_666666));
            rbButton.setBackgroundColor(getColor(R.color.white));
            rbButton.setButtonDrawable(0);
            //配置分组属性
            rbButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    heading_ll.setVisibility(View.GONE);
                    ((RadioButton) font_size_rg.getChildAt(FontSizeChildAt)).setBackgroundColor(getColor(R.color.white));
                    // Uses the same child-index rule as the heading rows; nothing reaches the
                    // editor until the confirm view parses font_size_edit.
                    FontSizeChildAt = id - 1;
                    ((RadioButton) font_size_rg.getChildAt(FontSizeChildAt)).setBackgroundColor(getColor(R.color.color_f1f1f1));
                    font_size_edit.setText("" + font_size);
                }
            });
            font_size_rg.addView(rbButton);
        }
    }

    /**
     * 蒙板
     */
    private void MaskingShowHide(boolean is) {
        if (is) {
            masking.setVisibility(View.VISIBLE);
        } else {
            masking.setVisibility(View.GONE);
        }
    }

    /**
     * 栏目选择器
     */
    private void ColumnViewShowHide(boolean is) {
        // The mask is toggled together with the panel, so hiding the column panel after a child
        // pick also removes the mask.
        MaskingShowHide(is);
        if (is) {
            column_ll.setVisibility(View.VISIBLE);
        } else {
            column_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 分类控件状态
     */
    private void CategoryViewShowHide(boolean is) {
        MaskingShowHide(is);
        if (is) {
            category_ll.setVisibility(View.VISIBLE);
        } else {
            category_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 编辑工具层状态
     */
    private void EditToolViewShowHide(boolean is) {
        if (is) {
            edit_tool_ll.setVisibility(View.VISIBLE);
            // 50 px of bottom padding is added while the toolbar shows and removed when it hides.
            editor.setPadding(0, 0, 0, 50);
        } else {
            edit_tool_ll.setVisibility(View.GONE);
            editor.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 颜色选择器
     */
    private void ColorPickerViewShowHide(boolean is) {
        if (is) {
            color_select_ll.setVisibility(View.VISIBLE);
        } else {
            color_select_ll.setVisibility(View.GONE);
        }
    }

    /**
     * 切换标题选择器状态
     */
    private void HeadingViewShowHide(boolean is) {
        // The toolbar heading button stays highlighted while the selector is open and loses its
        // background when it closes.
        if (is) {
            heading_ll.setVisibility(View.VISIBLE);
            edit_heading.setBackgroundColor(getColor(R.color.color_f1f1f1));
        } else {
            heading_ll.setVisibility(View.GONE);
            edit_heading.setBackgroundResource(0);
        }
    }

    /**
     * 字体选择器
     */
    private void FontSizeViewShowHide(boolean is) {
        if (is) {
            font_size_ll.setVisibility(View.VISIBLE);
            edit_font_size.setBackgroundColor(getColor(R.color.color_f1f1f1));
        } else {
            font_size_ll.setVisibility(View.GONE);
            edit_font_size.setBackgroundResource(0);
        }
    }

    private void ViewHide() {

    }

    /**
     * 隐藏软键盘
     */
    private void CloseKeyboard() {
        // Hides the toolbar as well as the keyboard; it runs when the editor loses focus and
        // before the column or category panel opens.
        EditToolViewShowHide(false);
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // The decor view supplies the window token, so no particular focused view is needed.
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void msg(String msg) {
        ToastUtil.showMsg(MyArticleEditActivity.this, msg);
    }

    /**
     * Activity标题栏
     */
    private void initHead() {
        //标题控制
        head.sethead_color(R.color.color_f1f1f1);
        // The title follows id: 0 or less shows the publish title, otherwise the edit title;
        // initID must already have set id.
        head.setTitle(getString(id <= 0 ? R.string.txt_article_publish_title : R.string.txt_article_edit_title));
        head.head_Right_but_search_showHide(false);
        head.head_Right_but_txt_showHide(true);
        head.setmTop_Right_head_txt(getString(R.string.txt_save_1), 16);
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        // This right-hand text button is the only caller of ArticleSave.
        head.setTop_Right_head_but_txt().setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ArticleSave();
            }
        });
    }

    /**
     * Used when setup throws: opens MainActivity and closes this screen.
     */
    private void returnDef() {
        Intent i = new Intent();
        i.setClass(this, MainActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * 初始化组件id
     */
    private boolean initID() {
        // Without extras, getExtras returns null and the getInt call throws; the catch then leaves
        // id 0 and is_list false, which means publish mode.
        try {
            Bundle bundle = this.getIntent().getExtras();
            id = bundle.getInt("ID");
            is_list = bundle.getBoolean("is_list");
        } catch (Exception ignored) {

        }
        head = findViewById(R.id.my_article_add_head);
        my_article_add_title_edit = findViewById(R.id.my_article_add_title_edit);
        masking = findViewById(R.id.masking);
        // Each overlay is hidden right after it is bound, so the screen opens showing only the
        // form.
        MaskingShowHide(false);
        my_article_add_column_ll = findViewById(R.id.my_article_add_column_ll);
        my_article_add_category_ll = findViewById(R.id.my_article_add_category_ll);
        my_article_add_column_txt = findViewById(R.id.my_article_add_column_txt);
        my_article_add_category_txt = findViewById(R.id.my_article_add_category_txt);
        //栏目选择
        column_ll = findViewById(R.id.province_city_ll);
        ColumnViewShowHide(false);
        column_parent_rg = findViewById(R.id.province_rg);
        column_rg = findViewById(R.id.city_rg);
        //分类选择
        category_ll = findViewById(R.id.identity_ll);
        CategoryViewShowHide(false);
        category_rg = findViewById(R.id.identity_rg);
        //增加图片
        my_article_add_upload_img_list_ll = findViewById(R.id.my_article_add_upload_img_list_ll);
        my_article_add_upload_img_ib = findViewById(R.id.my_article_add_upload_img_ib);
        //文章编辑器
        editor = findViewById(R.id.my_article_add_editor);
        editor.setEditorHeight(-1);
        editor.setPlaceholder(getString(R.string.txt_news_content_hint));
        // Gaining focus shows the toolbar; losing focus hides both the toolbar and the keyboard.
        editor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                EditToolViewShowHide(b);
                if(!b)
                    CloseKeyboard();
            }
        });
        edit_tool_ll = findViewById(R.id.edit_tool_ll);
        EditToolViewShowHide(false);
        edit_insert_image = findViewById(R.id.edit_insert_image);
        edit_font_bold = findViewById(R.id.edit_font_bold);
        edit_font_italic = findViewById(R.id.edit_font_italic);
        edit_font_size = findViewById(R.id.edit_font_size);
        edit_font_color = findViewById(R.id.edit_font_color);
        edit_heading = findViewById(R.id.edit_heading);
        edit_underline = findViewById(R.id.edit_underline);
        edit_align_left = findViewById(R.id.edit_align_left);
        edit_align_center = findViewById(R.id.edit_align_center);
        edit_align_right = findViewById(R.id.edit_align_right);
        edit_superscript = findViewById(R.id.edit_superscript);
        edit_subscript = findViewById(R.id.edit_subscript);
        edit_blockquote = findViewById(R.id.edit_blockquote);
        edit_strikethrough = findViewById(R.id.edit_strikethrough);
        edit_back_color = findViewById(R.id.edit_back_color);
        edit_font_padding = findViewById(R.id.edit_font_padding);
        //色彩选摘器
        color_select_ll = findViewById(R.id.color_select_ll);
        // color_select_ll is raised above its siblings here and again after the heading and
        // font-size panels are bound.
        color_select_ll.bringToFront();
        ColorPickerViewShowHide(false);
        color_select_picker_view = findViewById(R.id.color_select_picker_view);
        color_select_rg = findViewById(R.id.color_select_rg);
        color_select_now_txt = findViewById(R.id.color_select_now_txt);
        color_select_cancel_txt = findViewById(R.id.color_select_cancel_txt);
        color_select_confirm_txt = findViewById(R.id.color_select_confirm_txt);
        //标题选择器
        heading_ll = findViewById(R.id.heading_ll);
        color_select_ll.bringToFront();
        HeadingViewShowHide(false);
        heading_rg = findViewById(R.id.heading_rg);
        heading_cancel_txt = findViewById(R.id.heading_cancel_txt);
        //字体大小控件
        font_size_ll = findViewById(R.id.font_size_ll);
        color_select_ll.bringToFront();
        FontSizeViewShowHide(false);
        font_size_rg = findViewById(R.id.font_size_rg);
        font_size_edit = findViewById(R.id.font_size_edit);
        font_size_cancel_txt = findViewById(R.id.font_size_cancel_txt);
        font_size_confirm_txt = findViewById(R.id.font_size_confirm_txt);

        return true;
    }

    /**
     * 组件点击事件
     */
    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Before the column or category panel opens, the keyboard and editor toolbar are
            // hidden.
            switch (view.getId()) {
                case R.id.masking:
                    ViewHide();
                    break;
                case R.id.my_article_add_column_ll://选择栏目
                    CloseKeyboard();
                    ColumnViewShowHide(true);
                    break;
                case R.id.my_article_add_category_ll://选择分类
                    CloseKeyboard();
                    CategoryViewShowHide(true);
                    break;
                case R.id.my_article_add_upload_img_ib://点击上传图片
                    // false sends the finished upload to the attachment strip and the
                    // APIUPLOADHANDLER.ashx endpoint.
                    isUploadImageFlag = false;
                    ImgUpload();
                    break;
            }
        }
    }

    /**
     * Toggle buttons send their RichEditor command and flip their flag and highlight. The
     * alignment buttons and the superscript and subscript pair highlight the chosen button and
     * clear the others. The two color buttons only open the picker, and the color and font-size
     * confirm views apply the stored choice.
     */
    class EditorOnClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.edit_insert_image:
                    // true routes the upload into the editor body; the highlight set here stays
                    // until UpdateImage handles the result.
                    isUploadImageFlag = true;
                    edit_insert_image.setBackgroundColor(getColor(R.color.color_f1f1f1));
                    ImgUpload();
                    break;
                case R.id.edit_font_bold:
                    // The flag changes only on clicks here, so the highlight shows whether the
                    // button was pressed an odd number of times, not the style of the selected
                    // text.
                    editor.setBold();
                    if (!isEditFontBold) {
                        edit_font_bold.setBackgroundColor(getColor(R.color.color_f1f1f1));
                        isEditFontBold = true;
                    } else {
                        edit_font_bold.setBackgroundResource(0);
                        isEditFontBold = false;
                    }
                    break;
                case R.id.edit_font_italic:
                    editor.setItalic();
                    if (!isEditFontIitalic) {
                        edit_font_italic.setBackgroundColor(getColor(R.color.color_f1f1f1));
                        isEditFontIitalic = true;
                    } else {
                        edit_font_italic.setBackgroundResource(0);
                        isEditFontIitalic = false;
                    }
                    break;
                case R.id.edit_font_size://字体大小
                    FontSizeViewShowHide(true);
                    break;
                case R.id.font_size_cancel_txt:
                    FontSizeViewShowHide(false);
                    break;
                case R.id.font_size_confirm_txt:
                    FontSizeViewShowHide(false);
                    String txt = font_size_edit.getText().toString();
                    // An empty field falls back to 14; e.g. "20" gives setFontSize(20). Text that
                    // is not a whole number makes Integer.parseInt throw NumberFormatException.
                    int d = Integer.parseInt("".equals(txt) ? "14" : txt);
                    editor.setFontSize(d);
                    break;
                case R.id.color_select_confirm_txt:
                    ColorPickerViewShowHide(false);
                    // Black is used when no color was chosen yet.
                    if (!isColorPicked)
                        CololrID = getColor(R.color.black);
                    // isFontOrBackColor was set by whichever color button opened the picker, and
                    // confirming clears that button's highlight and flag.
                    if (isFontOrBackColor) {
                        editor.setTextColor(CololrID);
                        edit_font_color.setBackgroundResource(0);
                        isEditFontColor = false;
                    } else {
                        editor.setTextBackgroundColor(CololrID);
                        edit_back_color.setBackgroundResource(0);
                        isEditBackColor = false;
                    }
                    break;
                case R.id.edit_font_color://字体颜色
                    // The highlight toggles, but the picker opens on every click; setting
                    // isFontOrBackColor to true makes confirm color the text.
                    if (!isEditFontColor) {
                        edit_font_color.setBackgroundColor(getColor(R.color.color_f1f1f1));
                        isEditFontColor = true;
                    } else {
                        edit_font_color.setBackgroundResource(0);
                        isEditFontColor = false;
                    }
                    isFontOrBackColor = true;
                    ColorPickerViewShowHide(true);
                    break;
                case R.id.edit_heading://标题选择器
                    HeadingViewShowHide(true);
                    break;
                case R.id.heading_cancel_txt:
                    HeadingViewShowHide(false);
                    break;
                case R.id.edit_underline://下划线
                    editor.setUnderline();
                    if (!isEditUnderline) {
                        edit_underline.setBackgroundColor(getColor(R.color.color_f1f1f1));
                        isEditUnderline = true;
                    } else {
                        edit_underline.setBackgroundResource(0);
                        isEditUnderline = false;
                    }
                    break;
                case R.id.edit_align_left:
                    // Alignment is exclusive: the chosen button is highlighted and the other two
                    // cleared.
                    editor.setAlignLeft();
                    edit_align_left.setBackgroundColor(getColor(R.color.color_f1f1f1));
                    edit_align_center.setBackgroundResource(0);
                    edit_align_right.setBackgroundResource(0);
                    break;
                case R.id.edit_align_center:
                    editor.setAlignCenter();
                    edit_align_center.setBackgroundColor(getColor(R.color.color_f1f1f1));
                    edit_align_left.setBackgroundResource(0);
                    edit_align_right.setBackgroundResource(0);
                    break;
                case R.id.edit_align_right:
                    editor.setAlignRight();
                    edit_align_right.setBackgroundColor(getColor(R.color.color_f1f1f1));
                    edit_align_left.setBackgroundResource(0);
                    edit_align_center.setBackgroundResource(0);
                    break;
                case R.id.edit_superscript://上标
                    // Superscript and subscript clear each other's highlight; a second click on
                    // the same button keeps it highlighted.
                    editor.setSuperscript();
                    edit_superscript.setBackgroundColor(getColor(R.color.color_f1f1f1));
                    edit_subscript.setBackgroundResource(0);
                    break;
                case R.id.edit_subscript://下标
                    editor.setSubscript();
                    edit_subscript.setBackgroundColor(getColor(R.color.color_f1f1f1));
                    edit_superscript.setBackgroundResource(0);
                    break;
                case R.id.edit_blockquote://引用
                    editor.setBlockquote();
                    if (!isEditBlockquote) {
                        edit_blockquote.setBackgroundColor(getColor(R.color.color_f1f1f1));
                        isEditBlockquote = true;
                    } else {
                        edit_blockquote.setBackgroundResource(0);
                        isEditBlockquote = false;
                    }

                    break;
                case R.id.edit_strikethrough:
                    editor.setStrikeThrough();
                    if (!isEditStrikethrough) {
                        edit_strikethrough.setBackgroundColor(getColor(R.color.color_f1f1f1));
                        isEditStrikethrough = true;
                    } else {
                        edit_strikethrough.setBackgroundResource(0);
                        isEditStrikethrough = false;
                    }
                    break;
                case R.id.edit_back_color://背景颜色
                    if (!isEditBackColor) {
                        edit_back_color.setBackgroundColor(getColor(R.color.color_f1f1f1));
                        isEditBackColor = true;
                    } else {
                        edit_back_color.setBackgroundResource(0);
                        isEditBackColor = false;
                    }
                    // false makes confirm apply a text background color instead of a text color.
                    isFontOrBackColor = false;
                    ColorPickerViewShowHide(true);
                    break;
                case R.id.edit_font_padding:
                    if (!isEditFontPadding) {
                        edit_font_padding.setBackgroundColor(getColor(R.color.color_f1f1f1));
                        isEditFontPadding = true;
                    } else {
                        edit_font_padding.setBackgroundResource(0);
                        isEditFontPadding = false;
                    }
                    break;
                case R.id.color_select_cancel_txt://关闭颜色选择器

                    // Cancel closes the picker and clears both color button highlights but leaves
                    // CololrID and isColorPicked unchanged, so a later confirm reuses the last
                    // pick.
                    ColorPickerViewShowHide(false);
                    edit_font_color.setBackgroundResource(0);
                    isEditFontColor = false;
                    edit_back_color.setBackgroundResource(0);
                    isEditBackColor = false;
                    break;

            }
        }
    }
}
