// Stand-in for the app's backend (for running and testing here): users: login forms, codes, register, WeChat, profiles, square, feed.
package com.valrofen.standin;

import com.valrofen.standin.StandIn.Endpoint;
import com.valrofen.standin.StandIn.Req;
import com.valrofen.standin.Store.*;
import com.valrofen.standin.UserArea.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.valrofen.standin.Handlers.*;

final class UserHandlers {
    private UserHandlers() { }

    static void register(Map<String, Endpoint> routes, Store s) {
        // ---- codes (CodeAPI): 1 fast login, 2 register, 5 retrieve password, 6 binding ----
        routes.put("api/code/apisecuritycode.ashx", r -> {
            int type = r.num("codetype", 0);
            String account = r.str("account").trim();
            if (!isAccount(account)) return msg(0, "请输入正确的手机号或邮箱");
            if (type == 2 && !byAccount(s, account).isEmpty()) return msg(2, "该手机号/邮箱已注册，请直接登录");
            if (type == 5 && byAccount(s, account).isEmpty()) return msg(2, "该手机号/邮箱未注册");
            if (type != 1 && type != 2 && type != 5 && type != 6) return msg(0, "参数错误");
            s.area(UserArea.class).send(account, type);
            return msg(1, "验证码已发送至" + masked(account) + "，10分钟内有效");
        });
        routes.put("api/code/apicodeget.ashx", r -> {
            Sent m = s.area(UserArea.class).valid(r.str("accounts"), r.str("code"));
            return m == null ? msg(0, "验证码错误或已过期") : msg(1, m.Code);
        });

        // ---- quick login / sign-up, register, retrieve password ----
        routes.put("api/user/apiuserfastloginlist.ashx", r -> {
            String account = r.str("accounts").trim();
            if (!isAccount(account)) return obj("MessageCode", -3, "Message", "请输入正确的手机号或邮箱", "lists", List.of());
            if (!s.area(UserArea.class).takeCode(account, 1, r.str("code")))
                return obj("MessageCode", 2, "Message", "验证码错误或已过期", "lists", List.of());
            List<User> users = byAccount(s, account);
            if (users.isEmpty()) users.add(newUser(s, account, account, ""));
            List<Object> lists = new ArrayList<>();
            for (User u : users)
                lists.add(obj("Key", s.newLoginKey(u), "PicUrl", r.abs(u.PicUrl), "UserName", u.UserName, "VipPicUrl", vipPic(r, s, u)));
            return obj("MessageCode", 0, "Message", "", "lists", lists);
        });
        routes.put("api/user/apiuserregister.ashx", r -> {
            String account = r.str("accounts").trim();
            if (!isAccount(account)) return userInfo(r, s, null, -3, "请输入正确的手机号或邮箱");
            if (!byAccount(s, account).isEmpty()) return userInfo(r, s, null, 3, "该手机号/邮箱已注册，请直接登录");
            if (!s.area(UserArea.class).takeCode(account, 2, r.str("code"))) return userInfo(r, s, null, 2, "验证码错误或已过期");
            return userInfo(r, s, newUser(s, account, account, ""), 0, "注册成功");
        });
        routes.put("api/user/apiuserretrievepassword.ashx", r -> {
            String account = r.str("accounts").trim(), pwd = r.str("password");
            List<User> users = byAccount(s, account);
            if (users.isEmpty()) return msg(2, "该手机号/邮箱未注册");
            if (pwd.trim().length() < 6) return msg(2, "新密码至少6位");
            if (!s.area(UserArea.class).takeCode(account, 5, r.str("code"))) return msg(0, "验证码错误或已过期");
            for (User u : users) u.Password = pwd;
            return msg(1, "密码已重置，请用新密码登录");
        });

        // ---- WeChat: the plain stand-in for WeChat's sign-in, then login and binding ----
        routes.put("api/tencent/apiweixinlogin.ashx", r -> {
            WxUser w = s.area(UserArea.class).wxUser(r.str("code").trim());
            if (w == null) return obj("openid", "", "unionid", "", "nickname", "", "headimgurl", "", "Message", "invalid code", "MessageCode", 40029);
            return obj("openid", w.openid, "unionid", w.unionid, "nickname", w.nickname, "headimgurl", r.abs(w.headimgurl), "Message", "", "MessageCode", 0);
        });
        routes.put("api/user/apiuserfastlogin.ashx", r -> {
            User u = byUnionId(s, r.str("unionid"));
            if (u == null) return userInfo(r, s, null, 4, "该微信尚未绑定账号，请绑定已有账号或新账号");
            if (u.Locked) return userInfo(r, s, null, -6, "账号已被锁定");
            return userInfo(r, s, u, 1, "登录成功");
        });
        routes.put("api/user/apiuserfastloginbinding.ashx", r -> {
            String account = r.str("account").trim(), unionid = r.str("unionid").trim();
            if (unionid.isEmpty()) return userInfo(r, s, null, 2, "微信授权信息有误，请重新登录");
            if (byUnionId(s, unionid) != null) return userInfo(r, s, null, 2, "该微信已绑定其他账号");
            if (r.num("bindingtype", 0) == 1) {
                if (account.isEmpty()) return userInfo(r, s, null, -3, "请输入账号");
                if (r.str("password").isEmpty()) return userInfo(r, s, null, -2, "请输入密码");
                User u = null;
                for (User c : s.byLoginName(account)) if (u == null && passwordMatches(c, r)) u = c;
                if (u == null) return userInfo(r, s, null, -5, "账号或密码错误");
                if (u.Locked) return userInfo(r, s, null, -6, "账号已被锁定");
                if (!str(u.UnionID).isEmpty()) return userInfo(r, s, null, 2, "该账号已绑定其他微信");
                u.UnionID = unionid;
                return userInfo(r, s, u, 0, "绑定成功");
            }
            if (!isAccount(account)) return userInfo(r, s, null, -3, "请输入正确的手机号或邮箱");
            if (!byAccount(s, account).isEmpty()) return userInfo(r, s, null, 4, "该手机号/邮箱已注册，请绑定已有账号");
            if (!s.area(UserArea.class).takeCode(account, 6, r.str("code"))) return userInfo(r, s, null, 2, "验证码错误或已过期");
            String name = r.str("usernickname").trim().isEmpty() ? account : r.str("usernickname").trim();
            for (int n = 2; !s.byLoginName(name).isEmpty(); n++) name = r.str("usernickname").trim() + n;
            User u = newUser(s, account, name, r.str("figureurl_2"));
            u.UnionID = unionid;
            return userInfo(r, s, u, 0, "绑定成功");
        });

        // ---- another user's profile (UserDetailActivity) ----
        routes.put("api/userdetail/apiuserdetail.ashx", r -> {
            User u = s.user(r.num("userid", 0));
            if (u == null) return obj("ID", 0, "UserName", "", "PicUrl", "", "VipPicUrl", "", "UpdateDate", "", "BookCount", 0, "BookGroupCount", 0,
                    "UserFocus", 0, "UserFocusFrom", 0, "isFollow", false, "Message", "用户不存在", "MessageCode", 0);
            UserArea a = s.area(UserArea.class);
            int followers = 0, following = 0;
            for (Follow f : a.follows) { if (f.To == u.ID) followers++; if (f.From == u.ID) following++; }
            String updated = str(u.CreateDate);
            for (Book b : sharedBooks(s, u.ID)) if (str(b.CreateDate).compareTo(updated) > 0) updated = b.CreateDate;
            int groups = 0;
            for (Group g : s.groups) if (g.Status == 1 && g.UserID == u.ID) groups++;
            return obj("ID", u.ID, "UserName", u.UserName, "PicUrl", r.abs(u.PicUrl), "VipPicUrl", vipPic(r, s, u),
                    "UpdateDate", updated.length() >= 10 ? updated.substring(0, 10) : updated, "BookCount", sharedBooks(s, u.ID).size(),
                    "BookGroupCount", groups, "UserFocus", followers, "UserFocusFrom", following,
                    "isFollow", a.follows(r.num("uid", 0), u.ID), "Message", "", "MessageCode", 1);
        });
        routes.put("api/userdetail/apiuserfollow.ashx", r -> {
            int type = r.num("type", 0), me = r.num("uid", 0);
            User u = s.user(r.num("userid", 0));
            if (s.user(me) == null) return msg(0, "请先登录");
            if (u == null) return msg(0, "用户不存在");
            if (u.ID == me) return msg(0, "不能关注自己");
            UserArea a = s.area(UserArea.class);
            if (type == 1) {
                if (a.follows(me, u.ID)) return msg(0, "已关注过TA");
                Follow f = new Follow();
                f.From = me; f.To = u.ID; f.CreateTime = Store.now();
                a.follows.add(f);
                return msg(1, "关注成功");
            }
            if (type != 2) return msg(0, "参数错误");
            if (!a.follows.removeIf(f -> f.From == me && f.To == u.ID)) return msg(0, "还未关注TA");
            return msg(1, "已取消关注");
        });
        routes.put("api/userdetail/apiusermessageinsert.ashx", r -> {
            if (!r.has("message") && !r.has("uid")) return msg(0, "请输入留言内容");   // the bare GET the app sends first
            User me = viewer(s, r, "uid", "password"), u = s.user(r.num("userid", 0));
            String text = r.str("message").trim();
            if (me == null) return msg(-4, "请先登录");
            if (u == null) return msg(0, "用户不存在");
            if (text.isEmpty()) return msg(0, "请输入留言内容");
            if (text.length() > 260) return msg(0, "留言不能超过260个字");
            LeftMessage m = new LeftMessage();
            m.From = me.ID; m.To = u.ID; m.Message = text; m.CreateTime = Store.now();
            s.area(UserArea.class).messages.add(m);
            UserMessage note = new UserMessage();
            for (UserMessage x : s.userMessages) note.ID = Math.max(note.ID, x.ID);
            note.ID++; note.ToUserID = u.ID; note.Type = 2; note.Name = me.UserName + "给您留言了"; note.Content = "<p>" + text + "</p>";
            note.CreateTime = m.CreateTime;
            s.userMessages.add(note);
            return msg(1, "留言成功");
        });

        // ---- share square (users by type) and the member feed ----
        routes.put("api/apisquarecategory.ashx", r -> {
            List<UserType> types = new ArrayList<>(s.area(UserArea.class).userTypes);
            types.sort(Comparator.comparingInt((UserType t) -> t.Sequence).thenComparingInt(t -> t.ID));
            List<Object> out = new ArrayList<>();
            for (UserType t : types) {
                int count = 0;
                for (User u : s.users) if (!u.Locked && u.UserIdentityID == t.ID) count++;
                out.add(obj("ID", t.ID, "Name", t.Name, "Flag", "1", "Sequence", String.valueOf(t.Sequence), "Type", "1", "Url", "",
                        "UserCount", String.valueOf(count)));
            }
            return out;
        });
        routes.put("api/apisquarelist.ashx", r -> {
            int type = r.num("type", 0);
            List<User> l = new ArrayList<>();
            for (User u : s.users) if (!u.Locked && (type <= 0 || u.UserIdentityID == type) && !sharedBooks(s, u.ID).isEmpty()) l.add(u);
            l.sort(Comparator.comparingInt((User u) -> -sharedBooks(s, u.ID).size()).thenComparingInt(u -> u.ID));
            List<Object> out = new ArrayList<>();
            for (User u : page(l, r)) {
                List<Book> books = sharedBooks(s, u.ID);
                List<Object> img = new ArrayList<>();
                for (Book b : books.subList(0, Math.min(3, books.size())))
                    img.add(obj("ID", b.ID, "Title", b.Title, "PictrueUrl", r.abs(b.PictrueUrl), "FileType", b.FileType));
                Level lv = s.level(s.levelOf(u));
                out.add(obj("ID", u.ID, "UserName", u.UserName, "UsersLevelName", lv == null ? "" : lv.Name, "picUrl", r.abs(u.PicUrl),
                        "VipPicUrl", vipPic(r, s, u), "bookCount", books.size(), "bookimg", img));
            }
            return out;
        });
        routes.put("api/apidynamiclist.ashx", r -> {
            List<Dynamic> l = new ArrayList<>(s.area(UserArea.class).dynamics);
            l.removeIf(d -> s.user(d.UserID) == null);
            l.sort(Comparator.comparing((Dynamic d) -> str(d.CreateTime)).reversed());
            List<Object> out = new ArrayList<>();
            for (Dynamic d : page(l, r)) {
                User u = s.user(d.UserID);
                out.add(obj("UserID", u.ID, "UserPic", r.abs(u.PicUrl), "UserName", u.UserName, "Type", d.Type, "TypeName", d.TypeName,
                        "Score", d.Score));
            }
            return out;
        });
    }

