/*
 * Shows a membership-expiry reminder dialog at most once per reminder window. AlertView starts a
 * thread that refreshes the stored user and fetches index data through UserAPI, then posts the
 * result to a main-looper handler that calls VipDue. VipDue compares the user's level and the
 * server end date with a per-user row in the local LocalVipDate database. It creates the row
 * through UserDataSave when none exists, drops the row when the server date is later, and sets the
 * 30-, 14- and 1-day hint flags so each window alerts once. AlertShowView reports the reminder
 * through CodeAPI on another thread and shows a dialog that cannot be cancelled.
 */
package com.valrofen.vw8848.ui.communal;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valrofen.API.CodeAPI;
import com.valrofen.API.UserAPI;
import com.valrofen.common.Global;
import com.valrofen.common.UserData;
import com.valrofen.data.LocalVipDate.LocalVipDateDao;
import com.valrofen.data.LocalVipDate.LocalVipDateDataBase;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UserModel;
import com.valrofen.model.local.LocalVipDate;
import com.valrofen.vw8848.R;

import java.util.Date;

//会员过期时间提醒
public class VipDueDateAlertActivity
{
    private View View;
    private Dialog ViewDialog;
    private TextView alert_title;
    private TextView alert_content;
    private TextView alert_describe;
    private Button alert_but;

    /**
     * Assigned in VipDue; UserDataSave uses it, so UserDataSave depends on VipDue having run
     * first.
     */
    LocalVipDateDao localVipDateDao = null;
    /**
     * Replaced by a main-looper handler in sendTextMessage before its worker thread starts.
     */
    Handler handlerVipDue = new Handler();
    /**
     * Reminder frequency stored in the row: 1 means the first alert comes 30 days before expiry,
     * and 2 means 14 days before. UserDataSave sets it and nothing in this class resets it.
     */
    private int flag = 0;
    private int vip_due_flag = 0;//vip过期标记 0.没有vip过期操作 1.弹出提示

    /**
     * Replaced in User by a main-looper handler before the worker thread starts, so the runnable
     * posts to the UI thread.
     */
    Handler handlerUser = new Handler();

    public void AlertView(Context context)
    {
        User(context);
    }

