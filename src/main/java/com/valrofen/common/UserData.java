/*
 * Keeps the signed-in user as JSON in private SharedPreferences, together with a time after which
 * the cached copy is refreshed from UserAPI. The login, key login and update calls fetch a user
 * from the server and store it through saveUser; getUser reads the cache and refreshes it once
 * that time has passed. A UserInfo with ID 0 is the failure result throughout, and outLogin wipes
 * the stored data.
 */
package com.valrofen.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.valrofen.API.UserAPI;
import com.valrofen.model.UserModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserData {
    private SharedPreferences.Editor writeShare;//编辑器
    private SharedPreferences fetchShare;//SharedPreferences
    private Gson gson = new Gson();
    private String Json;

    public UserModel.UserInfo getUser(Context context) {
        UserModel.UserInfo Result = new UserModel.UserInfo();
        this.fetchShare = context.getSharedPreferences(Global.UserDataSaveName, Context.MODE_PRIVATE);
        try {
            this.Json = this.fetchShare.getString(Global.UserDataName, "");
            // An empty string means nothing was saved, and the literal "null" is what Gson writes
            // for a null user, so both cases return the empty UserInfo.
            if (!"".equals(this.Json) && !this.Json.equals("null")) {
                UserModel.UserInfo object = (UserModel.UserInfo) this.gson.fromJson(this.Json, new TypeToken<UserModel.UserInfo>() {
                }.getType());
                Result = object;
                // The stored time is the save time plus ten seconds, so a cached user read more
                // than ten seconds after saving triggers a server refresh.
                if (new Date(System.currentTimeMillis()).after(Global.StrToDateTime(this.fetchShare.getString(Global.UserDataGainDateName, "")))) {
                    Result = updateUser(context, object.ID, object.Password);
                    // A refresh with ID below 1 counts as failed; the cached user is returned and
                    // saved again, which also pushes the refresh time forward.
                    if (Result.ID < 1) {
                        Result = object;
                        saveUser(object, context);
                    }
                }
            }
        } catch (Exception e) {
            // Any read, parse or refresh error returns an empty user with ID 0 instead of
            // throwing.
            Result = new UserModel.UserInfo();
            Result.ID = 0;
        }
        return Result;
    }

    public UserModel.UserInfo login(Context context, String LoginName, String Password) {
        UserModel.UserInfo Result = new UserModel.UserInfo();
        try {
            Result = new UserAPI().login(LoginName, Password);
            // saveUser swallows its own errors, so only a failing API call reaches the catch,
            // which leaves the fresh UserInfo with ID 0.
            saveUser(Result, context);
        } catch (Exception e) {
            Result.ID = 0;
        }
        return Result;
    }

    public UserModel.UserInfo loginKey(Context context, String Key) {
        UserModel.UserInfo Result = new UserModel.UserInfo();
        try {
            Result = new UserAPI().LoginKey(Key);
            saveUser(Result, context);
        } catch (Exception e) {
            Result.ID = 0;
        }
        return Result;
    }

    public UserModel.UserInfo updateUser(Context context, int UserID, String Password) {
        UserModel.UserInfo Result = new UserModel.UserInfo();
        try {
            Result = new UserAPI().updateUser(UserID, Password);
            saveUser(Result, context);
        } catch (Exception e) {
            Result.ID = 0;
        }
        return Result;
    }

    public void saveUser(UserModel.UserInfo Info, Context context) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:sss");
            this.fetchShare = context.getSharedPreferences(Global.UserDataSaveName, Context.MODE_PRIVATE);
            this.writeShare = this.fetchShare.edit();
            this.Json = this.gson.toJson(Info);
            this.writeShare.putString(Global.UserDataName, this.Json);
            // The refresh time is now plus 10000 ms, formatted with the pattern above; getUser
            // parses it back through Global.StrToDateTime.
            this.writeShare.putString(Global.UserDataGainDateName, simpleDateFormat.format(new Date(System.currentTimeMillis() + 10000)));
            // apply writes to disk in the background, whereas outLogin uses commit, which returns
            // only after the clear is written.
            this.writeShare.apply();
        } catch (Exception e) {
        }
    }

    public void outLogin(Context context) {
        try {
            this.fetchShare = context.getSharedPreferences(Global.UserDataSaveName, Context.MODE_PRIVATE);
            this.writeShare = this.fetchShare.edit();
            // Clears every key in this preferences file, the user JSON and its refresh time alike.
            this.writeShare.clear();
            this.writeShare.commit();
        } catch (Exception e) {
        }
    }
}
