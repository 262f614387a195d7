/*
 * Exercises the app's API wrapper classes and their local caches against the server that
 * StandIn.start brings up once for the whole class, each case calling an API object directly under
 * Robolectric with the application as its Context. Some cases call the same method twice: once to
 * show that the first answer comes from the server and the second from the Room cache, and once to
 * show that a list is handed out only one time. Host.quit runs after every case.
 */
package com.valrofen;

import android.content.Context;

import com.valrofen.API.AppNotificationAPI;
import com.valrofen.API.AppVersionAPI;
import com.valrofen.API.BookAPI;
import com.valrofen.API.EU_ADAPI;
import com.valrofen.API.NewsAPI;
import com.valrofen.API.UserAPI;
import com.valrofen.common.UserData;
import com.valrofen.data.LocalBook.LocalBookDataBase;
import com.valrofen.model.BookModel;
import com.valrofen.model.EU_ADModel;
import com.valrofen.host.Host;
import com.valrofen.model.UserModel;
import com.valrofen.standin.StandIn;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The API classes of the start and the home tab against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        StandIn.start(StandIn.DEFAULT_PORT);
    }

    @After
    public void quit() {
        Host.quit();
    }

    @Test
    public void privacyPolicyIsNewsItem230() {
        assertEquals(230, new NewsAPI().NewsDetail(230).NewsID);
    }

    @Test
    public void loginIsCachedAndWrongPasswordRefused() {
        // UserData.login signs in and keeps the user, which is why a fresh UserData reads back the
        // same ID. The raw UserAPI.login with a wrong password does not throw; it returns a user
        // whose ID is 0.
        UserModel.UserInfo user = new UserData().login(context, "维修小王", "wang123456");
        assertTrue(user.ID > 0);
        assertEquals(user.ID, new UserData().getUser(context).ID);
        assertEquals(0, new UserAPI().login("维修小王", "wrong-password").ID);
    }

    @Test
    public void olderAppIsOfferedTheNewestVersion() {
        // Asking with version code 1 must bring back a higher VersionCode, which means an update
        // is offered.
        assertTrue(new AppVersionAPI().GetAppVersion(1).VersionCode > 1);
    }

    @Test
    public void adsComeFromTheServerOnceThenFromRoom() {
        // The same arguments are used twice. The first list is marked isLocalCaching false, and
        // the second has the same size and is marked true, so the first call must have written the
        // cache that the second call reads.
        List<EU_ADModel.EU_ADJsonInfo> first = new EU_ADAPI().EU_ADList(context, 6, 40);
        List<EU_ADModel.EU_ADJsonInfo> second = new EU_ADAPI().EU_ADList(context, 6, 40);
        assertFalse(first.isEmpty());
        assertFalse(first.get(0).isLocalCaching);
        assertEquals(first.size(), second.size());
        assertTrue(second.get(0).isLocalCaching);
    }

    @Test
    public void homeBookListIsCachedInRoom() {
        // The Room rows kept under 1 after the call match the returned count, so BookListIndex
        // stores what it fetched.
        List<BookModel.BookList> books = new BookAPI().BookListIndex(context, 1, "0");
        assertFalse(books.isEmpty());
        assertEquals(books.size(), LocalBookDataBase.getLocalBookDao(context).getLocalBook(1).size());
    }

    @Test
    public void eachNotificationIsHandedOnOnce() {
        // Two calls in a row: the first yields notifications and the second yields none, so
        // fetching them uses them up.
        assertFalse(new AppNotificationAPI().GetAppNotificationList(context).isEmpty());
        assertTrue(new AppNotificationAPI().GetAppNotificationList(context).isEmpty());
    }
}
