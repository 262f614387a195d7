package com.valrofen.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    /**
     * One Toast is shared by every call, so it is created with the application Context of the
     * Context given on the first call.
     */
    private static Toast mToast = null;


    /**
     * 显示Toast
     *
     * @param Msg     消息内容
     * @param context 此参数为方法调用处的context
     */
    public static void showMsg(Context context, String Msg) {
        showPositionMsg(context, Msg, Gravity.BOTTOM, 0, 150);
    }

    /**
     * 显示Toast  屏幕顶部显示
     *
     * @param Msg     消息内容
     * @param context 此参数为方法调用处的context
     */
    public static void showMsgTop(Context context, String Msg) {
        ToastUtil.showPositionMsg(context, Msg, Gravity.TOP, 0, -150);
    }

    public static void showMsgCenter(Context context, String Msg) {
        showPositionMsg(context, Msg, Gravity.CENTER, 0, 0);
    }

    /**
     * @param context 上下文
     * @param Msg     显示的字符串
     * @param local   位置
     * @param x       横向偏移量
     * @param y       竖向偏移量
     *                gravity 取值为top  bottom  center  left   right   top|left   top|right   bottom|left  bottom|right
     */
    public static void showPositionMsg(Context context, String Msg, int local, int x, int y) {
        // Reusing the instance means a new message replaces the text of the current toast instead
        // of adding a second one.
        if (mToast == null) {
            mToast = Toast.makeText(context.getApplicationContext(), Msg, Toast.LENGTH_LONG);
        } else {
            mToast.setText(Msg);
        }
        // Gravity is set on every call because the shared toast keeps whatever position was set
        // last.
        mToast.setGravity(local, x, y);
        mToast.show();
    }


}
