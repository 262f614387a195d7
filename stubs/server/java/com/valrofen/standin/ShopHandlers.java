// Stand-in for the app's backend (for running and testing here): the shop and its orders.
package com.valrofen.standin;

import com.valrofen.standin.ShopData.*;
import com.valrofen.standin.StandIn.Endpoint;
import com.valrofen.standin.StandIn.Req;
import com.valrofen.standin.Store.User;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.valrofen.standin.Handlers.*;

/**
 * Goods (events and courses one signs up for), their price options, orders with their pay requests, saved
 * contact details and staff verification. Orders start unpaid (Flag -1); only {@link ShopData#markPaid}
 * (the payment platform's notice, called by a test) makes one paid (Flag 0). Flags: -1 unpaid, 0 paid,
 * 1 refund asked, 8 verified, 9 shipped, -3 closed, -4 refunded, -5 cancelled.
 */
final class ShopHandlers {
    private ShopHandlers() { }

    static LocalDateTime start(Goods g) { return LocalDateTime.now().toLocalDate().plusDays(g.StartDay).atTime(9, 0); }
    static LocalDateTime end(Goods g) { return LocalDateTime.now().toLocalDate().plusDays(g.EndDay).atTime(18, 0); }

    /** 0 not started, 1 under way, 2 over. */
    static int state(Goods g, LocalDateTime now) { return now.isBefore(start(g)) ? 0 : now.isAfter(end(g)) ? 2 : 1; }