    private void User(final Context context){
        try{
            final Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    try {
                        UserModel.User user = new UserModel.User();
                        user.UserInfo = new UserData().getUser(context);
                        // The stored user is refreshed only when one exists with a positive ID. A
                        // null user makes the next line throw, the exception is caught, and no
                        // message is posted.
                        if(user.UserInfo!=null && user.UserInfo.ID>0){
                            user.UserInfo = new UserData().updateUser(context,user.UserInfo.ID,user.UserInfo.Password);
                        }
                        user.UserIndexData = new UserAPI().UserIndex(user.UserInfo.ID,user.UserInfo.Password);

                        handlerUser.sendMessage(handlerUser.obtainMessage(1, user));
                    } catch(Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            // 创建Handler对象
            handlerUser = new Handler(Looper.getMainLooper())
            {
                //创建接收线程消息的方法
                @Override
                public void handleMessage(Message msg)
                {
                    // All pending callbacks and messages are cleared, so only the first delivered
                    // result is handled.
                    handlerUser.removeCallbacks(runnable);//关闭一个未启动的线程
                    handlerUser.removeCallbacksAndMessages(null);
                    if (msg.what == 1 || msg.what == 2)
                    {
                        UserModel.User user = (UserModel.User)msg.obj;
                        if(user.UserInfo!=null && user.UserInfo.ID>0){
                            VipDue(context,user);
                        }
                    }
                }
            };
            new Thread(runnable).start();//启动新线程
        } catch(Exception ignored) {
        }
    }

    private void VipDue(final Context context,UserModel.User user){
        try {
            UserModel.UserInfo UserInfo = user.UserInfo;
            UserModel.UserIndexData UserData = user.UserIndexData;

            //vip到期时间本地数据库
            localVipDateDao = LocalVipDateDataBase.getLocalVipDateDao(context);
            LocalVipDate localVipDate = localVipDateDao.getLocalVipDate(UserInfo.ID);

            //过期模式(用户等级过期后就变成普通用户)
            if(UserInfo.UsersLevelID == 1 && localVipDate != null){
                localVipDateDao.delLocalVipDate(UserInfo.ID);
                AlertShowView(context,UserInfo.ID,UserInfo.Password,UserInfo.UserName,localVipDate.getLevelName(),localVipDate.getLevelEndDate(),true);
                return;
            }

            //普通用户不做处理
            if(UserInfo.UsersLevelID == 1 || UserInfo.UsersLevelID == 4){
                return;
            }

            // With no stored row, UserDataSave creates one and may alert immediately.
            if(localVipDate==null){
                UserDataSave(context,localVipDate,user);
                return;
            }

            Date ServerTime = new Date(System.currentTimeMillis());
            Date VipDateWarn = Global.StrToDate(localVipDate.getLevelWarnDate());
            Date VipDateEnd = Global.StrToDateTime(localVipDate.getLevelEndDate());//本地
            Date VipDateEndService = Global.StrToDateTime(UserData.LevelEndDate);//服务器
            //服务器到期时间晚于本地，重新保存
            int gaps = (int)Global.getGapCount(1, VipDateEnd, VipDateEndService);
            if(gaps>0) {
                //删除本地会员通知到期日期数据
                localVipDateDao.delLocalVipDate(UserInfo.ID);
                UserDataSave(context,localVipDate,user);
                return;
            }

            //当前时间 大于 本地会员通知时间
            if(ServerTime.getTime() > VipDateWarn.getTime()){
                boolean VipStyle = false;
                String Date = localVipDate.getLevelEndDate();
                // Days left are counted from now to the stored end date, and the windows are 15 to
                // 30, 2 to 14, and 0 to 1 day. In the 30-day window the warning date moves forward
                // by daysDue - 14; for example, 20 days left gives an offset of 6, which reaches
                // the start of the 14-day window.
                int daysDue = (int)Global.getGapCount(1, ServerTime, VipDateEnd);
                int StylistDue = 1;
                if (daysDue>14 && daysDue<=30){
                    StylistDue = 2;
                    Date = Global.DateToStr(Global.getSomeDate(ServerTime, daysDue - 14));
                    if(localVipDate.getIsHint30() == 0){
                        localVipDateDao.upLocalVipHint30(StylistDue,Date,1,UserInfo.ID);
                        VipStyle = true;
                    }
                }
                // Each window checks its own IsHint flag and sets it to 1, so re-entering the same
                // window does not alert twice.
                if (daysDue>1 && daysDue<=14){
                    if(localVipDate.getIsHint14() == 0){
                        localVipDateDao.upLocalVipHint14(StylistDue,Date,1,UserInfo.ID);
                        VipStyle = true;
                    }
                }
                if (daysDue>0 && daysDue<=1){
                    if(localVipDate.getIsHint1() == 0){
                        localVipDateDao.upLocalVipHint1(StylistDue,Date,1,UserInfo.ID);
                        VipStyle = true;
                    }
                }
                // The dialog appears only when this run newly set one of the hint flags.
                if (VipStyle){
                    AlertShowView(context,UserInfo.ID,UserInfo.Password,UserInfo.UserName,localVipDate.getLevelName(),localVipDate.getLevelEndDate(),false);
                }
            }
        } catch(Exception ignored) {}
    }

    public void UserDataSave(Context context,LocalVipDate localVipDate,UserModel.User user){
        try {
            UserModel.UserInfo UserInfo = user.UserInfo;
            UserModel.UserIndexData UserData = user.UserIndexData;
            // Levels at or below 1 are not members and get no row.
            if(UserInfo.UsersLevelID<=1){
                return;
            }
            //Vip到期时间
            if (!"".equals(UserData.LevelEndDate))
            {
                String Date = "";
                Date Today = Global.StrToDateTime(UserData.CurrentTime);
                Date EndDate = Global.StrToDateTime(UserData.LevelEndDate);
                // Days left are measured from the server's CurrentTime, not the device clock.
                int DaysDue = (int) Global.getGapCount(1, Today, EndDate);

                // Levels 2, 8 and 9 use the end date as the warning date and alert at once when 14
                // or fewer days remain.
                if (UserInfo.UsersLevelID == 2 || UserInfo.UsersLevelID == 8 || UserInfo.UsersLevelID == 9)//普通会员
                {
                    Date = UserData.LevelEndDate;
                    flag = 2;//提醒频率：距离到期14天弹窗
                    if (DaysDue <= 14){
                        vip_due_flag = 1;
                    }
                }
                // Levels 3, 7 and 10 alert at once within 30 days; the warning date is the end
                // date within 14 days, otherwise the offset DaysDue - 14. Beyond 30 days there is
                // no alert, and the warning date uses offset DaysDue - 30; for example, 45 days
                // left gives 15.
                if (UserInfo.UsersLevelID == 3 || UserInfo.UsersLevelID == 7 || UserInfo.UsersLevelID == 10)//高级会员
                {
                    if (DaysDue <= 30) {
                        vip_due_flag = 1;
                        //如果距离过期时间不到14天，提醒日期设为EndDate
                        Date DueDate = Global.getSomeDate(Today, DaysDue - 14);
                        Date = (DaysDue <= 14) ? UserData.LevelEndDate : Global.DateToStr(DueDate);
                    }
                    //如过期时间为30天以外，则只设定提醒日期
                    else {
                        flag = 1;//提醒频率：距离到期30天弹窗
                        Date UserInsertDate = Global.getSomeDate(Today, DaysDue - 30);
                        Date = Global.DateToStr(UserInsertDate);
                    }
                }

                // A row is inserted only when no row was passed in and a reminder applies; all
                // hint flags start at 0.
                if ((vip_due_flag>0 || flag>0) && localVipDate == null) {//不存在则插入数据
                    LocalVipDate vipNew = new LocalVipDate();
                    vipNew.setUserID(UserInfo.ID);
                    vipNew.setLevelID(UserInfo.UsersLevelID);
                    vipNew.setLevelName(UserInfo.UsersLevelName);
                    vipNew.setLevelStartDate(UserInfo.UsersLevelBeginDate);
                    vipNew.setLevelWarnDate(Date);
                    vipNew.setLevelEndDate(UserData.LevelEndDate);
                    vipNew.setFlag(flag);
                    vipNew.setIsHint30(0);
                    vipNew.setIsHint14(0);
                    vipNew.setIsHint1(0);
                    vipNew.setIsHint(0);
                    localVipDateDao.insertLocalVipDate(vipNew);
                }
                // The alert shows immediately only when the user is already inside a reminder
                // window at first save.
                if(vip_due_flag>0 && localVipDate==null){
                    AlertShowView(context,UserInfo.ID,UserInfo.Password,UserInfo.UserName,UserInfo.UsersLevelName,UserData.LevelEndDate,false);
                }
            }
        } catch(Exception ignored) {}
    }

    /**
     * Dated switches the wording between already expired and about to expire. setCancelable(false)
     * leaves the button as the only way to close the dialog.
     */
    public void AlertShowView(Context context,int UserID,String Password,String UserName,String UsersLevelName,String LevelEndDate,boolean Dated)
    {
        // The reminder record is sent before the dialog is built, on its own thread, so the dialog
        // does not wait for the network.
        sendTextMessage(UserID,Password,UsersLevelName,LevelEndDate,Dated);//发送记录

        String str = "<p>尊敬的" + UserName  + "：</p>" +
                "<p style=\"margin-top: 2px;\">您的<span style=\" color:#008bff;\"> " + UsersLevelName + " </span>" +
                ( Dated ? "已在":"即将在" ) +
                "<span style=\" color:#f00000;\"> "+ LevelEndDate +" </span>到期，请及时续费以免影响使用</p>";

        View = LayoutInflater.from(context).inflate(R.layout.layout_alert, null);
        alert_title = View.findViewById(R.id.alert_title);
        alert_content = View.findViewById(R.id.alert_content);
        alert_describe = View.findViewById(R.id.alert_describe);
        alert_but = View.findViewById(R.id.alert_but);

        alert_title.setText(R.string.txt_expire_vip_title);
        alert_content.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_LEGACY));
        alert_describe.setText(R.string._8848_contact_way);

