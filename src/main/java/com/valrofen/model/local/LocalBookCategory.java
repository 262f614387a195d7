/*
 * Holds one book category as a mutable bean; the six-argument constructor fills everything but
 * IDs, which stays 0 until setIDs runs, and the no-argument constructor leaves all seven fields at
 * their defaults.
 */
package com.valrofen.model.local;

public class LocalBookCategory {

    /**
     * Separate from ID and written only by setIDs.
     */
    private int IDs;
    private int ID;
    private String Title;
    private String NodeCode;
    private String PicUrl;
    /**
     * Level and CategoryType are stored as given; nothing here checks their range or ties Level to
     * NodeCode.
     */
    private int Level;
    private int CategoryType;

    public LocalBookCategory(int ID, String title, String nodeCode, String picUrl, int level, int categoryType) {
        this.ID = ID;
        Title = title;
        NodeCode = nodeCode;
        PicUrl = picUrl;
        Level = level;
        CategoryType = categoryType;
    }

    public LocalBookCategory() {
    }

    public int getIDs() {
        return IDs;
    }

    public void setIDs(int IDs) {
        this.IDs = IDs;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getNodeCode() {
        return NodeCode;
    }

    public void setNodeCode(String nodeCode) {
        NodeCode = nodeCode;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public int getCategoryType() {
        return CategoryType;
    }

    public void setCategoryType(int categoryType) {
        CategoryType = categoryType;
    }
}
