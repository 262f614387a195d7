// Stand-in for the app's backend (for running and testing here): articles and their comments.
package com.valrofen.standin;

import com.valrofen.standin.StandIn.Endpoint;
import com.valrofen.standin.StandIn.Req;
import com.valrofen.standin.Store.User;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.valrofen.standin.Handlers.*;

/**
 * Articles (API/Article/*): columns, categories, the public list and detail, likes, collects, comments with likes,
 * replies, deletion and the author's approval, and the author's own articles (list, detail, write, edit, put online,
 * delete, pictures). Article Flag: 1 online, 2 offline, 0 new, -1 under review, -2 rejected; comment Flag: 1 shown,
 * 2 hidden by the author.
 */
final class ArticleHandlers {
    private ArticleHandlers() { }

    /** This area's data, seeded from seed/ArticleData.json. */
    static class ArticleData {
        static class Column { int ColumnID, ColumnParentID, ColumnLevel; String ColumnTitle; }
        static class Category { int ID; String Name; }
        static class Article {
            int NewsID, UserID, CategoryID, ColumnID, ColumnParentID, Flag, ReadCount, CommentFlag, AppComposingType;
            String NewsTitle, NewsContent, NewsDescribe = "", NewsSource = "", ThirdpartyUrl = "", Keyword = "", RejectCause = "", CreateTime;
            List<String> FileImg = new ArrayList<>();
            Set<Integer> Zan = new LinkedHashSet<>(), Collect = new LinkedHashSet<>();
        }
        static class Comment {
            int ID, RelID, ParentID, UserID, CommentUserID, Flag = 1; String Message, CreateTime;
            Set<Integer> Zan = new LinkedHashSet<>(), Cai = new LinkedHashSet<>();
        }
        List<Column> columns = new ArrayList<>();
        List<Category> categories = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        /** Pictures uploaded from the editor: name -> bytes. */
        Map<String, byte[]> images = new HashMap<>();

        Article article(int id) { for (Article a : articles) if (a.NewsID == id) return a; return null; }
        Comment comment(int id) { for (Comment c : comments) if (c.ID == id) return c; return null; }
    }

