// Stand-in for the app's backend (for running and testing here): the endpoints, computed from the Store.
package com.valrofen.standin;

import com.valrofen.standin.StandIn.Endpoint;
import com.valrofen.standin.StandIn.Req;
import com.valrofen.standin.Store.*;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each endpoint answers in the JSON shape that the app's API class parses (field names as in the app's
 * model classes). Add an endpoint with one more routes.put(path below the root in lower case, handler).
 */
final class Handlers {
    private Handlers() { }

    static void register(Map<String, Endpoint> routes, Store s) {
        // ---- news (NewsAPI) ----
        routes.put("api/apinewsdetail.ashx", r -> {
            News n = s.newsItem(r.num("id", 0));
            if (n == null || n.IsDisplay != 1)
                return obj("NewsID", 0, "NewsTitle", "", "NewsContent", "", "ReadCount", 0, "CreateDate", "", "URL", "", "Type", 0);
            n.ReadCount++;
            return news(r, n);
        });
        routes.put("api/apinewslist.ashx", r -> {
            int type = r.num("type", 0);
            List<News> l = new ArrayList<>();
            for (News n : s.news) if (n.IsDisplay == 1 && (type <= 0 || n.CategoryID == type)) l.add(n);
            l.sort(Comparator.comparing((News n) -> str(n.CreateDate)).thenComparingInt(n -> n.NewsID).reversed());
            List<Object> out = new ArrayList<>();
            for (News n : page(l, r)) out.add(news(r, n));
            return out;
        });

        // ---- app version (AppVersionAPI) ----
        routes.put("api/apiappversion.ashx", r -> {
            int pmt = r.num("phonemodeltype", 1), current = r.num("versioncode", 0);
            AppVersion latest = null, mine = null;
            boolean force = false;
            for (AppVersion v : s.appVersions) {
                if (v.PhoneModelType != pmt || v.Flag != 1) continue;
                if (latest == null || v.VersionCode > latest.VersionCode) latest = v;
                if (v.VersionCode == current) mine = v;
                if (v.VersionCode > current && v.isUpdateForce) force = true;   // a skipped version that must be taken
            }
            if (latest == null)
                return obj("ID", 0, "Version", "", "VersionCode", 0, "VersionName", "", "Describe", "", "Flag", 0, "DownloadUrl", "",
                        "DownloadCount", 0, "CreateDate", "", "isUpdateForce", false, "currentlyVersion", "", "currentlyVersionCode", current);
            int downloads = 0;
            for (UpdateLog u : s.updateLogs) if (u.AppVersionID == latest.ID) downloads++;
            return obj("ID", latest.ID, "Version", latest.Version, "VersionCode", latest.VersionCode, "VersionName", latest.VersionName,
                    "Describe", latest.Describe, "Flag", latest.Flag, "DownloadUrl", r.abs(latest.DownloadUrl), "DownloadCount", downloads,
                    "CreateDate", latest.CreateDate, "isUpdateForce", force && latest.VersionCode > current,
                    "currentlyVersion", mine == null ? "" : mine.Version, "currentlyVersionCode", current);
        });
        routes.put("api/apiappversionuserupdatelog.ashx", r -> {
            int vid = r.num("versionid", 0);
            boolean known = false;
            for (AppVersion v : s.appVersions) known |= v.ID == vid;
            if (!known) return msg(0, "版本不存在");
            UpdateLog u = new UpdateLog();
            u.UserID = r.num("uid", 0); u.AppVersionID = vid; u.MAC = r.str("mac"); u.MobileVersion = r.str("mobile_version");
            u.SystemVersion = r.str("system_version"); u.SdkVersion = r.num("sdk_version", 0); u.Width = r.num("width", 0);
            u.Height = r.num("height", 0); u.Dpi = r.num("dpi", 0); u.CreateDate = Store.now();
            s.updateLogs.add(u);
            return msg(1, "记录成功");
        });

        // ---- app notifications (AppNotificationAPI): released, general ones, newest first ----
        routes.put("api/apiappnotification.ashx", r -> {
            String now = Store.now();
            List<Notification> l = new ArrayList<>();
            for (Notification n : s.notifications)
                if (n.Flag == 1 && n.ReleaseType == 1 && str(n.ReleaseTime).replace('T', ' ').compareTo(now) <= 0) l.add(n);
            l.sort(Comparator.comparing((Notification n) -> str(n.ReleaseTime)).thenComparingInt(n -> n.ID).reversed());
            if (!r.has("top")) return l.isEmpty() ? obj("ID", 0, "Title", "", "Description", "", "Url", "", "UrlType", 0) : notification(r, s, l.get(0));
            int top = r.num("top", 0);
            List<Object> out = new ArrayList<>();
            for (Notification n : l) if (top <= 0 || out.size() < top) out.add(notification(r, s, n));
            return out;
        });

        // ---- ads (EU_ADAPI): type=0 list of one ad type, type=1 count a click ----
        routes.put("api/apieuad.ashx", r -> {
            int type = r.num("type", -1);
            if (type == 1) {
                Ad a = s.ad(r.num("listid", 0));
                if (a == null) return msg(0, "广告不存在");
                a.Clicks++;
                AdClick c = new AdClick();
                c.ListID = a.ListID; c.UserID = r.num("uid", 0); c.CreateDate = Store.now();
                s.adClicks.add(c);
                return msg(1, String.valueOf(a.Clicks));
            }
            if (type != 0) return msg(0, "参数错误");
            int adType = r.num("adtypeid", 0), top = r.num("top", 0);
            List<Ad> l = new ArrayList<>();
            for (Ad a : s.ads) if (a.Flag == 1 && a.adTypeID == adType) l.add(a);
            l.sort(Comparator.comparingInt((Ad a) -> a.Sequence).thenComparingInt(a -> a.ListID));
            List<Object> out = new ArrayList<>();
            for (Ad a : l) if (top <= 0 || out.size() < top)
                out.add(obj("ListID", a.ListID, "Url", r.abs(a.Url), "adTypeID", a.adTypeID, "AdName", a.AdName,
                        "isLocalCaching", false, "ImagePath", r.abs(a.ImagePath)));
            return out;
        });

        // ---- books (BookAPI.BookList / BookListIndex): type 1 newest, 2 recommended ----
        routes.put("api/apibooklist.ashx", r -> {
            int type = r.num("type", 1), owner = r.num("ui", 0), days = r.num("time", 0), fileType = r.num("filetype", 0), order = r.num("order", 0);
            String node = r.str("nodecode").trim();
            User viewer = viewer(s, r, "uid", "password");
            LocalDateTime since = LocalDateTime.now().minusDays(days);
            List<Book> l = new ArrayList<>();
            for (Book b : s.books) {
                if (b.Status != 1 || (b.OpenType == 1 && (viewer == null || viewer.ID != b.UserID))) continue;
                if (owner > 0 && b.UserID != owner) continue;
                if (!inCategory(node, b.NodeCode)) continue;
                if (fileType > 0 && b.FileType != fileType) continue;
                if (days > 0) { LocalDateTime t = Store.time(b.CreateDate); if (t == null || t.isBefore(since)) continue; }
                if (type == 2 && b.Recommend <= 0) continue;
                l.add(b);
            }
            Comparator<Book> newest = Comparator.comparing((Book b) -> str(b.CreateDate)).thenComparingInt(b -> b.ID).reversed();
            Comparator<Book> by = order == 2 ? Comparator.comparingInt((Book b) -> -b.ReadCount).thenComparing(newest)
                    : order == 3 ? Comparator.comparingInt((Book b) -> -b.DownLoadCount).thenComparing(newest)
                    : order == 0 && type == 2 ? Comparator.comparingInt((Book b) -> -b.Recommend).thenComparing(newest) : newest;
            l.sort(by);
            List<Object> out = new ArrayList<>();
            for (Book b : page(l, r))
                out.add(bookRow(r, s, b, b.CreateDate));
            return out;
        });

        // ---- groups (BookGroupAPI.BookGroupList / BookGroupListIndex): uid = owner filter, userid = viewer ----
        routes.put("api/apigropulist.ashx", r -> {
            int owner = r.num("uid", 0), order = r.num("order", 1);
            String node = r.str("nodecode").trim();
            User viewer = viewer(s, r, "userid", "password");
            List<Group> l = new ArrayList<>();
            for (Group g : s.groups) {
                if (g.Status != 1 || (owner > 0 && g.UserID != owner)) continue;
                if (!inCategory(node, g.NodeCode)) continue;
                l.add(g);
            }
            Comparator<Group> newest = Comparator.comparing((Group g) -> str(g.CreateTime)).thenComparingInt(g -> g.ID).reversed();
            l.sort(order == 2 ? Comparator.comparingInt((Group g) -> -g.ReadCount).thenComparing(newest) : newest);
            List<Object> out = new ArrayList<>();
            for (Group g : page(l, r)) {
                int count = 0;
                for (int id : g.Books) { Book b = s.book(id); if (b != null && b.Status == 1) count++; }
                out.add(obj("ID", g.ID, "Name", g.Name, "UserID", g.UserID, "UserName", s.userName(g.UserID), "CreateTime", g.CreateTime,
                        "Pic", r.abs(g.Pic), "Description", g.Description, "NodeCode", g.NodeCode, "ReadCount", g.ReadCount,
                        "MuLuSeqType", g.MuLuSeqType, "BookCount", count, "Cost", g.Cost,
                        "isCollect", viewer != null && viewer.CollectGroups.contains(g.ID)));
            }
            return out;
        });

        // ---- login and user (UserAPI) ----
        routes.put("api/user/apiuserloginlist.ashx", r -> {
            String name = r.str("username").trim();
            if (name.isEmpty()) return obj("MessageCode", -3, "Message", "请输入手机号/邮箱/用户名", "lists", List.of());
            if (r.str("password").isEmpty()) return obj("MessageCode", -2, "Message", "请输入密码", "lists", List.of());
            List<Object> lists = new ArrayList<>();
            for (User u : s.byLoginName(name))
                if (passwordMatches(u, r))
                    lists.add(obj("Key", s.newLoginKey(u), "PicUrl", r.abs(u.PicUrl), "UserName", u.UserName, "VipPicUrl", vipPic(r, s, u)));
            if (lists.isEmpty()) return obj("MessageCode", -5, "Message", "账号或密码错误", "lists", List.of());
            return obj("MessageCode", 0, "Message", "", "lists", lists);
        });
        routes.put("api/user/apiuserlogindetail.ashx", r -> {
            User u = s.takeLoginKey(r.str("key").trim());
            if (u == null) return userInfo(r, s, null, -4, "登录已失效，请重新登录");
            if (u.Locked) return userInfo(r, s, null, -6, "账号已被锁定");
            return userInfo(r, s, u, 0, "登录成功");
        });
        routes.put("api/user/apiuserdetail.ashx", r -> {
            int type = r.num("type", 0);
            User u = null;
            if (type == 1) {
                if (r.str("username").trim().isEmpty()) return userInfo(r, s, null, -3, "请输入手机号/邮箱/用户名");
                if (r.str("password").isEmpty()) return userInfo(r, s, null, -2, "请输入密码");
                for (User c : s.byLoginName(r.str("username"))) if (u == null && passwordMatches(c, r)) u = c;
            } else if (type == 2 || type == 3) {
                if (r.str("password").isEmpty()) return userInfo(r, s, null, -2, "请输入密码");
                u = viewer(s, r, "uid", "password");
            } else return userInfo(r, s, null, 2, "参数错误");
            if (u == null) return userInfo(r, s, null, -5, "账号或密码错误");
            if (u.Locked) return userInfo(r, s, null, -6, "账号已被锁定");
            return userInfo(r, s, u, 0, "");
        });
        routes.put("api/user/apiusercostextract.ashx", r -> {
            User u = viewer(s, r, "uid", "password");
            if (u == null || u.Locked)
                return obj("CostExtrac", 0, "MessageCount", 0, "LevelEndDate", "", "CurrentTime", Store.now(), "MessageCode", -4, "Message", "请重新登录");
            int unread = 0;
            for (UserMessage m : s.userMessages) if (m.ToUserID == u.ID && m.ToUserIsRead == 0) unread++;
            return obj("CostExtrac", u.CostExtrac, "MessageCount", unread,
                    "LevelEndDate", s.levelOf(u) > 1 ? str(u.UsersLevelEndDate) : "", "CurrentTime", Store.now(), "MessageCode", 1, "Message", "");
        });

        // ---- the other areas, each in its own class ----
        UserHandlers.register(routes, s);
        CommonHandlers.register(routes, s);
        BookHandlers.register(routes, s);
        GroupSearchHandlers.register(routes, s);
        NewsQuestionHandlers.register(routes, s);
        ArticleHandlers.register(routes, s);
        AccountHandlers.register(routes, s);
        PayHandlers.register(routes, s);
        LibraryHandlers.register(routes, s);
        ShopHandlers.register(routes, s);
        VinHandlers.register(routes, s);
    }

