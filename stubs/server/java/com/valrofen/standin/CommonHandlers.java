// Stand-in for the app's backend (for running and testing here): start-time and shared jobs: update, notifications, VIP reminders, sharing.
package com.valrofen.standin;

import com.valrofen.standin.StandIn.Endpoint;
import com.valrofen.standin.Store.User;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.valrofen.standin.Handlers.*;

public final class CommonHandlers {
    private CommonHandlers() { }

    /** This area's state: the reward for sharing the app link, who took it on which day, and the VIP expiry reports. */
    static class CommonData {
        int ShareAward;
        Map<Integer, String> shareAwardDay = new HashMap<>();
        List<VipNotice> vipNotices = new ArrayList<>();
    }

    /** One VIP expiry report (type 1 about to expire, 2 expired), as the app sent it. */
    static class VipNotice { int UserID, Type; String VipName, VipDueDate, CreateDate; }

    static void register(Map<String, Endpoint> routes, Store s) {
        // UserAPI.UserShareAppDown: type 1 asks what sharing the app link earns today, type 2 claims it (once a day)
        routes.put("api/user/apiusersharedownloadhrefaward.ashx", r -> {
            User u = viewer(s, r, "uid", "password");
            if (u == null || u.Locked) return msg(0, "请先登录");
            CommonData d = s.area(CommonData.class);
            String today = LocalDate.now().toString();
            boolean taken = today.equals(d.shareAwardDay.get(u.ID));
            int type = r.num("type", 0);
            if (type == 1) return taken ? msg(2, "今日分享奖励已领取") : msg(1, String.valueOf(d.ShareAward));
            if (type != 2) return msg(0, "参数错误");
            if (taken) return msg(2, "今日已领取过分享奖励，明天再来吧");
            d.shareAwardDay.put(u.ID, today);
            u.Score += d.ShareAward;
            return msg(1, "分享成功，获得" + d.ShareAward + "积分");
        });

        // CodeAPI.VipPastDueCode: the app reports a VIP expiry reminder it showed
        routes.put("api/code/apivippastduesendmessage.ashx", r -> {
            User u = viewer(s, r, "uid", "pwd");
            if (u == null) return msg(0, "请先登录");
            int type = r.num("type", 0);
            if (type != 1 && type != 2) return msg(0, "参数错误");
            VipNotice n = new VipNotice();
            n.UserID = u.ID; n.Type = type; n.VipName = r.str("vip_name"); n.VipDueDate = r.str("vip_due_date"); n.CreateDate = Store.now();
            s.area(CommonData.class).vipNotices.add(n);
            return msg(1, "已发送");
        });
    }

    /** The VIP expiry reports the app has sent for a user (read by tests). */
    public static List<String> vipNotices(Store s, int userId) {
        List<String> out = new ArrayList<>();
        for (VipNotice n : s.area(CommonData.class).vipNotices)
            if (n.UserID == userId) out.add(n.Type + ":" + n.VipName + ":" + n.VipDueDate);
        return out;
    }
}
