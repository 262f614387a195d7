// Stand-in for the app's backend (for running and testing here): points, VIP, payments and records.
package com.valrofen.standin;

import com.google.gson.Gson;
import com.valrofen.standin.PayData.Cdk;
import com.valrofen.standin.PayData.Order;
import com.valrofen.standin.PayData.Renewal;
import com.valrofen.standin.PayData.Withdrawal;
import com.valrofen.standin.StandIn.Endpoint;
import com.valrofen.standin.StandIn.Req;
import com.valrofen.standin.Store.Level;
import com.valrofen.standin.Store.User;
import com.valrofen.standin.Store.UserMessage;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.valrofen.standin.Handlers.*;

/**
 * Orders are created from the request and stay unpaid: only the payment platform's notice (PayData.markPaid,
 * called by a test) makes one paid. The client's reported flag is recorded but never credits anything.
 */
final class PayHandlers {
    private PayHandlers() { }

    static void register(Map<String, Endpoint> routes, Store s) {
        // ---- VIP levels on sale (UserLevelAPI.UserLevelList): member levels at or above the caller's ----
        routes.put("api/user/apiuserlevellist.ashx", r -> {
            int from = Math.max(1, r.num("viplevel", 0));
            List<Object> out = new ArrayList<>();
            for (Level l : s.levels)
                if (l.VipLevel >= from)
                    out.add(obj("ID", l.ID, "Name", l.Name, "VipLevel", l.VipLevel, "Score", l.Score, "ValidDays", l.Days,
                            "Price", Math.round(l.Score / PayData.SCORE_RATE), "picUrl", r.abs(l.Pic), "Flag", 1,
                            "Description", l.Name + " " + l.Days + "天"));
            return out;
        });

        // ---- create an order (PayAPI.submitPay) ----
        routes.put("api/pay/apipay.ashx", r -> {
            User u = viewer(s, r, "uid", "pwd");
            if (u == null || u.Locked) return payInfo(-4, "请重新登录", "", "");
            String kind = r.str("requestpaytype"), payType = r.str("paytype").toLowerCase();
            if (!payType.equals("wx") && !payType.equals("zfb")) return payInfo(0, "不支持的支付方式", "", "");
            PayData d = s.area(PayData.class);
            Order o = new Order();
            o.UserID = u.ID; o.RequestPayType = kind; o.PayType = payType; o.CreateTime = Store.now();
            if (kind.equals("money")) {
                o.Cost = r.num("paycots", 0);
                if (o.Cost < 5) return payInfo(0, "充值金币数量不能少于5", "", "");
                o.Amount = o.Cost / (double) PayData.SCORE_RATE;
            } else if (kind.equals("vip")) {
                Level l = s.level(r.num("vipid", -1));
                if (l == null || l.VipLevel < 1) return payInfo(0, "请选择会员等级", "", "");
                o.VipID = l.ID;
                o.Amount = l.Score / PayData.SCORE_RATE;
            } else return payInfo(0, "充值类型错误", "", "");
            o.OrderNumber = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%04d", ++d.seq);
            d.orders.add(o);
            String subject = kind.equals("money") ? o.Cost + "金币" : s.level(o.VipID).Name;
            return payInfo(1, "订单已创建", o.OrderNumber, payType.equals("wx") ? wxParams(o) : alipayOrder(r, o, subject));
        });

        // ---- the app reports what the payment SDK said (PayAPI.setGetPay): the order's own state decides ----
        routes.put("api/pay/apipayrequeststate.ashx", r -> {
            User u = viewer(s, r, "uid", "pwd");
            if (u == null) return msg(-4, "请重新登录");
            Order o = s.area(PayData.class).order(r.str("ordernumber"));
            if (o == null || o.UserID != u.ID) return msg(0, "订单不存在");
            o.ReportedFlag = r.num("flag", 0);
            if (o.Credited) return msg(1, "订单已支付，" + credited(s, o));
            if (o.Paid) return msg(1, "支付成功，" + credit(s, u, o));
            return msg(0, o.ReportedFlag == 1 ? "尚未收到支付结果，请稍后在“充值自助”中用订单号" + o.OrderNumber + "补发"
                    : "订单" + o.OrderNumber + "未支付");
        });

        // ---- claim a paid order by its number (PayAPI.submitPayOrder) ----
        routes.put("api/pay/apipayorderget.ashx", r -> {
            User u = viewer(s, r, "uid", "pwd");
            if (u == null) return msg(-4, "请重新登录");
            Order o = s.area(PayData.class).order(r.str("ordernumber").trim());
            if (o == null || o.UserID != u.ID) return msg(0, "订单不存在");
            if (!o.PayType.equalsIgnoreCase(r.str("paytype"))) return msg(0, "支付方式与订单不符");
            if (!o.Paid) return msg(0, "该订单尚未支付");
            if (o.Credited) return msg(2, "该订单已到账，无需补发");
            return msg(1, "补发成功，" + credit(s, u, o));
        });

        // ---- redeem a recharge code (PayAPI.submitPayCdk) ----
        routes.put("api/pay/apicdk.ashx", r -> {
            User u = viewer(s, r, "uid", "pwd");
            if (u == null) return msg(-4, "请重新登录");
            Cdk c = null;
            for (Cdk k : s.area(PayData.class).cdks) if (k.Code.equalsIgnoreCase(r.str("cdk").trim())) c = k;
            if (c == null || !c.Pwd.equals(r.str("cdkpwd").trim())) return msg(0, "充值码或密码错误");
            if (c.UsedBy > 0) return msg(2, "该充值码已被使用");
            if (c.EndDate != null && Store.time(c.EndDate) != null && Store.time(c.EndDate).isBefore(LocalDateTime.now()))
                return msg(3, "该充值码已过期");
            c.UsedBy = u.ID; c.UsedTime = Store.now();
            u.Score += c.Score;
            notify(s, u, "充值码兑换成功", "<p>充值码 " + c.Code + " 已兑换，" + c.Score + "金币已到账。</p>");
            return msg(1, "兑换成功，" + c.Score + "金币已到账");
        });

        // ---- withdraw points (PayAPI.submitWithdrawDeposit): limits, then the withdrawable balance ----
        routes.put("api/pay/apiwithdrawdeposit.ashx", r -> {
            User u = viewer(s, r, "uid", "pwd");
            if (u == null) return msg(-4, "请重新登录");
            String type = r.str("paytype").toLowerCase();
            int cost = r.num("cost", 0);
            if (!type.equals("wx") && !type.equals("zfb")) return msg(0, "请选择提现方式");
            if (cost < PayData.WITHDRAW_MIN || cost > PayData.WITHDRAW_MAX)
                return msg(0, "提现金额须在" + PayData.WITHDRAW_MIN + "至" + PayData.WITHDRAW_MAX + "金币之间");
            if (r.str("account").trim().isEmpty() || r.str("username").trim().isEmpty()) return msg(0, "请填写提现账号和姓名");
            if (!r.str("mobile").trim().matches("1\\d{10}")) return msg(0, "手机号码格式错误");
            double can = Math.min(u.Score, u.CostExtrac);
            if (cost > can) return msg(0, "可提现金币不足，当前可提现" + (int) Math.max(0, can) + "金币");
            PayData d = s.area(PayData.class);
            Withdrawal w = new Withdrawal();
            w.ID = d.withdrawals.size() + 1; w.UserID = u.ID; w.Cost = cost; w.PayType = type; w.Account = r.str("account").trim();
            w.UserName = r.str("username").trim(); w.Mobile = r.str("mobile").trim(); w.CreateTime = Store.now();
            d.withdrawals.add(w);
            u.Score -= cost; u.CostExtrac -= cost;
            return msg(1, "提现申请已提交，请等待审核");
        });

        // ---- records (UserMessageAPI.UserScoreList): 1 recharges, 2 withdrawals, 3 consumption (VIP purchases) ----
        routes.put("api/user/apiuserscorereecord.ashx", r -> {
            User u = viewer(s, r, "uid", "password");
            List<Object> rows = new ArrayList<>();
            if (u == null) return rows;
            PayData d = s.area(PayData.class);
            int type = r.num("type", 1);
            if (type == 2) {
                for (Withdrawal w : d.withdrawals)
                    if (w.UserID == u.ID)
                        rows.add(0, record(platform(w.PayType), w.Account + ";" + w.UserName + ";" + w.Mobile + ";" + w.Reason,
                                w.Cost, w.Flag, w.CreateTime, "", ""));
            } else if (type == 1 || type == 3) {
                for (Order o : d.orders) {
                    if (o.UserID != u.ID || o.RequestPayType.equals("vip") != (type == 3) || (type == 3 && !o.Credited)) continue;
                    String name = type == 3 ? "购买" + s.level(o.VipID).Name : platform(o.PayType);
                    String card = type == 3 ? "订单号 " + o.OrderNumber + "，" + s.level(o.VipID).Days + "天，" + o.Amount + "元" : "";
                    rows.add(0, record(name, card, type == 3 ? o.Amount : o.Cost, o.Credited ? 0 : 1,
                            o.Credited ? o.CreditTime : o.CreateTime, o.OrderNumber, o.TradeNo));
                }
                if (type == 1)
                    for (Cdk c : d.cdks)
                        if (c.UsedBy == u.ID) rows.add(0, record("充值码", "", c.Score, 0, c.UsedTime, c.Code, ""));
                rows.sort(Comparator.comparing((Object o) -> str((String) ((Map<?, ?>) o).get("CreateTime"))).reversed());
            }
            return page(rows, r);
        });

        // ---- VIP renewal records (UsersLevelRenewalAPI) ----
        routes.put("api/user/apiuserlevelrenewallist.ashx", r -> {
            User u = viewer(s, r, "uid", "password");
            List<Object> rows = new ArrayList<>();
            if (u == null) return rows;
            for (Renewal n : s.area(PayData.class).renewals)
                if (n.UserID == u.ID)
                    rows.add(0, obj("ID", n.ID, "UserLevelName", s.level(n.LevelID).Name, "RenewalDescribe", n.Describe,
                            "CreateTime", n.CreateTime, "RenewalTime", n.RenewalTime, "Flag", flag(n)));
            return page(rows, r);
        });
        routes.put("api/user/apiuserlevelrenewaluse.ashx", r -> {
            User u = viewer(s, r, "uid", "password");
            if (u == null) return msg(-4, "请重新登录");
            Renewal n = null;
            for (Renewal k : s.area(PayData.class).renewals) if (k.ID == r.num("id", 0) && k.UserID == u.ID) n = k;
            if (n == null) return msg(0, "续费记录不存在");
            if (flag(n) == 2) return msg(0, "该续费记录已使用");
            if (flag(n) == 3) return msg(0, "该续费记录已过期");
            return msg(1, "续费成功，" + applyLevel(s, u, n));
        });

        // ---- the user's messages (UserMessageAPI) ----
        routes.put("api/user/apiusermessagelist.ashx", r -> {
            User u = viewer(s, r, "uid", "password");
            List<UserMessage> l = new ArrayList<>();
            if (u != null) for (UserMessage m : s.userMessages) if (m.ToUserID == u.ID) l.add(m);
            l.sort(Comparator.comparing((UserMessage m) -> str(m.CreateTime)).thenComparingInt(m -> m.ID).reversed());
            List<Object> out = new ArrayList<>();
            for (UserMessage m : page(l, r))
                out.add(obj("ID", m.ID, "Name", m.Name, "CreateTime", m.CreateTime, "ToUserIsRead", m.ToUserIsRead, "Type", m.Type,
                        "RelID", m.RelID, "UserID", m.ToUserID, "FromUserID", 0, "UserName", u.UserName, "FromUserName", "系统消息",
                        "Message", "", "Answer", "", "ZanList", "", "PicUrl", "", "Url", "", "zan", 0, "Flag", 1));
            return out;
        });
        routes.put("api/user/apiusermessagedetail.ashx", r -> {
            User u = viewer(s, r, "uid", "password");
            if (u == null) return obj("Title", "", "Content", "", "MessageCode", -4, "Message", "请重新登录");
            for (UserMessage m : s.userMessages)
                if (m.ID == r.num("id", 0) && m.ToUserID == u.ID && m.Type == r.num("type", 0)) {
                    m.ToUserIsRead = 1;
                    return obj("Title", m.Name, "Content", m.Content, "MessageCode", 1, "Message", "");
                }
            return obj("Title", "", "Content", "", "MessageCode", 0, "Message", "消息不存在");
        });
        routes.put("api/user/apiusermessaginstallered.ashx", r -> {
            User u = viewer(s, r, "uid", "password");
            if (u == null) return msg(-4, "请重新登录");
            for (UserMessage m : s.userMessages) if (m.ToUserID == u.ID) m.ToUserIsRead = 1;
            return msg(1, "设置成功");
        });
    }