    // ---------------------------------------------------------------- shapes and helpers

    /** A JSON object in the given key order; a null value is sent as "". */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    /** MessageModel.MessageInfo. */
    static Map<String, Object> msg(int code, String text) { return obj("Message", text, "MessageCode", code); }

    static String str(String v) { return v == null ? "" : v; }
    /** The lists' category filter: nodecode "" or "0" takes every record, any other those whose code starts with it. */
    static boolean inCategory(String node, String code) { return node.isEmpty() || node.equals("0") || str(code).startsWith(node); }

    /** One page of a list: pageindex from 1, pagesize (default 10). */
    static <T> List<T> page(List<T> l, Req r) {
        int size = Math.max(1, Math.min(200, r.num("pagesize", 10))), index = Math.max(1, r.num("pageindex", 1));
        int from = (int) Math.min((long) (index - 1) * size, l.size());
        return l.subList(from, Math.min(from + size, l.size()));
    }

    /** The signed-in caller named by a uid parameter and its password (the token from UserInfo.Password). */
    static User viewer(Store s, Req r, String uidName, String pwdName) {
        int uid = r.num(uidName, 0);
        User u = s.auth(uid, r.str(pwdName));
        return u != null ? u : s.auth(uid, r.raw(pwdName));
    }

    /** The typed password, as decoded or as sent raw (a raw '+' must not turn into a space). */
    static boolean passwordMatches(User u, Req r) {
        return u.Password != null && (u.Password.equals(r.str("password")) || u.Password.equals(r.raw("password")));
    }

