/*
 * Holds one group record as a mutable bean of thirteen private fields with getters and setters.
 * The twelve-argument constructor sets all of them except IDs, which keeps 0 until setIDs runs;
 * BookCount and ReadCount are stored counts that this class never recomputes.
 */
package com.valrofen.model.local;

public class LocalGroup {

    /**
     * Not set by either constructor; only setIDs changes it from 0.
     */
    private int IDs;
    private int ID;
    private String Name;
    private int UserID;
    private int BookCount;
    private String NodeCode;
    private String CreateTime;
    private String Pic;
    private String Description;
    private int ReadCount;
    private String UserName;
    /**
     * Cost is a binary double, so decimal amounts such as 0.1 are held only approximately and sums
     * of many costs can differ by small fractions.
     */
    private double Cost;
    private int LocalType;

    /**
     * The int parameters ID, userID, bookCount, readCount and localType are interleaved with
     * Strings, so swapped same-type arguments compile silently.
     */
    public LocalGroup(int ID, String name, int userID, int bookCount, String nodeCode, String createTime, String pic, String description, int readCount, String userName, double cost, int localType) {
        this.ID = ID;
        Name = name;
        UserID = userID;
        BookCount = bookCount;
        NodeCode = nodeCode;
        CreateTime = createTime;
        Pic = pic;
        Description = description;
        ReadCount = readCount;
        UserName = userName;
        Cost = cost;
        LocalType = localType;
    }

    /**
     * All fields start at 0, 0.0 or null.
     */
    public LocalGroup() {}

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

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getBookCount() {
        return BookCount;
    }

    /**
     * No check keeps bookCount non-negative.
     */
    public void setBookCount(int bookCount) {
        BookCount = bookCount;
    }

    public String getNodeCode() {
        return NodeCode;
    }

    public void setNodeCode(String nodeCode) {
        NodeCode = nodeCode;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getPic() {
        return Pic;
    }

    public void setPic(String pic) {
        Pic = pic;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getReadCount() {
        return ReadCount;
    }

    public void setReadCount(int readCount) {
        ReadCount = readCount;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public double getCost() {
        return Cost;
    }

    public void setCost(double cost) {
        Cost = cost;
    }

    public int getLocalType() {
        return LocalType;
    }

    public void setLocalType(int localType) {
        LocalType = localType;
    }
}
