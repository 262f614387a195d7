/*
 * Holds one user's level period as a mutable bean, filled either by the eleven-argument
 * constructor or by the no-argument constructor and setters. The three dates are plain Strings, so
 * their format and order are not checked here; a start date later than the end date is stored as
 * given.
 */
package com.valrofen.model.local;

public class LocalVipDate {

    private int UserID;
    /**
     * LevelID and LevelName are stored independently; nothing keeps the name matching the ID.
     */
    private int LevelID;
    private String LevelName;
    private String LevelStartDate;
    private String LevelWarnDate;
    private String LevelEndDate;
    private int Flag;
    /**
     * IsHint30, IsHint14, IsHint1 and IsHint are ints rather than booleans and accept any int
     * value; nothing here updates one from another.
     */
    private int IsHint30;
    private int IsHint14;
    private int IsHint1;
    private int IsHint;

    /**
     * The four int hint parameters at the end are easy to misorder and compile either way; pass
     * them in field order.
     */
    public LocalVipDate(int userID, int levelID, String levelName, String levelStartDate, String levelWarnDate, String levelEndDate, int flag, int isHint30, int isHint14, int isHint1, int isHint) {
        UserID = userID;
        LevelID = levelID;
        LevelName = levelName;
        LevelStartDate = levelStartDate;
        LevelWarnDate = levelWarnDate;
        LevelEndDate = levelEndDate;
        Flag = flag;
        IsHint30 = isHint30;
        IsHint14 = isHint14;
        IsHint1 = isHint1;
        IsHint = isHint;
    }

    /**
     * Leaves ints at 0 and Strings null.
     */
    public LocalVipDate() {
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getLevelID() {
        return LevelID;
    }

    public void setLevelID(int levelID) {
        LevelID = levelID;
    }

    public String getLevelName() {
        return LevelName;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }

    public String getLevelStartDate() {
        return LevelStartDate;
    }

    public void setLevelStartDate(String levelStartDate) {
        LevelStartDate = levelStartDate;
    }

    public String getLevelWarnDate() {
        return LevelWarnDate;
    }

    public void setLevelWarnDate(String levelWarnDate) {
        LevelWarnDate = levelWarnDate;
    }

    public String getLevelEndDate() {
        return LevelEndDate;
    }

    public void setLevelEndDate(String levelEndDate) {
        LevelEndDate = levelEndDate;
    }

    public int getFlag() {
        return Flag;
    }

    public void setFlag(int flag) {
        Flag = flag;
    }

    public int getIsHint30() {
        return IsHint30;
    }

    public void setIsHint30(int isHint30) {
        IsHint30 = isHint30;
    }

    public int getIsHint14() {
        return IsHint14;
    }

    public void setIsHint14(int isHint14) {
        IsHint14 = isHint14;
    }

    public int getIsHint1() {
        return IsHint1;
    }

    public void setIsHint1(int isHint1) {
        IsHint1 = isHint1;
    }

    public int getIsHint() {
        return IsHint;
    }

    public void setIsHint(int isHint) {
        IsHint = isHint;
    }
}
