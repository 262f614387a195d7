package com.valrofen.model.local;

public class LocalUserType {

    /**
     * Filled by Gson from the user-category JSON, so the field names follow its keys. Flag,
     * Sequence and UserCount are kept as Strings, as in the table.
     */
    private int ID;
    private String Name;
    private String Flag;
    private String Sequence;
    private String Type;
    private String Url;
    private String UserCount;

    public LocalUserType() {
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

    public void setFlag(String flag) {
        Flag = flag;
    }

    public void setSequence(String sequence) {
        Sequence = sequence;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public void setUserCount(String userCount) {
        UserCount = userCount;
    }
}
