/*
 * Lets the signed-in user view and edit their profile. It loads the stored account, fills the
 * form, and offers gender, an identity from a server list, and a province then a city before
 * sending an update. Each storage or network call runs on a new Thread and passes its result to a
 * main-looper Handler in a message whose what code names the step: 1 user, 2 identity name, 3 area
 * text, 4 save, 5 identity list, 7 provinces, 8 cities. Loading is chained: the identity list
 * handler starts the province list, and the province handler starts the city list. IdentityID,
 * ProvinceID, CityID and Sex are shared by those handlers, the click listeners and save.
 */
package com.valrofen.vw8848.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrofen.API.ProvinceCityAPI;
import com.valrofen.API.UserAPI;
import com.valrofen.common.NetworkUtil;
import com.valrofen.common.ToastUtil;
import com.valrofen.common.UserData;
import com.valrofen.common.vw8848ColumnActivity;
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
* 用户资料修改
*/

public class UserMessageUpdateActivity extends vw8848ColumnActivity {

    /**
     * Binds the views and sets up the header, then starts the user load, wires the listeners and
     * starts the identity list. When offline, a toast is shown and setup stops after the header,
     * so nothing loads and the form listeners stay unwired. Any exception during setup sends the
     * user to MainActivity through returnDef.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_update_message);
        setTitleColumnColor(R.color.color_f1f1f1);

        // initID returns true on every path, so this early return is not taken in the shown code.
        try {
            if (!initID()) {
                return;
            }
            initHead();
            if(!NetworkUtil.isNetworkConnected(this)){
                msg(getString(R.string.txt_server_error));
                return;
            }
            User();
            ItemOnClick();
            identityList();
        }catch (Exception ex){
            returnDef();
        }
    }

    /**
     * Placeholder handler; User() replaces it with a main-looper handler before the worker thread
     * starts.
     */
    Handler handlerUser = new Handler();
    /**
     * Reads the stored account off the main thread while the loading view is shown, then on the
     * main thread either closes the screen or fills the form. onActivityResult also calls this
     * again after RESULT_OK.
     */
    private void User(){
        try{
            LoadingActivity.LoadingViewShow();

            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        UserModel.UserInfo UserInfo = new UserData().getUser(UserMessageUpdateActivity.this);
                        Thread.sleep(10);
                        handlerUser.sendMessage(handlerUser.obtainMessage(1, UserInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            // This is assigned before the thread starts, so the worker's send reaches it.
            handlerUser = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message msgs) {
                    // The loading view is hidden before the what check, so it goes away even for
                    // an unexpected message.
                    LoadingActivity.LoadingViewHide();
                    handlerUser.removeCallbacks(runnable);
                    // Passing null removes every callback and message still queued on this
                    // handler.
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msgs.what == 1) {
                        UserInfo = (UserModel.UserInfo) msgs.obj;
                        // An ID below 1 means no signed-in account was stored, so a login hint is
                        // shown and the screen closes without filling the form.
                        if(UserInfo.ID < 1){
                            msg(getString(R.string.txt_login_not_hint));
                            finish();
                            return;
                        }
                        getUserMessage();
                    }
                }
            };
            new Thread(runnable).start();
        }catch (Exception ex){
            LoadingActivity.LoadingViewHide();
        }
    }

    private UserAPI uapi = new UserAPI();
    private ProvinceCityAPI pcapi = new ProvinceCityAPI();
    /**
     * Starts as an empty UserInfo; the user handler replaces it, and save later sends its ID and
     * Password with the update.
     */
    private UserModel.UserInfo UserInfo = new UserModel.UserInfo();
    private String UserName, Mark, Sex, Address, Phone;
    private int IdentityID, ProvinceID, CityID;
    private String ProvinceName,CityName;
    /**
     * Copies the loaded account into the form fields and the shared selection state. The identity
     * name and the area text arrive later, from two background lookups that run only when the
     * stored IDs are above zero.
     */
    private void getUserMessage(){
        UserName = UserInfo.UserName;
        up_mag_user_name.setText(UserName);

        Sex = UserInfo.Gender;
        // Gender is matched by substring against the same string resources the gender buttons
        // store in Sex. If it contains neither, no button is checked and Sex keeps the stored
        // text.
        if(Sex.indexOf(getString(R.string.txt_gg)) > -1){
            up_mag_gg.setChecked(true);
        }else if(Sex.indexOf(getString(R.string.txt_mm)) > -1){
            up_mag_mm.setChecked(true);
        }

        IdentityID = UserInfo.UserIdentityID;
        if(IdentityID > 0){
            try {
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // getIdentity with a real ID is taken to return that identity first;
                            // only its Name goes back to the main thread, under message code 2.
                            String IdentityTxt = uapi.getIdentity(IdentityID).get(0).Name;
                            Thread.sleep(10);
                            handlerUserUpdateMessageGetIdentity.sendMessage(handlerUserUpdateMessageGetIdentity.obtainMessage(2, IdentityTxt));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };

                handlerUserUpdateMessageGetIdentity = new Handler(Looper.getMainLooper()){
                    @Override
                    public void handleMessage(Message msgs) {
                        if (msgs.what == 2) {
                            up_mage_vocation_txt.setText((String) msgs.obj);
                        }
                        handlerUserUpdateMessageGetIdentity.removeCallbacks(runnable);
                        handlerUserUpdateMessageGetIdentity.removeCallbacksAndMessages(null);
                    }
                };
                new Thread(runnable).start();
            }catch (Exception ex){

            }
        }

        ProvinceID = UserInfo.Province;
        CityID = UserInfo.City;
        // With no stored province the area label keeps its layout text, and save will ask for a
        // region until a city is picked.
        if (ProvinceID > 0){
            try {
                final Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            String CityTxt = "";
                            // Province and city names are joined with a comma into one string. The
                            // city lookup runs only when CityID is above zero; otherwise the city
                            // part stays empty.
                            String ProvinceTxt = pcapi.ProvinceList(ProvinceID).get(0).ProvinceName;
                            if (CityID > 0) {
                                CityTxt = pcapi.CityList(ProvinceID,CityID).get(0).CityName;
                            }
                            Thread.sleep(10);
                            handlerUserUpdateMessageGetProvince.sendMessage(handlerUserUpdateMessageGetProvince.obtainMessage(3, ProvinceTxt + "," + CityTxt));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                };

                handlerUserUpdateMessageGetProvince = new Handler(Looper.getMainLooper()){
                    @Override
                    public void handleMessage(Message msgs) {
                        if (msgs.what == 3) {
                            // The limit of -1 keeps a trailing empty element. For example, "A,"
                            // splits to ["A", ""], so Area[1] exists even when the city lookup was
                            // skipped.
                            String[] Area = ((String)msgs.obj).split(",", -1);
                            ProvinceName = Area[0];
                            CityName = Area[1];
                            // The area label is set only when a city name came back; a province on
                            // its own leaves the label unchanged.
                            if (!"".equals(CityName)) {
                                up_mage_area_txt.setText(ProvinceName + "  " + CityName);
                            }
                        }
                        handlerUserUpdateMessageGetProvince.removeCallbacks(runnable);
                        handlerUserUpdateMessageGetProvince.removeCallbacksAndMessages(null);
                    }
                };
                new Thread(runnable).start();
            }catch (Exception ex){

            }
        }

        Mark = UserInfo.Mark;
        up_mag_mark.setText(Mark);

        Address = UserInfo.Address;
        up_mage_address.setText(Address);

        Phone = UserInfo.Phone;
        up_mage_QQ.setText(Phone);
    }

    private Handler handler = new Handler();

    /**
     * Validates the form, then sends the update on a worker thread. Checks run in this order and
     * stop at the first failure: network, user name, Sex, IdentityID, both ProvinceID and CityID,
     * then address. Mark and the phone field are not checked and may be empty.
     */
    private void save(){
        if(!NetworkUtil.isNetworkConnected(this)){
            msg(getString(R.string.txt_server_error));
            return;
        }

        UserName = up_mag_user_name.getText().toString();
        if("".equals(UserName)){
            msg(getString(R.string.txt_input_user_name_hint));
            return;
        }
        Mark = up_mag_mark.getText().toString();

        // Sex is set from the stored gender or by a gender button, so this only fails when both
        // left it empty.
        if("".equals(Sex)){
            msg(getString(R.string.txt_select_sex_hint));
            return;
        }

        if(IdentityID <= 0){
            msg(getString(R.string.txt_select_occupation_hint));
            return;
        }
        // Both IDs must be positive, and they are committed together only when a city button is
        // clicked. Tapping a province alone does not change them.
        if((ProvinceID <= 0) || (CityID <= 0)){
            msg(getString(R.string.txt_select_region_hint));
            return;
        }

        Address = up_mage_address.getText().toString();
        if("".equals(Address)){
            msg(getString(R.string.txt_input_address_hint));
            return;
        }

        Phone = up_mage_QQ.getText().toString();
        LoadingActivity.LoadingViewShow(1000, getString(R.string.txt_loading_handle_hint));
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Password comes from the loaded account rather than from the form, and it is
                    // sent along with every edited field.
                    MessageModel.MessageInfo MessageInfo = uapi.UserUpdateMessage(UserInfo.ID, UserInfo.Password, UserName, Sex, Phone, ProvinceID, CityID, IdentityID, Mark, Address);
                    Thread.sleep(10);
                    handlerUserUpdateMessageSave.sendMessage(handlerUserUpdateMessageSave.obtainMessage(4, MessageInfo));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };

        handlerUserUpdateMessageSave = new Handler(Looper.getMainLooper()){
            @Override
            public void handleMessage(Message msgs) {
                try {
                    LoadingActivity.LoadingViewHide();
                    handlerUserUpdateMessageSave.removeCallbacks(runnable);
                    handlerUserUpdateMessageSave.removeCallbacksAndMessages(null);
                    if (msgs.what == 4) {
                        MessageModel.MessageInfo MessageInfo = (MessageModel.MessageInfo) msgs.obj;
                        // MessageCode 1 means success. Any other code shows the server's message,
                        // or a generic error when that message is empty.
                        if (MessageInfo.MessageCode == 1) {
                            msg(getString(R.string.txt_save_true_hint));
                            UserData MySQL = new UserData();
                            // Refreshes the stored copy of the account using the same ID and
                            // Password before the screen closes.
                            MySQL.updateUser(UserMessageUpdateActivity.this, UserInfo.ID, UserInfo.Password);
                            finish();
                        } else {
                            if (!"".equals(MessageInfo.Message)) {
                                msg(MessageInfo.Message);
                            } else {
                                msg(getString(R.string.txt_error_kinsfolk_hint));
                            }
                        }
                    }
                }catch (Exception ex){
                    msg(getString(R.string.txt_error_kinsfolk_hint));
                }
            }
        };
        new Thread(runnable).start();
    }

    /**
     * Each of these is a placeholder; the method that uses it replaces it with a main-looper
     * handler before starting its thread.
     */
    private Handler handlerUserUpdateMessageGet = new Handler();
    private Handler handlerUserUpdateMessageSave = new Handler();
    private Handler handlerUserUpdateMessageIdentity = new Handler();
    private Handler handlerUserUpdateMessageGetIdentity = new Handler();
    private Handler handlerUserUpdateMessageGetProvince = new Handler();
    /**
     * Loads the full identity list and fills identity_rg with one radio button per entry. Whether
     * or not building the list succeeds, the handler then starts provinceList, so provinces always
     * load after identities.
     */
    private void identityList(){
        try {
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        // An ID of 0 asks for the whole list, unlike the single lookup in
                        // getUserMessage.
                        List<UserTypeModel.UserTypeJsonModel> UserTypeInfo = uapi.getIdentity(0);
                        Thread.sleep(10);
                        handlerUserUpdateMessageIdentity.sendMessage(handlerUserUpdateMessageIdentity.obtainMessage(5, UserTypeInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerUserUpdateMessageIdentity = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message msgs) {
                    try {
                        handlerUserUpdateMessageIdentity.removeCallbacks(runnable);
                        handlerUserUpdateMessageIdentity.removeCallbacksAndMessages(null);
                        if (msgs.what == 5) {
                            final List<UserTypeModel.UserTypeJsonModel> UserTypeInfo = (List<UserTypeModel.UserTypeJsonModel>) msgs.obj;
                            for (int i = 0; i < UserTypeInfo.size(); i++) {
                                final UserTypeModel.UserTypeJsonModel info = UserTypeInfo.get(i);
                                RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.layout_category_one, null);
                                // The button matching the loaded IdentityID starts checked. Before
                                // the user handler has run, IdentityID is still 0, so no button is
                                // checked.
                                if(IdentityID == info.ID){
                                    radioButton.setChecked(true);
                                }else{
                                    radioButton.setChecked(false);
                                }
                                // The server ID becomes the view ID, so a group's checked ID
                                // equals the server ID.
                                radioButton.setId(info.ID);
                                radioButton.setText(info.Name);
                                radioButton.setWidth(0xffffff);
                                radioButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        IdentityID = info.ID;
                                        up_mage_vocation_txt.setText(info.Name);
                                        masking_province_city_identity_showHide(false);
                                    }
                                });
                                identity_rg.addView(radioButton);
                            }
                        }
                    }catch (Exception ex){

                    }

                    // This call sits outside the try, so an error while building identity buttons
                    // does not stop provinces from loading.
                    provinceList();
                }
            };
            new Thread(runnable).start();
        }catch (Exception ex){
            LoadingActivity.LoadingViewHide();
        }
    }

    private Handler handlerUserUpdateMessageProvinceCity = new Handler();
    // Numbers each city fetch; only the latest one's result is shown.
    private int cityRequest = 0;
    /**
     * Loads all provinces, immediately starts the city list for the current ProvinceID, then
     * builds one button per province in province_rg.
     */
    private void provinceList(){
        try {
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        List<ProvinceCityModel.ProvinceInfo> ProvinceInfo = pcapi.ProvinceList(0);
                        Thread.sleep(10);
                        handlerUserUpdateMessageProvinceCity.sendMessage(handlerUserUpdateMessageProvinceCity.obtainMessage(7, ProvinceInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerUserUpdateMessageProvinceCity = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message msgs) {
                    try {
                        handlerUserUpdateMessageProvinceCity.removeCallbacks(runnable);
                        handlerUserUpdateMessageProvinceCity.removeCallbacksAndMessages(null);
                        if (msgs.what == 7) {
                            final List<ProvinceCityModel.ProvinceInfo> ProvinceInfo = (List<ProvinceCityModel.ProvinceInfo>) msgs.obj;
                            // cityList replaces handlerUserUpdateMessageProvinceCity with its own
                            // handler. It is called only after this handler has already cleared
                            // its queue.
                            cityList(ProvinceID);
                            for (int i = 0; i < ProvinceInfo.size(); i++) {
                                final ProvinceCityModel.ProvinceInfo info = ProvinceInfo.get(i);
                                RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.layout_category_one, null);
                                if(ProvinceID == info.ProvinceID){
                                    radioButton.setChecked(true);
                                }else{
                                    radioButton.setChecked(false);
                                }
                                radioButton.setId(info.ProvinceID);
                                radioButton.setText(info.ProvinceName);
                                radioButton.setWidth(0xffffff);

                                radioButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Only the name is stored here. ProvinceID changes when a
                                        // city is chosen, so a user who leaves without picking a
                                        // city keeps the previous region.
                                        ProvinceName = info.ProvinceName;
                                        if(!NetworkUtil.isNetworkConnected(UserMessageUpdateActivity.this)){
                                            msg(getString(R.string.txt_server_error));
                                            return;
                                        }
                                        // Each tap starts a new numbered fetch, so tapping A then
                                        // B quickly shows B's cities even if A's reply arrives
                                        // later.
                                        cityList(info.ProvinceID);
                                    }
                                });
                                province_rg.addView(radioButton);
                            }
                        }
                    }catch (Exception ex){

                    }
                }
            };
            new Thread(runnable).start();
        }catch (Exception ex){
            LoadingActivity.LoadingViewHide();
        }
    }



    /**
     * Fetches the cities of one province and rebuilds city_rg. Province_ID is captured in the
     * click listeners, so picking a city commits that province together with the city.
     */
    private void cityList(final int Province_ID){
        try {
            LoadingActivity.LoadingViewShow();
            // With cityRequest at 2, this fetch is numbered 3. Its number travels in arg1 and is
            // compared when the reply arrives.
            final int request = ++cityRequest;
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        List<ProvinceCityModel.CityInfo> CityInfo = pcapi.CityList(Province_ID,0);
                        Thread.sleep(10);
                        handlerUserUpdateMessageProvinceCity.sendMessage(handlerUserUpdateMessageProvinceCity.obtainMessage(8, request, 0, CityInfo));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            };

            handlerUserUpdateMessageProvinceCity = new Handler(Looper.getMainLooper()){
                @Override
                public void handleMessage(Message msgs) {
                    // A stale reply returns before the loading view is hidden; the newest fetch's
                    // reply hides it instead.
                    if (msgs.arg1 != cityRequest) {
                        return;
                    }
                    LoadingActivity.LoadingViewHide();
                    handlerUserUpdateMessageProvinceCity.removeCallbacks(runnable);
                    handlerUserUpdateMessageProvinceCity.removeCallbacksAndMessages(null);
                    try {
                        if (msgs.what == 8) {
                            final List<ProvinceCityModel.CityInfo> CityInfo = (List<ProvinceCityModel.CityInfo>) msgs.obj;
                            // Old city buttons are cleared so the group shows only the chosen
                            // province's cities.
                            city_rg.removeAllViews();
                            for (int j = 0; j < CityInfo.size(); j++) {
                                final ProvinceCityModel.CityInfo cityinfo = CityInfo.get(j);
                                RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.layout_category_one_1, null);
                                if(cityinfo.CityID == CityID){
                                    radioButton.setChecked(true);
                                }else{
                                    radioButton.setChecked(false);
                                }
                                radioButton.setId(cityinfo.CityID);
                                radioButton.setText(cityinfo.CityName);
                                radioButton.setWidth(0xffffff);

                                radioButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Commits the province and city as a pair, then shows both
                                        // names and closes the picker overlay.
                                        ProvinceID = Province_ID;
                                        CityID = cityinfo.CityID;
                                        CityName = cityinfo.CityName;
                                        up_mage_area_txt.setText(ProvinceName + "  " + CityName);
                                        masking_province_city_identity_showHide(false);
                                    }
                                });
                                city_rg.addView(radioButton);
                            }
                        }
                    }catch (Exception ex){

                    }
                }
            };
            new Thread(runnable).start();
        }catch (Exception ex){
            LoadingActivity.LoadingViewHide();
        }
    }

    /**
     * Shares one listener among the gender buttons, both picker rows, the mask and the save
     * button.
     */
    private void ItemOnClick(){
        OnClick click = new OnClick();
        up_mag_gg.setOnClickListener(click);
        up_mag_mm.setOnClickListener(click);
        masking.setOnClickListener(click);
        up_mage_vocation_ll.setOnClickListener(click);
        up_mage_area_ll.setOnClickListener(click);
        up_mage_but.setOnClickListener(click);
    }

    /**
     * Dispatches on the clicked view's ID. The identity and area rows open the same overlay and
     * show one inner panel while hiding the other.
     */
    class OnClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.up_mag_gg:
                    // Sex holds the button's string resource, which getUserMessage later matches
                    // with indexOf.
                    Sex = getString(R.string.txt_gg);
                    break;
                case R.id.up_mag_mm:
                    Sex = getString(R.string.txt_mm);
                    break;
                case R.id.up_mage_vocation_ll:
                    // Opens the overlay with the identity panel. The inner panels keep their
                    // visibility after closing, and each open sets both again.
                    masking_province_city_identity_showHide(true);
                    identity_showHide(true);
                    province_city_showHide(false);
                    break;
                case R.id.up_mage_area_ll:
                    masking_province_city_identity_showHide(true);
                    identity_showHide(false);
                    province_city_showHide(true);
                    break;
                // Tapping the mask closes the overlay without changing any selection.
                case R.id.masking:
                    masking_province_city_identity_showHide(false);
                    break;
                case R.id.up_mage_but:
                    save();
                    break;
            }
        }
    }

    private void msg(String msg){
        ToastUtil.showMsg(UserMessageUpdateActivity.this, msg);
    }

    /**
     * Fallback when setup fails or a result code of -2 comes back: it opens MainActivity and
     * closes this screen.
     */
    private void returnDef(){
        startActivity(new Intent(UserMessageUpdateActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(resultCode) {
            // The account is reloaded.
            case RESULT_OK:
                User();
                break;
            // A result code of -2 leaves the profile screen for MainActivity.
            case -2:
                returnDef();
                break;
        }
    }


    /**
     * Shows or hides the dimming mask and the outer picker container together. The inner identity
     * and region panels are set separately.
     */
    private void masking_province_city_identity_showHide(boolean value){
        if(value == true){
            masking_showHide(true);
            province_city_identity_showHide(true);
        }else{
            masking_showHide(false);
            province_city_identity_showHide(false);
        }
    }
    private void masking_showHide(boolean value){
        if(value == true){
            masking.setVisibility(View.VISIBLE);
        }else{
            masking.setVisibility(View.GONE);
        }
    }
    private void province_city_showHide(boolean value){
        if(value == true){
            province_city_ll.setVisibility(View.VISIBLE);
        }else{
            province_city_ll.setVisibility(View.GONE);
        }
    }

    private void identity_showHide(boolean value){
        if(value == true){
            identity_ll.setVisibility(View.VISIBLE);
        }else{
            identity_ll.setVisibility(View.GONE);
        }
    }

    private void province_city_identity_showHide(boolean value){
        if(value == true){
            province_city_identity_ll.setVisibility(View.VISIBLE);
        }else{
            province_city_identity_ll.setVisibility(View.GONE);
        }
    }

    private RadioGroup identity_rg, province_rg, city_rg;
    private RelativeLayout masking;
    private LinearLayout province_city_identity_ll, province_city_ll, identity_ll;

    private LayoutHeadActivity head;
    /**
     * Styles the header and wires its buttons. The left button closes the screen; the right text
     * button opens UserBindingActivity and closes this one.
     */
    private void initHead(){
        head.sethead_color(R.color.color_f1f1f1);
        head.setTitle(getString(R.string.txt_update_message_title));
        head.head_Right_but_search_showHide(false);
        head.head_Right_but_txt_showHide(true);
        head.setmTop_Right_head_txt(getString(R.string.txt_binding_id_title));
        head.setTop_Left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head.setTop_Right_head_but_txt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UserMessageUpdateActivity.this, UserBindingActivity.class));
                finish();
            }
        });
    }

    private EditText up_mag_user_name,up_mag_mark,up_mage_address, up_mage_QQ;
    private RadioButton up_mag_gg,up_mag_mm;
    private TextView up_mage_vocation_txt,up_mage_area_txt;
    private LinearLayout up_mage_vocation_ll,up_mage_area_ll;
    private Button up_mage_but;

    /**
     * Looks up every view this screen uses and starts with the mask and picker container hidden.
     * It must run before anything else touches these fields.
     */
    private boolean initID(){
        head = findViewById(R.id.up_mag_head);
        up_mag_user_name = findViewById(R.id.up_mag_user_name);
        up_mag_mark = findViewById(R.id.up_mag_mark);
        up_mage_address = findViewById(R.id.up_mage_address);
        up_mage_QQ = findViewById(R.id.up_mage_QQ);
        up_mag_gg = findViewById(R.id.up_mag_gg);
        up_mag_mm = findViewById(R.id.up_mag_mm);
        up_mage_vocation_txt = findViewById(R.id.up_mage_vocation_txt);
        up_mage_area_txt = findViewById(R.id.up_mage_area_txt);
        up_mage_vocation_ll = findViewById(R.id.up_mage_vocation_ll);
        up_mage_area_ll = findViewById(R.id.up_mage_area_ll);
        up_mage_but = findViewById(R.id.up_mage_but);
        masking = findViewById(R.id.masking);
        // Hidden here so the overlay stays closed until a picker row is tapped.
        masking_showHide(false);

        province_city_identity_ll = findViewById(R.id.province_city_identity_ll);
        province_city_identity_showHide(false);

        identity_ll = findViewById(R.id.identity_ll);
        province_city_ll = findViewById(R.id.province_city_ll);

        identity_rg = findViewById(R.id.identity_rg);
        province_rg = findViewById(R.id.province_rg);
        city_rg = findViewById(R.id.city_rg);
        return true;
    }
}