    // ---------------------------------------------------------------- crediting

    /** Credits a paid order once: coins to the balance, or the VIP level (a second level waits as a renewal). */
    private static String credit(Store s, User u, Order o) {
        o.Credited = true;
        o.CreditTime = Store.now();
        String text;
        if (o.RequestPayType.equals("money")) {
            u.Score += o.Cost;
            text = credited(s, o);
        } else {
            PayData d = s.area(PayData.class);
            Level l = s.level(o.VipID);
            Renewal n = new Renewal();
            n.ID = d.renewals.size() + 1; n.UserID = u.ID; n.LevelID = l.ID; n.Days = l.Days; n.CreateTime = o.CreditTime;
            n.Describe = "购买" + l.Name + l.Days + "天（订单号 " + o.OrderNumber + "）";
            d.renewals.add(n);
            int held = s.levelOf(u);
            if (held <= 1 || held == l.ID) text = applyLevel(s, u, n);
            else { n.Flag = 1; text = l.Name + "已存入续费记录，可在“续费记录”中使用"; }
        }
        notify(s, u, "充值到账通知", "<p>订单 " + o.OrderNumber + " 已支付（" + o.Amount + "元），" + text + "。</p>");
        return text;
    }

    private static String credited(Store s, Order o) {
        return o.RequestPayType.equals("money") ? o.Cost + "金币已到账" : "已开通" + s.level(o.VipID).Name;
    }

