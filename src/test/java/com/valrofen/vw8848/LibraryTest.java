package com.valrofen.vw8848;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.valrofen.host.Host;
import com.valrofen.standin.UserArea;
import com.valrofen.standin.StandIn;
import com.valrofen.standin.Store;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J50 my study hub, books, groups and downloads; J51 following and followers; J52 favourites. */
public class LibraryTest extends JobTest {
    /**
     * Kept once per class so tests can add owners and favourites before login and check follow
     * relations after taps.
     */
    static Store store;

    @BeforeClass
    public static void server() {
        store = StandIn.start(StandIn.DEFAULT_PORT).store;
    }

    /** Logged in as 维修小王, the screen a tile of the personal tab opens. */
    static Activity tile(String name) {
        Session.login("维修小王", "wang123456");
        MainActivity main = AccountTest.personalTab();
        // The parent of the label that find returns is tapped, that is the tile itself, not its
        // text.
        Host.tap((View) AccountTest.find(main.findViewById(R.id.u_index_column_ll), name).getParent());
        return Host.next();
    }

    /** Waits until the screen shows every one of the texts. */
    static boolean shows(Activity a, String... texts) {
        // Passes only when all texts are present at the same time; extra texts and their order do
        // not matter.
        return Host.await(() -> Host.screen(a).containsAll(Arrays.asList(texts)));
    }

    /** Opens the screen's group category panel and picks the category once the panel lists it. */
    static void pick(Activity a, String category) {
        Host.tap(a.findViewById(R.id.group_list_category));
        // The panel fills after the tap, so the category is looked up again for the tap only once
        // this wait has found it.
        assertTrue(Host.await(() -> AccountTest.find(a.findViewById(R.id.group_category_rg), category) != null));
        Host.tap(AccountTest.find(a.findViewById(R.id.group_category_rg), category));
    }

    @Test
    public void studyHubListsMyBooksMyGroupsAndMyDownloads() {
        // Group 3 is handed to user 1001 before login, so the user's group list has an entry to
        // show and to filter.
        for (Store.Group g : store.groups) if (g.ID == 3) g.UserID = 1001;
        Activity hub = tile("我的书房");
        Host.tap(hub.findViewById(R.id.sanctum_book_list));
        Activity mine = Host.next();
        assertTrue(shows(mine, "维修小王的迈腾维修笔记", "大众迈腾DSG变速箱故障诊断"));
        assertFalse(Host.screen(mine).contains("丰田凯美瑞维修手册"));
        Host.tap(mine.findViewById(R.id.my_book_group_list));
        assertTrue(shows(mine, "发动机维修专题", "本田车系维修资料"));
        assertFalse(Host.screen(mine).contains("维修小王的迈腾维修笔记"));
        pick(mine, "本田");
        assertTrue(Host.await(() -> !Host.screen(mine).contains("发动机维修专题")));
        assertTrue(shows(mine, "本田车系维修资料"));
        // The hub screen is still held, so its downloads entry is tapped directly without going
        // back.
        Host.tap(hub.findViewById(R.id.sanctum_download_list));
        Activity downloads = Host.next();
        assertTrue(shows(downloads, "大众迈腾维修手册（2017-2020款）", "丰田凯美瑞维修手册"));
        assertFalse(Host.screen(downloads).contains("大众宝来维修手册（已下架）"));
    }

    @Test
    public void followingListUnfollowsAndFollowersAreListed() {
        Activity hub = tile("我的书房");
        Host.tap(hub.findViewById(R.id.sanctum_follow_list));
        Activity follows = Host.next();
        assertTrue(shows(follows, "汽修老李", "李师傅工作室"));
        // find gives the name's text view; the loop below climbs from it to the first ancestor
        // that holds the follow button, which is that person's row.
        View row = (View) AccountTest.find(follows.findViewById(R.id.m_user_follow_xr), "汽修老李").getParent();
        while (row.findViewById(R.id.m_user_follow_but) == null) row = (View) row.getParent();
        TextView but = row.findViewById(R.id.m_user_follow_but);
        Host.tap(but);
        assertTrue(Host.await(() -> follows.getString(R.string.txt_have_cancel).equals(but.getText().toString())));
        // The store must agree with the screen: only the follow of user 1002 is gone, while user
        // 1003 stays followed.
        assertFalse(store.area(UserArea.class).follows(1001, 1002));
        assertTrue(store.area(UserArea.class).follows(1001, 1003));
        Host.tap(hub.findViewById(R.id.sanctum_follower_list));
        Activity fans = Host.next();
        assertTrue(shows(fans, "汽修老李", "李师傅工作室"));
        assertFalse(Host.screen(fans).contains("文库管理员"));
    }

    @Test
    public void favouritesShowTheCollectedBooksGroupsAndArticles() {
        // Book 5 and group 6 join user 1001's favourites before login, so the lists load them
        // beside the seeded ones.
        store.user(1001).CollectBooks.add(5);
        store.user(1001).CollectGroups.add(6);
        Activity menu = tile("我的收藏");
        Host.tap(menu.findViewById(R.id.my_collect_book_list));
        assertTrue(shows(Host.next(), "大众迈腾维修手册（2017-2020款）", "丰田凯美瑞维修手册"));
        Host.tap(menu.findViewById(R.id.my_collect_group_list));
        Activity groups = Host.next();
        assertTrue(shows(groups, "大众车系维修资料合集", "汽车电路图合辑"));
        pick(groups, "综合技术");
        assertTrue(Host.await(() -> !Host.screen(groups).contains("大众车系维修资料合集")));
        assertTrue(shows(groups, "汽车电路图合辑"));
        Host.tap(menu.findViewById(R.id.my_collect_article_list));
        assertTrue(shows(Host.next(), "DSG变速箱机电单元常见故障汇总", "CAN总线故障的快速定位方法"));
    }
}