    static boolean isAccount(String a) {
        return a.matches("1[3-9]\\d{9}") || a.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    static String masked(String a) {
        return a.contains("@") ? a.charAt(0) + "***" + a.substring(a.indexOf('@')) : a.substring(0, 3) + "****" + a.substring(7);
    }

    /** Accounts bound to a mobile number or e-mail address. */
    static List<User> byAccount(Store s, String account) {
        List<User> out = new ArrayList<>();
        for (User u : s.users) if (account.equals(u.Mobile) || account.equalsIgnoreCase(u.Email)) out.add(u);
        return out;
    }

    static User byUnionId(Store s, String unionid) {
        if (unionid.trim().isEmpty()) return null;
        for (User u : s.users) if (unionid.trim().equals(u.UnionID)) return u;
        return null;
    }

    /** The books a user shares publicly, newest first. */
    static List<Book> sharedBooks(Store s, int userId) {
        List<Book> l = new ArrayList<>();
        for (Book b : s.books) if (b.UserID == userId && b.Status == 1 && b.OpenType != 1) l.add(b);
        l.sort(Comparator.comparing((Book b) -> str(b.CreateDate)).reversed());
        return l;
    }

    /** A new ordinary member; the password is the mobile number or e-mail address it signed up with. */
    static User newUser(Store s, String account, String name, String pic) {
        User u = new User();
        for (User x : s.users) u.ID = Math.max(u.ID, x.ID);
        u.ID++; u.UserName = name; u.Password = account; u.UsersLevelID = 1; u.CreateDate = Store.now();
        u.Mobile = account.contains("@") ? "" : account; u.Email = account.contains("@") ? account : "";
        u.Phone = ""; u.Gender = ""; u.Mark = ""; u.Address = ""; u.PicUrl = pic; u.UnionID = ""; u.webQqOpenid = "";
        u.UsersLevelBeginDate = ""; u.UsersLevelEndDate = "";
        s.users.add(u);
        Dynamic d = new Dynamic();
        d.UserID = u.ID; d.Type = "注册成为会员"; d.TypeName = "获得"; d.Score = 0; d.CreateTime = u.CreateDate;
        s.area(UserArea.class).dynamics.add(d);
        return u;
    }
}