    static void register(Map<String, Endpoint> routes, Store s) {
        routes.put("article/api/article/api8848articlecolumn.ashx", r -> {
            List<Object> out = new ArrayList<>();
            for (ArticleData.Column c : s.area(ArticleData.class).columns)
                if (c.ColumnParentID == r.num("pid", 0))
                    out.add(obj("ColumnID", c.ColumnID, "ColumnParentID", c.ColumnParentID, "ColumnTitle", c.ColumnTitle, "ColumnTitleEn", "",
                            "ColumnParent", c.ColumnParentID, "ColumnLevel", c.ColumnLevel, "Keywords", "", "Description", "", "isDel", false,
                            "PcShow", true, "WabShow", true, "AppShow", true, "CreateDate", "2024-01-01 00:00:00", "CreateName", "admin8848",
                            "WebType", 1, "ColumnUrl", "", "style", ""));
            return out;
        });
        routes.put("article/api/article/api8848articlecategory.ashx", r -> {
            List<Object> out = new ArrayList<>();
            for (ArticleData.Category c : s.area(ArticleData.class).categories)
                out.add(obj("ID", c.ID, "Name", c.Name, "Parent", 0, "Level", 1, "CreateTime", "2024-01-01 00:00:00", "isDel", false, "isTop", false, "Sequence", c.ID));
            return out;
        });

        // ---- public list: online articles; tuid author; category/column/parent column; search in title and text ----
        routes.put("article/api/article/api8848articlelist.ashx", r -> {
            ArticleData d = s.area(ArticleData.class);
            String search = r.str("search").trim();
            List<ArticleData.Article> l = new ArrayList<>();
            for (ArticleData.Article a : d.articles) {
                if (a.Flag != 1 || !matches(r, a) || (r.num("tuid", 0) > 0 && a.UserID != r.num("tuid", 0))) continue;
                if (r.num("category_id", 0) > 0 && a.CategoryID != r.num("category_id", 0)) continue;
                if (!search.isEmpty() && !a.NewsTitle.contains(search) && !a.NewsContent.contains(search)) continue;
                l.add(a);
            }
            return articles(r, s, d, l, viewer(s, r, "uid", "pwd"));
        });
        routes.put("article/api/article/handle/api8848userarticlelist.ashx", r -> {
            ArticleData d = s.area(ArticleData.class);
            User u = viewer(s, r, "uid", "pwd");
            List<ArticleData.Article> l = new ArrayList<>();
            if (u != null) for (ArticleData.Article a : d.articles)
                if (a.UserID == u.ID && matches(r, a) && a.NewsTitle.contains(r.str("search").trim())) l.add(a);
            return articles(r, s, d, l, u);
        });

        routes.put("article/api/article/api8848articledetail.ashx", r -> {
            ArticleData d = s.area(ArticleData.class);
            ArticleData.Article a = d.article(r.num("id", 0));
            User u = viewer(s, r, "uid", "pwd");
            if (a == null || a.Flag != 1) return obj("NewsID", 0, "Message", "文章不存在", "MessageCode", 0);
            a.ReadCount++;
            return article(r, s, d, a, u);
        });
        routes.put("article/api/article/handle/api8848articleuserdetail.ashx", r -> {
            ArticleData d = s.area(ArticleData.class);
            ArticleData.Article a = d.article(r.num("id", 0));
            User u = viewer(s, r, "uid", "pwd");
            if (a == null || u == null || a.UserID != u.ID) return obj("NewsID", 0, "Message", "文章不存在", "MessageCode", 0);
            return article(r, s, d, a, u);
        });

        routes.put("article/api/article/api8848articledetailzancai.ashx", r -> {
            User u = viewer(s, r, "uid", "pwd");
            ArticleData.Article a = s.area(ArticleData.class).article(r.num("id", 0));
            if (u == null || a == null) return msg(0, "点赞失败");
            return a.Zan.add(u.ID) ? msg(1, "" + a.Zan.size()) : msg(2, "" + a.Zan.size());
        });
        // ---- collect: type 1 query, 2 add, 3 delete (idarray) ----
        routes.put("article/api/article/api8848articleusercollectoperate.ashx", r -> {
            ArticleData d = s.area(ArticleData.class);
            User u = viewer(s, r, "uid", "pwd");
            if (u == null) return msg(-2, "请先登录");
            int type = r.num("type", 0);
            if (type == 3) {
                for (String id : r.str("idarray").split(",")) {
                    ArticleData.Article a = d.article(num(id));
                    if (a != null) a.Collect.remove(u.ID);
                }
                return msg(1, "已取消收藏");
            }
            ArticleData.Article a = d.article(r.num("id", 0));
            if (a == null) return msg(0, "文章不存在");
            if (type == 1) return msg(a.Collect.contains(u.ID) ? 1 : 0, "");
            return type == 2 ? (a.Collect.add(u.ID) ? msg(1, "收藏成功") : msg(2, "已收藏")) : msg(0, "参数错误");
        });

        // ---- comments: public list shows Flag 1, the author's list all; parent_id 0 top level, else its replies ----
        routes.put("article/api/articlecomment/api8848articledetailcommentlist.ashx", r -> comments(r, s, false));
        routes.put("article/api/article/handle/articlecomment/api8848userarticlecommentlist.ashx", r -> comments(r, s, true));
        routes.put("article/api/articlecomment/api8848articledetailcommentzancai.ashx", r -> {
            User u = viewer(s, r, "uid", "pwd");
            ArticleData.Comment c = s.area(ArticleData.class).comment(r.num("id", 0));
            if (u == null || c == null) return msg(0, "操作失败");
            if (c.Zan.contains(u.ID) || c.Cai.contains(u.ID)) return msg(2, "您已经评价过了");
            (r.num("type", 1) == 2 ? c.Cai : c.Zan).add(u.ID);
            return msg(1, "操作成功");
        });
        routes.put("article/api/articlecomment/api8848articledetailcommentadd.ashx", r -> {
            ArticleData d = s.area(ArticleData.class);
            User u = viewer(s, r, "uid", "pwd");
            if (u == null) return msg(-2, "请先登录");
            ArticleData.Article a = d.article(r.num("news_id", 0));
            ArticleData.Comment parent = d.comment(r.num("parent_id", 0));
            String text = r.str("message").trim();
            if (a == null || text.isEmpty() || (r.num("parent_id", 0) > 0 && (parent == null || parent.RelID != a.NewsID)))
                return msg(0, "评论失败");
            ArticleData.Comment c = new ArticleData.Comment();
            for (ArticleData.Comment x : d.comments) c.ID = Math.max(c.ID, x.ID);
            c.ID++; c.RelID = a.NewsID; c.ParentID = r.num("parent_id", 0); c.UserID = u.ID; c.CommentUserID = r.num("comment_user_id", 0);
            c.Message = text.replace("<", "&lt;"); c.CreateTime = Store.now(); c.Flag = a.CommentFlag == 1 ? 2 : 1;
            d.comments.add(c);
            return msg(1, c.Flag == 1 ? "评论成功" : "评论成功，待作者审核");
        });
        routes.put("article/api/articlecomment/api8848articledetailcommentdel.ashx", r -> {
            ArticleData d = s.area(ArticleData.class);
            User u = viewer(s, r, "uid", "pwd");
            ArticleData.Comment c = d.comment(r.num("message_id", 0));
            if (u == null || c == null || c.UserID != u.ID) return msg(0, "删除失败");
            d.comments.removeIf(x -> x.ID == c.ID || x.ParentID == c.ID);
            return msg(1, "删除成功");
        });
        routes.put("article/api/article/handle/articlecomment/api8848userarticlecommentflag.ashx", r -> {
            ArticleData d = s.area(ArticleData.class);
            User u = viewer(s, r, "uid", "pwd");
            ArticleData.Article a = d.article(r.num("id", 0));
            int type = r.num("type", 0);
            if (u == null || a == null || a.UserID != u.ID || (type != 1 && type != 2)) return msg(0, "操作失败");
            for (String id : r.str("id_array").split(",")) {
                ArticleData.Comment c = d.comment(num(id));
                if (c != null && c.RelID == a.NewsID) c.Flag = type;
            }
            return msg(1, "操作成功");
        });

        // ---- the author's own articles ----
        routes.put("article/api/article/handle/api8848userarticledel.ashx", r -> {
            ArticleData d = s.area(ArticleData.class);
            User u = viewer(s, r, "uid", "pwd");
            if (u == null) return msg(0, "删除失败");
            int n = d.articles.size();
            for (String id : r.str("id_array").split(",")) d.articles.removeIf(a -> a.NewsID == num(id) && a.UserID == u.ID);
            return n > d.articles.size() ? msg(1, "删除成功") : msg(0, "删除失败");
        });
        routes.put("article/api/article/handle/api8848userarticlehandle.ashx", r -> {
            ArticleData d = s.area(ArticleData.class);
            User u = viewer(s, r, "uid", "pwd");
            int audit = r.num("is_audit", 0);
            boolean done = false;
            if (u != null && (audit == 1 || audit == 2)) for (String id : r.str("id_array").split(",")) {
                ArticleData.Article a = d.article(num(id));
                if (a == null || a.UserID != u.ID || a.Flag < 0) continue;
                a.Flag = audit;
                done = true;
            }
            return done ? msg(1, audit == 1 ? "已上线" : "已下线") : msg(0, "操作失败");
        });
        routes.put("article/api/article/handle/api8848userarticlehanadd.ashx", r -> save(r, s, null));
        routes.put("article/api/article/handle/api8848userarticlehanedit.ashx", r -> {
            User u = viewer(s, r, "uid", "pwd");
            ArticleData.Article a = s.area(ArticleData.class).article(r.num("id", 0));
            if (u == null || a == null || a.UserID != u.ID) return msg(0, "文章不存在");
            return save(r, s, a);
        });
        // ---- pictures: the editor's (Message = its address) and attachments (Message = name,size,type,thumbnail) ----
        routes.put("article/api/article/handle/apiuploadhandlerwebcontent.ashx", r -> upload(r, s, false));
        routes.put("article/api/article/handle/apiuploadhandler.ashx", r -> upload(r, s, true));
        routes.put("article/api/article/handle/apiarticleimage.ashx", r -> {
            byte[] f = s.area(ArticleData.class).images.get(r.str("name"));
            return f == null ? new byte[0] : f;
        });
    }

