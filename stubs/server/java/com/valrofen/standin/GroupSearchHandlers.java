// Stand-in for the app's backend (for running and testing here): groups and search.
package com.valrofen.standin;

import com.valrofen.standin.StandIn.Endpoint;
import com.valrofen.standin.StandIn.Req;
import com.valrofen.standin.Store.*;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import static com.valrofen.standin.Handlers.*;

final class GroupSearchHandlers {
    private GroupSearchHandlers() { }

    /** This area's own data (seed/GroupSearchData.json): the catalogues of the groups. */
    static class GroupSearchData {
        List<Catalogue> catalogues = new ArrayList<>();
    }
    static class Catalogue { int ID, GroupID, ParentID; String Name; List<Integer> Books = new ArrayList<>(); }

    static void register(Map<String, Endpoint> routes, Store s) {
        // ---- category trees (CategoryAPI.CategoryList): type 1 books, 2 groups; level 1 (0 too), or the children of nodecode ----
        routes.put("api/apicategory.ashx", r -> {
            int type = r.num("type", 1), level = Math.max(1, r.num("level", 1));
            String node = r.str("nodecode").trim();
            List<Category> l = new ArrayList<>();
            for (Category c : s.categories)
                if (c.Type == type && c.Level == level
                        && (level == 1 || inCategory(node.substring(0, Math.min(node.length(), 5 * (level - 1))), c.NodeCode)))
                    l.add(c);
            l.sort(Comparator.comparing((Category c) -> str(c.NodeCode)));
            List<Object> out = new ArrayList<>();
            for (Category c : l) out.add(obj("ID", c.ID, "NodeCode", c.NodeCode, "Title", c.Title, "PicUrl", r.abs(c.PicUrl), "Level", c.Level));
            return out;
        });

        // ---- group detail (BookGroupAPI.BookGroupInfo); ID 0 when there is no such group ----
        routes.put("api/apigroupdetail.ashx", r -> {
            Group g = group(s, r.num("gid", 0));
            if (g == null) return obj("ID", 0, "Name", "", "UserID", 0, "UserName", "", "CreateTime", "", "Pic", "", "Description", "",
                    "NodeCode", "", "ReadCount", 0, "MuLuSeqType", 0, "BookCount", 0, "Cost", 0, "isCollect", false);
            g.ReadCount++;
            return group(r, s, g, viewer(s, r, "uid", "password"));
        });

        // ---- collect (type 2) / un-collect (type 3) a group; the app sends only the uid ----
        routes.put("api/apigroupdetailcollect.ashx", r -> {
            User u = s.user(r.num("uid", 0));
            Group g = group(s, r.num("id", 0));
            if (u == null || u.Locked) return msg(0, "请先登录");
            if (g == null) return msg(0, "专题不存在");
            int type = r.num("type", 0);
            if (type == 2) return u.CollectGroups.add(g.ID) ? msg(1, "收藏成功") : msg(2, "已收藏");
            if (type == 3) return u.CollectGroups.remove(g.ID) ? msg(1, "已取消收藏") : msg(0, "尚未收藏");
            return msg(0, "参数错误");
        });

        // ---- a group's catalogue entries below mid (0 = first level), with their number of sub-entries ----
        routes.put("api/apigroupdetailfilter.ashx", r -> {
            int gid = r.num("gid", 0), mid = r.num("mid", 0);
            GroupSearchData d = s.area(GroupSearchData.class);
            List<Object> out = new ArrayList<>();
            for (Catalogue c : d.catalogues) {
                if (c.GroupID != gid || c.ParentID != mid) continue;
                int sub = 0;
                for (Catalogue k : d.catalogues) if (k.ParentID == c.ID) sub++;
                out.add(obj("ID", c.ID, "Name", c.Name, "Sublevel", sub));
            }
            return out;
        });

        // ---- the books of a group, by catalogue (mid, mtwoid) and title search, paged ----
        routes.put("api/apigroupdetaillist.ashx", r -> {
            Group g = group(s, r.num("gid", 0));
            if (g == null) return List.of();
            User viewer = viewer(s, r, "uid", "password");
            int mid = r.num("mid", 0), mtwoid = r.num("mtwoid", 0);
            String name = r.str("search_name").trim();
            GroupSearchData d = s.area(GroupSearchData.class);
            Set<Integer> in = null;
            if (mtwoid > 0 || mid > 0) {
                in = new LinkedHashSet<>();
                for (Catalogue c : d.catalogues)
                    if (c.GroupID == g.ID && (mtwoid > 0 ? c.ID == mtwoid : c.ID == mid || c.ParentID == mid)) in.addAll(c.Books);
            }
            List<Book> l = new ArrayList<>();
            for (int id : g.Books) {
                Book b = s.book(id);
                if (!visible(b, viewer) || (in != null && !in.contains(id))) continue;
                if (!name.isEmpty() && !matches(name, b.Title, b.KeyWords)) continue;
                l.add(b);
            }
            List<Object> out = new ArrayList<>();
            for (Book b : page(l, r))
                out.add(obj("ID", b.ID, "FileType", b.FileType, "Title", mark(b.Title, name), "PictrueUrl", r.abs(b.PictrueUrl),
                        "VirtualRoot", r.abs(b.VirtualRoot), "TempFileName", b.TempFileName, "ReadCount", b.ReadCount,
                        "CreateDate", b.CreateDate, "UserName", s.userName(b.UserID), "FileRoot", b.FilePath));
            return out;
        });

        // ---- groups holding a book (BookGroupAPI.BookGroupRelevance) ----
        routes.put("api/apibookgrouprelevance.ashx", r -> {
            int book = r.num("bookid", 0);
            List<Object> out = new ArrayList<>();
            for (Group g : s.groups) if (g.Status == 1 && g.Books.contains(book)) out.add(group(r, s, g, null));
            return out;
        });

        // ---- search results (SearchAPI.SearchList): type 1 users, 2 books, 3 news, 4 groups ----
        routes.put("api/apisearchlist.ashx", r -> {
            String name = r.str("name").trim();
            int type = r.num("type", 2), days = r.num("time", 0), fileType = r.num("filetype", 0), order = r.num("order", 0);
            boolean precise = !r.str("precise").trim().isEmpty();
            String node = r.str("nodecode").trim();
            LocalDateTime since = LocalDateTime.now().minusDays(days);
            User viewer = viewer(s, r, "uid", "password");
            List<Map<String, Object>> out = new ArrayList<>();
            if (type == 1) {
                for (User u : s.users)
                    if (!u.Locked && found(name, precise, u.UserName, u.Mark))
                        out.add(obj("ID", u.ID, "Name", mark(u.UserName, name), "Description", u.Mark, "img", r.abs(u.PicUrl),
                                "ReadCount", 0, "Count", 0, "type", 0, "Date", u.CreateDate));
            } else if (type == 2) {
                List<Book> l = new ArrayList<>();
                for (Book b : s.books) {
                    if (!visible(b, viewer) || !found(name, precise, b.Title, b.KeyWords)) continue;
                    if (!inCategory(node, b.NodeCode)) continue;
                    if (fileType > 0 && b.FileType != fileType) continue;
                    if (days > 0) { LocalDateTime t = Store.time(b.CreateDate); if (t == null || t.isBefore(since)) continue; }
                    l.add(b);
                }
                Comparator<Book> newest = Comparator.comparing((Book b) -> str(b.CreateDate)).thenComparingInt(b -> b.ID).reversed();
                l.sort(order == 1 ? Comparator.comparingInt((Book b) -> -b.FileSize).thenComparing(newest)
                        : order == 2 ? Comparator.comparingInt((Book b) -> b.FileSize).thenComparing(newest) : newest);
                // "type" carries the file type: the result row picks its icon from it
                for (Book b : l)
                    out.add(obj("ID", b.ID, "Name", mark(b.Title, name), "OriginalTitle", b.Title, "Description", b.Description,
                            "img", r.abs(b.PictrueUrl), "ReadCount", b.ReadCount, "Count", 0, "type", b.FileType, "Date", b.CreateDate));
            } else if (type == 3) {
                List<News> l = new ArrayList<>();
                for (News n : s.news) if (n.IsDisplay == 1 && found(name, precise, n.NewsTitle, n.NewsContent)) l.add(n);
                l.sort(Comparator.comparing((News n) -> str(n.CreateDate)).thenComparingInt(n -> n.NewsID).reversed());
                for (News n : l) {
                    String text = str(n.NewsContent).replaceAll("<[^>]*>", "");
                    out.add(obj("ID", n.NewsID, "Name", mark(n.NewsTitle, name), "Description", text.length() > 60 ? text.substring(0, 60) + "..." : text,
                            "img", "", "ReadCount", n.ReadCount, "Count", 0, "type", 0, "Date", n.CreateDate));
                }
            } else if (type == 4) {
                List<Group> l = new ArrayList<>();
                for (Group g : s.groups)
                    if (g.Status == 1 && found(name, precise, g.Name, g.Description)
                            && inCategory(node, g.NodeCode)) l.add(g);
                l.sort(Comparator.comparingInt((Group g) -> -g.ReadCount).thenComparingInt(g -> g.ID));
                for (Group g : l)
                    out.add(obj("ID", g.ID, "Name", mark(g.Name, name), "Description", g.Description, "img", r.abs(g.Pic),
                            "ReadCount", g.ReadCount, "Count", bookCount(s, g), "type", 0, "Date", g.CreateTime));
            }
            return page(out, r);
        });

        // ---- type-ahead hints (SearchAPI.SearchHint): groups and books whose title holds the text, as site links ----
        routes.put("api/apisearchthinklist2.ashx", r -> {
            String name = r.str("name").trim();
            List<Object> out = new ArrayList<>();
            if (name.isEmpty()) return out;
            User viewer = viewer(s, r, "uid", "password");
            for (Group g : s.groups)
                if (out.size() < 10 && g.Status == 1 && matches(name, g.Name))
                    out.add(obj("ID", g.ID, "Title", mark(g.Name, name), "OriginalTitle", g.Name, "FileType", "", "Source", "专题",
                            "Description", g.Description, "Href", r.abs("ms/g-" + g.ID + ".html"), "D_time", g.CreateTime, "NodeCode", 0));
            for (Book b : s.books)
                if (out.size() < 10 && visible(b, viewer) && matches(name, b.Title))
                    out.add(obj("ID", b.ID, "Title", mark(b.Title, name), "OriginalTitle", b.Title, "FileType", String.valueOf(b.FileType),
                            "Source", "资料", "Description", b.Description, "Href", r.abs("ms/p-" + b.ID + ".html"), "D_time", b.CreateDate, "NodeCode", 0));
            return out;
        });
    }

