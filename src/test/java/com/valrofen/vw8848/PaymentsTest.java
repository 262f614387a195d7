package com.valrofen.vw8848;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrofen.host.Host;
import com.valrofen.standin.PayData;
import com.valrofen.standin.StandIn;
import com.valrofen.standin.Store;
import com.valrofen.vw8848.ui.personal.RechargeActivity;
import com.valrofen.vw8848.ui.personal.UserMessageActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J45-J49: top-up and VIP purchase with the payment result, order claim, CDK, withdrawal, messages and records. */
public class PaymentsTest extends JobTest {
    /**
     * Set by personal; open taps views on it, so personal must run first in each test.
     */
    private MainActivity main;

    private static Store store() {
        return StandIn.start(StandIn.DEFAULT_PORT).store;
    }

    private static PayData pay() {
        return store().area(PayData.class);
    }

    /** Logs in as 维修小王 and opens the personal tab with its tiles and the user's name. */
    private void personal() {
        Session.login("维修小王", "wang123456");
        // The extra type 4 opens the main screen on the personal tab; the wait then needs 8 tiles
        // and the user's name, so the user data has loaded.
        main = Host.open(MainActivity.class, new Intent().putExtra("type", 4));
        LinearLayout tiles = main.findViewById(R.id.u_index_column_ll);
        assertTrue(Host.await(() -> tiles.getChildCount() == 8 && "维修小王".equals(text(main, R.id.u_user_name))));
    }

