// Stand-in for the app's backend (for running and testing here): the users area's own data: codes sent, WeChat, follows, messages, feed.
package com.valrofen.standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Seeded from seed/UserArea.json. The plain SMS / e-mail sender records each code in outbox instead of
 * sending it; WeChat users sign in with the one-time codes that wxAuthorize hands out (as the WeChat app
 * would after its user agrees).
 */
public class UserArea {
    public static class Sent { public String Account, Code, Time; public int CodeType; public long Expires; }
    public static class WxUser { public String openid, unionid, nickname, headimgurl; }
    public static class UserType { public int ID, Sequence; public String Name; }
    public static class Follow { public int From, To; public String CreateTime; }
    public static class LeftMessage { public int From, To; public String Message, CreateTime; }
    public static class Dynamic { public int UserID; public double Score; public String Type, TypeName, CreateTime; }

    public List<Sent> outbox = new ArrayList<>();
    public List<WxUser> wxUsers = new ArrayList<>();
    public List<UserType> userTypes = new ArrayList<>();
    public List<Follow> follows = new ArrayList<>();
    public List<LeftMessage> messages = new ArrayList<>();
    public List<Dynamic> dynamics = new ArrayList<>();
    /** One-time WeChat authorisation codes: code -> openid. */
    public Map<String, String> wxCodes = new HashMap<>();
    private final transient Random random = new Random();

    /** The code the sender last recorded for an account, or null. */
    public synchronized String lastCode(String account) {
        for (int i = outbox.size() - 1; i >= 0; i--) if (outbox.get(i).Account.equalsIgnoreCase(account)) return outbox.get(i).Code;
        return null;
    }

    /** Makes a six-digit code for the account and "sends" it (records it in the outbox). */
    synchronized String send(String account, int type) {
        Sent m = new Sent();
        m.Account = account; m.CodeType = type; m.Code = String.format("%06d", random.nextInt(1000000));
        m.Time = Store.now(); m.Expires = System.currentTimeMillis() + 10 * 60 * 1000;
        outbox.add(m);
        return m.Code;
    }

    /** The newest unexpired code sent to the account, when it is the given one. */
    synchronized Sent valid(String account, String code) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            Sent m = outbox.get(i);
            if (m.Account.equalsIgnoreCase(account.trim()))
                return m.Expires >= System.currentTimeMillis() && m.Code.equals(code.trim()) ? m : null;
        }
        return null;
    }

    /** Uses up a code sent to the account for the given purpose (code type); false when it is wrong or spent. */
    public synchronized boolean takeCode(String account, int type, String code) {
        Sent m = valid(account, code);
        if (m == null || m.CodeType != type) return false;
        m.Expires = 0;
        return true;
    }

    /** What WeChat hands the app when its user agrees to sign in: a one-time code for that WeChat user. */
    public synchronized String wxAuthorize(String openid) {
        String code = "wx" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        wxCodes.put(code, openid);
        return code;
    }

    synchronized WxUser wxUser(String code) {
        String openid = wxCodes.remove(code);
        for (WxUser w : wxUsers) if (w.openid.equals(openid)) return w;
        return null;
    }

    public synchronized boolean follows(int from, int to) {
        for (Follow f : follows) if (f.From == from && f.To == to) return true;
        return false;
    }
}
