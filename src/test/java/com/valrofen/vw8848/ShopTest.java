package com.valrofen.vw8848;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.host.Host;
import com.valrofen.standin.ShopData;
import com.valrofen.standin.StandIn;
import com.valrofen.vw8848.ui.Shop.ShopDetailActivity;
import com.valrofen.vw8848.ui.Shop.ShopListActivity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.google.zxing.activity.CaptureActivity;
import com.valrofen.API.Shop.UserGoodsOrderAPI;
import com.valrofen.common.UserData;
import com.valrofen.model.MessageModel;
import com.valrofen.model.UserModel;
import com.valrofen.vw8848.ui.Shop.ShopOrderListActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J54-J60: the shop (goods, orders, payment, verification). */
public class ShopTest extends JobTest {

    /** Rows of an XRecyclerView without its header and footer. */
    static int rows(RecyclerView list) {
        // Subtracts the two extra items that the header and footer add to the adapter, so 22 items
        // read as 20 rows. With no adapter yet it gives -1, which no awaited count matches.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount() - 2;
    }

    /** The main screen of a first start, or of a start after 维修小王 logged in. */
    static MainActivity start(boolean login) {
        // Without login, the consent step alone gives the main screen. With login, the test
        // account signs in and the main screen is reached through InitialActivity.
        if (!login) return StartTest.agree();
        Session.login("维修小王", "wang123456");
        Host.open(InitialActivity.class, new Intent());
        return (MainActivity) Host.next();
    }

    static ShopListActivity shopList(MainActivity main) {
        // The entry is looked up by the plain id 8 rather than an R.id constant. The screen it
        // opens must be the shop list, or the cast fails.
        Host.tap(main.findViewById(8));
        return (ShopListActivity) Host.next();
    }

    @Test
    public void goodsListPagesAndSearches() {
        ShopListActivity shop = shopList(start(false));
        RecyclerView list = shop.findViewById(R.id.shop_list_xrv);
        assertTrue(Host.await(() -> rows(list) == 20));
        // Scrolling past the first 20 rows and reporting an idle scroll state makes the list load
        // its next page, which brings the total to 22.
        list.scrollToPosition(21);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertTrue(Host.await(() -> rows(list) == 22));
        list.scrollToPosition(22);
        // Scrolls to the last row and waits so it gets laid out, since seen reads only views that
        // exist.
        Host.pass(100);
        assertTrue(seen(shop), seen(shop).contains("2026秋季汽修工具展"));

        Host.type(shop.findViewById(R.id.shop_det_search_edit), "变速箱");
        Host.tap(shop.findViewById(R.id.shop_det_search_tv));
        // The search replaces the list with its matches, here two courses.
        assertTrue(Host.await(() -> rows(list) == 2));
        String seen = seen(shop);
        assertTrue(seen, seen.contains("奔驰9G-Tronic变速箱维修专题课") && seen.contains("本田CVT变速箱保养与维修") && seen.contains("已有0人报名"));
    }

    /** Taps the row of a list that shows the text, scrolling down to it. */
    static void tapRow(RecyclerView list, String text) {
        // Each poll either finds the row among the laid-out children or scrolls 150 pixels and
        // polls again. On timeout, the assertion message lists all the list's texts.
        assertTrue(texts(list), Host.await(() -> {
            if (row(list, text) != null) return true;
            list.scrollBy(0, 150);   // scrolls on, as a person looking for the row would
            return false;
        }));
        Host.tap(row(list, text));
    }