    static void register(Map<String, Endpoint> routes, Store s) {
        // ---- S1 goods list: search in title, describe and tags; newest first ----
        routes.put("shop/api/apilist.ashx", r -> {
            ShopData d = s.area(ShopData.class).settle();
            String q = r.str("search").trim();
            List<Goods> l = new ArrayList<>();
            for (Goods g : d.goods)
                if (g.Flag == 1 && (q.isEmpty() || (g.Title + " " + g.Describe + " " + g.Tag).contains(q))) l.add(g);
            l.sort(Comparator.comparingInt((Goods g) -> g.StartDay).thenComparingInt(g -> g.ID).reversed());
            List<Object> out = new ArrayList<>();
            LocalDateTime now = LocalDateTime.now();
            for (Goods g : page(l, r))
                out.add(obj("ID", g.ID, "ShopType", state(g, now), "Title", g.Title, "Describe", g.Describe, "Tag", g.Tag,
                        "PicUrl", r.abs(g.PicUrl), "startDate", iso(start(g)), "EndDate", iso(end(g)), "ApplyCount", applied(d, g.ID)));
            return obj("list", out, "total", l.size(), "MessageCode", 0, "Message", "");
        });
        // ---- S2 goods detail: TypeName (the state that blocks ordering) only when not under way ----
        routes.put("shop/api/apidetail.ashx", r -> {
            ShopData d = s.area(ShopData.class).settle();
            Goods g = d.goods(r.num("id", 0));
            if (g == null) return obj("ID", 0, "MessageCode", -1, "Message", "活动不存在或已下架");
            g.ReadCount++;
            LocalDateTime now = LocalDateTime.now();
            int st = state(g, now);
            double low = -1;
            for (Option o : d.options) if (o.GoodsID == g.ID && (low < 0 || o.Discount < low)) low = o.Discount;
            int slash = g.PicUrl.lastIndexOf('/');
            Duration left = Duration.between(now, end(g));
            Map<String, Object> m = obj("ID", g.ID, "Title", g.Title, "Flag", g.Flag, "UserID", g.UserID, "UserName", s.userName(g.UserID),
                    "TypeName", st == 0 ? "未开始" : "已结束", "Tag", g.Tag, "Describe", g.Describe, "Notice", g.Notice, "Detail", g.Detail,
                    "Discount", Math.max(low, 0), "Score", Math.max(low, 0), "TotalCount", 0, "ServicePhone", g.ServicePhone,
                    "ActivityAddress", g.ActivityAddress, "startDate", iso(start(g)), "EndDate", iso(end(g)),
                    "IsShowStockBuyCountBut", g.IsShowStockBuyCountBut, "Days", left.toDays(), "Hours", left.toHoursPart(),
                    "Minutes", left.toMinutesPart(), "Seconds", left.toSecondsPart(), "ReadCount", g.ReadCount - 1,
                    "ApplyCount", applied(d, g.ID), "VirtualRoot", r.abs("files/"), "FilePath", g.PicUrl.substring(6, slash).replace('/', '\\'),
                    "PicUrl", g.PicUrl.substring(slash + 1), "MessageCode", 0, "Message", "");
            if (st == 1) m.remove("TypeName");
            return m;
        });
        // ---- S3 carousel pictures ----
        routes.put("shop/api/apidetailfile.ashx", r -> {
            Goods g = s.area(ShopData.class).settle().goods(r.num("id", 0));
            List<Object> out = new ArrayList<>();
            if (g != null) for (String p : g.Pics) {
                int slash = p.lastIndexOf('/');
                out.add(obj("ID", out.size() + 1, "RelID", g.ID, "FileType", 1, "Type", 1, "VirtualRoot", r.abs("files/"),
                        "FilePath", p.substring(6, slash + 1), "FileName", p.substring(slash + 1), "FileFormat", p.substring(p.lastIndexOf('.'))));
            }
            return out;
        });
        // ---- S4 price options with the units already taken ----
        routes.put("shop/api/apidetailscore.ashx", r -> {
            ShopData d = s.area(ShopData.class).settle();
            Goods g = d.goods(r.num("id", 0));
            List<Object> out = new ArrayList<>();
            if (g != null) for (Option o : d.options)
                if (o.GoodsID == g.ID)
                    out.add(obj("ID", o.ID, "GoodsID", g.ID, "GoodsTitle", g.Title, "ScoreName", o.ScoreName, "Discount", o.Discount,
                            "Score", o.Score, "TotalCount", o.TotalCount, "PurchaseCount", d.taken(o.ID), "ScoreDescribe", "", "Flag", 1));
            return out;
        });
        // ---- S5 people signed up (paid orders), newest first ----
        routes.put("shop/api/apidetailapply.ashx", r -> {
            ShopData d = s.area(ShopData.class).settle();
            int id = r.num("id", 0);
            List<Object> out = new ArrayList<>();
            for (int i = d.orders.size() - 1; i >= 0; i--) {
                Order o = d.orders.get(i);
                if (o.GoodsID != id || !paid(o)) continue;
                User u = s.user(o.UserID);
                Option op = d.option(o.GoodsScoreID);
                out.add(obj("ID", o.ID, "GoodsID", id, "GoodsScoreID", o.GoodsScoreID, "CreateTime", o.CreateTime, "UserID", o.UserID,
                        "UserName", u == null ? "" : u.UserName, "UserPic", u == null ? "" : r.abs(u.PicUrl),
                        "ScoreName", op == null ? "" : op.ScoreName, "PurchaseCount", o.PurchaseCount, "GoodsTitle", title(d, o), "OrderID", o.ID));
            }
            return out;
        });
        // ---- S6 the caller's saved contact details ----
        routes.put("shop/api/apidetailaddressget.ashx", r -> {
            User u = viewer(s, r, "uid", "password");
            Address a = u == null ? null : s.area(ShopData.class).settle().address(u.ID);
            if (a == null) return obj("ID", 0, "UserID", u == null ? 0 : u.ID);
            return obj("ID", a.UserID, "CreateTime", a.CreateTime, "UserID", a.UserID, "RealName", a.RealName, "Address", a.Address,
                    "CompanyName", a.CompanyName, "Phone", a.Phone, "Mail", a.Mail, "Occupation", a.Occupation, "Flag", 1,
                    "UserName", u.UserName, "UserPic", r.abs(u.PicUrl));
        });
        // ---- S7 the contact form creates an unpaid order; Message = its ID ----
        routes.put("shop/api/apidetailmessagewrite.ashx", r -> {
            ShopData d = s.area(ShopData.class).settle();
            User u = viewer(s, r, "uid", "password");
            if (u == null) return msg(-4, "登录已失效，请重新登录");
            Goods g = d.goods(r.num("g", 0));
            Option op = d.option(r.num("gs", 0));
            if (g == null || op == null || op.GoodsID != g.ID) return msg(-1, "活动或报名项目不存在");
            if (state(g, LocalDateTime.now()) != 1) return msg(-2, "活动" + (state(g, LocalDateTime.now()) == 0 ? "未开始" : "已结束") + "，暂时无法报名");
            int count = r.num("count", 0);
            if (count < 1) return msg(-3, "请选择报名数量");
            if (op.TotalCount != -1 && d.taken(op.ID) + count > op.TotalCount)
                return msg(-3, "名额不足，剩余" + Math.max(0, op.TotalCount - d.taken(op.ID)) + "个");
            String name = r.str("real_name").trim(), phone = r.str("phone").trim();
            if (name.isEmpty() || r.str("company_name").trim().isEmpty() || r.str("occupation").trim().isEmpty() || r.str("address").trim().isEmpty())
                return msg(-5, "请填写完整的报名信息");
            if (!phone.matches("1[3-9][0-9]{9}")) return msg(-5, "请输入正确的手机号码");
            Order o = new Order();
            o.ID = d.nextOrder++; o.UserID = u.ID; o.GoodsID = g.ID; o.GoodsScoreID = op.ID; o.PurchaseCount = count;
            o.UnitCost = op.Discount; o.ClosingCost = op.Discount * count; o.RealName = name; o.Phone = phone;
            o.CompanyName = r.str("company_name").trim(); o.Occupation = r.str("occupation").trim(); o.Address = r.str("address").trim();
            o.Mail = r.str("mail").trim(); o.LeaveWord = r.str("leave_word").trim(); o.CreateTime = Store.now();
            o.transaction_id = "SP" + o.CreateTime.replaceAll("\\D", "") + o.ID;
            d.orders.add(o);
            Address a = d.address(u.ID);
            if (a == null) { a = new Address(); a.UserID = u.ID; d.addresses.add(a); }
            a.RealName = o.RealName; a.Phone = o.Phone; a.CompanyName = o.CompanyName; a.Occupation = o.Occupation;
            a.Address = o.Address; a.Mail = o.Mail; a.CreateTime = o.CreateTime;
            return msg(1, String.valueOf(o.ID));
        });
        // ---- S8 order summary for the pay page: the caller's unpaid order of that goods and option ----
        routes.put("shop/api/apidetailorderpayget.ashx", r -> {
            ShopData d = s.area(ShopData.class).settle();
            User u = viewer(s, r, "uid", "password");
            if (u == null) return obj("ID", 0, "MessageCode", -4, "Message", "登录已失效，请重新登录");
            Order o = d.order(r.num("o", 0));
            if (o == null || o.UserID != u.ID || o.GoodsID != r.num("g", 0) || o.GoodsScoreID != r.num("gs", 0))
                return obj("ID", 0, "MessageCode", -1, "Message", "订单不存在");
            if (o.Flag != -1) return obj("ID", 0, "MessageCode", -2, "Message", "该订单" + flagName(o.Flag) + "，无需支付");
            return order(r, s, d, o, 0, "");
        });
        // ---- S9 t=o asks the order's state (empty msg = final); otherwise a new pay request for an unpaid order ----
        routes.put("shop/api/apidetailorderpay.ashx", r -> {
            ShopData d = s.area(ShopData.class).settle();
            User u = viewer(s, r, "uid", "password");
            if (u == null) return obj("MessageCode", -4, "Message", "登录已失效，请重新登录", "msg", "");
            Order o = d.order(r.num("o", 0));
            if (o == null || o.UserID != u.ID) return obj("MessageCode", -1, "Message", "订单不存在", "msg", "");
            if (paid(o)) return obj("MessageCode", 1, "Message", "支付成功", "OrderNumber", o.OrderNumber, "ThirdPayOrderNumber", o.trade_no, "msg", "");
            if (o.Flag != -1) return obj("MessageCode", -2, "Message", "该订单" + flagName(o.Flag), "msg", "");
            String type = r.str("paytype").trim().toLowerCase();
            if (!type.equals("zfb") && !type.equals("wx")) return obj("MessageCode", -3, "Message", "请选择支付方式", "msg", "");
            o.PayType = type;
            o.OrderNumber = "SPP" + Store.now().replaceAll("\\D", "") + o.ID + String.format("%03d", d.nextPay++);
            String amount = String.format("%.2f", o.ClosingCost), title = title(d, o);
            // Unlike a real pay request, whose sign is an RSA2 signature over the other fields as
            // sign_type states, this stub's sign is only a hex hash of the order number. The other
            // branch's noncestr and sign are hashes too, so neither body would pass a payment
            // platform's signature check.
            String body = type.equals("zfb")
                    ? "app_id=2021000000000000&biz_content={\"out_trade_no\":\"" + o.OrderNumber + "\",\"total_amount\":\"" + amount
                      + "\",\"subject\":\"" + title + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}&charset=utf-8&method=alipay.trade.app.pay"
                      + "&notify_url=" + r.abs("shop/API/APIPAYNOTIFY.ashx") + "&sign_type=RSA2&timestamp=" + Store.now() + "&version=1.0&sign="
                      + Integer.toHexString(o.OrderNumber.hashCode())
                    : "{\"partnerid\":\"1600000000\",\"prepayid\":\"wx" + o.OrderNumber + "\",\"noncestr\":\"" + Integer.toHexString(o.OrderNumber.hashCode())
                      + "\",\"timestamp\":\"" + System.currentTimeMillis() / 1000 + "\",\"sign\":\"" + Integer.toHexString((o.OrderNumber + amount).hashCode()) + "\"}";
            return obj("MessageCode", 0, "Message", "订单尚未支付", "OrderNumber", o.OrderNumber, "ThirdPayOrderNumber", "", "msg", body);
        });
        // ---- S10 order detail ----
        routes.put("shop/api/apiorderdetail.ashx", r -> {
            ShopData d = s.area(ShopData.class).settle();
            User u = viewer(s, r, "uid", "password");
            Order o = d.order(r.num("o", 0));
            if (u == null || o == null || o.UserID != u.ID) return obj("ID", 0, "MessageCode", -1, "Message", "订单不存在");
            return order(r, s, d, o, 0, "");
        });
        // ---- S11 staff verification: type 1 reads the order, type 2 marks a paid order verified (once) ----
        routes.put("shop/api/system/order/apishoporderdetailverify.ashx", r -> {
            ShopData d = s.area(ShopData.class).settle();
            User u = viewer(s, r, "uid", "password");
            if (u == null) return obj("ID", 0, "MessageCode", -4, "Message", "登录已失效，请重新登录");
            if (!d.staff.contains(u.ID)) return obj("ID", 0, "MessageCode", -5, "Message", "您没有核验订单的权限");
            Order o = d.order(r.num("oid", 0));
            if (o == null) return obj("ID", 0, "MessageCode", -1, "Message", "订单不存在");
            if (o.Flag != 0 && o.Flag != 8) return obj("ID", 0, "MessageCode", -2, "Message", "该订单" + flagName(o.Flag) + "，不能核验");
            if (r.num("type", 1) == 2) {
                if (o.Flag == 8) return obj("ID", 0, "MessageCode", -3, "Message", "该订单已核验，不能重复核验");
                o.Flag = 8; o.VerifyUserID = u.ID;
                return obj("ID", 0, "MessageCode", 1, "Message", "核验成功");
            }
            return order(r, s, d, o, 0, "");
        });
        // ---- S12 the caller's orders by flag (-100 all) and search, newest first ----
        routes.put("shop/api/apiorderlist.ashx", r -> {
            ShopData d = s.area(ShopData.class).settle();
            User u = viewer(s, r, "uid", "password");
            if (u == null) return obj("list", List.of(), "total", 0, "MessageCode", -4, "Message", "登录已失效，请重新登录");
            int flag = r.num("flag", -100);
            String q = r.str("search").trim();
            List<Order> l = new ArrayList<>();
            for (Order o : d.orders)
                if (o.UserID == u.ID && (flag == -100 || o.Flag == flag)
                        && (q.isEmpty() || (title(d, o) + " " + o.transaction_id + " " + o.trade_no).contains(q))) l.add(o);
            l.sort(Comparator.comparing((Order o) -> o.CreateTime).thenComparingInt(o -> o.ID).reversed());
            List<Object> out = new ArrayList<>();
            for (Order o : page(l, r))
                out.add(obj("ID", o.ID, "transaction_id", o.transaction_id, "trade_no", o.trade_no, "BankName", o.BankName,
                        "BankCard", title(d, o), "CreateTime", o.CreateTime, "CreateTime2", o.CreateTime.substring(0, 10), "Flag", o.Flag));
            return obj("list", out, "total", l.size(), "MessageCode", 0, "Message", "");
        });
        // ---- S13 t=1 asks a refund of a paid order (within 10 days), t=2 cancels an unpaid order ----
        routes.put("shop/api/apiorderhandle.ashx", r -> {
            ShopData d = s.area(ShopData.class).settle();
            User u = viewer(s, r, "uid", "password");
            Order o = d.order(r.num("o", 0));
            if (u == null || o == null || o.UserID != u.ID) return msg(-1, "订单不存在");
            int t = r.num("t", 0);
            if (t == 1) {
                if (o.Flag != 0) return msg(-2, "该订单" + flagName(o.Flag) + "，不能申请退款");
                LocalDateTime made = Store.time(o.CreateTime);
                if (made != null && made.plusDays(10).isBefore(LocalDateTime.now())) return msg(-3, "订单已超过10天，不能申请退款");
                o.Flag = 1;
                return msg(1, "退款申请已提交");
            }
            if (t == 2) {
                if (o.Flag != -1) return msg(-2, "该订单" + flagName(o.Flag) + "，不能取消");
                o.Flag = -5;
                return msg(1, "订单已取消");
            }
            return msg(0, "参数错误");
        });
    }

    static boolean paid(Order o) { return o.Flag == 0 || o.Flag == 1 || o.Flag == 8 || o.Flag == 9; }

    static int applied(ShopData d, int goodsId) {
        int n = 0;
        for (Order o : d.orders) if (o.GoodsID == goodsId && paid(o)) n += o.PurchaseCount;
        return n;
    }

    static String title(ShopData d, Order o) {
        Goods g = null;
        for (Goods x : d.goods) if (x.ID == o.GoodsID) g = x;
        Option op = d.option(o.GoodsScoreID);
        return (g == null ? "" : g.Title) + (op == null ? "" : "（" + op.ScoreName + "）");
    }

    static String flagName(int flag) {
        switch (flag) {
            case -1: return "未付款";
            case 0: return "已付款";
            case 1: return "正在退款";
            case 8: return "已核验";
            case 9: return "已发货";
            case -3: return "已关闭";
            case -4: return "已退款";
            case -5: return "已取消";
            default: return "状态异常";
        }
    }

    static String iso(LocalDateTime t) { return t.format(Store.TIME).replace(' ', 'T'); }

    /** UserGoodsOrderModel.v_UserGoodsOrder; BankCard carries the goods title, UserName the buyer. */
    static Map<String, Object> order(Req r, Store s, ShopData d, Order o, int code, String message) {
        Option op = d.option(o.GoodsScoreID);
        return obj("ID", o.ID, "CreateTime", o.CreateTime.replace(' ', 'T'), "UserID", o.UserID, "RelID", o.GoodsID, "Type", 1,
                "RealName", o.RealName, "CompanyName", o.CompanyName, "Occupation", o.Occupation, "Address", o.Address, "Phone", o.Phone,
                "Mail", o.Mail, "GoodsID", o.GoodsID, "GoodsScoreID", o.GoodsScoreID, "GoodsScoreName", op == null ? "" : op.ScoreName,
                "GoodsScoreScore", op == null ? 0 : op.Score, "UnitCost", o.UnitCost, "ClosingCost", o.ClosingCost,
                "transaction_id", o.transaction_id, "BankName", o.BankName, "BankCard", title(d, o), "PurchaseCount", o.PurchaseCount,
                "Status", o.Flag, "UserName", s.userName(o.UserID), "LeaveWord", o.LeaveWord, "VerifyUserID", o.VerifyUserID,
                "ExpressageName", o.ExpressageName, "ExpressageID", o.ExpressageID, "DeliverGoodsType", 0, "Message", message,
                "MessageCode", code, "Flag", o.Flag, "GoodsTitle", title(d, o), "trade_no", o.trade_no);
    }
}
