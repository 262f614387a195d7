/*
 * Stores a single string flag in its own private SharedPreferences file, with static calls to read
 * it, set it and erase it.
 */
package com.valrofen.common;

import android.content.Context;
import android.content.SharedPreferences;

public class initialUtil {
    private static SharedPreferences.Editor writeShare;//编辑器
    private static SharedPreferences fetchShare;//SharedPreferences
    private static String initialDataName = "wenku_initial_data";
    private static String initialSaveName = "wenku_initial_save";//箱名

    public static String getInitial(Context context) {
        String Result = "";
        fetchShare = context.getSharedPreferences(initialSaveName, Context.MODE_PRIVATE);
        try {
            // Returns "" when no flag has been saved or the read fails.
            Result = fetchShare.getString(initialDataName, "");
        } catch (Exception e) {
        }
        return Result;
    }

    public static void saveInitial(String Flag, Context context) {
        try {
            fetchShare = context.getSharedPreferences(initialSaveName, Context.MODE_PRIVATE);
            writeShare = fetchShare.edit();
            writeShare.putString(initialDataName, Flag);
            // apply returns before the write reaches disk, yet the new value is visible to
            // getInitial straight away.
            writeShare.apply();
        } catch (Exception e) {
        }
    }

    public static void outInitial(Context context) {
        try {
            fetchShare = context.getSharedPreferences(initialSaveName, Context.MODE_PRIVATE);
            writeShare = fetchShare.edit();
            // Clears the whole file with commit, so the flag is gone from disk when the call
            // returns.
            writeShare.clear();
            writeShare.commit();
        } catch (Exception e) {
        }
    }
}
