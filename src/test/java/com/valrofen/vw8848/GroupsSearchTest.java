/*
 * Tests the group category tab, the group list, the group detail, the search entry and the search
 * results through Host, against the sample data the StandIn server serves; counts such as 7 groups
 * or 21 books come from that data. find, shows and row walk the view tree by text, rows counts
 * data rows, and start or search bring the app to the home tab or to a result screen. Each test
 * first gets past consent through start or search, or signs in, before it taps anything.
 */
package com.valrofen.vw8848;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valrofen.host.Host;
import com.valrofen.standin.StandIn;
import com.valrofen.standin.Store;
import com.valrofen.vw8848.ui.group.GroupDetailView;
import com.valrofen.vw8848.ui.group.GroupListActivity;
import com.valrofen.vw8848.ui.search.SearchActivity;
import com.valrofen.vw8848.ui.search.SearchListActivity;
import com.valrofen.vw8848.ui.user.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J19 group categories tab, J20 group list, J21 group detail, J22 search entry with hints, J23 search results. */
public class GroupsSearchTest extends JobTest {

    /** The radio button (or other text view) inside a group that shows the text. */
    static TextView find(View root, String text) {
        // Depth-first in child order: the first view whose whole text equals the text wins,
        // visible or not; null when nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = find(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** A visible text of the screen (under any dialog) holds the text. */
    static boolean shows(Activity a, String text) {
        // Searches only the activity's own window; a dialog is a separate window and is not
        // searched.
        return shows(a.getWindow().getDecorView(), text);
    }

    static boolean shows(View v, String text) {
        // A view that is not VISIBLE cuts off its whole subtree, so text inside a hidden container
        // never counts even if the child itself is visible.
        if (v.getVisibility() != View.VISIBLE) return false;
        // Matches by contains, so "收藏" also matches a view that reads "已收藏".
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (shows(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Agrees to the policy and closes the home pop-up advert when it shows. */
    static MainActivity start() {
        MainActivity main = StartTest.agree();
        // Waits long enough for the advert to appear before checking for it.
        Host.pass(3500);
        // Closes the dialog only when it is the advert; any other dialog is left as it is.
        if (Host.dialog() != null && Host.dialog().findViewById(R.id.dialog_advertising_close_iv) != null)
            Host.tap(Host.dialog().findViewById(R.id.dialog_advertising_close_iv));
        return main;
    }

    @Test
    public void groupTabListsCategoriesByLetterAndOpensTheGroupsOfOne() {
        MainActivity main = start();
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_group_category);
        // The list is created with the tab, so the wait covers both its existence and its first
        // loaded category.
        assertTrue(Host.await(() -> main.findViewById(R.id.book_category_two_rv) != null
                && find(main.findViewById(R.id.book_category_two_rv), "本田电路图") != null));
        RadioGroup letters = main.findViewById(R.id.book_category_letter_rg);
        assertTrue(find(letters, "B") != null && find(letters, "R") != null && find(letters, "Z") != null);
        View one = main.findViewById(R.id.book_category_one_rg);
        Host.tap(find(one, "综合技术"));
        assertTrue(Host.await(() -> find(main.findViewById(R.id.book_category_two_rv), "全车电路图") != null));
        Host.tap(find(main.findViewById(R.id.book_category_two_rv), "全车电路图"));
        Activity list = Host.next();
        assertTrue(list instanceof GroupListActivity);
        assertTrue(Host.await(() -> shows(list, "汽车电路图合辑")));
        assertFalse(shows(list, "发动机维修专题"));
        // The group list opened from a category starts with the newest-first order selected.
        assertTrue(((CompoundButton) list.findViewById(R.id.group_list_category_new)).isChecked());
    }

    /** The number of rows an XRecyclerView shows from its adapter. */
    static int rows(RecyclerView list) {
        // Two of the adapter's items are not data rows, so an adapter count of 9 gives 7; position
        // 0 is not data, which is why the first row is read at position 1.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount() - 2;
    }

    @Test
    public void groupListFiltersByCategorySortsAndPages() {
        MainActivity main = start();
        assertTrue(Host.await(() -> rows(main.findViewById(R.id.i_list)) > 0));
        Host.tap(main.findViewById(R.id.i_list_all_but));
        Activity list = Host.next();
        RecyclerView rv = list.findViewById(R.id.group_list_xRecy);
        assertTrue(Host.await(() -> rows(rv) == 7));
        // The list opened from the home list starts in the home list's most-read order.
        assertTrue(((CompoundButton) list.findViewById(R.id.group_list_category_read)).isChecked());   // the home list's order
        assertTrue(shows(rv.getLayoutManager().findViewByPosition(1), "大众车系维修资料合集"));   // most read first

        Host.tap(list.findViewById(R.id.group_list_category_new));
        assertTrue(Host.await(() -> rows(rv) == 7 && shows(rv.getLayoutManager().findViewByPosition(1), "汽车电路图合辑")));

        Host.tap(list.findViewById(R.id.group_list_category));
        assertTrue(Host.await(() -> find(list.findViewById(R.id.group_category_rg), "丰田") != null));
        Host.tap(find(list.findViewById(R.id.group_category_rg), "丰田"));
        // Filtering by the 丰田 category leaves one group.
        assertTrue(Host.await(() -> rows(rv) == 1 && shows(rv, "丰田车系维修手册合集")));
        assertEquals("丰田", ((TextView) list.findViewById(R.id.group_list_category)).getText().toString());
        Host.tap(list.findViewById(R.id.group_list_category_two));
        assertTrue(Host.await(() -> find(list.findViewById(R.id.group_category_two_rg), "丰田电路图") != null));
        Host.tap(find(list.findViewById(R.id.group_category_two_rg), "丰田电路图"));
        // A second-level category with no groups shows the 404 layout instead of rows.
        assertTrue(Host.await(() -> list.findViewById(R.id.layout_404_ll).getVisibility() == View.VISIBLE));

        Host.tap(list.findViewById(R.id.group_list_category));
        // "不限" clears the category filter, so all 7 groups return.
        Host.tap(find(list.findViewById(R.id.group_category_rg), "不限"));
        assertTrue(Host.await(() -> rows(rv) == 7));
        // Scrolling past the last row asks for the next page; the server has no more, so a hint
        // toast appears and the row count stays 7.
        rv.smoothScrollToPosition(8);
        assertTrue(Host.await(() -> list.getString(R.string.txt_data_null_hint).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(7, rows(rv));
    }

    @Test
    public void groupDetailShowsInfoBooksSearchCatalogueAndCollects() {
        Session.login("维修小王", "wang123456");
        MainActivity main = Host.open(MainActivity.class, new Intent());
        RecyclerView home = main.findViewById(R.id.i_list);
        assertTrue(Host.await(() -> find(home, "汽车电路图合辑") != null));
        Host.tap(row(home, "汽车电路图合辑"));
        Activity d = Host.next();
        assertTrue(d instanceof GroupDetailView);
        RecyclerView books = d.findViewById(R.id.group_detail_book_list);
        // 10 rows are the first page of the 21 books the head reports.
        assertTrue(Host.await(() -> rows(books) == 10));
        assertTrue(shows(d, "共21本资料") && shows(d, "作者：文库管理员") && shows(d, "收藏"));

        EditText search = d.findViewById(R.id.group_det_search_edit);
        Host.type(search, "丰田");
        // The keyboard's send action submits the search; the search button is not used.
        search.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // 4 of the group's books match "丰田".
        assertTrue(Host.await(() -> rows(books) == 4));
        Host.tap(d.findViewById(R.id.head_but_txt));   // 隐藏详情: the list gets the room
        assertEquals(View.GONE, d.findViewById(R.id.group_detail_head).getVisibility());
        assertTrue(Host.await(() -> shows(books, "丰田卡罗拉全车电路图")));
        // The clear icon removes the search and restores the first page of 10.
        Host.tap(d.findViewById(R.id.group_det_search_del_ico));
        assertTrue(Host.await(() -> rows(books) == 10));

        Host.tap(d.findViewById(R.id.group_detail_book_catalogue_but));
        // The catalogue options load on their own thread, so the test waits before tapping one.
        assertTrue(Host.await(() -> find(d.findViewById(R.id.group_detail_book_catalogue_rg), "日产") != null));   // the catalogue comes on its own thread
        Host.tap(find(d.findViewById(R.id.group_detail_book_catalogue_rg), "日产"));
        assertTrue(Host.await(() -> rows(books) == 3));
        // The second-level catalogue button only shows once a first-level entry is picked.
        assertEquals(View.VISIBLE, d.findViewById(R.id.group_detail_book_catalogue_two_but).getVisibility());
        Host.tap(d.findViewById(R.id.group_detail_book_catalogue_two_but));
        assertTrue(Host.await(() -> find(d.findViewById(R.id.group_detail_book_catalogue_two_rg), "轩逸") != null));
        Host.tap(find(d.findViewById(R.id.group_detail_book_catalogue_two_rg), "轩逸"));
        assertTrue(Host.await(() -> rows(books) == 1 && shows(books, "日产轩逸全车电路图")));

        Host.tap(d.findViewById(R.id.head_but_txt));   // 显示详情
        // Reads user 1001 from the server's store so the collect state can be checked on the
        // server side too.
        Store.User wang = StandIn.start(StandIn.DEFAULT_PORT).store.user(1001);
        Host.tap(d.findViewById(R.id.group_detail_collect_ll));
        assertTrue(Host.await(() -> shows(d, "已收藏")));
        // 6 is the group's ID in the server's data.
        assertTrue(wang.CollectGroups.contains(6));
        Host.tap(d.findViewById(R.id.group_detail_collect_ll));
        // Collecting an already collected group asks for confirmation first; the positive button
        // removes it.
        assertTrue(Host.await(() -> Host.dialog() instanceof AlertDialog));
        Host.tap(((AlertDialog) Host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(Host.await(() -> !wang.CollectGroups.contains(6) && !shows(d, "已收藏")));

        Host.tap(d.findViewById(R.id.group_detail_share_ll));
        assertTrue(Host.dialog() != null && Host.dialog().findViewById(R.id.share_wx_ll) != null);
    }

    /** The row of a list that shows the text. */
    static View row(RecyclerView list, String text) {
        // Only rows the RecyclerView has laid out are children, so a row scrolled off screen is
        // not found and null is returned.
        for (int i = 0; i < list.getChildCount(); i++) if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
        return null;
    }

    @Test
    public void searchEntryShowsHintsOpensAHintSubmitsAndKeepsTheHistory() {
        MainActivity main = start();
        Host.tap(main.findViewById(R.id.i_search_layout));
        Activity entry = Host.next();
        assertTrue(entry instanceof SearchActivity);
        Host.type(entry.findViewById(R.id.search_edit), "电路图");
        RecyclerView hints = entry.findViewById(R.id.search_hiht_father_xr);
        assertTrue(Host.await(() -> shows(hints, "汽车电路图合辑") && shows(hints, "大众高尔夫7全车电路图")));
        assertFalse(shows(hints, "丰田车系维修手册合集"));
        Host.tap(row(hints, "汽车电路图合辑"));
        Activity group = Host.next();
        assertTrue(group instanceof GroupDetailView);
        assertTrue(Host.await(() -> shows(group, "汽车电路图合辑")));

        Host.type(entry.findViewById(R.id.search_edit), "丰田");
        Host.tap(entry.findViewById(R.id.search_but_ll));
        // Submitting finishes the entry screen before the result screen opens.
        assertTrue(entry.isFinishing());
        Activity results = Host.next();
        assertTrue(results instanceof SearchListActivity);
        assertTrue(Host.await(() -> shows(results, "丰田车系维修手册合集")));

        Host.tap(main.findViewById(R.id.i_search_layout));
        Activity again = Host.next();
        // The submitted text is kept as a history entry when the entry screen is opened again.
        TextView hist = find(again.findViewById(R.id.search_hist_list_ll), "丰田");
        assertTrue(hist != null && shows(again, "搜索历史"));
        Host.tap(hist);
        // Tapping a history entry opens the results with the text as the name extra.
        assertEquals("丰田", Host.next().getIntent().getStringExtra("name"));
    }

    /** Types the text into the search entry opened from the home tab and submits it from the keyboard. */
    static SearchListActivity search(String text) {
        MainActivity main = start();
        Host.tap(main.findViewById(R.id.i_search_layout));
        Activity entry = Host.next();
        EditText box = entry.findViewById(R.id.search_edit);
        Host.type(box, text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The keyboard submit is expected to start the result screen directly, so the next
        // activity is cast to it.
        return (SearchListActivity) Host.next();
    }

    @Test
    public void searchResultsInTypeTabsWithFilters() {
        SearchListActivity s = search("维修");
        RecyclerView list = s.findViewById(R.id.search_list);
        // The first tab lists groups: 6 of them match "维修".
        assertTrue(Host.await(() -> rows(list) == 6 && shows(list, "丰田车系维修手册合集")));
        Host.tap(s.findViewById(R.id.group_list_category));
        assertTrue(Host.await(() -> find(s.findViewById(R.id.group_category_rg), "本田") != null));
        Host.tap(find(s.findViewById(R.id.group_category_rg), "本田"));
        // The category filter works here as on the group list, narrowing to one group.
        assertTrue(Host.await(() -> rows(list) == 1 && shows(list, "本田车系维修资料")));

        Host.tap(s.findViewById(R.id.search_list_book_type));
        assertTrue(Host.await(() -> rows(list) == 8));
        Host.tap(s.findViewById(R.id.book_list_category_file_type));
        Host.tap(find(s.findViewById(R.id.book_category_filetype_rg), "doc"));
        // The book tab has its own file-type filter; "doc" leaves 2 books.
        assertTrue(Host.await(() -> rows(list) == 2 && shows(list, "丰田普拉多底盘维修资料")));

        Host.tap(s.findViewById(R.id.search_list_user_type));
        assertTrue(Host.await(() -> rows(list) == 1 && shows(list, "维修小王")));
        Host.tap(s.findViewById(R.id.search_list_new_type));
        // The news tab replaces the user row with articles.
        assertTrue(Host.await(() -> shows(list, "新能源汽车高压系统维修安全须知") && !shows(list, "维修小王")));
    }

    @Test
    public void aSearchWithoutGroupsShowsBooks() {
        SearchListActivity s = search("速腾");
        RecyclerView list = s.findViewById(R.id.search_list);
        // No group matches "速腾", so the results open on books, with the book filter bar shown.
        assertTrue(Host.await(() -> rows(list) == 1 && shows(list, "大众速腾全车电路图")));
        assertEquals(View.VISIBLE, s.findViewById(R.id.book_list_category_ll).getVisibility());
    }

    @Test
    public void collectNeedsLoginAndAMissingGroupSaysSo() {
        start();
        GroupDetailView d = Host.open(GroupDetailView.class, new Intent().putExtra("ID", 3));
        assertTrue(Host.await(() -> shows(d, "本田车系维修资料")));
        Host.tap(d.findViewById(R.id.group_detail_collect_ll));
        // Collecting without signing in sends the user to LoginActivity instead of changing
        // anything.
        assertTrue(Host.await(() -> Host.next() instanceof LoginActivity));

        GroupDetailView missing = Host.open(GroupDetailView.class, new Intent().putExtra("ID", 999));
        // ID 999 is absent from the server's data, so the error hint shows and the detail layout
        // is hidden.
        assertTrue(Host.await(() -> shows(missing, missing.getString(R.string.txt_group_error_hint))));
        assertEquals(View.GONE, missing.findViewById(R.id.group_detail_ll).getVisibility());
    }
}
