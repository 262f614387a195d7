/*
 * Shows the vehicle matched to a VIN and a series of resource lists for it. onCreate reads the
 * "LevelID" and "Vin" extras, binds the views, builds the header and five maintenance buttons, and
 * then, if a network is available, loads the stored user on a worker thread. A user with an ID
 * below 1 is sent to LoginActivity; otherwise contentView fetches the vehicle by level ID and its
 * first record fills the title. contentGroupView then runs search stages one at a time, each on
 * its own thread, with a main-looper Handler that appends results to vin_content_list_ll and
 * starts the next stage. The fields r, vinSearchType, searchType, VinListTitle and
 * isRelevanceContent are shared across stages, so a stage must finish before the next one begins.
 */
package com.valrofen.vw8848.ui.vin;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.API.BookGroupAPI;
import com.valrofen.API.SearchAPI;
import com.valrofen.API.Vin.VinLyVehicleAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.BookGroupModel;
import com.valrofen.model.SearchModel;
import com.valrofen.model.UserModel;
import com.valrofen.model.VinLyVehicleModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.FlowRadioGroup;
import com.valrofen.vw8848.ui.communal.LayoutHead_1Activity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.group.GroupDetailView;
import com.valrofen.vw8848.ui.list.ListDetailView;
import com.valrofen.vw8848.ui.list.layout.LayoutBookList_2Activity;
import com.valrofen.vw8848.ui.search.layout.LayoutSearchListActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;

import java.util.ArrayList;
import java.util.List;

public class VinContentActivity extends vw8848ColumnActivity {

    private Handler handler = new Handler();
    /**
     * Holds the worker body of the load step that started last; User, contentView and
     * contentGroupView each overwrite it just before starting their thread.
     */
    private Runnable r;
    private LayoutHead_1Activity head;
    private ImageView vin_content_iv;
    private TextView vin_content_title_tv, vin_content_vin_tv, vin_content_vin_copy_tv;
    private FlowRadioGroup vin_content_frg;
    private LinearLayout vin_content_list_ll;