    /** Uses a renewal: the same level held now is extended, another level starts today. */
    private static String applyLevel(Store s, User u, Renewal n) {
        LocalDateTime now = LocalDateTime.now(), end = Store.time(u.UsersLevelEndDate);
        boolean extend = s.levelOf(u) == n.LevelID && end != null && end.isAfter(now);
        if (!extend) { u.UsersLevelID = n.LevelID; u.UsersLevelBeginDate = Store.now(); end = now; }
        u.UsersLevelEndDate = end.plusDays(n.Days).format(Store.TIME);
        n.Flag = 2;
        n.RenewalTime = Store.now();
        return "已开通" + s.level(n.LevelID).Name + "，有效期至" + u.UsersLevelEndDate.substring(0, 10);
    }

    private static int flag(Renewal n) {
        LocalDateTime t = Store.time(n.CreateTime);
        return n.Flag == 1 && t != null && t.plusDays(365).isBefore(LocalDateTime.now()) ? 3 : n.Flag;
    }

    /** A private message (type 2) to the user, read in UserMessageDetailActivity. */
    private static void notify(Store s, User u, String title, String content) {
        UserMessage m = new UserMessage();
        for (UserMessage k : s.userMessages) m.ID = Math.max(m.ID, k.ID);
        m.ID++; m.ToUserID = u.ID; m.Type = 2; m.Name = title; m.Content = content; m.CreateTime = Store.now();
        s.userMessages.add(m);
    }

