/*
 * Shows one part of a vehicle's data for a VIN: the basic model info, or one category of parts and
 * fluids. onCreate reads the section type, level ID, VIN and title from the intent extras and
 * fills the header views. It then loads the stored user on a worker thread and hands the result to
 * a main-looper handler. That handler sends a user with ID below 1 to login, and otherwise calls
 * contentView, which starts a second worker for the chosen section. Each worker's reply is drawn
 * by VinToolTitle and MapFor, which append section titles and label/value rows to one
 * LinearLayout; the fields type, jsonType, VinLevelID and UserInfo carry state between the UI
 * thread and the workers.
 */
package com.valrofen.vw8848.ui.vin;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrofen.API.Vin.VinLyVehicleAPI;
import com.valrofen.API.Vin.VinVehicleToolAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
import com.valrofen.model.LyVehicleToolModel;
import com.valrofen.model.UserModel;
import com.valrofen.model.VinLyVehicleModel;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHead_1Activity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SetTextI18n")
public class VinContentToolActivity extends vw8848ColumnActivity {
    private Handler handler = new Handler();
    private Runnable r;
    /**
     * Shared by vinContentView and vinContentToolView; each of them replaces it with a new
     * main-looper handler before starting its worker, and the worker posts its result through this
     * field.
     */
    private Handler handlerVinDetail = new Handler();