    private Handler handlerVinDetail = new Handler();
    private Handler handlerSearch = new Handler();
    /**
     * Result of contentView; only its first element is used.
     */
    private List<VinLyVehicleModel.VinLyVehicleInfo> VinLyVehicleList = null;
    /**
     * Starts empty and is replaced by the first vehicle record; contentGroupView builds its titles
     * and keywords from Brand, Year and Series.
     */
    private VinLyVehicleModel.VinLyVehicleInfo info = new VinLyVehicleModel.VinLyVehicleInfo();
    /**
     * mListB receives each stage's search results on the main thread and is handed to that stage's
     * adapter.
     */
    private List<SearchModel.SearchModelList> mList, mListB;
    private LayoutSearchListActivity search;
    /**
     * Set from the user load; its ID and Password are passed to every API call.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();

    /**
     * Becomes true once any stage returns at least one result; after stage 5, false adds the
     * customer-service block and runs stage 6.
     */
    private Boolean isRelevanceContent = false;
    /**
     * The search handler advances this 1→2→3→4→5, and to 6 only when stages 1 to 5 found nothing;
     * stages 1 to 3 query vehicle groups first, while 4 to 6 use only the keyword search.
     */
    private int vinSearchType = 1; //1: dlt ,2:wx , 3:zz ,4 other year ,5ZJ, 6:Other type
    /**
     * Passed both to SearchList and to the list adapter; across stages 1 to 6 it takes the values
     * 4, 4, 2, 4, 2, 2.
     */
    private int searchType =  4; //2:booklist ,4:group
    /**
     * Set by contentGroupView: 1 for stages 1 to 3 and 0 for stages 4 to 6.
     */
    private int searchOrder =  1;
    /**
     * pageIndex stays 1, so each stage fetches only the first page; pageSize is 3 until stage 6
     * raises it to 5.
     */
    private int pageIndex = 1, pageSize = 3;
    private String Vin = "";
    private String VinLevelID = "";
    private String VehicleTitle = "";
    /**
     * Passed unchanged to every SearchList call.
     */
    private String NodeCode = "0";
    /**
     * Keyword for the fallback search, rebuilt by each stage from the vehicle fields.
     */
    private String Name = "";
    /**
     * Each stage's section heading; stages 1 to 3 also pass it as the group category to
     * BookGroupVehicleModelList.
     */
    private String VinListTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vin_content);
        setTitleColumnColor(R.color.color_118ee8, 256);
        try {
            // Must run first: initHead, ItemOnClick and ColumnType all use views that initID
            // binds.
            initID();
            initHead();
            ItemOnClick();
            ColumnType();
            // When offline, only a toast is shown; user and vehicle data never load, so the page
            // keeps just the VIN and the buttons.
            if (!NetworkUtil.isNetworkConnected(VinContentActivity.this)) {
                msg(getString(R.string.txt_server_error));
            } else {
                User();
            }
        }catch (Exception e) {}
    }

    /**
     * Reads the stored user off the main thread, then either redirects to login or continues with
     * contentView.
     */
    private void User() {
        try {
            // The loading view is hidden either in the handler or in the catch block.
            LoadingActivity.LoadingViewShow();
            r = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo User = new UserData().getUser(VinContentActivity.this);
                        Thread.sleep(10L);
                        // Message code 1 carries the UserModel.UserInfo to the main thread.
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, User));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // This Handler is assigned before the thread starts, so the worker's message goes to
            // it.
            handlerUser = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message msg) {
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(r);
                    // Drops anything else still queued on this handler, so only this message is
                    // acted on.
                    handlerUser.removeCallbacksAndMessages(null);
                    if(msg.what == 1){
                        UserInfo = (UserModel.UserInfo) msg.obj;
                        // An ID below 1 is treated as no logged-in user, so the page is closed
                        // after starting LoginActivity.
                        if(UserInfo.ID < 1 ){
                            msg(getString(R.string.txt_login_not));
                            startActivity(new Intent(VinContentActivity.this, LoginActivity.class));
                            finish();
                        }else{
                            contentView();
                        }
                    }
                }
            };
            new Thread(r).start();
        }catch (Exception e)  {
            LoadingActivity.LoadingViewHide();
            finish();
        }
    }
    /**
     * Replaced by the main-looper Handler in User before the worker thread starts.
     */
    Handler handlerUser = new Handler();

    /**
     * Fetches the vehicle records for VinLevelID with the user's credentials and, on success,
     * starts the search stages.
     */
    private void contentView() {
        try {
            LoadingActivity.LoadingViewShow();
            r = new Runnable() {
                @Override
                public void run() {
                    try {
                        List<VinLyVehicleModel.VinLyVehicleInfo> list = new VinLyVehicleAPI().GetVinLevelID(UserInfo.ID, UserInfo.Password, VinLevelID);
                        Thread.sleep(10L);
                        // Message code 2 carries the vehicle list; the handler below checks only
                        // for this code.
                        handlerVinDetail.sendMessage(handlerVinDetail.obtainMessage(2, list));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // This is assigned before the worker starts, like handlerUser.
            handlerVinDetail = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message msg) {
                    LoadingActivity.LoadingViewHide();
                    handlerVinDetail.removeCallbacks(r);
                    handlerVinDetail.removeCallbacksAndMessages(null);
                    if(msg.what == 2){
                        VinLyVehicleList = (List<VinLyVehicleModel.VinLyVehicleInfo>) msg.obj;
                        // An empty result shows a toast and stops here, so no search stage runs.
                        if(VinLyVehicleList.size() < 1){
                            msg(getString(R.string.txt_error_sorry_hint));
                        }else{
                            info = VinLyVehicleList.get(0);
                            // With Brand "A", Year "2019", Series "B" and SalesName "C", the title
                            // reads "A 2019款B C".
                            VehicleTitle = info.Brand + " " + info.Year + "款" + info.Series + " " + info.SalesName;
                            vin_content_title_tv.setText(VehicleTitle);
                            // Starts the stage chain with the initial values vinSearchType 1 and
                            // searchType 4.
                            contentGroupView();
                        }
                    }
                }
            };
            new Thread(r).start();
        }catch (Exception e)  {
            LoadingActivity.LoadingViewHide();
            finish();
        }
    }

    /**
     * Runs one search stage; its handler calls this method again for the next stage, so the stages
     * form a chain on the main thread.
     */
    private void contentGroupView() {
        // Going offline at any stage ends the chain there, and the loading view is not shown.
        if (!NetworkUtil.isNetworkConnected(VinContentActivity.this)) {
            msg(getString(R.string.txt_server_error));
        } else {
            LoadingActivity.LoadingViewShow();
            // Stages 1 to 3 build the keyword from year, brand, series and the title; stages 4 and
            // 5 drop the year and title, and stage 6 keeps only the brand, so each later stage
            // searches more broadly.
            switch (vinSearchType){
                case 1:
                    searchOrder = 1;
                    VinListTitle = "电路图";
                    Name = info.Year + info.Brand + info.Series + VinListTitle;
                    break;
                case 2:
                    searchOrder = 1;
                    VinListTitle = "维修手册";
                    Name = info.Year + info.Brand + info.Series + VinListTitle;
                    break;
                case 3:
                    searchOrder = 1;
                    VinListTitle = "车主手册";
                    Name = info.Year + info.Brand + info.Series + VinListTitle;
                    break;
                case 4:
                    searchOrder = 0;
                    VinListTitle = "其它年份车型专题";
                    Name = info.Brand + info.Series;
                    break;
                case 5:
                    searchOrder = 0;
                    VinListTitle = "其它年份车型资源";
                    Name = info.Brand + info.Series;
                    break;
                case 6:
                    searchOrder = 0;
                    VinListTitle = "其它车型资源";
                    Name = info.Brand;
                    break;
                default:
                    break;
            }
            r = new Runnable() {
                @Override
                public void run() {
                    try {
                        // These locals shadow the fields of the same names; the worker fills only
                        // them and reads the stage fields set above.
                        List<SearchModel.SearchModelList>  mList = new ArrayList<>();
                        List<BookGroupModel.BookGroupJsonModel> mListB = new ArrayList<>();
                        if(vinSearchType == 1 || vinSearchType == 2 || vinSearchType == 3){
                            // The vehicle-group query takes the fixed category 6, the stage title,
                            // and the vehicle's series and year; each group returned is copied
                            // into a SearchModelList, with Name also used as OriginalTitle and Pic
                            // as img.
                            mListB = new BookGroupAPI().BookGroupVehicleModelList(6,VinListTitle,info.Series, info.Year);
                            for (int i = 0; i < mListB.size(); i++) {
                                BookGroupModel.BookGroupJsonModel group = mListB.get(i);
                                SearchModel.SearchModelList list = new SearchModel.SearchModelList();
                                list.ID = group.ID;
                                list.Name = group.Name;
                                list.OriginalTitle = group.Name;
                                list.img = group.Pic;
                                list.ReadCount = group.ReadCount;
                                mList.add(list);
                            }
                        }
                        // Fall back to a keyword search when no vehicle group matched
                        if(mListB.size() < 1){
                            // For stages 4 to 6, mListB is still the empty list, so this search
                            // always runs for them. Dashes and spaces are removed from the
                            // keyword, so "2019 A-B" is sent as "2019AB"; page 1 with pageSize
                            // items is requested.
                            mList = new SearchAPI().SearchList(UserInfo.ID, UserInfo.Password, Name.replace("-","").replace(" ",""), searchType, NodeCode, 0, 0, searchOrder, "99" ,  pageIndex,  pageSize);
                        }
                        Thread.sleep(10L);
                        // Message code 1 carries whichever list this stage produced.
                        handlerSearch.sendMessage(handlerSearch.obtainMessage(1, mList));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Each stage replaces this handler and r, and starts its worker only after this
            // assignment, so the worker posts to this stage's handler.
            handlerSearch = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message msg) {
                    try {
                        LoadingActivity.LoadingViewHide();
                        handlerSearch.removeCallbacks(r);
                        handlerSearch.removeCallbacksAndMessages(null);
                        if(msg.what == 1){
                            // The list is kept in the field mListB, and the same object is given
                            // to the adapter.
                            mListB = (List<SearchModel.SearchModelList>) msg.obj;
                            // A stage with no results adds neither a heading nor a list, but the
                            // chain below still advances.
                            if(mListB.size() > 0){
                                // Records that something matched; this flag decides what happens
                                // after stage 5.
                                isRelevanceContent = true;
                                set_vin_content_detail_title();
                                // Each stage with results appends its heading and then its own
                                // RecyclerView, so sections appear in stage order.
                                RecyclerView mRecycler = new RecyclerView(VinContentActivity.this);
                                mRecycler.setLayoutManager(new LinearLayoutManager(VinContentActivity.this, LinearLayoutManager.VERTICAL, false));
                                // A tap opens ListDetailView for type 2 or GroupDetailView for
                                // type 4, passing the tapped item's ID as the "ID" extra.
                                mRecycler.setAdapter(new LayoutBookList_2Activity(VinContentActivity.this, searchType, mListB, new LayoutBookList_2Activity.OnItemClickListener2() {
                                    @Override
                                    public void onClick(int ID, int type) {
                                        Intent intent = new Intent();
                                        switch (type){
                                            case 2:
                                                intent = new Intent(VinContentActivity.this, ListDetailView.class);
                                                break;
                                            case 3:
                                                break;
                                            case 4:
                                                intent = new Intent(VinContentActivity.this, GroupDetailView.class);
                                                break;
                                        }
                                        intent.putExtra("ID",ID);
                                        startActivity(intent);
                                    }
                                }));
                                vin_content_list_ll.addView(mRecycler);

                            }
                        }
                    }catch (Exception e){}
                    // Walk through the search stages one after another
                    try {
                        // Each step sets the next stage's searchType and re-enters
                        // contentGroupView: stage 1 to 2 uses 4, 2 to 3 uses 2, 3 to 4 uses 4, and
                        // 4 to 5 uses 2.
                        if(vinSearchType == 1){
                            vinSearchType = 2;
                            searchType = 4;
                            contentGroupView();
                        }else if(vinSearchType == 2){
                            vinSearchType = 3;
                            searchType = 2;
                            contentGroupView();
                        }else if(vinSearchType == 3){
                            vinSearchType = 4;
                            searchType = 4;
                            contentGroupView();
                        }else if(vinSearchType == 4){
                            vinSearchType = 5;
                            searchType = 2;
                            contentGroupView();
                        }
                        else {
                            // Reached after stage 5 or stage 6. Only after stage 5 with no matches
                            // in stages 1 to 5 does it add the customer-service block and run
                            // stage 6; after stage 6, vinSearchType is 6, so the chain ends.
                            if(!isRelevanceContent && vinSearchType == 5){
                                // The heading set here appears above the customer-service block;
                                // stage 6 then sets its own heading.
                                VinListTitle = "联系客服";
                                set_vin_content_detail_title();
                                // The error layout is inflated without a parent, given a white
                                // background and a 30-pixel bottom padding, and placed in the list
                                // column.
                                View e = getLayoutInflater().inflate(R.layout.layout_error, null);
                                e.setBackground(getDrawable(R.color.white));
                                e.setVisibility(View.VISIBLE);
                                e.setPadding(0,0,0,30);
                                ImageView error_img = e.findViewById(R.id.error_img);
                                TextView error_title = e.findViewById(R.id.error_title);
                                error_img.setImageDrawable(getDrawable(R.drawable.icon_404));
                                error_title.setGravity(0x00000011);
                                error_title.setText(Html.fromHtml("很抱歉，没能匹配到相关资源。<br /> 点击我联系客服咨询获取相关资源", Html.FROM_HTML_MODE_LEGACY));
                                error_title.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Opens the link from the string resource with a generic
                                        // VIEW intent, leaving the choice of app to the system.
                                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string._8848_wx_customer_service_url))));
                                    }
                                });
                                vin_content_list_ll.addView(e);

                                // Stage 6 returns up to 5 items, and any results appear below the
                                // customer-service block under their own heading.
                                vinSearchType = 6;
                                pageSize = 5;
                                searchType = 2;
                                contentGroupView();
                            }
                        }
                    }catch (Exception e){}
                }
            };
            new Thread(r).start();
        }
    }

    /**
     * Appends a heading row holding the current VinListTitle. Because stages never overlap,
     * VinListTitle still holds the title set by the stage whose handler calls this.
     */
    private void set_vin_content_detail_title() {
        View group = getLayoutInflater().inflate(R.layout.layout_vin_content_detail_title, null);
        TextView vin_content_tool_column_tv = group.findViewById(R.id.vin_content_tool_column_tv);
        group.setPadding(0, 60, 0, 20);
        vin_content_tool_column_tv.setText(VinListTitle);
        vin_content_list_ll.addView(group);
    }

    /**
     * Builds five buttons from "type,title" strings; the number becomes each button's view ID,
     * chooses its icon and is sent to VinContentToolActivity.
     */
    private void ColumnType() {
        String[] index_column = {"1,机油", "2,变速箱油", "3,火花塞", "4,蓄电池", "5,雨刮器"};
        vin_content_frg.removeAllViews();
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        int i_w;
        int i_h;
        // Landscape uses width/10.78 with a 1.5 width-to-height ratio, and portrait uses
        // width/5.54 with 1.3. For example, a 1080-pixel-wide portrait screen gives (int)194.9 =
        // 194 wide and (int)149.2 = 149 high.
        if (height < width) {
            i_w = (int) (width / 10.78);
            i_h = (int) (i_w / 1.5);
        } else {
            i_w = (int) (width / 5.54);
            i_h = (int) (i_w / 1.3);
        }
        RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(i_w, i_h);
        // Margins and sizes are raw pixels, not density-scaled.
        lp.setMargins(5, 15, 5, 15);

        for (int i = 0; i < 5; i++) {
            String[] s = index_column[i].split(",");
            int type = Integer.parseInt(s[0].trim());
            String title = s[1].trim();
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.layout_index_column, null);
            radioButton.setWidth(i_w);
            radioButton.setHeight(i_h);
            // The view IDs are the plain numbers 1 to 5 taken from the strings.
            radioButton.setId(type);
            radioButton.setText(title);
            Drawable drawable = null;
            switch (type) {
                case 1:
                    drawable = getDrawable(R.drawable.icon_engine_oil_3);
                    break;
                case 2:
                    drawable = getDrawable(R.drawable.icon_transmission_oil_3);
                    break;
                case 3:
                    drawable = getDrawable(R.drawable.icon_ignition_plug_3);
                    break;
                case 4:
                    drawable = getDrawable(R.drawable.icon_accumulator_3);
                    break;
                case 5:
                    drawable = getDrawable(R.drawable.icon_windscreen_wiper_3);
                    break;
            }
            // A drawable needs bounds before setCompoundDrawables; each icon is drawn 70 by 70
            // pixels above the text.
            drawable.setBounds(0, 0, 70, 70);
            radioButton.setCompoundDrawables(null, drawable, null, null);

            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VinContentActivity.this, VinContentToolActivity.class);
                    // The five buttons send types 1 to 5; the header's text button sends type 0.
                    intent.putExtra("type", type);
                    intent.putExtra("Vin", Vin);
                    intent.putExtra("LevelID", VinLevelID);
                    intent.putExtra("VehicleTitle", VehicleTitle);
                    startActivity(intent);
                }
            });

            vin_content_frg.addView(radioButton, lp);

        }

    }

    /**
     * Shows a toast through ToastUtil with this activity as the context.
     */
    private void msg(String msg) {
        ToastUtil.showMsg(VinContentActivity.this, msg);
    }

    /**
     * Only the copy view uses the shared OnClick listener.
     */
    private void ItemOnClick() {
        OnClick onclick = new OnClick();
        vin_content_vin_copy_tv.setOnClickListener(onclick);
    }

    /**
     * Configures the shared header: the back control finishes, and the right-hand text button
     * opens VinContentToolActivity.
     */
    private void initHead() {
        head.head_Right_but_index_showHide(false);
        head.head_Right_but_txt_showHide(true);
        head.setmTop_Right_head_txt(getString(R.string.txt_see_content));
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head.setmTop_Right_head_txt_color(R.color.color_f49800);
        LinearLayout top_Right_head_but_txt = head.setTop_Right_head_but_txt();
        top_Right_head_but_txt.setBackground(getDrawable(R.drawable.cheek_2_f1f1f1));
        // The padding is in raw pixels: 20 left and right, 10 top and bottom.
        top_Right_head_but_txt.setPadding(20,10,20,10);
        top_Right_head_but_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VinContentActivity.this, VinContentToolActivity.class);
                // Type 0 marks an entry from the header rather than from one of the five
                // maintenance buttons.
                intent.putExtra("type", 0);
                intent.putExtra("Vin", Vin);
                intent.putExtra("LevelID", VinLevelID);
                intent.putExtra("VehicleTitle", VehicleTitle);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads the "LevelID" and "Vin" extras and binds every view the other methods use.
     */
    private boolean initID() {
        Bundle bundle = getIntent().getExtras();
        VinLevelID = bundle.getString("LevelID");
        Vin = bundle.getString("Vin");
        head = findViewById(R.id.vin_content_head);

        vin_content_iv = findViewById(R.id.vin_content_iv);
        vin_content_title_tv = findViewById(R.id.vin_content_title_tv);
        vin_content_vin_tv = findViewById(R.id.vin_content_vin_tv);
        // The VIN is shown at once from the extra, before any data loads.
        vin_content_vin_tv.setText(Vin);
        vin_content_vin_copy_tv = findViewById(R.id.vin_content_vin_copy_tv);
        vin_content_frg = findViewById(R.id.vin_content_frg);
        vin_content_list_ll = findViewById(R.id.vin_content_list_ll);
        return true;
    }

    /**
     * Dispatches clicks by view ID; only the copy view is wired to it.
     */
    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The copied text is what vin_content_vin_tv shows, which is the Vin extra set in
            // initID.
            int id = v.getId();
            if (id == R.id.vin_content_vin_copy_tv) {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText("label", vin_content_vin_tv.getText().toString()));
                // Confirms the copy with a toast.
                msg("复制成功");
            }
        }
    }
}
