package com.valrofen.vw8848;

import android.content.Intent;
import android.widget.CheckBox;

import com.valrofen.common.UserData;
import com.valrofen.host.Host;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.ui.user.LoginActivity;

import static org.junit.Assert.assertTrue;

/** The way a person gets into the app for the job tests: consent at the first start, then the login screen. */
final class Session {
    private Session() {
    }

    /** Starts the app as a first-time user, agrees to the policy and logs in with the account name and password. */
    static UserModel.UserInfo login(String name, String password) {
        StartTest.agree();
        return loginAgain(name, password);
    }

    /** Logs in on the login screen, the app already started. */
    static UserModel.UserInfo loginAgain(String name, String password) {
        LoginActivity login = Host.open(LoginActivity.class, new Intent());
        Host.type(login.findViewById(R.id.login_name), name);
        Host.type(login.findViewById(R.id.login_pwd), password);
        ((CheckBox) login.findViewById(R.id.user_agreement_ck)).setChecked(true);
        Host.tap(login.findViewById(R.id.login_but));
        assertTrue(Host.await(login::isFinishing));
        return new UserData().getUser(login);
    }
}
