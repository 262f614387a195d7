/*
 * Holds one article column as a mutable bean of seventeen private fields, each with a getter and
 * setter, filled either through the seventeen-argument constructor or through the no-argument
 * constructor and setters. The three booleans PcShow, WabShow and AppShow are independent flags,
 * and the class keeps no rule tying them to isDel or to each other.
 */
package com.valrofen.model.local;

public class LocalArticleColumn {

    private int ColumnID;
    /**
     * ColumnParentID and ColumnParent are two separate ints; the constructor and setters assign
     * each on its own, so keeping them consistent is up to the caller.
     */
    private int ColumnParentID;
    private String ColumnTitle;
    private String ColumnTitleEn;
    private int ColumnParent;
    private int ColumnLevel;
    private String Keywords;
    private String Description;
    /**
     * Accessors isDel/setDel give the bean property name del; the show flags likewise map to
     * pcShow, wabShow and appShow.
     */
    private boolean isDel;
    private boolean PcShow;
    private boolean WabShow;
    private boolean AppShow;
    private String CreateDate;
    private String CreateName;
    private int WebType;
    private String ColumnUrl;
    /**
     * Only field declared in lower case; its accessors getStyle/setStyle still follow the same
     * pattern as the rest.
     */
    private String style;

    /**
     * Eight of the parameters are String and four are boolean, so misordered arguments of those
     * types compile without error; match the order of the field declarations.
     */
    public LocalArticleColumn(int columnID, int columnParentID, String columnTitle, String columnTitleEn, int columnParent, int columnLevel, String keywords, String description, boolean isDel, boolean pcShow, boolean wabShow, boolean appShow, String createDate, String createName, int webType, String columnUrl, String style) {
        ColumnID = columnID;
        ColumnParentID = columnParentID;
        ColumnTitle = columnTitle;
        ColumnTitleEn = columnTitleEn;
        ColumnParent = columnParent;
        ColumnLevel = columnLevel;
        Keywords = keywords;
        Description = description;
        this.isDel = isDel;
        PcShow = pcShow;
        WabShow = wabShow;
        AppShow = appShow;
        CreateDate = createDate;
        CreateName = createName;
        WebType = webType;
        ColumnUrl = columnUrl;
        this.style = style;
    }

    /**
     * Starts with every flag false, every int 0 and every String null.
     */
    public LocalArticleColumn() {}

    public int getColumnID() {
        return ColumnID;
    }

    public void setColumnID(int columnID) {
        ColumnID = columnID;
    }

    public int getColumnParentID() {
        return ColumnParentID;
    }

    public void setColumnParentID(int columnParentID) {
        ColumnParentID = columnParentID;
    }

    public String getColumnTitle() {
        return ColumnTitle;
    }

    public void setColumnTitle(String columnTitle) {
        ColumnTitle = columnTitle;
    }

    public String getColumnTitleEn() {
        return ColumnTitleEn;
    }

    public void setColumnTitleEn(String columnTitleEn) {
        ColumnTitleEn = columnTitleEn;
    }

    public int getColumnParent() {
        return ColumnParent;
    }

    public void setColumnParent(int columnParent) {
        ColumnParent = columnParent;
    }

    public int getColumnLevel() {
        return ColumnLevel;
    }

    public void setColumnLevel(int columnLevel) {
        ColumnLevel = columnLevel;
    }

    public String getKeywords() {
        return Keywords;
    }

    public void setKeywords(String keywords) {
        Keywords = keywords;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public boolean isPcShow() {
        return PcShow;
    }

    public void setPcShow(boolean pcShow) {
        PcShow = pcShow;
    }

    public boolean isWabShow() {
        return WabShow;
    }

    public void setWabShow(boolean wabShow) {
        WabShow = wabShow;
    }

    public boolean isAppShow() {
        return AppShow;
    }

    public void setAppShow(boolean appShow) {
        AppShow = appShow;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getCreateName() {
        return CreateName;
    }

    public void setCreateName(String createName) {
        CreateName = createName;
    }

    public int getWebType() {
        return WebType;
    }

    /**
     * WebType is stored as given with no range check.
     */
    public void setWebType(int webType) {
        WebType = webType;
    }

    public String getColumnUrl() {
        return ColumnUrl;
    }

    /**
     * ColumnUrl is kept as a plain string; nothing here parses or validates it.
     */
    public void setColumnUrl(String columnUrl) {
        ColumnUrl = columnUrl;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