    private static int num(String v) {
        try { return Integer.parseInt(v.trim()); } catch (Exception e) { return 0; }
    }

    private static boolean matches(Req r, ArticleData.Article a) {
        return (r.num("column_id", 0) <= 0 || a.ColumnID == r.num("column_id", 0))
                && (r.num("column_parent_id", 0) <= 0 || a.ColumnParentID == r.num("column_parent_id", 0));
    }

    private static List<Object> articles(Req r, Store s, ArticleData d, List<ArticleData.Article> l, User u) {
        l.sort(Comparator.comparing((ArticleData.Article a) -> a.CreateTime).thenComparingInt(a -> a.NewsID).reversed());
        List<Object> out = new ArrayList<>();
        for (ArticleData.Article a : page(l, r)) out.add(article(r, s, d, a, u));
        return out;
    }

    private static int commentCount(ArticleData d, ArticleData.Article a) {
        int n = 0;
        for (ArticleData.Comment c : d.comments) n += c.RelID == a.NewsID && c.Flag == 1 ? 1 : 0;
        return n;
    }

    /** ArticleModel.Articleinfo; the pictures of the text are its FileImg. */
    private static Map<String, Object> article(Req r, Store s, ArticleData d, ArticleData.Article a, User viewer) {
        User author = s.user(a.UserID);
        List<String> imgs = new ArrayList<>();
        for (String i : a.FileImg) imgs.add(r.abs(i));
        StringBuilder zan = new StringBuilder(",");
        for (int id : a.Zan) zan.append(id).append(',');
        String text = a.NewsContent.replaceAll("<[^>]*>", "");
        return obj("NewsID", a.NewsID, "NewsTitle", a.NewsTitle, "NewsContent", a.NewsContent,
                "NewsDescribe", a.NewsDescribe.isEmpty() ? text.substring(0, Math.min(80, text.length())) : a.NewsDescribe,
                "NewsSource", a.NewsSource, "Keyword", a.Keyword, "ColumnID", a.ColumnID, "ColumnParentID", a.ColumnParentID,
                "CategoryID", a.CategoryID, "CategoryName", category(d, a.CategoryID), "Publisher", s.userName(a.UserID),
                "isDel", false, "isTop", false, "CreateTime", a.CreateTime, "UpdateTime", a.CreateTime, "ReadCount", a.ReadCount,
                "ReleaseDate", a.CreateTime, "GetDate", a.CreateTime.substring(0, 10), "FileImg", imgs, "CommentCount", commentCount(d, a),
                "ZanCount", a.Zan.size(), "ZanList", zan.toString(), "WenKuUserID", a.UserID, "UserId", a.UserID,
                "UserAvatar", author == null ? "" : r.abs(author.PicUrl), "ThirdpartyUrl", a.ThirdpartyUrl,
                "AppComposingType", imgs.isEmpty() ? 1 : imgs.size() < 3 ? 2 : 3, "Flag", a.Flag, "CommentFlag", a.CommentFlag,
                "RejectCause", a.RejectCause, "LoginUserID", viewer == null ? 0 : viewer.ID, "Message", "", "MessageCode", 1);
    }