    // ---------------------------------------------------------------- shapes

    /** PayModel.PayAppInfo. */
    private static Map<String, Object> payInfo(int code, String message, String orderNumber, String msg) {
        return obj("MessageCode", code, "Message", message, "ThirdPayOrderNumber", "", "OrderNumber", orderNumber, "msg", msg);
    }

    /** UserScoreModel.UserScoreJsonModel_2. */
    private static Map<String, Object> record(String bank, String card, double score, int flag, String time, String txn, String tradeNo) {
        return obj("BankName", bank, "BankCard", card, "Score", score, "Flag", flag, "CreateTime", time, "transaction_id", txn, "trade_no", tradeNo);
    }

    private static String platform(String payType) { return "wx".equals(payType) ? "微信支付" : "支付宝"; }

    /** WeChat pay parameters (WxModel.WxPayInfo) as the JSON text the app parses. */
    private static String wxParams(Order o) {
        String nonce = UUID.randomUUID().toString().replace("-", ""), ts = String.valueOf(System.currentTimeMillis() / 1000);
        String prepay = "wx" + o.OrderNumber + nonce.substring(0, 8);
        // The sign is an unkeyed SHA-256 of this string, with a fixed appid and partnerid, cut to
        // its first 16 bytes as 32 uppercase hex digits. WeChat Pay's APP sign is different: it
        // appends the merchant key to the sorted parameters and takes MD5 or HMAC-SHA256 of the
        // result.
        byte[] sign = digest("appid=wx0000000000000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid=" + prepay + "&timestamp=" + ts);
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < 16; i++) hex.append(String.format("%02X", sign[i]));
        return new Gson().toJson(obj("partnerid", "1900000109", "prepayid", prepay, "noncestr", nonce, "timestamp", ts, "sign", hex.toString()));
    }

    /** An Alipay app-pay order string (alipay.trade.app.pay), values URL-encoded, signed with the stand-in's own digest. */
    private static String alipayOrder(Req r, Order o, String subject) {
        String biz = "{\"out_trade_no\":\"" + o.OrderNumber + "\",\"total_amount\":\"" + String.format("%.2f", o.Amount)
                + "\",\"subject\":\"" + subject + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        String[] kv = {"app_id", "2021000000000000", "biz_content", biz, "charset", "utf-8", "method", "alipay.trade.app.pay",
                "notify_url", r.abs("api/PAY/APIALIPAYNOTIFY.ashx"), "sign_type", "RSA2", "timestamp", o.CreateTime, "version", "1.0"};
        StringBuilder plain = new StringBuilder(), order = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            plain.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(kv[i + 1]);
            order.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        // Although sign_type says RSA2, the sign here is a Base64 SHA-256 hash of the unencoded
        // pairs. Alipay's RSA2 is an RSA signature with SHA-256 made with the merchant's private
        // key.
        return order + "&sign=" + URLEncoder.encode(Base64.getEncoder().encodeToString(digest(plain.toString())), StandardCharsets.UTF_8);
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }
}
