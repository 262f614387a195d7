// Stand-in for the app's backend (for running and testing here): books: lists, categories, detail, download, collect, rankings, codes.
package com.valrofen.standin;

import com.valrofen.standin.StandIn.Endpoint;
import com.valrofen.standin.Store.*;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.valrofen.standin.Handlers.*;

final class BookHandlers {
    private BookHandlers() { }

    /** The book area's own data (seed/BookData.json) and state: access rules, videos, codes, downloads. */
    static class BookData {
        /** Book ID -> DownLoadType: a resource other than 0 is internal (ordinary users may neither read nor download it). */
        Map<Integer, Integer> downLoadType = new HashMap<>();
        /** Free downloads a day of resources priced 0, by user level. */
        Map<Integer, Integer> freeDownloadsPerDay = new HashMap<>();
        /** Score discount by user level (1 = full price). */
        Map<Integer, Double> discount = new HashMap<>();
        /** After a paid download the same resource may be fetched again for free: this many days, this many times. */
        int repeatDays = 7, repeatTimes = 3;
        List<Video> videos = new ArrayList<>();
        List<Code> codes = new ArrayList<>();
        /** Every download the stand-in allowed. */
        List<Download> downloads = new ArrayList<>();
    }
    static class Video { int ID, BookID; String OSS_FilePath, FilePath, OSS_FileName, FreeFileName; }
    static class Code { int ID; String Code, Name, Description; List<Integer> Books = new ArrayList<>(); }
    static class Download { int UserID, BookID; double Score; String CreateDate; }

