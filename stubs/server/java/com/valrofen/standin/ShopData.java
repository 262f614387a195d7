// Stand-in for the app's backend (for running and testing here): the shop's data and state.
package com.valrofen.standin;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's data, seeded from seed/ShopData.json: goods, their price options, orders, saved contact details
 * and the staff who may verify orders. Orders start unpaid (Flag -1); only {@link #markPaid} (the payment
 * platform's notice, called by a test) makes one paid (Flag 0).
 */
public class ShopData {
    static class Goods {
        int ID, UserID, ReadCount, Flag = 1, StartDay, EndDay; boolean IsShowStockBuyCountBut;
        String Title, Describe, Detail, Notice, Tag, PicUrl, ActivityAddress, ServicePhone;
        List<String> Pics = new ArrayList<>();
    }
    static class Option { int ID, GoodsID, TotalCount = -1; String ScoreName; double Score, Discount; }
    static class Address { int UserID; String RealName, Phone, CompanyName, Occupation, Address, Mail, CreateTime; }
    static class Order {
        int ID, UserID, GoodsID, GoodsScoreID, PurchaseCount, Flag = -1, VerifyUserID, DaysAgo;
        double UnitCost, ClosingCost;
        String RealName, Phone, CompanyName, Occupation, Address, Mail, LeaveWord, CreateTime, transaction_id,
                BankName = "", trade_no = "", ExpressageName = "", ExpressageID = "", PayType = "", OrderNumber = "";
    }

    List<Goods> goods = new ArrayList<>(); List<Option> options = new ArrayList<>();
    List<Address> addresses = new ArrayList<>(); List<Order> orders = new ArrayList<>();
    List<Integer> staff = new ArrayList<>();
    int nextOrder = 6001, nextPay = 1;

    /** Gives seeded orders that name DaysAgo their CreateTime. */
    ShopData settle() {
        for (Order o : orders)
            if (o.CreateTime == null) o.CreateTime = java.time.LocalDateTime.now().minusDays(o.DaysAgo).withNano(0).format(Store.TIME);
        return this;
    }

    Goods goods(int id) { for (Goods g : goods) if (g.ID == id && g.Flag == 1) return g; return null; }
    Option option(int id) { for (Option o : options) if (o.ID == id) return o; return null; }
    Order order(int id) { for (Order o : orders) if (o.ID == id) return o; return null; }
    Address address(int uid) { for (Address a : addresses) if (a.UserID == uid) return a; return null; }

    /** Units an option holds for orders that are not cancelled, closed or refunded. */
    int taken(int optionId) {
        int n = 0;
        for (Order o : orders) if (o.GoodsScoreID == optionId && o.Flag >= -1) n += o.PurchaseCount;
        return n;
    }

    /** The newest order of a user, or 0. */
    public int lastOrderOf(int userId) {
        int id = 0;
        for (Order o : orders) if (o.UserID == userId) id = Math.max(id, o.ID);
        return id;
    }

    /**
     * The payment platform's notice that the order's last pay request was paid: the order becomes paid
     * (Flag 0) with the platform's trade number. False when the order is not unpaid or was never sent to pay.
     */
    public boolean markPaid(int orderId) {
        Order o = order(orderId);
        if (o == null || o.Flag != -1 || o.OrderNumber.isEmpty()) return false;
        o.Flag = 0;
        o.BankName = "zfb".equals(o.PayType) ? "支付宝" : "微信支付";
        o.trade_no = ("zfb".equals(o.PayType) ? "2026" : "4200") + String.format("%016d", o.ID * 7919L + nextPay++);
        return true;
    }
}