    static String vipPic(Req r, Store s, User u) {
        Level l = s.level(s.levelOf(u));
        return r.abs(l == null ? "" : l.Pic);
    }

    /** BookModel.BookList: one row of a book list; the date is the book's, or the row's own (a download's). */
    static Map<String, Object> bookRow(Req r, Store s, Book b, String date) {
        return obj("ID", b.ID, "Title", b.Title, "PictrueUrl", r.abs(b.PictrueUrl), "VirtualRoot", r.abs(b.VirtualRoot),
                "TempFileName", b.TempFileName, "NodeCode", b.NodeCode, "KeyWords", b.KeyWords, "ReadCount", b.ReadCount,
                "Images", b.Images, "CreateDate", date, "UserName", s.userName(b.UserID), "FileType", b.FileType,
                "Message", "", "MessageCode", 1);
    }

    static Map<String, Object> news(Req r, News n) {
        return obj("NewsID", n.NewsID, "NewsTitle", n.NewsTitle, "NewsContent", n.NewsContent, "ReadCount", n.ReadCount,
                "CreateDate", n.CreateDate, "URL", r.abs("ms/h-" + n.NewsID + ".html"), "Type", n.Type);
    }

    static Map<String, Object> notification(Req r, Store s, Notification n) {
        return obj("ID", n.ID, "UserID", n.UserID, "ReleaseType", n.ReleaseType, "ReleaseTime", n.ReleaseTime, "Title", n.Title,
                "Description", n.Description, "Message", "", "Url", r.abs(n.Url), "UrlType", n.UrlType, "Flag", n.Flag,
                "CreateDate", n.CreateDate, "UserName", s.userName(n.UserID), "MessageCode", 0);
    }