    static void register(Map<String, Endpoint> routes, Store s) {

        // ---- detail (BookAPI.BookInfo): each view is counted ----
        routes.put("api/apibookdetail.ashx", r -> {
            Book b = s.book(r.num("id", 0));
            if (b == null) return obj("ID", 0, "Message", "资源不存在或已被删除", "MessageCode", 0);
            User viewer = viewer(s, r, "uid", "password");
            b.ReadCount++;
            return obj("ID", b.ID, "Title", b.Title, "KeyWords", b.KeyWords, "NodeCode", b.NodeCode, "UserID", b.UserID,
                    "UserName", s.userName(b.UserID), "FileType", b.FileType, "ReadCount", b.ReadCount, "DownLoadCount", b.DownLoadCount,
                    "Cost", b.Cost, "Description", b.Description, "PictrueUrl", r.abs(b.PictrueUrl), "VirtualRoot", r.abs(b.VirtualRoot),
                    "TempFileName", b.TempFileName, "FileName", b.FileName, "FilePath", b.FilePath, "FileSize", b.FileSize,
                    "FileCount", b.PageCount, "PageCount", b.PageCount, "FreePage", b.FreePage, "OpenType", b.OpenType, "Status", b.Status,
                    "DownLoadType", data(s).downLoadType.getOrDefault(b.ID, 0), "CreateDate", b.CreateDate, "Images", b.Images,
                    "Seconds", 0, "Width", 0, "Height", 0, "isCollect", viewer != null && viewer.CollectBooks.contains(b.ID),
                    "Message", "", "MessageCode", 1);
        });

        // ---- the whole PDF to read online (BookAPI.BookPdfInfo2): members above level 1 and the uploader ----
        routes.put("api/apibookdetailpdf.ashx", r -> {
            User u = viewer(s, r, "uid", "password");
            Book b = s.book(r.num("id", 0));
            if (u == null) return msg(-100, "请先登录");
            if (b == null || b.Status != 1 || (b.OpenType == 1 && b.UserID != u.ID)) return msg(0, "资源不存在或无权查看");
            if (b.FileType != 2) return msg(0, "该资源不是PDF文档");
            if (s.levelOf(u) <= 1 && b.UserID != u.ID) return msg(-2, "开通VIP会员可在线阅读全文");
            String path = file(b);
            if (s.file(path) == null) return msg(-9, "资源文件不存在");
            return msg(1, r.abs("files/" + path));
        });

        // ---- user level (UserLevelAPI.UserLevelInfo) ----
        routes.put("api/user/apiuserleveldetail.ashx", r -> {
            Level l = s.level(r.num("id", 0));
            if (l == null) return obj("ID", 0, "Name", "", "picUrl", "", "VipLevel", 0, "DownLoadDiscount", 1, "Flag", 0);
            return obj("ID", l.ID, "Name", l.Name, "picUrl", r.abs(l.Pic), "VipLevel", l.VipLevel, "ValidDays", l.Days,
                    "DownLoadDiscount", data(s).discount.getOrDefault(l.ID, 1.0),
                    "IsFreeDownLoadDays", data(s).freeDownloadsPerDay.getOrDefault(l.ID, 0), "Flag", 1);
        });

        // ---- collect (BookAPI.BookCollect): type 2 add (2 = already), 3 remove; the app sends no password here ----
        routes.put("api/apibookdetailcollect.ashx", r -> {
            User u = s.user(r.num("uid", 0));
            Book b = s.book(r.num("id", 0));
            int type = r.num("type", 0);
            if (u == null) return msg(0, "请先登录");
            if (b == null) return msg(0, "资源不存在");
            if (type == 2) return u.CollectBooks.add(b.ID) ? msg(1, "收藏成功") : msg(2, "您已收藏该资源");
            if (type == 3) return u.CollectBooks.remove(b.ID) ? msg(1, "已取消收藏") : msg(0, "您未收藏该资源");
            return msg(0, "参数错误");
        });

        // ---- download quota (DownloadAPI.BookDownloadCount) ----
        routes.put("api/apibookdownloadcount.ashx", r -> {
            User u = viewer(s, r, "uid", "password");
            Book b = s.book(r.num("id", 0));
            if (u == null || b == null)
                return obj("MessageCode", -1, "Message", u == null ? "请先登录" : "资源不存在", "DownLoadHint", "");
            BookData d = data(s);
            int level = s.levelOf(u), perDay = d.freeDownloadsPerDay.getOrDefault(level, 0), left = Math.max(0, perDay - today(d, u.ID));
            int again = repeatsLeft(d, u.ID, b.ID);
            double price = b.Cost * d.discount.getOrDefault(level, 1.0);
            String hint = b.Cost > 0 ? (again > 0 ? "您已购买该资源，本次下载免费" : "下载该资源需 <b>" + price + "</b> 积分")
                    : "今日剩余免费下载 <b>" + left + "</b> 次（每日 " + perDay + " 次）";
            return obj("isRepeatDownLoad", boughtToday(d, u.ID, b.ID), "DeadlineDownLoadDaysCount", again,
                    "IsFreeDownLoadDaysResidue", left, "BookScoreDiscount", d.discount.getOrDefault(level, 1.0),
                    "Full_DownLoadLimitDays", d.repeatDays, "IsFreeDownLoadDays", perDay, "Full_DownLoadLimitTimes", d.repeatTimes,
                    "IsFreeDownLoadTotalResidue", left, "IsFreeDownLoadTotal", perDay, "Message", "", "MessageCode", 1, "DownLoadHint", hint);
        });

        // ---- download (DownloadAPI.BookDownloadOperate): applies the quota or score rule, answers with the file's name ----
        routes.put("api/apibookdownloadoperate.ashx", r -> {
            User u = viewer(s, r, "uid", "password");
            Book b = s.book(r.num("id", 0));
            if (u == null) return msg(-6, "请先登录后再下载");
            BookData d = data(s);
            if (b == null || b.Status != 1 || (b.OpenType == 1 && b.UserID != u.ID)) return msg(-9, "资源不存在或不允许下载");
            int level = s.levelOf(u);
            if (d.downLoadType.getOrDefault(b.ID, 0) != 0 && level <= 1) return msg(-9, "该资源为内部资料，不允许下载");
            double price = 0;
            if (b.UserID != u.ID && repeatsLeft(d, u.ID, b.ID) <= 0) {
                if (b.Cost <= 0) {
                    int perDay = d.freeDownloadsPerDay.getOrDefault(level, 0);
                    if (today(d, u.ID) >= perDay) return msg(-8, "今日免费下载次数（" + perDay + "次）已用完，请明天再来或开通VIP会员");
                } else {
                    price = Math.round(b.Cost * d.discount.getOrDefault(level, 1.0) * 100) / 100.0;
                    if (u.Score < price) return msg(-7, "积分不足：下载需要 " + price + " 积分，您当前有 " + u.Score + " 积分");
                }
            }
            if (s.file(file(b)) == null) return msg(-9, "资源文件不存在，请联系管理员");
            u.Score -= price;
            b.DownLoadCount++;
            Download dl = new Download();
            dl.UserID = u.ID; dl.BookID = b.ID; dl.Score = price; dl.CreateDate = Store.now();
            d.downloads.add(dl);
            return msg(1, b.FilePath);
        });

        // ---- video (VideoAPI.BookVideoInfo) ----
        routes.put("api/apibookvodeodetail.ashx", r -> {
            int id = r.num("id", 0);
            for (Video v : data(s).videos)
                if (v.BookID == id)
                    return obj("ID", v.ID, "OSS_FilePath", r.abs(v.OSS_FilePath), "FilePath", v.FilePath, "OSS_FileName", v.OSS_FileName,
                            "FreeFileName", v.FreeFileName);
            return obj("ID", 0, "OSS_FilePath", "", "FilePath", "", "OSS_FileName", "", "FreeFileName", "");
        });


        // ---- rankings (RankingAPI.RankingList): 1 most read, 2 most downloaded, 3 score, 4 income, 5 uploads; time 0 all, 1 month, 2 year ----
        routes.put("api/apirankinglist.ashx", r -> {
            int type = r.num("type", 1), time = r.num("time", 0);
            LocalDateTime since = time == 1 ? LocalDateTime.now().minusMonths(1) : time == 2 ? LocalDateTime.now().minusYears(1) : null;
            List<Object> out = new ArrayList<>();
            if (type == 1 || type == 2) {
                List<Book> l = new ArrayList<>();
                for (Book b : s.books) {
                    LocalDateTime t = Store.time(b.CreateDate);
                    if (b.Status == 1 && b.OpenType != 1 && (since == null || (t != null && t.isAfter(since)))) l.add(b);
                }
                l.sort(Comparator.comparingInt((Book b) -> type == 1 ? -b.ReadCount : -b.DownLoadCount).thenComparingInt(b -> b.ID));
                for (Book b : l.subList(0, Math.min(20, l.size())))
                    out.add(obj("DocType", b.FileType, "DocID", b.ID, "Name", b.Title, "PicUrl", r.abs(b.PictrueUrl),
                            "Counts", String.valueOf(type == 1 ? b.ReadCount : b.DownLoadCount)));
                return out;
            }
            List<Object[]> l = new ArrayList<>();
            for (User u : s.users) {
                if (u.Locked) continue;
                double v = type == 3 ? u.Score : type == 4 ? u.CostExtrac : 0;
                if (type == 5)
                    for (Book b : s.books) {
                        LocalDateTime t = Store.time(b.CreateDate);
                        if (b.UserID == u.ID && b.Status == 1 && (since == null || (t != null && t.isAfter(since)))) v++;
                    }
                l.add(new Object[]{u, v});
            }
            l.sort(Comparator.comparingDouble((Object[] o) -> -(double) o[1]).thenComparingInt(o -> ((User) o[0]).ID));
            for (Object[] o : l) {
                User u = (User) o[0];
                Level lv = s.level(s.levelOf(u));
                double v = (double) o[1];
                out.add(obj("DocType", 1, "DocID", u.ID, "Name", u.UserName, "PicUrl", r.abs(u.PicUrl),
                        "Counts", v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v),
                        "UsersLevelName", lv == null ? "" : lv.Name, "UserLevelID", String.valueOf(s.levelOf(u)),
                        "UserLevelPicUrl", vipPic(r, s, u)));
            }
            return out;
        });