    private static String category(ArticleData d, int id) {
        for (ArticleData.Category c : d.categories) if (c.ID == id) return c.Name;
        return "";
    }

    private static List<Object> comments(Req r, Store s, boolean author) {
        ArticleData d = s.area(ArticleData.class);
        ArticleData.Article a = d.article(r.num("id", 0));
        User u = author ? viewer(s, r, "uid", "pwd") : null;
        List<ArticleData.Comment> l = new ArrayList<>();
        if (a != null && (!author || (u != null && a.UserID == u.ID)))
            for (ArticleData.Comment c : d.comments)
                if (c.RelID == a.NewsID && c.ParentID == r.num("parent_id", 0) && (author || c.Flag == 1)) l.add(c);
        l.sort(Comparator.comparingInt((ArticleData.Comment c) -> c.ID));
        if (!"false".equalsIgnoreCase(r.str("is_desc"))) java.util.Collections.reverse(l);
        List<Object> out = new ArrayList<>();
        for (ArticleData.Comment c : page(l, r)) {
            int replies = 0;
            for (ArticleData.Comment x : d.comments) replies += x.ParentID == c.ID && (author || x.Flag == 1) ? 1 : 0;
            User w = s.user(c.UserID), to = s.user(c.CommentUserID);
            out.add(obj("ID", c.ID, "Type", 1, "State", 1, "Flag", c.Flag, "CommentUserID", c.CommentUserID,
                    "CommentUserName", to == null ? "" : to.UserName, "CommentUserAvatar", to == null ? "" : r.abs(to.PicUrl),
                    "UserID", c.UserID, "UserName", s.userName(c.UserID), "UserAvatar", w == null ? "" : r.abs(w.PicUrl),
                    "RelID", c.RelID, "RelUserID", a.UserID, "ParentID", c.ParentID, "Message", c.Message, "CreateTime", c.CreateTime,
                    "Zan", c.Zan.size(), "ZanList", list(c.Zan), "Cai", c.Cai.size(), "CaiList", list(c.Cai), "CommentCount", replies,
                    "MessageCount", replies, "NewsTitle", a.NewsTitle, "FromUserID", a.UserID, "FromUserName", s.userName(a.UserID)));
        }
        return out;
    }

