package com.valrofen.vw8848;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrofen.host.Host;
import com.valrofen.standin.StandIn;
import com.valrofen.vw8848.ui.list.BookCategoryActivity;
import com.valrofen.vw8848.ui.list.ListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J11-J18: resource list, categories, detail, download, collect, local downloads, rankings, code search. */
@RunWith(RobolectricTestRunner.class)
public class BooksTest {

    @BeforeClass
    public static void server() {
        StandIn.start(StandIn.DEFAULT_PORT);
    }

    @Before
    public void reset() throws Exception {
        StandIn.start(StandIn.DEFAULT_PORT).reset();
    }

    /** The first visible view under root whose text is the given one, or null. */
    static View text(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = text(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    static View text(Activity a, String text) {
        View v = text(Host.dialog() != null ? Host.dialog().getWindow().getDecorView() : a.getWindow().getDecorView(), text);
        assertNotNull("no view showing " + text + " in " + Host.screen(a), v);
        return v;
    }

    /** The main screen after the consent, its pop-up advert closed as a person would. */
    static MainActivity home() {
        MainActivity main = StartTest.agree();
        assertTrue(Host.await(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.dialog_advertising_close_iv) != null));
        Host.tap(Host.dialog().findViewById(R.id.dialog_advertising_close_iv));
        return main;
    }

    static boolean shows(Activity a, String part) {
        for (String t : Host.screen(a)) if (t.contains(part)) return true;
        return false;
    }

    @Test
    public void resourceListFiltersByCategoryFileTypeAndTime() {
        MainActivity main = home();
        Host.tap(main.findViewById(R.id.i_news_list));
        Host.tap(main.findViewById(R.id.i_list_all_but));
        ListActivity list = (ListActivity) Host.next();
        assertTrue(Host.await(() -> shows(list, "大众迈腾维修手册")));
        assertFalse(shows(list, "维修小王的迈腾维修笔记"));   // private to its uploader

        Host.tap(list.findViewById(R.id.book_list_category_one));
        Host.tap(text(list, "大众"));
        assertTrue(Host.await(() -> !shows(list, "丰田凯美瑞维修手册") && shows(list, "大众帕萨特发动机维修手册")));
        assertTrue(Host.await(() -> list.findViewById(R.id.book_list_category_two).getVisibility() == View.VISIBLE));
        Host.tap(list.findViewById(R.id.book_list_category_two));
        Host.tap(text(list, "迈腾"));
        assertTrue(Host.await(() -> !shows(list, "大众帕萨特发动机维修手册") && shows(list, "大众迈腾维修手册")));
        assertTrue(shows(list, "大众迈腾DSG变速箱故障诊断"));
        Host.tap(list.findViewById(R.id.book_list_category_two));
        Host.tap(text(list.findViewById(R.id.book_category_two_rg), "不限"));   // all of 大众 again, not the whole catalogue
        assertTrue(Host.await(() -> shows(list, "大众帕萨特发动机维修手册")));
        assertFalse(shows(list, "丰田凯美瑞维修手册"));
        Host.tap(list.findViewById(R.id.book_list_category_two));
        Host.tap(text(list, "迈腾"));
        assertTrue(Host.await(() -> !shows(list, "大众帕萨特发动机维修手册") && shows(list, "大众迈腾维修手册")));

        Host.tap(list.findViewById(R.id.book_list_category_file_type));
        Host.tap(text(list, "ppt"));
        assertTrue(Host.await(() -> !shows(list, "大众迈腾维修手册（2017-2020款）") && shows(list, "大众迈腾DSG变速箱故障诊断")));
        Host.tap(list.findViewById(R.id.book_list_category_time));
        Host.tap(text(list, "三天内"));
        assertTrue(Host.await(() -> list.findViewById(R.id.layout_404_ll).getVisibility() == View.VISIBLE));
    }

    @Test
    public void categoryDirectoryOpensTheListOfACategory() {
        MainActivity main = home();
        Host.tap(main.findViewById(R.id.i_column_rg).findViewById(10));
        BookCategoryActivity category = (BookCategoryActivity) Host.next();
        assertTrue(Host.await(() -> shows(category, "雅阁")));   // the first brand (B: 本田) and its models
        Host.tap(text(category, "丰田"));
        assertTrue(Host.await(() -> shows(category, "凯美瑞") && !shows(category, "雅阁")));
        Host.tap(text(category, "凯美瑞"));
        ListActivity list = (ListActivity) Host.next();
        assertTrue(Host.await(() -> shows(list, "丰田凯美瑞维修手册")));
        assertFalse(shows(list, "丰田卡罗拉保养手册"));
    }
}