    static Group group(Store s, int id) {
        for (Group g : s.groups) if (g.ID == id && g.Status == 1) return g;
        return null;
    }

    static int bookCount(Store s, Group g) {
        int count = 0;
        for (int id : g.Books) { Book b = s.book(id); if (b != null && b.Status == 1 && b.OpenType != 1) count++; }
        return count;
    }

    /** BookGroupModel.BookGroupJsonModel. */
    static Map<String, Object> group(Req r, Store s, Group g, User viewer) {
        return obj("ID", g.ID, "Name", g.Name, "UserID", g.UserID, "UserName", s.userName(g.UserID), "CreateTime", g.CreateTime,
                "Pic", r.abs(g.Pic), "Description", g.Description, "NodeCode", g.NodeCode, "ReadCount", g.ReadCount,
                "MuLuSeqType", g.MuLuSeqType, "BookCount", bookCount(s, g), "Cost", g.Cost,
                "isCollect", viewer != null && viewer.CollectGroups.contains(g.ID));
    }

    /** Online and public, or private to its own uploader. */
    static boolean visible(Book b, User viewer) {
        return b != null && b.Status == 1 && (b.OpenType != 1 || (viewer != null && viewer.ID == b.UserID));
    }

    /** Every word of the text (split on blanks) occurs in one of the fields, ignoring case. */
    static boolean matches(String text, String... fields) {
        StringBuilder all = new StringBuilder();
        for (String f : fields) all.append(str(f).toLowerCase()).append('\n');
        for (String w : text.toLowerCase().split("\\s+")) if (!w.isEmpty() && all.indexOf(w) < 0) return false;
        return true;
    }

    /** A precise search needs the whole text in one field; otherwise every word somewhere. */
    static boolean found(String text, boolean precise, String... fields) {
        if (!precise) return matches(text, fields);
        for (String f : fields) if (str(f).toLowerCase().contains(text.toLowerCase())) return true;
        return false;
    }

    /** The title with each searched word shown in red (the app shows it with Html.fromHtml). */
    static String mark(String title, String text) {
        String t = str(title);
        for (String w : text.trim().split("\\s+"))
            if (!w.isEmpty()) t = t.replaceAll("(?i)" + Pattern.quote(w), "<font color='#ff0000'>$0</font>");
        return t;
    }
}
