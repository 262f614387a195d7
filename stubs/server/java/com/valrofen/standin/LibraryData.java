// Stand-in for the app's backend (for running and testing here): data of my library: favourite articles.
package com.valrofen.standin;

import java.util.ArrayList;
import java.util.List;

/** Favourite articles (seed/LibraryData.json). */
public class LibraryData {
    public static class ArticleCollect {
        public int UserID, NewsID, ColumnID, ColumnParentID, ReadCount;
        public String NewsTitle, Publisher, CreateTime, CollectTime;
        public List<String> FileImg = new ArrayList<>();
    }

    public List<ArticleCollect> articleCollects = new ArrayList<>();
}
