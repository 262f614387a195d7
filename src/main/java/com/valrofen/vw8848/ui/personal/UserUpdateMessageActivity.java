/*
 * Edits the signed-in user's profile: nickname, gender, occupation identity, province and city,
 * signature, address and a contact number. onCreate binds views and the header and, if the network
 * is up, starts four background loads: the stored user, the identity list, the province list and,
 * through that, a city list. Each load builds a Runnable, replaces a Handler field with one bound
 * to the main looper, then starts a thread that posts its result to that field, so views are only
 * touched in handleMessage. Picker listeners write the shared fields IdentityID, ProvinceID and
 * CityID, which save() checks and sends through UserAPI.
 */
package com.valrofen.vw8848.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valrofen.API.ProvinceCityAPI;
import com.valrofen.API.UserAPI;
import com.valrofen.common.Global;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.model.MessageModel;
import com.valrofen.model.ProvinceCityModel;
import com.valrofen.model.UserModel;
import com.valrofen.model.UserTypeModel;
import com.valrofen.vw8848.MainActivity;
import com.valrofen.vw8848.R;
import com.valrofen.vw8848.ui.communal.LayoutHeadActivity;
import com.valrofen.vw8848.ui.communal.LoadingActivity;

import java.util.List;

/**
 * 修改个人信息
 */
public class UserUpdateMessageActivity extends AppCompatActivity {

    /**
     * Custom header view, set up in initHead with a title, a back action on the left and an
     * account-binding link on the right.
     */
    private LayoutHeadActivity head;
    private EditText up_mag_user_name, up_mag_mark, up_mage_address, up_mage_QQ;
    private RadioButton up_mag_gg, up_mag_mm;
    private RadioGroup identity_rg, province_rg, city_rg;
    private TextView up_mage_vocation_txt, up_mage_area_txt;
    private LinearLayout up_mage_vocation_ll, up_mage_area_ll, province_city_identity_ll, identity_ll, province_city_ll;
    private Button up_mage_but;
    private RelativeLayout masking;
    /**
     * Current selections; 0 means nothing chosen yet, and save() rejects any of them that is 0 or
     * below.
     */
    private int IdentityID, ProvinceID, CityID;
    /**
     * Form values mirrored from the views. Sex stays null until getUserMessage copies the stored
     * gender or a gender radio is clicked.
     */
    private String UserName, Sex, Mark, ProvinceName, CityName, Address, Phone;
    /**
     * Logged-in user read by User(); its ID and Password are also sent with the save request.
     */
    private UserModel.UserInfo UserInfo;
    private Handler handler = new Handler();
    /**
     * Each of these placeholders is replaced by a main-looper Handler just before its worker
     * thread starts, so the thread always posts to the replacement.
     */
    private Handler handlerUserUpdateMessageGet = new Handler();
    private Handler handlerUserUpdateMessageGetIdentity = new Handler();
    private Handler handlerUserUpdateMessageGetProvince = new Handler();
    private Handler handlerUserUpdateMessageSave = new Handler();
    private Handler handlerUserUpdateMessageIdentity = new Handler();
    private Handler handlerUserUpdateMessageProvince = new Handler();
    private Handler handlerUserUpdateMessageCity = new Handler();
    /**
     * API clients used from worker threads only, never from the main thread.
     */
    private UserAPI uapi = new UserAPI();
    private ProvinceCityAPI pcapi = new ProvinceCityAPI();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the action bar is hidden and the status bar styled before
        // the layout is inflated.
        setTitleColumn();

        setContentView(R.layout.activity_user_update_message);