    private LayoutHead_1Activity head;
    private ImageView vin_content_tool_iv;
    private TextView vin_content_tool_title_tv, vin_content_tool_vin_tv, vin_content_tool_vin_copy_tv;
    private RelativeLayout vin_content_detail_rl;
    private LinearLayout vin_content_tool_column_content_ll;
    /**
     * Holds the last vehicle-info list received on the main thread; only its first element is
     * displayed.
     */
    private List<VinLyVehicleModel.VinLyVehicleInfo> VinLyVehicleList = null;
    /**
     * Holds the last parts reply; its MessageCode picks between drawing the lists and showing its
     * Message as a toast.
     */
    private LyVehicleToolModel.Result LyVehicleToolInfo = null;
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    /**
     * type comes from the "type" extra and chooses the section in contentView; jsonType is the
     * category code that contentView derives from type and sends to GetVehicleToolID.
     */
    private int type = 0, jsonType = 0;
    /**
     * Filled from the intent extras in initID; VinLevelID is the key sent to both lookup APIs.
     */
    private String Vin = "", VinLevelID = "", VehicleTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vin_content_tool);
        setTitleColumnColor(R.color.color_118ee8, 256);
        try {
            // initID has to run first, because initHead and ItemOnClick use the views it looks up;
            // if anything here throws, the empty catch below swallows it and nothing is loaded.
            initID();
            initHead();
            ItemOnClick();
            //判断网络是否正常
            if (!NetworkUtil.isNetworkConnected(this)) {
                // With no network the user is never loaded, so contentView never runs and the page
                // shows only the header views.
                msg(getString(R.string.txt_server_error));
            } else {
                User();
            }
        } catch (Exception e) {

        }
    }

    //账户信息
    @SuppressLint("HandlerLeak")
    Handler handlerUser = new Handler();

    /**
     * Loads the stored user on a background thread and, on the main thread, either redirects to
     * login or starts loading the section selected by type.
     */
    private void User() {
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo msg = new UserData().getUser(VinContentToolActivity.this);
                        Thread.sleep(10);
                        // The main-looper handler below is assigned before this thread starts, so
                        // the message reaches it.
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, msg));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // This handler is assigned before the thread starts. It needs to stay a
            // main-looper handler because handleMessage touches views and starts activities.
            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    // Hides the spinner shown at the start of User, then clears any messages still
                    // queued on this handler before reading the result.
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        // An ID below 1 is treated as not logged in: a toast is shown,
                        // LoginActivity is opened and this screen closes, so no lookup request is
                        // sent.
                        if (UserInfo.ID < 1) {
                            msg(getString(R.string.txt_login_not));
                            startActivity(new Intent(VinContentToolActivity.this, LoginActivity.class));
                            finish();
                        } else {
                            // Only reached with a logged-in user, whose ID and Password are then
                            // read by the lookup workers.
                            contentView();
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            // Reached only if setting up the thread throws; the spinner is hidden and the screen
            // closes rather than staying on a blank page.
            LoadingActivity.LoadingViewHide();
            finish();
        }
    }

    /**
     * Maps type to a section: 0 draws the model info; 1 and 2 both request category 2 (fluids),
     * which the handler later splits by type; 3 requests 3, 4 requests 1 and 5 requests 4. Any
     * other type leaves jsonType at 0, which matches no case in the parts handler, so nothing is
     * drawn.
     */
    private void contentView() {
        switch (type) {
            case 0:
                // The title row is added before the request starts, so it stays above the rows
                // that MapFor appends once the reply arrives.
                VinToolTitle("车型信息");
                vinContentView();
                break;
            case 1:
                jsonType = 2;
                vinContentToolView();
                break;
            case 2:
                jsonType = 2;
                vinContentToolView();
                break;
            case 3:
                jsonType = 3;
                vinContentToolView();
                break;
            case 4:
                jsonType = 1;
                vinContentToolView();
                break;
            case 5:
                jsonType = 4;
                vinContentToolView();
                break;
            default:
                vinContentToolView();
                break;
        }
    }

    //车型信息列表
    @SuppressLint("HandlerLeak")
    private void vinContentView() {
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs off the UI thread with the credentials loaded by User; the list
                        // goes to the main thread as message 3.
                        List<VinLyVehicleModel.VinLyVehicleInfo> msg = new VinLyVehicleAPI().GetVinLevelID(UserInfo.ID, UserInfo.Password, VinLevelID);
                        Thread.sleep(10);
                        handlerVinDetail.sendMessage(handlerVinDetail.obtainMessage(3, msg));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Same ordering as in User: this handler is assigned before the worker starts.
            handlerVinDetail = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    // Hides the loading view and drops pending messages before handling message 3.
                    LoadingActivity.LoadingViewHide();
                    handlerVinDetail.removeCallbacks(runnable);
                    handlerVinDetail.removeCallbacksAndMessages(null);
                    if (msgs.what == 3) {
                        VinLyVehicleList = (List<VinLyVehicleModel.VinLyVehicleInfo>) msgs.obj;
                        // An empty list shows the sorry toast and adds no rows under the title.
                        if (VinLyVehicleList.size() < 1) {
                            msg(getString(R.string.txt_error_sorry_hint));
                        } else {
                            // Only the first match is shown. For Brand "A", Year "2018", Series
                            // "B" and SalesName "C", VehicleTitle becomes "A 2018款B C".
                            VinLyVehicleModel.VinLyVehicleInfo items = VinLyVehicleList.get(0);
                            VehicleTitle = items.Brand + " " + items.Year + "款" + items.Series + " " + items.SalesName;

                            // LinkedHashMap keeps insertion order, so rows appear in the order
                            // they are put here.
                            Map map = new LinkedHashMap();
                            // Each row is added only when its field is not the empty string, so
                            // blank attributes produce no row.
                            if (!items.Manufacturers.equals(""))
                                map.put("厂家名称", items.Manufacturers);
                            if (!items.Brand.equals(""))
                                map.put("品牌名称", items.Brand);
                            if (!items.Series.equals(""))
                                map.put("车系", items.Series);
                            if (!items.Models.equals(""))
                                map.put("车型", items.Models);
                            if (!items.SalesName.equals(""))
                                map.put("销售名称", items.SalesName);
                            if (!items.Year.equals(""))
                                map.put("年款", items.Year);
                            if (!items.EmissionStandard.equals(""))
                                map.put("排放标准", items.EmissionStandard);
                            if (!items.GuidingPrice.equals(""))
                                map.put("指导价格（万元）", items.GuidingPrice);
                            if (!items.ChassisCode.equals(""))
                                map.put("底盘号", items.ChassisCode);
                            if (!items.ProducedYear.equals(""))
                                map.put("生产年份", items.ProducedYear);
                            if (!items.EngineModel.equals(""))
                                map.put("发动机型号", items.EngineModel);
                            if (!items.EngineDescription.equals(""))
                                map.put("发动机描叙", items.EngineDescription);
                            if (!items.TransmissionDescription.equals(""))
                                map.put("变速器描述", items.TransmissionDescription);
                            if (!items.GearNumber.equals(""))
                                map.put("档位数", items.GearNumber);
                            if (!items.FrontTyre.equals(""))
                                map.put("前轮胎规格", items.FrontTyre);
                            if (!items.FrontRim.equals(""))
                                map.put("前轮毂规格", items.FrontRim);
                            if (!items.RearTyre.equals(""))
                                map.put("后轮胎规格", items.RearTyre);
                            if (!items.RearRim.equals(""))
                                map.put("后轮毂规格", items.RearRim);
                            // Writes one label/value row for each non-empty field, followed by a
                            // divider line.
                            MapFor(map);
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            LoadingActivity.LoadingViewHide();
            finish();
        }
    }

    //车机参数明细列表
    @SuppressLint({"HandlerLeak", "SetTextI18n"})
    private void vinContentToolView() {
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Asks for the category chosen in contentView, with the logged-in user's
                        // ID and Password; the reply goes to the main thread as message 2.
                        LyVehicleToolModel.Result msg = new VinVehicleToolAPI().GetVehicleToolID(UserInfo.ID, UserInfo.Password, jsonType, VinLevelID);
                        Thread.sleep(10);
                        handlerVinDetail.sendMessage(handlerVinDetail.obtainMessage(2, msg));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };
            handlerVinDetail = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msgs) {
                    LoadingActivity.LoadingViewHide();
                    handlerVinDetail.removeCallbacks(runnable);
                    handlerVinDetail.removeCallbacksAndMessages(null);
                    if (msgs.what == 2) {
                        LyVehicleToolInfo = (LyVehicleToolModel.Result) msgs.obj;
                        // A MessageCode of 0 means the lists can be drawn; any other code shows
                        // the server's Message as a toast instead.
                        if (LyVehicleToolInfo.MessageCode == 0) {

                            Map<String, String> lyVehicleMap = new HashMap<>();
                            // Each case reads only the list that belongs to its jsonType; a case
                            // draws one block (title, rows, divider) for each item in that list.
                            switch (jsonType) {
                                case 1:       //蓄电池
                                    List<LyVehicleToolModel.VinBatterysInfo> Batterys = LyVehicleToolInfo.batterys;
                                    for (int i = 0; i < Batterys.size(); i++) {
                                        // A plain HashMap does not keep insertion order, so rows
                                        // in the parts blocks may appear in any order, unlike the
                                        // model-info rows.
                                        Map map = new HashMap<>();
                                        LyVehicleToolModel.VinBatterysInfo items = Batterys.get(i);

                                        //判断是否存在型号
                                        if (!items.ProductBrandName.equals("") || !items.ProductNo.equals("")) {
                                            VinToolTitle("型号：" + items.ProductBrandName + " " + items.ProductNo);
                                            map.put("型号", items.ProductBrandName + " " + items.ProductNo);
                                        }

                                        map.put("额定C20 (Ah)", items.C20);
                                        map.put("电流CCA", items.Cca);
                                        map.put("分类", items.ProductCategoryName);
                                        map.put("系列", items.XiLie);
                                        // Four dimensions are joined with slashes, so values 242,
                                        // 175, 190 and 190 give "242/175/190/190".
                                        map.put("长/宽/高/中高", items.Chang + "/" + items.Kuan + "/" + items.Gao + "/" + items.ZongGao);
                                        map.put("端柱", items.DuanZhu);
                                        map.put("安装方向", items.JiXing);
                                        MapFor(map);
                                    }
                                    break;
                                case 2:     //变速箱油和机油
                                    List<LyVehicleToolModel.VinFluidInfo> Fluid = LyVehicleToolInfo.fluids;
                                    for (int i = 0; i < Fluid.size(); i++) {
                                        Map map = new HashMap<>();
                                        LyVehicleToolModel.VinFluidInfo items = Fluid.get(i);

                                        map.put("建议加注量(升)", items.Refilled);
                                        map.put("适用粘度", items.Specification);
                                        map.put("类型", items.ProductCategoryName);
                                        // Category 2 returns both fluids; type 1 keeps only items
                                        // whose category contains 机油 and adds the grade row.
                                        if (type == 1 && items.ProductCategoryName.indexOf("机油") != -1) {
                                            VinToolTitle(items.ProductCategoryName);
                                            map.put("等级", items.Grade);
                                            MapFor(map);
                                        }
                                        // Type 2 keeps only items whose category contains 变速箱油 and
                                        // adds the three volume rows; an item matching neither
                                        // filter produces no rows.
                                        if (type == 2 && items.ProductCategoryName.indexOf("变速箱油") != -1) {
                                            VinToolTitle(items.ProductCategoryName);
                                            map.put("瓶装容积(升)", items.FillingVolume);//瓶装容积
                                            map.put("循环换油(升)", items.CyclicFilling);//循环换油
                                            map.put("首次加注(升)", items.InitialFill);//首次加注
                                            MapFor(map);
                                        }
                                    }
                                    break;
                                case 3:     //火花塞
                                    List<LyVehicleToolModel.VinSparkPlugsInfo> sparkPlugs = LyVehicleToolInfo.sparkPlugs;
                                    for (int i = 0; i < sparkPlugs.size(); i++) {
                                        Map map = new HashMap<>();
                                        LyVehicleToolModel.VinSparkPlugsInfo items = sparkPlugs.get(i);

                                        // Each spark plug gets its own titled block, headed by the
                                        // brand name.
                                        VinToolTitle(items.ProductBrandName);
                                        map.put("名称", items.ProductBrandName);//品牌名称
                                        map.put("产品型号", items.ProductModels);//产品型号
                                        map.put("类型", items.ProductCategoryName);
                                        map.put("编号", items.ProductNo);
                                        MapFor(map);
                                    }
                                    break;
                                case 4:     //雨刮器
                                    List<LyVehicleToolModel.VinWipersInfo> Wipers = LyVehicleToolInfo.wipers;
                                    for (int i = 0; i < Wipers.size(); i++) {
                                        Map map = new HashMap<>();
                                        LyVehicleToolModel.VinWipersInfo items = Wipers.get(i);

                                        VinToolTitle(items.ProductCategoryName);//分类
                                        map.put("产品名称", items.ProductNo);
                                        map.put("类型", items.ProductCategoryName);//分类
                                        // Categories containing 前 add the front wiper fields, and
                                        // those containing 后 add the rear size; a category
                                        // containing both gets both sets, one with neither gets
                                        // only the name and type rows.
                                        if (items.ProductCategoryName.indexOf("前") != -1) {
                                            map.put("安装位置", items.AnZhuangWeiZhi);
                                            map.put("主雨刮尺寸", items.ZhuYuGuaChiCun);
                                            map.put("副雨刮尺寸", items.FuYuGuaChiCun);
                                            map.put("雨刮臂接口", items.YuGuaBiJieKou);
                                        }
                                        if (items.ProductCategoryName.indexOf("后") != -1) {
                                            map.put("后雨刮尺寸", items.HouYuGuaChiCun);
                                        }
                                        MapFor(map);
                                    }
                                    break;
                            }
                        } else {    //显示错误信息
                            // Non-zero codes show the server's Message as a toast and add no rows.
                            msg(LyVehicleToolInfo.Message);
                        }
                    }
                }
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            // Catches only failures while setting up the worker; errors thrown later inside
            // handleMessage are not caught here.
            LoadingActivity.LoadingViewHide();
            finish();
        }
    }

    //添加子栏目view
    private void VinToolTitle(String str) {
        // Inflates a title row and appends it to the content list, so titles and MapFor rows
        // appear in the order they are called.
        View Vs = getLayoutInflater().inflate(R.layout.layout_vin_content_detail_title, null);
        TextView vin_content_tool_column_tv = Vs.findViewById(R.id.vin_content_tool_column_tv);
        //设置栏目与内容的间距
        Vs.setPadding(0, 30, 0, 20);
        vin_content_tool_column_tv.setText(str);
        //添加子栏目
        vin_content_tool_column_content_ll.addView(Vs);
    }

    //赋值
    private void MapFor(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String Key = entry.getKey();
            String Content = entry.getValue();

            // A new row view is inflated for each entry, because a view can be added to only one
            // parent.
            View Vs = getLayoutInflater().inflate(R.layout.layout_vin_content_detail, null);
            TextView vin_content_detail_tv = Vs.findViewById(R.id.vin_content_detail_tv);
            TextView vin_content_detail_content_tv = Vs.findViewById(R.id.vin_content_detail_content_tv);
            vin_content_detail_tv.setText(Key);
            vin_content_detail_content_tv.setText(Content);

            //添加子栏目
            vin_content_tool_column_content_ll.addView(Vs);
        }
        //添加分割线
        TextView vin_content_detail_tx = (TextView) getLayoutInflater().inflate(R.layout.layout_underline_cccccc, null);
        // Sets the separator's height to 4 pixels, so it shows as a thin line after each block.
        vin_content_detail_tx.setHeight(4);
        vin_content_tool_column_content_ll.addView(vin_content_detail_tx);
    }

    private void msg(String str) {
        ToastUtil.showMsg(VinContentToolActivity.this, str);
    }

    /**
     * Hides both right-side header buttons and makes the left header button close the screen; it
     * needs head, which initID assigns.
     */
    private void initHead() {
        head.head_Right_but_index_showHide(false);
        head.head_Right_but_txt_showHide(false);
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void ItemOnClick() {
        // One listener instance handles clicks and branches on the view ID; currently only the
        // copy button is registered.
        OnClick onclick = new OnClick();
        vin_content_tool_vin_copy_tv.setOnClickListener(onclick);
    }

    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vin_content_tool_vin_copy_tv:     //复制
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies whatever the VIN text view currently shows, which initID set from the
                    // "Vin" extra.
                    ClipData mClipData = ClipData.newPlainText("label", vin_content_tool_vin_tv.getText().toString());
                    cm.setPrimaryClip(mClipData);
                    msg("复制成功");
                    break;
            }
        }
    }


    /**
     * Reads the four extras that the rest of the screen depends on and looks up the views. Missing
     * extras would make getExtras return null and b.getInt throw, which onCreate's catch then
     * swallows; the return value is always true.
     */
    private boolean initID() {
        Bundle b = getIntent().getExtras();
        type = b.getInt("type");
        VinLevelID = b.getString("LevelID");
        Vin = b.getString("Vin");
        VehicleTitle = b.getString("VehicleTitle");

        head = findViewById(R.id.vin_content_tool_head);
        vin_content_tool_iv = findViewById(R.id.vin_content_tool_iv);
        vin_content_tool_title_tv = findViewById(R.id.vin_content_tool_title_tv);
        // The header title shows the title passed in by the caller.
        vin_content_tool_title_tv.setText(VehicleTitle);
        vin_content_tool_vin_tv = findViewById(R.id.vin_content_tool_vin_tv);
        vin_content_tool_vin_tv.setText(Vin);
        vin_content_tool_vin_copy_tv = findViewById(R.id.vin_content_tool_vin_copy_tv);
        vin_content_tool_column_content_ll = findViewById(R.id.vin_content_tool_column_content_ll);

        return true;
    }
}
