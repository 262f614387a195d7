/*
 * Holds one notification as a mutable bean, filled either all at once by the eleven-argument
 * constructor or field by field through the no-argument constructor and setters. The first six
 * fields are private while Url through CreateDate are public, so those five can be read or written
 * directly as well as through their accessors, and both routes see the same value.
 */
package com.valrofen.model.local;

public class LocalAppNotification {

    private int ID;
    private String Title;
    private String Description;
    private int UserID;
    private String UserName;
    private int UrlType;
    /**
     * Direct assignment to the public fields from here down does not go through the setters, so
     * any check later added to a setter would not cover those writes.
     */
    public String Url;
    public int ReleaseType;
    public String ReleaseTime;
    public int Flag;
    public String CreateDate;

    /**
     * Parameter order follows field order, with many adjacent String and int parameters, so
     * swapped arguments of the same type still compile.
     */
    public LocalAppNotification(int ID, String title, String description, int userID, String userName, int urlType, String url, int releaseType, String releaseTime, int flag, String createDate) {
        this.ID = ID;
        Title = title;
        Description = description;
        UserID = userID;
        UserName = userName;
        UrlType = urlType;
        Url = url;
        ReleaseType = releaseType;
        ReleaseTime = releaseTime;
        Flag = flag;
        CreateDate = createDate;
    }

    /**
     * Leaves every int at 0 and every String null until a setter or direct assignment runs.
     */
    public LocalAppNotification() {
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

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getUrlType() {
        return UrlType;
    }

    public void setUrlType(int urlType) {
        UrlType = urlType;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public int getReleaseType() {
        return ReleaseType;
    }

    public void setReleaseType(int releaseType) {
        ReleaseType = releaseType;
    }

    public String getReleaseTime() {
        return ReleaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        ReleaseTime = releaseTime;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }
}
