// Stand-in for the app's backend (for running and testing here): my library, favourites and follows.
package com.valrofen.standin;

import com.valrofen.standin.BookHandlers.Download;
import com.valrofen.standin.StandIn.Endpoint;
import com.valrofen.standin.Store.Book;
import com.valrofen.standin.Store.Group;
import com.valrofen.standin.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.valrofen.standin.Handlers.*;

final class LibraryHandlers {
    private LibraryHandlers() { }

    static void register(Map<String, Endpoint> routes, Store s) {
        // ---- favourite books and groups (UserCollectAPI): newest first, nodecode = category filter ----
        routes.put("api/user/apiusercollectlist.ashx", r -> {
            User u = viewer(s, r, "uid", "password");
            List<Object> out = new ArrayList<>();
            if (u == null) return out;
            String node = r.str("nodecode").trim();
            List<Book> l = new ArrayList<>();
            for (int id : u.CollectBooks) {
                Book b = s.book(id);
                if (b != null && b.Status == 1 && inCategory(node, b.NodeCode)) l.add(b);
            }
            Collections.reverse(l);
            for (Book b : page(l, r))
                out.add(obj("ID", b.ID, "Title", b.Title, "TempFileName", b.TempFileName, "ReadCount", b.ReadCount,
                        "FileSize", String.valueOf(b.FileSize), "CreateDate", b.CreateDate, "Flag", "1",
                        "VirtualRoot", r.abs(b.VirtualRoot), "PictrueUrl", r.abs(b.PictrueUrl)));
            return out;
        });
        routes.put("api/user/apiusercollectgrouplist.ashx", r -> {
            User u = viewer(s, r, "uid", "password");
            List<Object> out = new ArrayList<>();
            if (u == null) return out;
            String node = r.str("nodecode").trim();
            List<Group> l = new ArrayList<>();
            for (int id : u.CollectGroups)
                for (Group g : s.groups)
                    if (g.ID == id && g.Status == 1 && inCategory(node, g.NodeCode)) l.add(g);
            Collections.reverse(l);
            for (Group g : page(l, r))
                out.add(obj("ID", g.ID, "ReadCount", g.ReadCount, "CreateDate", g.CreateTime, "Name", g.Name, "Pic", r.abs(g.Pic),
                        "FavoritesDate", ""));
            return out;
        });

        // ---- download history (DownloadAPI.DownloadBookList): each book once, last download first ----
        routes.put("api/user/apiuserdownload.ashx", r -> {
            int uid = r.num("uid", 0);
            List<Download> l = new ArrayList<>();
            for (Download d : s.area(BookHandlers.BookData.class).downloads) {
                Book b = s.book(d.BookID);
                if (d.UserID != uid || b == null || b.Status != 1) continue;
                l.removeIf(o -> o.BookID == d.BookID && str(o.CreateDate).compareTo(str(d.CreateDate)) <= 0);
                if (l.stream().noneMatch(o -> o.BookID == d.BookID)) l.add(d);
            }
            l.sort(Comparator.comparing((Download d) -> str(d.CreateDate)).reversed());
            List<Object> out = new ArrayList<>();
            for (Download d : page(l, r)) {
                Book b = s.book(d.BookID);
                out.add(bookRow(r, s, b, d.CreateDate));
            }
            return out;
        });

        // ---- following (type=true) or followers (type=false) of a user ----
        routes.put("api/userdetail/apiuserfollowlist.ashx", r -> {
            int uid = r.num("userid", 0);
            boolean following = "true".equalsIgnoreCase(r.str("type").trim());
            UserArea a = s.area(UserArea.class);
            List<User> l = new ArrayList<>();
            for (UserArea.Follow f : a.follows) {
                User o = s.user(following ? (f.From == uid ? f.To : 0) : (f.To == uid ? f.From : 0));
                if (o != null) l.add(o);
            }
            if (following) Collections.reverse(l);
            List<Object> out = new ArrayList<>();
            for (User o : page(l, r)) {
                int books = 0, groups = 0, fans = 0, follows = 0;
                for (Book b : s.books) if (b.UserID == o.ID && b.Status == 1 && b.OpenType == 0) books++;
                for (Group g : s.groups) if (g.UserID == o.ID && g.Status == 1) groups++;
                for (UserArea.Follow f : a.follows) { if (f.To == o.ID) fans++; if (f.From == o.ID) follows++; }
                out.add(obj("ID", o.ID, "UserName", o.UserName, "PicUrl", r.abs(o.PicUrl), "VipPicUrl", vipPic(r, s, o),
                        "UpdateDate", o.CreateDate, "BookCount", books, "BookGroupCount", groups, "UserFocus", fans,
                        "UserFocusFrom", follows, "isFollow", a.follows(uid, o.ID), "Message", "", "MessageCode", 1));
            }
            return out;
        });

        // ---- favourite articles (ArticleAPI.ArticleUserCollectList): online ones with the column filters, newest first ----
        routes.put("article/api/article/api8848articleusercollectlist.ashx", r -> {
            User u = viewer(s, r, "uid", "pwd");
            List<Object> out = new ArrayList<>();
            if (u == null) return out;
            int column = r.num("column_id", 0), parent = r.num("column_parent_id", 0);
            List<ArticleHandlers.ArticleData.Article> l = new ArrayList<>();
            for (ArticleHandlers.ArticleData.Article a : s.area(ArticleHandlers.ArticleData.class).articles)
                if (a.Flag == 1 && a.Collect.contains(u.ID) && (column <= 0 || a.ColumnID == column) && (parent <= 0 || a.ColumnParentID == parent)) l.add(a);
            l.sort(Comparator.comparing((ArticleHandlers.ArticleData.Article a) -> str(a.CreateTime)).reversed());
            for (ArticleHandlers.ArticleData.Article a : page(l, r)) {
                List<String> imgs = new ArrayList<>();
                for (String i : a.FileImg) imgs.add(r.abs(i));
                out.add(obj("NewsID", a.NewsID, "NewsTitle", a.NewsTitle, "Publisher", s.userName(a.UserID), "ColumnID", a.ColumnID,
                        "ColumnParentID", a.ColumnParentID, "ReadCount", String.valueOf(a.ReadCount), "CreateTime", a.CreateTime,
                        "CollectUserId", u.ID, "CollectUserName", u.UserName, "FileImg", imgs, "Message", "", "MessageCode", 1));
            }
            return out;
        });
    }
}
