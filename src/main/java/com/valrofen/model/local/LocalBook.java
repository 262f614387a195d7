/*
 * Holds one book entry as a mutable bean of fourteen private fields with getters and setters. The
 * thirteen-argument constructor sets every field except IDs, which keeps its default of 0 until
 * setIDs is called, so IDs and ID are distinct values that this class never links.
 */
package com.valrofen.model.local;

public class LocalBook {

    /**
     * Not a constructor parameter; only setIDs writes it.
     */
    private int IDs;
    private int ID;
    private String Title;
    private String KeyWords;
    private String PictrueUrl;
    private String TempFileName;
    private String NodeCode;
    private int ReadCount;
    private String UserName;
    private int FileType;
    private String CreateDate;
    private String VirtualRoot;
    /**
     * Images is one String stored as given; nothing here splits or parses it.
     */
    private String Images;
    private int LocalType;

    /**
     * Nine String parameters sit among four ints, so swapping two of the same type compiles; pass
     * them in field order starting at ID.
     */
    public LocalBook(int ID, String title, String keyWords, String pictrueUrl, String tempFileName, String nodeCode, int readCount, String userName, int fileType, String createDate, String virtualRoot, String images, int localType) {
        this.ID = ID;
        Title = title;
        KeyWords = keyWords;
        PictrueUrl = pictrueUrl;
        TempFileName = tempFileName;
        NodeCode = nodeCode;
        ReadCount = readCount;
        UserName = userName;
        FileType = fileType;
        CreateDate = createDate;
        VirtualRoot = virtualRoot;
        Images = images;
        LocalType = localType;
    }

    /**
     * Leaves all fields at 0 or null for setter-based filling.
     */
    public LocalBook() {
    }

    public int getIDs() {
        return IDs;
    }

    /**
     * Sole way to give IDs a value other than 0.
     */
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

    public String getKeyWords() {
        return KeyWords;
    }

    public void setKeyWords(String keyWords) {
        KeyWords = keyWords;
    }

    public String getPictrueUrl() {
        return PictrueUrl;
    }

    public void setPictrueUrl(String pictrueUrl) {
        PictrueUrl = pictrueUrl;
    }

    public String getTempFileName() {
        return TempFileName;
    }

    public void setTempFileName(String tempFileName) {
        TempFileName = tempFileName;
    }

    public String getNodeCode() {
        return NodeCode;
    }

    public void setNodeCode(String nodeCode) {
        NodeCode = nodeCode;
    }

    public int getReadCount() {
        return ReadCount;
    }

    /**
     * ReadCount is only stored; nothing here increments it.
     */
    public void setReadCount(int readCount) {
        ReadCount = readCount;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getFileType() {
        return FileType;
    }

    public void setFileType(int fileType) {
        FileType = fileType;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getVirtualRoot() {
        return VirtualRoot;
    }

    public void setVirtualRoot(String virtualRoot) {
        VirtualRoot = virtualRoot;
    }

    public String getImages() {
        return Images;
    }

    public void setImages(String images) {
        Images = images;
    }

    public int getLocalType() {
        return LocalType;
    }

    /**
     * LocalType is an int kept as given, with no range check here.
     */
    public void setLocalType(int localType) {
        LocalType = localType;
    }
}