        //按钮事件
        alert_but.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ViewDialog.dismiss();
            }
        });

        ViewDialog = new Dialog(context);
        Window window = ViewDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        ViewDialog.setCancelable(false);
        ViewDialog.setContentView(View);
        ViewDialog.show();
    }

    /**
     * The code type passed to CodeAPI is 2 for an expired membership and 1 for an upcoming expiry.
     */
    private void sendTextMessage(final int UserID,final String Password,final String UsersLevelName,final String LevelEndDate,final boolean isDated){
        try{
            final Runnable runnable = new Runnable()
            {
                @Override
                public void run()
                {
                    try {
                        MessageModel.MessageInfo messageInfo = new CodeAPI().VipPastDueCode(isDated?2:1,UserID,Password,UsersLevelName,LevelEndDate);
                        Thread.sleep(10);//休眠10毫秒
                        handlerVipDue.sendMessage(handlerVipDue.obtainMessage(3, messageInfo));
                    } catch(InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            };
            // 创建Handler对象
            handlerVipDue = new Handler(Looper.getMainLooper())
            {
                //创建接收线程消息的方法
                @Override
                public void handleMessage(Message msg)
                {
                    try{
                        // Hides the loading animation and then clears pending work, so later
                        // messages from this runnable are ignored.
                        LoadingActivity.LoadingViewHide();
                        handlerVipDue.removeCallbacks(runnable);//关闭一个未启动的线程
                        handlerVipDue.removeCallbacksAndMessages(null);
                        if (msg.what == 3){
                            MessageModel.MessageInfo messageInfo = (MessageModel.MessageInfo)msg.obj;
                        }
                    }
                    catch (Exception ignored){}
                }
            };
            new Thread(runnable).start();//启动新线程
        }
        catch (Exception ignored){ }
    }
}
