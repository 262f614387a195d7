// Stand-in for the app's backend (for running and testing here): the state of points, VIP and payments
// (orders, recharge codes, withdrawals, VIP renewal records), seeded from seed/PayData.json.
package com.valrofen.standin;

import java.util.ArrayList;
import java.util.List;

public class PayData {
    /** Coins per yuan, as the app's Global.WebSite_ScoreRate; withdrawal limits as Global.Withdrawals_Min/Max. */
    static final int SCORE_RATE = 100, WITHDRAW_MIN = 1000, WITHDRAW_MAX = 50000;

    /** A payment order: "money" (Cost coins) or "vip" (VipID level); Paid only by the platform's word (markPaid). */
    public static class Order {
        public String OrderNumber, RequestPayType, PayType, TradeNo = "", CreateTime, CreditTime;
        public int UserID, Cost, VipID, ReportedFlag;
        public double Amount;
        public boolean Paid, Credited;
    }
    public static class Cdk { public String Code, Pwd, EndDate, UsedTime; public int Score, UsedBy; }
    public static class Withdrawal {
        public int ID, UserID, Cost, Flag = 1; public String PayType, Account, UserName, Mobile, Reason = "", CreateTime;
    }
    /** A VIP period waiting to be used (Flag 1), used (2); one waiting past a year counts as expired (3). */
    public static class Renewal { public int ID, UserID, LevelID, Days, Flag; public String Describe, CreateTime, RenewalTime = ""; }

    public List<Order> orders = new ArrayList<>();
    public List<Cdk> cdks = new ArrayList<>();
    public List<Withdrawal> withdrawals = new ArrayList<>();
    public List<Renewal> renewals = new ArrayList<>();
    int seq;

    public Order order(String number) {
        for (Order o : orders) if (o.OrderNumber.equals(number)) return o;
        return null;
    }

    /** The newest order of a user, or null. */
    public Order lastOrder(int userId) {
        Order last = null;
        for (Order o : orders) if (o.UserID == userId) last = o;
        return last;
    }

    /**
     * The payment platform's notice that an order was paid (only a test calls this; nothing in the app or the
     * stand-in's endpoints does). The points or VIP level are credited when the app next reports or claims it.
     */
    public void markPaid(String orderNumber, String tradeNo) {
        Order o = order(orderNumber);
        if (o == null) throw new IllegalArgumentException("no order " + orderNumber);
        o.Paid = true;
        o.TradeNo = tradeNo;
    }
}
