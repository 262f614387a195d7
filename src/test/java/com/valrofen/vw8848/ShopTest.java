package com.valrofen.vw8848;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.host.Host;
import com.valrofen.standin.ShopData;
import com.valrofen.standin.StandIn;
import com.valrofen.vw8848.ui.Shop.ShopDetailActivity;
import com.valrofen.vw8848.ui.Shop.ShopListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J54-J60: the shop (goods, orders, payment, verification). */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @BeforeClass
    public static void server() {
        StandIn.start(StandIn.DEFAULT_PORT);
    }

    @Before
    public void reset() throws Exception {
        StandIn.start(StandIn.DEFAULT_PORT).reset();
    }

    /** Rows of an XRecyclerView without its header and footer. */
    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount() - 2;
    }

    /** The main screen of a first start, or of a start after 维修小王 logged in. */
    static MainActivity start(boolean login) {
        if (!login) return StartTest.agree();
        Session.login("维修小王", "wang123456");
        Host.open(InitialActivity.class, new Intent());
        return (MainActivity) Host.next();
    }

    static ShopListActivity shopList(MainActivity main) {
        Host.tap(main.findViewById(8));
        return (ShopListActivity) Host.next();
    }

    @Test
    public void goodsListPagesAndSearches() {
        ShopListActivity shop = shopList(start(false));
        RecyclerView list = shop.findViewById(R.id.shop_list_xrv);
        assertTrue(Host.await(() -> rows(list) == 20));
        list.scrollToPosition(21);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(Host.await(() -> rows(list) == 22));
        list.scrollToPosition(22);
        Host.pass(100);
        assertTrue(Host.screen(shop).toString(), Host.screen(shop).toString().contains("2026秋季汽修工具展"));

        Host.type(shop.findViewById(R.id.shop_det_search_edit), "变速箱");
        Host.tap(shop.findViewById(R.id.shop_det_search_tv));
        assertTrue(Host.await(() -> rows(list) == 2));
        String seen = Host.screen(shop).toString();
        assertTrue(seen, seen.contains("奔驰9G-Tronic变速箱维修专题课") && seen.contains("本田CVT变速箱保养与维修") && seen.contains("已有0人报名"));
    }

    /** Taps the row of a list that shows the text. */
    static void tapRow(RecyclerView list, String text) {
        assertTrue(Host.await(() -> row(list, text) != null));
        Host.tap(row(list, text));
    }

    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (texts(child).contains(text)) return child;
        }
        return null;
    }

    static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i))).append('|');
        return sb.toString();
    }

    /** Goods detail of the EA888 course, reached from the home tab's activity centre. */
    static ShopDetailActivity ea888(MainActivity main) {
        ShopListActivity shop = shopList(main);
        Host.type(shop.findViewById(R.id.shop_det_search_edit), "EA888");
        Host.tap(shop.findViewById(R.id.shop_det_search_tv));
        tapRow(shop.findViewById(R.id.shop_list_xrv), "大众EA888发动机维修实操培训班");
        ShopDetailActivity detail = (ShopDetailActivity) Host.next();
        RadioGroup options = detail.findViewById(R.id.shop_detail_score_list_rg);
        assertTrue(Host.await(() -> options.getChildCount() == 2));
        return detail;
    }

    @Test
    public void goodsDetailShowsApplicantsOptionsAndStock() {
        ShopDetailActivity detail = ea888(start(false));
        String seen = Host.screen(detail).toString();
        assertTrue(seen, seen.contains("1680.00") && seen.contains("已报名2人") && seen.contains("汽修老李") && seen.contains("李师傅工作室"));
        Host.tap(detail.findViewById(R.id.shop_detail_but_2));
        assertEquals(detail.getString(R.string.txt_select_apply_hint), ShadowToast.getTextOfLatestToast());
        Host.tap(detail.findViewById(R.id.shop_detail_but));
        Host.tap(detail.findViewById(102));   // 带车实操: 5 places, 1 taken
        EditText count = detail.findViewById(R.id.shop_detail_score_list_count_et);
        for (int i = 0; i < 6; i++) Host.tap(detail.findViewById(R.id.shop_detail_score_list_plus_iv));
        assertEquals("4", count.getText().toString());
        assertEquals("10720.0", ((TextView) detail.findViewById(R.id.shop_detail_cost)).getText().toString());
        Host.tap(detail.findViewById(R.id.shop_detail_but_2));
        Intent form = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(4, form.getIntExtra("Count", 0));
        assertEquals(2680.0, form.getDoubleExtra("Cost", 0), 0.001);
    }

    /** Signs up 维修小王 for the EA888 course (普通学员, one place) through the contact form; the pay page it opens. */
    static Activity order(MainActivity main) {
        ShopDetailActivity detail = ea888(main);
        Host.tap(detail.findViewById(R.id.shop_detail_but));
        Host.tap(detail.findViewById(101));
        Host.tap(detail.findViewById(R.id.shop_detail_but_2));
        Activity form = Host.next();
        Host.type(form.findViewById(R.id.shop_detail_mw_phone_et), "13912345678");
        Host.tap(form.findViewById(R.id.shop_detail_mw_but));
        assertEquals(form.getString(R.string.txt_input_real_name_hint), ShadowToast.getTextOfLatestToast());
        Host.type(form.findViewById(R.id.shop_detail_mw_user_name_et), "王晓明");
        Host.type(form.findViewById(R.id.shop_detail_mw_phone_et), "1391234567");
        Host.type(form.findViewById(R.id.shop_detail_mw_company_et), "晓明汽车维修中心");
        Host.type(form.findViewById(R.id.shop_detail_mw_occupation_et), "机修技师");
        Host.type(form.findViewById(R.id.shop_detail_mw_address_et), "广州市番禺区市桥街光明路8号");
        Host.tap(form.findViewById(R.id.shop_detail_mw_but));
        assertTrue(Host.await(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast())));
        Host.type(form.findViewById(R.id.shop_detail_mw_phone_et), "13912345678");
        Host.tap(form.findViewById(R.id.shop_detail_mw_but));
        assertTrue(Host.await(form::isFinishing));
        return Host.next();
    }

    static ShopData shop() {
        return StandIn.start(StandIn.DEFAULT_PORT).store.area(ShopData.class);
    }

    @Test
    public void contactFormRefusesMissingNameAndBadPhoneThenCreatesAnUnpaidOrder() {
        Activity pay = order(start(true));
        assertEquals(6001, shop().lastOrderOf(1001));
        assertTrue(Host.await(() -> Host.screen(pay).toString().contains("大众EA888发动机维修实操培训班（普通学员）")));
        assertTrue(Host.screen(pay).toString().contains("1680.00"));
    }

    @Test
    public void payPageRunsAlipayAndTheServerDecidesPaid() {
        Activity pay = order(start(true));
        Host.tap(pay.findViewById(R.id.shop_detail_order_recharge_wx_ll));
        Host.tap(pay.findViewById(R.id.shop_detail_order_but));
        assertEquals(pay.getString(R.string.txt_wx_off_hint), ShadowToast.getTextOfLatestToast());
        Host.tap(pay.findViewById(R.id.shop_detail_order_recharge_zfb_ll));
        Host.tap(pay.findViewById(R.id.shop_detail_order_but));
        assertTrue(Host.await(pay::isFinishing));
        Activity result = Host.next();
        assertTrue(Host.await(() -> Host.screen(result).contains("订单尚未支付成功，是否重新支付？")));
        Host.tap(Host.dialog().findViewById(android.R.id.button1));
        Activity again = Host.next();
        assertTrue(shop().markPaid(6001));
        TextView message = again.findViewById(R.id.pay_mag_txt);
        assertTrue(Host.await(() -> message.isShown()));
        assertEquals("支付成功，订单状态已更新", message.getText().toString());
        assertEquals(1001, new com.valrofen.common.UserData().getUser(again).ID);
    }
}
