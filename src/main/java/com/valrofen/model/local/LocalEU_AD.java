package com.valrofen.model.local;

public class LocalEU_AD {

    /**
     * Local row key. The constructor leaves it 0, so an insert lets the table assign it.
     */
    private int ID;
    /**
     * Ad slot the row was cached for (the adtypeid of the request).
     */
    private int adTypeID;
    private int ListID;
    private String AdName;
    private String Url;
    private String ImagePath;

    public LocalEU_AD(int adTypeID, int ListID, String AdName, String Url, String ImagePath) {
        this.adTypeID = adTypeID;
        this.ListID = ListID;
        this.AdName = AdName;
        this.Url = Url;
        this.ImagePath = ImagePath;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getAdTypeID() {
        return adTypeID;
    }

    public int getListID() {
        return ListID;
    }

    public String getAdName() {
        return AdName;
    }

    public String getUrl() {
        return Url;
    }

    public String getImagePath() {
        return ImagePath;
    }
}