    /** UserModel.UserInfo; with no user, an empty one (ID 0) carrying the code and message. */
    static Map<String, Object> userInfo(Req r, Store s, User u, int code, String message) {
        if (u == null)
            return obj("ID", 0, "Password", "", "UserName", "", "Message", message, "MessageCode", code, "Mobile", "", "Email", "",
                    "Phone", "", "Gender", "", "Province", 0, "City", 0, "UserIdentityID", 0, "Mark", "", "Address", "", "PicUrl", "",
                    "VipPicUrl", "", "Score", 0, "UsersLevelID", 0, "UsersLevelName", "", "UsersLevelBeginDate", "", "viplevel", 0,
                    "UnionID", "", "webQqOpenid", "");
        int levelId = s.levelOf(u);
        Level l = s.level(levelId);
        return obj("ID", u.ID, "Password", Store.token(u), "UserName", u.UserName, "Message", message, "MessageCode", code,
                "Mobile", u.Mobile, "Email", u.Email, "Phone", u.Phone, "Gender", u.Gender, "Province", u.Province, "City", u.City,
                "UserIdentityID", u.UserIdentityID, "Mark", u.Mark, "Address", u.Address, "PicUrl", r.abs(u.PicUrl),
                "VipPicUrl", vipPic(r, s, u), "Score", u.Score, "UsersLevelID", levelId, "UsersLevelName", l == null ? "" : l.Name,
                "UsersLevelBeginDate", levelId > 1 ? str(u.UsersLevelBeginDate) : "", "viplevel", l == null ? 0 : l.VipLevel,
                "UnionID", u.UnionID, "webQqOpenid", u.webQqOpenid);
    }
}