        try {
            initID();
            initHead();

            // Both the loading view and the network check run before any listener is attached, so
            // with no network the form stays empty and every button does nothing.
            LoadingActivity.LoadingView(this);
            if (!NetworkUtil.isNetworkConnected(this)) {
                msg(Global.NetworkHint);
                return;
            }
            // The four calls below start independent threads; their results reach the main looper
            // in whatever order the network returns them.
            User();
            ItemOnClick();
            identityList();
            provinceList();
        } catch (Exception ex) {
            // Any failure while binding views or starting the loads sends the user back to
            // MainActivity.
            returnDef();
        }
    }

    /**
     * Replaced inside User() before its thread starts; the Runnable reads this field only when it
     * sends, so it reaches the main-looper handler.
     */
    Handler handlerUser = new Handler();

    //初始化当前用户信息
    private void User() {
        // Reads the stored user off the main thread and posts it with what = 1; a missing user or
        // an ID of 0 or below closes the screen.
        try {
            LoadingActivity.LoadingViewShow();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    UserModel.UserInfo User = new UserData().getUser(UserUpdateMessageActivity.this);
                    try {
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, User));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerUser = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    LoadingActivity.LoadingViewHide();
                    // Clears anything still queued on this handler so a late duplicate message
                    // cannot repopulate the form.
                    handlerUser.removeCallbacks(runnable);
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msg.what == 1) {
                        UserInfo = (UserModel.UserInfo) msg.obj;
                        if (UserInfo != null && UserInfo.ID > 0) {
                            getUserMessage();
                        } else {
                            msg("您还未登录!");
                            finish();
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
     * 获取用户信息
     */
    private void getUserMessage() {
        //昵称
        UserName = UserInfo.UserName;
        // Copies the user into the form; the identity and area names are only IDs in the stored
        // user, so each needs its own server lookup.
        up_mag_user_name.setText(UserName);
        //性别
        Sex = UserInfo.Gender;
        // Matches by contains rather than equals, so any gender text that includes the character
        // checks that radio; text with neither leaves both unchecked.
        if (Sex.indexOf("男") > -1) {
            up_mag_gg.setChecked(true);
        } else if (Sex.indexOf("女") > -1) {
            up_mag_mm.setChecked(true);
        }

        IdentityID = UserInfo.UserIdentityID;
        // With an ID of 0 no lookup is made and the occupation label keeps its layout default.
        if (IdentityID > 0) {
            try {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // getIdentity with a real ID returns the matching entry first;
                        // identityList passes 0 instead to get the full list.
                        String name = uapi.getIdentity(IdentityID).get(0).Name;
                        try {
                            Thread.sleep(10);
                            handlerUserUpdateMessageGetIdentity.sendMessage(handlerUserUpdateMessageGetIdentity.obtainMessage(2, name));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };

                handlerUserUpdateMessageGetIdentity = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 2) {
                            up_mage_vocation_txt.setText((String) msg.obj);
                        }
                        handlerUserUpdateMessageGetIdentity.removeCallbacks(runnable);
                        handlerUserUpdateMessageGetIdentity.removeCallbacksAndMessages(null);
                    }
                };
                new Thread(runnable).start();
            } catch (Exception ex) {

            }
        }

        // Province and city are looked up together and sent as one "province,city" string with
        // what = 3.
        ProvinceID = UserInfo.Province;
        CityID = UserInfo.City;
        if (ProvinceID > 0) {
            try {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // These locals shadow the fields; the fields are only assigned on the main
                        // thread in handleMessage.
                        String ProvinceName = pcapi.ProvinceList(ProvinceID).get(0).ProvinceName;
                        String CityName = pcapi.CityList(ProvinceID, CityID).get(0).CityName;
                        try {
                            Thread.sleep(10);
                            handlerUserUpdateMessageGetProvince.sendMessage(handlerUserUpdateMessageGetProvince.obtainMessage(3, ProvinceName + "," + CityName));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };

                handlerUserUpdateMessageGetProvince = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == 3) {
                            // keep a trailing empty city name
                            String[] nameArr = ((String) msg.obj).split(",", -1);
                            ProvinceName = nameArr[0];
                            CityName = nameArr[1];
                            // The area label is set only when a city name came back, so a province
                            // with no matching city leaves the label untouched.
                            if (!"".equals(CityName)) {
                                up_mage_area_txt.setText(ProvinceName + "  " + CityName);
                            }
                        }
                        handlerUserUpdateMessageGetProvince.removeCallbacks(runnable);
                        handlerUserUpdateMessageGetProvince.removeCallbacksAndMessages(null);
                    }
                };
                new Thread(runnable).start();
            } catch (Exception ex) {

            }
        }

        //签名
        Mark = UserInfo.Mark;
        // Signature, address and contact number need no lookup and are filled straight from the
        // stored user.
        up_mag_mark.setText(Mark);
        //详细地址
        Address = UserInfo.Address;
        up_mage_address.setText(Address);
        //QQ
        Phone = UserInfo.Phone;
        up_mage_QQ.setText(Phone);
    }

    /**
     * Validates the form in a fixed order and shows only the first failing rule, then sends the
     * update off the main thread and reports the reply.
     */
    private void save() {
        if (!NetworkUtil.isNetworkConnected(this)) {
            msg(Global.NetworkHint);
            return;
        }

        UserName = up_mag_user_name.getText().toString();
        // Only nickname, gender, identity, area and address are required; signature and contact
        // number may be empty.
        if ("".equals(UserName)) {
            msg("请输入昵称！");
            return;
        }
        Mark = up_mag_mark.getText().toString();
        if ("".equals(Sex)) {
            msg("请选择性别！");
            return;
        }
        if (IdentityID <= 0) {
            msg("请选择职业身份！");
            return;
        }
        // Both IDs must be set; choosing a province alone does not change ProvinceID, which is
        // only committed together with a city in cityList.
        if (ProvinceID <= 0 || CityID <= 0) {
            msg("请选择所在地区！");
            return;
        }
        Address = up_mage_address.getText().toString();
        if ("".equals(Address)) {
            msg("请输入详细地址！");
            return;
        }
        Phone = up_mage_QQ.getText().toString();

        // Shown with a message for the wait; the reply handler hides it whatever the result.
        LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_handle));
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Sends the stored password along with the edited fields; the reply carries a code
                // and an optional message.
                MessageModel.MessageInfo mi = uapi.UserUpdateMessage(UserInfo.ID, UserInfo.Password, UserName, Sex, Phone, ProvinceID, CityID, IdentityID, Mark, Address);
                try {
                    Thread.sleep(10);
                    handlerUserUpdateMessageSave.sendMessage(handlerUserUpdateMessageSave.obtainMessage(4, mi));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        handlerUserUpdateMessageSave = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    LoadingActivity.LoadingViewHide();
                    handlerUserUpdateMessageSave.removeCallbacks(runnable);
                    handlerUserUpdateMessageSave.removeCallbacksAndMessages(null);
                    if (msg.what == 4) {
                        MessageModel.MessageInfo mi = (MessageModel.MessageInfo) msg.obj;
                        // Code 1 is success. Otherwise the server's message is shown, or a generic
                        // error text when that message is empty.
                        if (mi.MessageCode != 1) {
                            if (!"".equals(mi.Message)) {
                                msg(mi.Message);
                            } else {
                                msg("出错了！");
                            }
                        } else {
                            msg("保存成功。");
                            // Refreshes the locally stored user with the same ID and password
                            // before closing, so other screens read the new profile.
                            new UserData().updateUser(UserUpdateMessageActivity.this, UserInfo.ID, UserInfo.Password);
                            finish();
                        }
                    }
                } catch (Exception ex) {

                }
            }
        };
        new Thread(runnable).start();
    }

    //职业身份
    private void identityList() {
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // ID 0 asks for the full list, unlike the single lookup in getUserMessage.
                    List<UserTypeModel.UserTypeJsonModel> identity = uapi.getIdentity(0);
                    try {
                        Thread.sleep(10);
                        handlerUserUpdateMessageIdentity.sendMessage(handlerUserUpdateMessageIdentity.obtainMessage(5, identity));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerUserUpdateMessageIdentity = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        if (msg.what == 5) {
                            List<UserTypeModel.UserTypeJsonModel> identity = (List<UserTypeModel.UserTypeJsonModel>) msg.obj;
                            for (int i = 0; i < identity.size(); i++) {
                                final UserTypeModel.UserTypeJsonModel info = identity.get(i);

                                RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.layout_category_one, null);
                                // Pre-checking relies on IdentityID already holding the user's
                                // value; if this message is handled before getUserMessage runs,
                                // IdentityID is still 0 and no button starts checked.
                                if (IdentityID == info.ID) {
                                    rb.setChecked(true);
                                } else {
                                    rb.setChecked(false);
                                }
                                // Using the identity ID as the view ID keeps buttons distinct
                                // inside the RadioGroup.
                                rb.setId(info.ID);
                                rb.setText(info.Name);
                                rb.setWidth(16777215);
                                rb.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A tap commits the identity at once, updates the label
                                        // and closes the overlay.
                                        IdentityID = info.ID;
                                        up_mage_vocation_txt.setText(info.Name);
                                        //设置遮罩层不显示
                                        masking_province_city_identity_showHide(false);
                                    }
                                });
                                identity_rg.addView(rb);
                            }
                        }
                    } catch (Exception ex) {

                    }

                    handlerUserUpdateMessageIdentity.removeCallbacks(runnable);
                    handlerUserUpdateMessageIdentity.removeCallbacksAndMessages(null);
                }
            };
            new Thread(runnable).start();
        } catch (Exception ex) {
            LoadingActivity.LoadingViewHide();
        }
    }

    //省份列表
    private void provinceList() {
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    List<ProvinceCityModel.ProvinceInfo> provinceList = pcapi.ProvinceList(0);
                    try {
                        Thread.sleep(10);
                        handlerUserUpdateMessageProvince.sendMessage(handlerUserUpdateMessageProvince.obtainMessage(7, provinceList));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerUserUpdateMessageProvince = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        if (msg.what == 7) {
                            List<ProvinceCityModel.ProvinceInfo> provinceList = (List<ProvinceCityModel.ProvinceInfo>) msg.obj;
                            // Loads cities for the province held now, which is 0 if the user has
                            // not been read yet.
                            cityList(ProvinceID);
                            for (int i = 0; i < provinceList.size(); i++) {
                                final ProvinceCityModel.ProvinceInfo info = provinceList.get(i);

                                RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.layout_category_one, null);
                                // Same pre-check rule as the identity list: it depends on
                                // ProvinceID being set before this message is handled.
                                if (ProvinceID == info.ProvinceID) {
                                    rb.setChecked(true);
                                } else {
                                    rb.setChecked(false);
                                }
                                rb.setId(info.ProvinceID);
                                rb.setText(info.ProvinceName);
                                rb.setWidth(16777215);
                                rb.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Only the display name is stored here; it is joined with
                                        // the city name when a city is tapped.
                                        ProvinceName = info.ProvinceName;
                                        // With no network the toast appears and the city list
                                        // keeps the previous province's cities.
                                        if (!NetworkUtil.isNetworkConnected(UserUpdateMessageActivity.this)) {
                                            msg(Global.NetworkHint);
                                            return;
                                        }
                                        // Hidden again at the start of the city handler, which
                                        // pairs this call with the city reply.
                                        LoadingActivity.LoadingViewShow();
                                        cityList(info.ProvinceID);
                                    }
                                });
                                province_rg.addView(rb);
                            }
                        }
                    } catch (Exception ex) {

                    }
                    handlerUserUpdateMessageProvince.removeCallbacks(runnable);
                    handlerUserUpdateMessageProvince.removeCallbacksAndMessages(null);
                }
            };
            new Thread(runnable).start();
        } catch (Exception ex) {
            LoadingActivity.LoadingViewHide();
        }
    }

    //城市列表
    private void cityList(final int Province_ID) {
        try {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // City ID 0 asks for every city of the province, while getUserMessage passes a
                    // real ID to get one name.
                    List<ProvinceCityModel.CityInfo> List = pcapi.CityList(Province_ID, 0);
                    try {
                        Thread.sleep(10);
                        handlerUserUpdateMessageCity.sendMessage(handlerUserUpdateMessageCity.obtainMessage(8, List));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerUserUpdateMessageCity = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Hides the loading view opened by a province tap; on the first call from
                    // provinceList nothing was shown for it.
                    LoadingActivity.LoadingViewHide();
                    try {
                        if (msg.what == 8) {
                            List<ProvinceCityModel.CityInfo> List = (List<ProvinceCityModel.CityInfo>) msg.obj;
                            // Clears the previous province's cities so switching provinces
                            // replaces the list instead of appending.
                            city_rg.removeAllViews();
                            for (int i = 0; i < List.size(); i++) {
                                final ProvinceCityModel.CityInfo info = List.get(i);

                                RadioButton rb = (RadioButton) getLayoutInflater().inflate(R.layout.layout_category_one_1, null);
                                // Pre-checks the saved city; after a switch to another province
                                // usually none match, so none starts checked.
                                if (info.CityID == CityID) {
                                    rb.setChecked(true);
                                } else {
                                    rb.setChecked(false);
                                }
                                rb.setId(info.CityID);
                                rb.setText(info.CityName);
                                rb.setWidth(16777215);
                                rb.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Province_ID is captured per call, so the committed
                                        // province is always the one whose cities are listed, even
                                        // if another province was tapped since.
                                        ProvinceID = Province_ID;
                                        CityID = info.CityID;
                                        CityName = info.CityName;
                                        // ProvinceName comes from the last province tap or from
                                        // getUserMessage's lookup.
                                        up_mage_area_txt.setText(ProvinceName + "  " + CityName);
                                        //设置遮罩层不显示
                                        masking_province_city_identity_showHide(false);
                                    }
                                });
                                city_rg.addView(rb);
                            }
                        }
                    } catch (Exception ex) {

                    }
                    handlerUserUpdateMessageCity.removeCallbacks(runnable);
                    handlerUserUpdateMessageCity.removeCallbacksAndMessages(null);
                }
            };
            new Thread(runnable).start();
        } catch (Exception ex) {
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * One listener for every static control, dispatched by view ID; the two picker panels share
     * the overlay and only one is shown at a time.
     */
    class OnClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.up_mag_gg:
                    // Gender is stored as the same text getUserMessage searches for, so a saved
                    // value re-checks the same radio next time.
                    Sex = "男";
                    break;
                case R.id.up_mag_mm:
                    Sex = "女";
                    break;
                // Opens the overlay with the occupation panel and hides the area panel.
                case R.id.up_mage_vocation_ll:
                    masking_province_city_identity_showHide(true);
                    identity_showHide(true);
                    province_city_showHide(false);
                    break;
                case R.id.up_mage_area_ll:
                    masking_province_city_identity_showHide(true);
                    identity_showHide(false);
                    province_city_showHide(true);
                    break;
                case R.id.up_mage_but:
                    save();
                    break;
                // A tap on the mask closes the overlay without changing any selection.
                case R.id.masking:
                    masking_province_city_identity_showHide(false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Attaches the shared listener to the six static controls; called from onCreate only after the
     * network check passes.
     */
    private void ItemOnClick() {
        OnClick oc = new OnClick();
        up_mag_gg.setOnClickListener(oc);
        up_mag_mm.setOnClickListener(oc);
        masking.setOnClickListener(oc);
        up_mage_vocation_ll.setOnClickListener(oc);
        up_mage_area_ll.setOnClickListener(oc);
        up_mage_but.setOnClickListener(oc);
    }

    //消息显示
    private void msg(String Message) {
        ToastUtil.showMsg(this, Message);
    }

    // 页面跳转返回时执行
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK and reloads the user into the form; -2 sends the user back to
        // MainActivity.
        switch (resultCode) {
            case -1:
                User();
                break;
            case -2:
                returnDef();
                break;
            default:
                break;
        }
    }

    //遮罩层和省市职业层显示
    private void masking_province_city_identity_showHide(boolean b) {
        if (b) {
            masking_showHide(true);
            province_city_identity_showHide(true);
        } else {
            masking_showHide(false);
            province_city_identity_showHide(false);
        }
    }

    //遮罩层显示
    private void masking_showHide(boolean b) {
        if (b) {
            masking.setVisibility(View.VISIBLE);
        } else {
            masking.setVisibility(View.GONE);
        }
    }

    //省市显示
    private void province_city_showHide(boolean b) {
        if (b) {
            province_city_ll.setVisibility(View.VISIBLE);
        } else {
            province_city_ll.setVisibility(View.GONE);
        }
    }

    //职业身份
    private void identity_showHide(boolean b) {
        if (b) {
            identity_ll.setVisibility(View.VISIBLE);
        } else {
            identity_ll.setVisibility(View.GONE);
        }
    }

    //省市/职业显示
    private void province_city_identity_showHide(boolean b) {
        if (b) {
            province_city_identity_ll.setVisibility(View.VISIBLE);
        } else {
            province_city_identity_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the header. Both header actions finish this screen, so opening account binding does
     * not return here on back.
     */
    private void initHead() {
        head.sethead_color(R.color.color_f1f1f1);
        head.setTitle("信息修改");
        head.head_Right_but_search_showHide(false);
        head.head_Right_but_txt_showHide(true);
        head.setmTop_Right_head_txt("账号绑定");
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head.setTop_Right_head_but_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserUpdateMessageActivity.this, UserBindingActivity.class));
                finish();
            }
        });
    }

    // 返回
    private void returnDef() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Binds every view by ID and starts with the overlay hidden; the two inner panels get their
     * visibility only when a picker opens.
     */
    private void initID() {
        head = (LayoutHeadActivity) findViewById(R.id.up_mag_head);
        up_mag_user_name = (EditText) findViewById(R.id.up_mag_user_name);
        up_mag_mark = (EditText) findViewById(R.id.up_mag_mark);
        up_mage_address = (EditText) findViewById(R.id.up_mage_address);
        up_mage_QQ = (EditText) findViewById(R.id.up_mage_QQ);
        up_mag_gg = (RadioButton) findViewById(R.id.up_mag_gg);
        up_mag_mm = (RadioButton) findViewById(R.id.up_mag_mm);
        up_mage_vocation_txt = (TextView) findViewById(R.id.up_mage_vocation_txt);
        up_mage_area_txt = (TextView) findViewById(R.id.up_mage_area_txt);
        up_mage_vocation_ll = (LinearLayout) findViewById(R.id.up_mage_vocation_ll);
        up_mage_area_ll = (LinearLayout) findViewById(R.id.up_mage_area_ll);
        up_mage_but = (Button) findViewById(R.id.up_mage_but);
        masking = (RelativeLayout) findViewById(R.id.masking);
        masking_showHide(false);
        province_city_identity_ll = (LinearLayout) findViewById(R.id.province_city_identity_ll);
        province_city_identity_showHide(false);
        identity_ll = (LinearLayout) findViewById(R.id.identity_ll);
        province_city_ll = (LinearLayout) findViewById(R.id.province_city_ll);

        // Radio groups filled at runtime by identityList, provinceList and cityList.
        identity_rg = (RadioGroup) findViewById(R.id.identity_rg);
        province_rg = (RadioGroup) findViewById(R.id.province_rg);
        city_rg = (RadioGroup) findViewById(R.id.city_rg);
    }

    //覆盖标题栏
    private void setTitleColumn() {
        //隐藏APP原来的标题栏
        getSupportActionBar().hide();
        //设置标题栏背景色
        Window window = getWindow();
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.color_f1f1f1));
        //状态栏使用深色图标
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
