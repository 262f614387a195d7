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
     * @param content 此参数为方法调用处的context
     */
    public static void showMsg(Context content, String Msg) {
        showPositionMsg(content, Msg, Gravity.BOTTOM, 0, 150);
    }

    /**
     * 显示Toast  屏幕顶部显示
     *
     * @param Msg     消息内容
     * @param content 此参数为方法调用处的context
     */
    public static void showMsgTop(Context content, String Msg) {
        ToastUtil.showPositionMsg(content, Msg, Gravity.TOP, 0, -150);
    }

    public static void showMsgCenter(Context content, String Msg) {
        showPositionMsg(content, Msg, Gravity.CENTER, 0, 0);
    }

    /**
     * @param content 上下文
     * @param Msg     显示的字符串
     * @param local   位置
     * @param x       横向偏移量
     * @param y       竖向偏移量
     *                gravity 取值为top  bottom  center  left   right   top|left   top|right   bottom|left  bottom|right
     */
    public static void showPositionMsg(Context content, String Msg, int local, int x, int y) {
        // Reusing the instance means a new message replaces the text of the current toast instead
        // of adding a second one.
        if (mToast == null) {
            mToast = Toast.makeText(content.getApplicationContext(), Msg, Toast.LENGTH_LONG);
        } else {
            mToast.setText(Msg);
        }
        // Gravity is set on every call because the shared toast keeps whatever position was set
        // last.
        mToast.setGravity(local, x, y);
        mToast.show();
    }


}