    private static String list(Set<Integer> ids) {
        StringBuilder b = new StringBuilder(",");
        for (int id : ids) b.append(id).append(',');
        return b.toString();
    }

    /** Writes a new article (a == null) or the author's edit; a new or edited article goes to review unless online already. */
    private static Map<String, Object> save(Req r, Store s, ArticleData.Article a) {
        ArticleData d = s.area(ArticleData.class);
        User u = viewer(s, r, "uid", "pwd");
        if (u == null || u.Locked) return msg(-2, "请重新登录");
        String title = r.str("title").trim(), content = r.str("content").trim();
        if (title.isEmpty() || content.replaceAll("<[^>]*>", "").trim().isEmpty() && !content.contains("<img"))
            return msg(0, "请输入标题和内容");
        boolean column = false, category = false;
        for (ArticleData.Column c : d.columns) column |= c.ColumnID == r.num("column_id", 0) && c.ColumnParentID == r.num("column_parent_id", 0);
        for (ArticleData.Category c : d.categories) category |= c.ID == r.num("category_id", 0);
        if (!column || !category) return msg(0, "请选择栏目和分类");
        boolean created = a == null;
        if (created) {
            a = new ArticleData.Article();
            for (ArticleData.Article x : d.articles) a.NewsID = Math.max(a.NewsID, x.NewsID);
            a.NewsID++; a.UserID = u.ID; a.CreateTime = Store.now(); a.Flag = 0;
            d.articles.add(a);
        }
        a.NewsTitle = title; a.NewsContent = content; a.CategoryID = r.num("category_id", 0);
        a.ColumnID = r.num("column_id", 0); a.ColumnParentID = r.num("column_parent_id", 0);
        a.NewsSource = r.str("source"); a.ThirdpartyUrl = r.str("source_url"); a.CommentFlag = r.num("comment_flag", 0);
        if (r.has("keyword")) a.Keyword = r.str("keyword");
        if (r.has("describe")) a.NewsDescribe = r.str("describe");
        a.FileImg = new ArrayList<>();
        Matcher m = Pattern.compile("<img[^>]*src=\"([^\"]+)\"").matcher(content);
        while (m.find()) a.FileImg.add(m.group(1));
        if (a.Flag == -2) { a.Flag = 0; a.RejectCause = ""; }
        return msg(created ? 1 : 2, created ? "保存成功" : "修改成功");
    }

    private static Map<String, Object> upload(Req r, Store s, boolean attachment) {
        byte[] f = r.file("file");
        if (f == null || f.length == 0) return msg(0, "请选择图片");
        if (!NewsQuestionHandlers.isImage(f)) return msg(-3, "只能上传jpg或png图片");
        if (f.length > 5 * 1024 * 1024) return msg(-2, "图片不能超过5M");
        String name = UUID.randomUUID().toString().replace("-", "") + ".jpg";
        s.area(ArticleData.class).images.put(name, f);
        String url = r.abs("article/api/article/handle/apiarticleimage.ashx?name=" + name);
        return msg(1, attachment ? name + "," + f.length + ",image," + url : url);
    }
}
