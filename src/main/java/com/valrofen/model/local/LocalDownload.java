package com.valrofen.model.local;

public class LocalDownload {

    /**
     * Local row key. The constructor leaves it 0, so an insert lets the table assign it; the
     * assigned value is not written back to the object.
     */
    private int id;
    /**
     * Book ID on the server, or -1 for a file found by the local folder scan.
     */
    private int bookId;
    private String title;
    private String fileName;
    private String url;
    /**
     * Folder of the file; the full path is filePath + "/" + fileName.
     */
    private String filePath;
    /**
     * -1 download failed, 0 not finished, 1 downloaded.
     */
    private int flag;
    private int userID;
    private String downloadDate;

    public LocalDownload(int bookId, String title, String fileName, String url, String filePath, int flag, int userID, String downloadDate) {
        this.bookId = bookId;
        this.title = title;
        this.fileName = fileName;
        this.url = url;
        this.filePath = filePath;
        this.flag = flag;
        this.userID = userID;
        this.downloadDate = downloadDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBookId() {
        return bookId;
    }

    public String getTitle() {
        return title;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getFlag() {
        return flag;
    }

    public int getUserID() {
        return userID;
    }

    public String getDownloadDate() {
        return downloadDate;
    }
}
