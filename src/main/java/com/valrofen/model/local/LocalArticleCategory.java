/*
 * Holds one article category as a mutable bean built either by the eight-argument constructor or
 * by the no-argument constructor plus setters. Parent and Level are plain ints stored as given;
 * nothing here checks that they agree with any other category.
 */
package com.valrofen.model.local;

public class LocalArticleCategory {

    private int ID;
    private String Name;
    private int Parent;
    private int Level;
    private String CreateTime;
    /**
     * Boolean accessors are named isDel/setDel and isTop/setTop, so bean-introspecting tools see
     * the properties as del and top.
     */
    private boolean isDel;
    private boolean isTop;
    /**
     * Sequence is only stored; nothing here sorts by it.
     */
    private int Sequence;

    public LocalArticleCategory(int ID, String name, int parent, int level, String createTime, boolean isDel, boolean isTop, int sequence) {
        this.ID = ID;
        Name = name;
        Parent = parent;
        Level = level;
        CreateTime = createTime;
        this.isDel = isDel;
        this.isTop = isTop;
        Sequence = sequence;
    }

    /**
     * All fields start at 0, false or null.
     */
    public LocalArticleCategory() {}

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getParent() {
        return Parent;
    }

    public void setParent(int parent) {
        Parent = parent;
    }

    public int getLevel() {
        return Level;
    }

    public void setLevel(int level) {
        Level = level;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public int getSequence() {
        return Sequence;
    }

    public void setSequence(int sequence) {
        Sequence = sequence;
    }
}