    /** Taps a view of the personal tab (a tile by its type, else a view id) and returns the screen it opens. */
    private Activity open(int tileOrId) {
        // Tiles carry their type as an Integer tag found with findViewWithTag; when no tile has
        // the tag, the number is taken as a view id. Example: 6 opens the recharge tile, while
        // R.id.u_cdk_apply is tapped by id.
        View tile = main.findViewById(R.id.u_index_column_ll).findViewWithTag(tileOrId);
        Host.tap(tile != null ? tile : main.findViewById(tileOrId));
        Activity screen = Host.next();
        assertTrue(Host.settle());   // the screen reads the signed-in user before a person types
        return screen;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts the screen itself shows (a loading dialog left by the main screen behind it does not cover it). */
    private static List<String> shown(Activity a) {
        List<String> texts = new ArrayList<>();
        // Depth-first with an explicit stack; the order of the texts is not kept, which suits the
        // containsAll checks made on the result.
        Deque<View> views = new ArrayDeque<>(List.of(a.getWindow().getDecorView()));
        while (!views.isEmpty()) {
            View v = views.pop();
            // isShown is false when the view or any ancestor is hidden, so hidden subtrees add
            // nothing; texts are trimmed before they are compared.
            if (!v.isShown()) continue;
            if (v instanceof TextView) texts.add(((TextView) v).getText().toString().trim());
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views.push(((ViewGroup) v).getChildAt(i));
        }
        return texts;
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** On the recharge page: picks Alipay, ticks the agreement, pays, and returns the payment page once it shows the result. */
    private static Activity payByAlipay(RechargeActivity recharge) {
        // The order count before paying lets the wait below tell that a new order was created.
        int orders = pay().orders.size();
        Host.tap(recharge.findViewById(R.id.recharge_zfb_ll));
        Host.tap(recharge.findViewById(R.id.recharge_agreement_ck));
        Host.tap(recharge.findViewById(R.id.recharge_but));
        assertTrue(Host.await(() -> pay().orders.size() > orders));
        Activity[] result = new Activity[1];
        // Host.next is asked only until it returns a screen; that screen is kept in the array, and
        // later polls only check whether its result panel is shown.
        assertTrue(Host.await(() -> (result[0] = result[0] != null ? result[0] : Host.next()) != null
                && result[0].findViewById(R.id.pay_mag_ll).isShown()));
        return result[0];
    }

    /** The platform says the order is paid (the test's own call); the user asks again on the payment page. */
    private static void paidAndAskAgain(Activity payment, PayData.Order order) {
        pay().markPaid(order.OrderNumber, "2025031822001400000000001234");
        View again = payment.findViewById(R.id.pay_but);
        // The retry button must be clickable before the tap; the text read before the tap lets the
        // wait notice the new result message.
        assertTrue(Host.await(again::isClickable));
        String before = text(payment, R.id.pay_mag_txt);
        Host.tap(again);
        assertTrue(Host.await(() -> !before.equals(text(payment, R.id.pay_mag_txt))));
    }

    @Test
    public void topUpCoinsByAlipayIsCreditedOnlyOnceThePlatformSaysPaid() {
        personal();
        RechargeActivity recharge = (RechargeActivity) open(6);
        TextView cost = recharge.findViewById(R.id.recharge_cost_edit);
        // 50 is the amount the cost field holds once the page has loaded.
        assertTrue(Host.await(() -> "50".equals(cost.getText().toString())));
        assertTrue(text(recharge, 150).endsWith("充值1.5元"));   // what the 150-coin order charges
        Host.type(cost, "500");
        Activity payment = payByAlipay(recharge);
        PayData.Order order = pay().lastOrder(1001);
        assertEquals(500, order.Cost);
        assertEquals(-1, order.ReportedFlag);   // no Alipay app here: the SDK does not report success
        assertEquals("订单" + order.OrderNumber + "未支付", text(payment, R.id.pay_mag_txt));
        assertEquals(0, store().user(1001).Score, 0);

        paidAndAskAgain(payment, order);
        assertEquals("支付成功，500金币已到账", text(payment, R.id.pay_mag_txt));
        Host.tap(payment.findViewById(R.id.pay_mag_but));
        assertTrue(payment.isFinishing());
        Host.pass(500);
        // Once the payment page has finished, the recharge page is handed the result code 999 that
        // the test passes, and the new balance 500.0 is then awaited on it.
        shadowOf(recharge).receiveResult(new Intent(recharge, payment.getClass()), 999, null);
        assertTrue(Host.await(() -> "500.0".equals(text(recharge, R.id.recharge_title_content))));
        assertEquals(500, store().user(1001).Score, 0);
    }

    @Test
    public void rechargeRefusesWithoutAgreementTooLittleAndWithoutWeChat() {
        personal();
        RechargeActivity recharge = (RechargeActivity) open(6);
        TextView cost = recharge.findViewById(R.id.recharge_cost_edit);
        assertTrue(Host.await(() -> "50".equals(cost.getText().toString())));
        Host.tap(recharge.findViewById(R.id.recharge_zfb_ll));
        Host.tap(recharge.findViewById(R.id.recharge_but));
        // Without the ticked agreement, paying is refused before any order is made.
        assertEquals("请阅读并勾选《充值协议》和《服务协议》", toast());
        Host.tap(recharge.findViewById(R.id.recharge_serve_protocol));   // the "我已阅读并同意" row ticks the box, no more
        assertTrue(((CheckBox) recharge.findViewById(R.id.recharge_agreement_ck)).isChecked());
        Host.pass(300);
        // No order may exist after the refused tries.
        assertTrue(pay().orders.isEmpty());
        Host.type(cost, "3");
        Host.tap(recharge.findViewById(R.id.recharge_but));
        // An amount of 3 is refused by the minimum-amount check.
        assertEquals(recharge.getString(R.string.txt_hint_input_cost_exceed), toast());
        Host.tap(recharge.findViewById(R.id.recharge_wx_ll));
        Host.type(cost, "100");
        Host.tap(recharge.findViewById(R.id.recharge_but));
        // With WeChat chosen and an allowed amount, the missing WeChat app stops the payment; no
        // order and no new screen follow.
        assertEquals("您还没有安装微信", toast());
        Host.pass(300);
        assertTrue(pay().orders.isEmpty());
        assertNull(Host.next());
    }

    @Test
    public void claimAPaidOrderByItsNumberOnce() {
        personal();
        RechargeActivity recharge = (RechargeActivity) open(6);
        assertTrue(Host.await(() -> "50".equals(text(recharge, R.id.recharge_cost_edit))));
        // Selects the preset amount whose order is credited below as 200 coins.
        Host.tap(recharge.findViewById(200));
        Activity payment = payByAlipay(recharge);
        PayData.Order order = pay().lastOrder(1001);
        // The payment page is closed without paying, so the order is still unpaid when the claim
        // screen checks it.
        payment.finish();

        Activity claim = open(2);
        Host.type(claim.findViewById(R.id.order_name), order.OrderNumber);
        // The tries run in this order: unpaid order, wrong payment method, success, already
        // credited, unknown number. Across all of them the balance is credited once, to 200.
        Host.tap(claim.findViewById(R.id.order_zfb));
        Host.tap(claim.findViewById(R.id.order_but));
        assertTrue(toast(), Host.await(() -> "该订单尚未支付".equals(toast())));
        pay().markPaid(order.OrderNumber, "2025031822001400000000005678");
        Host.tap(claim.findViewById(R.id.order_wx));
        Host.tap(claim.findViewById(R.id.order_but));
        assertTrue(Host.await(() -> "支付方式与订单不符".equals(toast())));
        Host.tap(claim.findViewById(R.id.order_zfb));
        Host.tap(claim.findViewById(R.id.order_but));
        assertTrue(Host.await(() -> "补发成功，200金币已到账".equals(toast())));
        Host.tap(claim.findViewById(R.id.order_but));
        assertTrue(Host.await(() -> "该订单已到账，无需补发".equals(toast())));
        Host.type(claim.findViewById(R.id.order_name), "202501010000000001");
        Host.tap(claim.findViewById(R.id.order_but));
        assertTrue(Host.await(() -> "订单不存在".equals(toast())));
        assertEquals(200, store().user(1001).Score, 0);
        UserMessageActivity messages = (UserMessageActivity) open(R.id.personal_center_msg);
        tab(messages, 1);
        // Tab 1 of the message centre shows the order with its platform, number and credited
        // state.
        assertTrue(shown(messages).containsAll(List.of("支付平台：支付宝", "系统订单号：" + order.OrderNumber, "已到账")));
    }

    @Test
    public void redeemACdkOnceAndRefuseUsedWrongOrExpiredCodes() {
        personal();
        Activity cdk = open(R.id.u_cdk_apply);
        // Each try is code, password and expected toast: both fields are typed, the form is sent,
        // and the test waits for that toast.
        Consumer<String[]> redeem = c -> {
            Host.type(cdk.findViewById(R.id.cdk_name), c[0]);
            Host.type(cdk.findViewById(R.id.cdk_pwd), c[1]);
            Host.tap(cdk.findViewById(R.id.cdk_but));
            assertTrue(Host.await(() -> c[2].equals(toast())));
        };
        // Wrong password, right password, the same code again, then an expired code; only the
        // second try credits coins.
        redeem.accept(new String[]{"VW8848-CDK-500A", "000000", "充值码或密码错误"});
        redeem.accept(new String[]{"VW8848-CDK-500A", "583216", "兑换成功，500金币已到账"});
        redeem.accept(new String[]{"VW8848-CDK-500A", "583216", "该充值码已被使用"});
        redeem.accept(new String[]{"VW8848-CDK-2024C", "311570", "该充值码已过期"});
        assertEquals(500, store().user(1001).Score, 0);
    }

    @Test
    public void withdrawChecksTheRangeThenTheWithdrawableBalance() {
        personal();
        Activity wd = open(R.id.u_cost_extract_ll);
        // The withdrawable amount starts at 0.
        assertTrue(Host.await(() -> text(wd, R.id.wd_exchange_cost_txt).startsWith("0.0")));
        Host.type(wd.findViewById(R.id.wd_exchange_cost_edit), "500");
        Host.tap(wd.findViewById(R.id.wd_but));
        // 500 is below the 1000 minimum; the {0} placeholder of the hint is filled with 1000.
        assertEquals(wd.getString(R.string.txt_hint_withdraw_less_cost).replace("{0}", "1000"), toast());
        Host.type(wd.findViewById(R.id.wd_exchange_cost_edit), "1000");
        Host.tap(wd.findViewById(R.id.wd_zfb));
        Host.type(wd.findViewById(R.id.wd_exchange_account_edit), "wang@example.com");
        Host.type(wd.findViewById(R.id.wd_exchange_user_name_edit), "王小明");
        Host.type(wd.findViewById(R.id.wd_exchange_mobile_edit), "13800138001");
        Host.tap(wd.findViewById(R.id.wd_but));
        // A complete form is still refused while nothing is withdrawable.
        assertTrue(Host.await(() -> "可提现金币不足，当前可提现0金币".equals(toast())));

        store().user(1001).CostExtrac = 1500;   // income from the user's shared documents
        // 1200 coins minus the 1000 withdrawn leaves 200.
        store().user(1001).Score = 1200;
        Host.tap(wd.findViewById(R.id.wd_but));
        assertTrue(Host.await(() -> "提现申请已提交，请等待审核".equals(toast())));
        assertEquals(200, store().user(1001).Score, 0);
        PayData.Withdrawal w = pay().withdrawals.get(0);
        // The withdrawal is stored with method zfb, the amount and the contact details typed in.
        assertEquals("zfb 1000 王小明 13800138001", w.PayType + " " + w.Cost + " " + w.UserName + " " + w.Mobile);
        UserMessageActivity messages = (UserMessageActivity) open(R.id.personal_center_msg);
        tab(messages, 2);
        assertTrue(shown(messages).containsAll(List.of("提现平台：支付宝", "审核中")));
    }

    /** Opens a tab of the message centre and returns its list once it shows rows. */
    private static RecyclerView tab(UserMessageActivity messages, int code) {
        RecyclerView list = messages.findViewById(R.id.u_mage_list_xr);
        // The adapter in place before the tap is kept, so the wait can tell when the tab's list
        // replaces it.
        assertTrue(Host.await(() -> list.getAdapter() != null));
        RecyclerView.Adapter<?> before = list.getAdapter();
        // code is the view id of a radio button in the tab group; these tests use 1, 2, 3 and 5.
        Host.tap(((RadioGroup) messages.findViewById(R.id.u_mage_category_rg)).findViewById(code));
        // More than one child view means the list shows at least one row beside its first child.
        assertTrue(Host.await(() -> list.getAdapter() != before && list.getAdapter().getItemCount() > 0 && list.getChildCount() > 1));
        return list;
    }

    @Test
    public void vipPurchasesMessagesAndRecords() {
        personal();
        // Buys one level by Alipay along the full paid path, then closes the payment and recharge
        // pages.
        Consumer<Integer> buyVip = level -> {
            RechargeActivity recharge = (RechargeActivity) open(7);
            RadioGroup levels = recharge.findViewById(R.id.vip_list_frg);
            // Two levels are offered, with these names and prices.
            assertTrue(Host.await(() -> levels.getChildCount() == 2));
            assertTrue(shown(recharge).containsAll(List.of("VIP会员 30.0元", "高级VIP会员 200.0元")));
            // The level is picked by view id; 2 and 3 below are the same numbers levelOf reports
            // afterwards.
            Host.tap(levels.findViewById(level));
            Activity payment = payByAlipay(recharge);
            paidAndAskAgain(payment, pay().lastOrder(1001));
            Host.tap(payment.findViewById(R.id.pay_mag_but));
            Host.pass(500);
            recharge.finish();
        };
        buyVip.accept(2);
        Store.User u = store().user(1001);
        assertEquals(2, store().levelOf(u));
        buyVip.accept(3);
        assertEquals(2, store().levelOf(u));   // the higher level waits in the renewal records

        UserMessageActivity messages = (UserMessageActivity) open(R.id.personal_center_msg);
        RecyclerView list = messages.findViewById(R.id.u_mage_list_xr);
        assertTrue(Host.await(() -> shown(messages).containsAll(List.of("充值到账通知", "您收藏的资料有更新"))));
        // Child 1 is the first message row; its detail is the top-up notice.
        Host.tap(list.getChildAt(1));
        Activity detail = Host.next();
        assertTrue(Host.await(() -> "充值到账通知".equals(text(detail, R.id.u_mage_detail_title))));
        Store.UserMessage newest = store().userMessages.get(store().userMessages.size() - 1);
        assertEquals(1, newest.ToUserIsRead);
        // Opening one message marks only that one read; message 1 of the store stays unread until
        // the header button is used.
        assertEquals(0, store().userMessages.get(1).ToUserIsRead);
        Host.tap(messages.findViewById(R.id.head_but_txt));
        assertTrue(Host.await(() -> "设置成功".equals(toast())));
        // After the header action every message addressed to user 1001 is read; messages to others
        // are not checked.
        assertTrue(store().userMessages.stream().allMatch(m -> m.ToUserID != 1001 || m.ToUserIsRead == 1));
        assertTrue(Host.settle());   // the message list's own reload after marking all read is over

        // Tab 5 lists renewal records, among them the pending higher level.
        RecyclerView renewals = tab(messages, 5);
        assertTrue(shown(messages).contains("待使用"));
        Host.tap(renewals.getChildAt(1));
        AlertDialog confirm = (AlertDialog) Host.dialog();
        // The confirmation names the current level and the level being applied.
        assertTrue(Host.screen(messages).contains("您当前是VIP会员，确定使用高级VIP会员续费吗？"));
        Host.tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(Host.await(() -> toast().startsWith("续费成功，已开通高级VIP会员，有效期至")));
        // Confirming the renewal raises the user to level 3.
        assertEquals(3, store().levelOf(u));
        assertTrue(Host.settle());   // the renewal list's own reload after the renewal is over

        tab(messages, 3);
        // Tab 3 records the purchase, and no renewal is still pending there.
        assertTrue(shown(messages).contains("购买高级VIP会员"));
        assertFalse(shown(messages).contains("待使用"));
    }
}