        // ---- codes (VwCodeAPI.list / CorrBookList) ----
        routes.put("api/apivwcodelist.ashx", r -> {
            String name = r.str("name").trim(), code = r.str("code").trim().toUpperCase(Locale.ROOT);
            List<Object> out = new ArrayList<>();
            for (Code c : page(codes(s, name, code), r))
                out.add(obj("ID", c.ID, "Code", c.Code, "Name", c.Name, "Description", c.Description));
            return out;
        });
        routes.put("api/apivwcodecorrsearchbooklist.ashx", r -> {
            String code = r.str("code").trim();
            List<Book> l = new ArrayList<>();
            for (Code c : data(s).codes)
                if (c.Code.equalsIgnoreCase(code))
                    for (int id : c.Books) { Book b = s.book(id); if (b != null && b.Status == 1 && b.OpenType != 1 && !l.contains(b)) l.add(b); }
            List<Object> out = new ArrayList<>();
            for (Book b : page(l, r))
                out.add(bookRow(r, s, b, b.CreateDate));
            return out;
        });
    }

    static BookData data(Store s) { return s.area(BookData.class); }

    /** Where a book's file lies below files/: its preview folder and its file name. */
    static String file(Book b) { return str(b.TempFileName).replace('\\', '/') + "/" + b.FilePath; }

    /** Codes whose code starts with the typed code (any case) and whose name holds the typed name, in code order. */
    static List<Code> codes(Store s, String name, String code) {
        List<Code> l = new ArrayList<>();
        for (Code c : data(s).codes)
            if (c.Code.toUpperCase(Locale.ROOT).startsWith(code) && str(c.Name).contains(name)) l.add(c);
        l.sort(Comparator.comparing((Code c) -> c.Code));
        return l;
    }

    private static int today(BookData d, int uid) {
        String day = Store.now().substring(0, 10);
        int n = 0;
        for (Download x : d.downloads) if (x.UserID == uid && x.CreateDate.startsWith(day) && x.Score == 0) n++;
        return n;
    }

    private static boolean boughtToday(BookData d, int uid, int bookId) {
        String day = Store.now().substring(0, 10);
        for (Download x : d.downloads) if (x.UserID == uid && x.BookID == bookId && x.CreateDate.startsWith(day)) return true;
        return false;
    }

    /** Free fetches left of a resource paid for within repeatDays (0 when it was not paid for). */
    private static int repeatsLeft(BookData d, int uid, int bookId) {
        LocalDateTime since = LocalDateTime.now().minusDays(d.repeatDays);
        LocalDateTime paid = null;
        int after = 0;
        for (Download x : d.downloads) {
            if (x.UserID != uid || x.BookID != bookId) continue;
            LocalDateTime t = Store.time(x.CreateDate);
            if (x.Score > 0 && t != null && t.isAfter(since)) { paid = t; after = 0; }
            else if (paid != null) after++;
        }
        return paid == null ? 0 : Math.max(0, d.repeatTimes - after);
    }
}