    /**
     * Only children attached at the moment are searched, so rows scrolled off screen are not
     * found. The first child whose joined texts contain the text wins.
     */
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (texts(child).contains(text)) return child;
        }
        return null;
    }

    /** The texts of the screen itself (not of a dialog over it), joined with '|'. */
    static String seen(Activity a) {
        // Reads from the activity's decor view, so a dialog, which has its own window, is left
        // out.
        return texts(a.getWindow().getDecorView());
    }

    static String texts(View v) {
        // A TextView gives its own text and ends the descent; Buttons, EditTexts and RadioButtons
        // count as TextViews. A group appends each child's texts followed by '|', and any other
        // view gives an empty string.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) sb.append(texts(((android.view.ViewGroup) v).getChildAt(i))).append('|');
        return sb.toString();
    }

    /** Goods detail of the EA888 course, reached from the home tab's activity centre. */
    static ShopDetailActivity ea888(MainActivity main) {
        ShopListActivity shop = shopList(main);
        assertTrue(Host.await(() -> rows(shop.findViewById(R.id.shop_list_xrv)) == 20));
        Host.type(shop.findViewById(R.id.shop_det_search_edit), "EA888");
        Host.tap(shop.findViewById(R.id.shop_det_search_tv));
        tapRow(shop.findViewById(R.id.shop_list_xrv), "大众EA888发动机维修实操培训班");
        ShopDetailActivity detail = (ShopDetailActivity) Host.next();
        RadioGroup options = detail.findViewById(R.id.shop_detail_score_list_rg);
        // The detail is returned only after its two sign-up options have been added to the radio
        // group.
        assertTrue(Host.await(() -> options.getChildCount() == 2));
        return detail;
    }

    @Test
    public void goodsDetailShowsApplicantsOptionsAndStock() {
        ShopDetailActivity detail = ea888(start(false));
        String seen = seen(detail);
        assertTrue(seen, seen.contains("1680.00") && seen.contains("已报名2人") && seen.contains("汽修老李") && seen.contains("李师傅工作室"));
        Host.tap(detail.findViewById(R.id.shop_detail_title_share_ll));
        assertTrue(Host.dialog().findViewById(R.id.share_wx_ll).isShown());
        // The share dialog is closed through its own close entry before the test goes on.
        Host.tap(Host.dialog().findViewById(R.id.share_del_ll));
        Host.tap(detail.findViewById(R.id.shop_detail_but_2));
        // Pressing the second button before any option is chosen only shows the option hint as a
        // toast.
        assertEquals(detail.getString(R.string.txt_select_apply_hint), ShadowToast.getTextOfLatestToast());
        // The first button reveals the option list, whose options carry the plain ids 101 and 102.
        Host.tap(detail.findViewById(R.id.shop_detail_but));
        Host.tap(detail.findViewById(102));   // 带车实操: 5 places, 1 taken
        EditText count = detail.findViewById(R.id.shop_detail_score_list_count_et);
        // Six taps are more than the four places left, so the count stops at 4.
        for (int i = 0; i < 6; i++) Host.tap(detail.findViewById(R.id.shop_detail_score_list_plus_iv));
        assertEquals("4", count.getText().toString());
        // The cost field shows the total, 4 × 2680 = 10720.00. The form's intent carries the unit
        // price 2680.0 next to the count.
        assertEquals("10720.00", ((TextView) detail.findViewById(R.id.shop_detail_cost)).getText().toString());
        Host.tap(detail.findViewById(R.id.shop_detail_but_2));
        // The started intent is read back through Robolectric instead of opening the form.
        Intent form = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(4, form.getIntExtra("Count", 0));
        assertEquals(2680.0, form.getDoubleExtra("Cost", 0), 0.001);
        Host.type(count, "");   // the quantity cleared: the form is told none, and the server asks for one
        Host.tap(detail.findViewById(R.id.shop_detail_but_2));
        // With the field emptied, the count extra is 0 rather than the default -1, so an empty
        // quantity is passed on as zero.
        assertEquals(0, org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity().getIntExtra("Count", -1));
    }

    @Test
    public void signUpIsRefusedBeforeTheStartAndBeyondTheRemainingPlaces() {
        // Logs in first, because the direct server call below needs the stored user's ID and
        // password.
        ShopListActivity shop = shopList(start(true));
        tapRow(shop.findViewById(R.id.shop_list_xrv), "2027春季汽配采购节");
        ShopDetailActivity detail = (ShopDetailActivity) Host.next();
        Button signUp = detail.findViewById(R.id.shop_detail_but);
        // Once the detail has loaded for an activity that has not begun, the sign-up button reads
        // 未开始. Tapping it then only gives a toast, and the option panel stays hidden.
        assertTrue(Host.await(() -> "未开始".equals(signUp.getText().toString())));
        Host.tap(signUp);
        assertEquals("活动未开始，暂时无法报名", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, detail.findViewById(R.id.shop_detail_score_rl).getVisibility());

        UserModel.UserInfo me = new UserData().getUser(detail);
        MessageModel.MessageInfo full = new UserGoodsOrderAPI().UserGoodsOrderAdd(me.ID, me.Password, 4, 106, 3,
                "王晓明", "13912345678", "晓明汽车维修中心", "机修技师", "广州市番禺区", "", "");
        assertEquals("名额不足，剩余2个", full.Message);
    }

    /** Signs up 维修小王 for the EA888 course (普通学员, one place) through the contact form; the pay page it opens. */
    static Activity order(MainActivity main) {
        ShopDetailActivity detail = ea888(main);
        Host.tap(detail.findViewById(R.id.shop_detail_but));
        // Chooses the option with plain id 101 and opens the contact form.
        Host.tap(detail.findViewById(101));
        Host.tap(detail.findViewById(R.id.shop_detail_but_2));
        Activity form = Host.next();
        assertTrue(Host.settle());   // the form looks up the saved contact details first
        // A phone number alone is refused because no real name has been entered.
        Host.type(form.findViewById(R.id.shop_detail_mw_phone_et), "13912345678");
        Host.tap(form.findViewById(R.id.shop_detail_mw_but));
        assertEquals(form.getString(R.string.txt_input_real_name_hint), ShadowToast.getTextOfLatestToast());
        Host.type(form.findViewById(R.id.shop_detail_mw_user_name_et), "王晓明");
        // This phone number is one digit short, so the form refuses it with a toast.
        Host.type(form.findViewById(R.id.shop_detail_mw_phone_et), "1391234567");
        Host.type(form.findViewById(R.id.shop_detail_mw_company_et), "晓明汽车维修中心");
        Host.type(form.findViewById(R.id.shop_detail_mw_occupation_et), "机修技师");
        Host.type(form.findViewById(R.id.shop_detail_mw_address_et), "广州市番禺区市桥街光明路8号");
        Host.tap(form.findViewById(R.id.shop_detail_mw_but));
        assertTrue(Host.await(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast())));
        // With every field valid, the form finishes and the pay page it started is returned.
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
        assertTrue(Host.await(() -> seen(pay).contains("大众EA888发动机维修实操培训班（普通学员）")));
        assertTrue(seen(pay).contains("1680.00"));
    }

    @Test
    public void payPageRunsAlipayAndTheServerDecidesPaid() {
        Activity pay = order(start(true));
        assertTrue(Host.await(() -> seen(pay).contains("大众EA888发动机维修实操培训班（普通学员）")));
        // The first payment option is refused with the txt_wx_off_hint toast. The other option
        // closes the pay page.
        Host.tap(pay.findViewById(R.id.shop_detail_order_recharge_wx_ll));
        Host.tap(pay.findViewById(R.id.shop_detail_order_but));
        assertEquals(pay.getString(R.string.txt_wx_off_hint), ShadowToast.getTextOfLatestToast());
        Host.tap(pay.findViewById(R.id.shop_detail_order_recharge_zfb_ll));
        Host.tap(pay.findViewById(R.id.shop_detail_order_but));
        assertTrue(Host.await(pay::isFinishing));
        Activity result = Host.next();
        // While the order is unpaid, the result screen asks in a dialog whether to pay again, and
        // confirming opens a new screen.
        assertTrue(Host.await(() -> Host.screen(result).contains("订单尚未支付成功，是否重新支付？")));
        Host.tap(Host.dialog().findViewById(android.R.id.button1));
        Activity again = Host.next();
        assertTrue(shop().markPaid(6001));
        TextView message = again.findViewById(R.id.pay_mag_txt);
        assertTrue(Host.await(() -> message.isShown()));
        assertEquals("支付成功，订单状态已更新", message.getText().toString());
        // The stored user after payment is still the account with ID 1001.
        assertEquals(1001, new UserData().getUser(again).ID);
    }

    /** 维修小王's orders, from the personal tab's tile. */
    static ShopOrderListActivity myOrders() {
        // Logs in, then switches the bottom navigation to the personal tab.
        MainActivity main = start(true);
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_user);
        assertTrue(Host.settle());   // the personal tab's tiles answer once the user has loaded
        // The tile is found by tag 3 anywhere in the window. The order list it opens starts with 5
        // orders across all statuses.
        Host.tap(main.getWindow().getDecorView().findViewWithTag(3));
        ShopOrderListActivity orders = (ShopOrderListActivity) Host.next();
        assertTrue(Host.await(() -> rows(orders.findViewById(R.id.shop_order_list_xr)) == 5));
        return orders;
    }

    static Activity orderDetail(ShopOrderListActivity orders, String title) {
        tapRow(orders.findViewById(R.id.shop_order_list_xr), title);
        Activity detail = Host.next();
        // If the title never shows, the assertion message carries the screen and its texts.
        assertTrue(detail + seen(detail), Host.await(() -> seen(detail).contains(title)));
        return detail;
    }

    @Test
    public void myOrdersByStatusTabAndSearch() {
        ShopOrderListActivity orders = myOrders();
        RecyclerView list = orders.findViewById(R.id.shop_order_list_xr);
        Host.tap(orders.findViewById(1));   // 未付款
        assertTrue(Host.await(() -> rows(list) == 1));
        RadioButton unpaid = orders.findViewById(1);
        // the whole label fits: each of its three characters is about one em wide
        assertTrue(3 * unpaid.getTextSize() <= unpaid.getWidth() - unpaid.getTotalPaddingLeft() - unpaid.getTotalPaddingRight());
        assertNotEquals(unpaid.getCurrentTextColor(), ((RadioButton) orders.findViewById(0)).getCurrentTextColor());   // the checked tab stands out
        assertTrue(seen(orders).contains("汽车四轮定位实操课（实操课）"));
        Host.tap(orders.findViewById(4));   // 已核验
        assertTrue(Host.await(() -> rows(list) == 1 && seen(orders).contains("2027华南汽修技术交流大会（参会门票）")));
        // Tab 0 brings back all 5 orders before the keyword search narrows them to one.
        Host.tap(orders.findViewById(0));
        assertTrue(Host.await(() -> rows(list) == 5));
        Host.type(orders.findViewById(R.id.shop_det_search_edit), "空调");
        Host.tap(orders.findViewById(R.id.shop_det_search_tv));
        assertTrue(Host.await(() -> rows(list) == 1 && seen(orders).contains("汽车空调系统维修实训（实训名额）")));
    }

    @Test
    public void orderDetailPaysOrCancelsAnUnpaidOrderAndShowsTheQrOfAPaidOne() {
        ShopOrderListActivity orders = myOrders();
        Activity unpaid = orderDetail(orders, "汽车四轮定位实操课（实操课）");
        // The pay button opens a pay page while the unpaid detail stays open, so the same detail
        // can be cancelled next.
        Host.tap(unpaid.findViewById(R.id.shop_order_detail_but));
        Activity pay = Host.next();
        assertTrue(Host.await(() -> seen(pay).contains("1360.00")));   // 2 x 680
        // Cancelling asks for confirmation. Once it is confirmed, the bottom bar with the pay and
        // cancel buttons is hidden.
        Host.tap(unpaid.findViewById(R.id.shop_order_detail_cancel_but));
        Host.tap(Host.dialog().findViewById(android.R.id.button1));
        assertTrue(Host.await(() -> "订单已取消".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, unpaid.findViewById(R.id.shop_order_detail_bottom_ll).getVisibility());

        Activity paid = orderDetail(orders, "汽车空调系统维修实训（实训名额）");
        // A paid order shows its verification code panel. After a confirmed refund request, the
        // refund button takes the pending wording.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.shop_order_detail_verification_code_ll).getVisibility());
        Host.tap(paid.findViewById(R.id.shop_order_detail_refund_but));
        Host.tap(Host.dialog().findViewById(android.R.id.button1));
        assertTrue(Host.await(() -> paid.getString(R.string.txt_order_apply_refund_true_hint).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(paid.getString(R.string.txt_loading_appay_refund_hint), ((TextView) paid.findViewById(R.id.shop_order_detail_refund_but)).getText().toString());
    }

    @Test
    public void refundIsOfferedOnlyWithinTenDaysAndAPaidOrderCannotBeCancelled() {
        ShopOrderListActivity orders = myOrders();
        // The keyword narrows the list to the single older order.
        Host.type(orders.findViewById(R.id.shop_det_search_edit), "电路图");
        Host.tap(orders.findViewById(R.id.shop_det_search_tv));
        assertTrue(Host.await(() -> rows(orders.findViewById(R.id.shop_order_list_xr)) == 1));
        Activity old = orderDetail(orders, "汽车电路图识读入门班（直播课）");
        // An order past the refund period shows no bottom buttons but still shows its verification
        // code.
        assertEquals(View.GONE, old.findViewById(R.id.shop_order_detail_bottom_ll).getVisibility());
        assertEquals(View.VISIBLE, old.findViewById(R.id.shop_order_detail_verification_code_ll).getVisibility());
        UserModel.UserInfo me = new UserData().getUser(old);
        // Asks the server directly about two orders with handle types 1 and 2. The refusal
        // messages show type 1 as a refund request for order 5105 and type 2 as a cancel request
        // for the paid order 5101.
        MessageModel.MessageInfo refused = new UserGoodsOrderAPI().UserGoodsOrderHandle(me.ID, me.Password, 5105, 1);
        assertEquals("订单已超过10天，不能申请退款", refused.Message);
        assertEquals("该订单已付款，不能取消", new UserGoodsOrderAPI().UserGoodsOrderHandle(me.ID, me.Password, 5101, 2).Message);
    }

    /** Staff scan the picture through the personal tab's scanner; the screen the scan opens. */
    static Activity scan(File picture) {
        // Opens the main screen afresh under whichever account is logged in at the time, so the
        // same helper serves both buyer and staff.
        MainActivity main = (MainActivity) Host.open(MainActivity.class, new Intent());
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_user);
        Host.pass(300);
        // Camera permission is granted before the scan button is tapped.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Host.tap(main.findViewById(R.id.u_qr_code));
        Activity qr = Host.next();
        // The camera intent that the QR screen started for a result is replayed into
        // CaptureActivity with the picture as its data. The capture's result code and intent are
        // then handed back to the QR screen as that result.
        Intent camera = shadowOf(qr).getNextStartedActivityForResult().intent;
        Activity capture = Host.open(CaptureActivity.class, new Intent(camera).setData(Uri.fromFile(picture)));
        shadowOf(qr).receiveResult(camera, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // Returns the screen that the QR screen opens on receiving that result.
        return Host.next();
    }

    @Test
    public void staffVerifyTheOrderQrOnceAndOthersMayNot() throws Exception {
        Activity detail = orderDetail(myOrders(), "汽车空调系统维修实训（实训名额）");
        ImageView code = detail.findViewById(R.id.shop_order_detail_verification_code_iv);
        // The order's QR bitmap is saved as a PNG in the cache directory, so the scanner can read
        // it back from a file URI.
        File picture = new File(detail.getCacheDir(), "order-qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            ((BitmapDrawable) code.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Still logged in as the buyer, the scan is refused with a toast and the opened screen
        // finishes.
        Activity buyer = scan(picture);
        assertTrue(Host.await(() -> "您没有核验订单的权限".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(buyer.isFinishing());

        // Logs in as a second account, which the steps below show is allowed to verify.
        Session.loginAgain("13800138005", "admin8848");
        Activity verify = scan(picture);
        assertTrue(Host.await(() -> texts(verify.getWindow().getDecorView()).contains("汽车空调系统维修实训（实训名额）")));
        assertTrue(texts(verify.getWindow().getDecorView()).contains("维修小王"));
        // The first verify succeeds. A second tap on the same screen is refused as already
        // verified.
        Host.tap(verify.findViewById(R.id.shop_order_verify_but));
        assertTrue(Host.await(() -> "核验成功".equals(ShadowToast.getTextOfLatestToast())));
        Host.tap(verify.findViewById(R.id.shop_order_verify_but));
        assertTrue(Host.await(() -> "该订单已核验，不能重复核验".equals(ShadowToast.getTextOfLatestToast())));

        // A fresh scan after verification shows the already-verified wording on the button.
        Activity again = scan(picture);
        Button but = again.findViewById(R.id.shop_order_verify_but);
        assertTrue(Host.await(() -> again.getString(R.string.txt_have_verify).equals(but.getText().toString())));
    }
}
