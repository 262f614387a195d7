package com.valrofen.model.local;

public class LocalBookGroupMulu {

    /**
     * Local row key. Not in the server JSON, so it stays 0 and the table assigns it on insert.
     */
    private int IDs;
    /**
     * ID, Name and Sublevel are filled by Gson from the directory JSON and serialised back to
     * BookGroupMuluModel.BookGroupMulumodelJson, so their names must stay as they are.
     */
    private int ID;
    /**
     * GroupID and ParentID are not in the JSON; the caller sets them to the group and the parent
     * directory that were requested.
     */
    private int GroupID;
    private int ParentID;
    private String Name;
    private int Sublevel;

    public LocalBookGroupMulu() {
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

    public int getGroupID() {
        return GroupID;
    }

    public void setGroupID(int groupID) {
        GroupID = groupID;
    }

    public int getParentID() {
        return ParentID;
    }

    public void setParentID(int parentID) {
        ParentID = parentID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getSublevel() {
        return Sublevel;
    }

    public void setSublevel(int sublevel) {
        Sublevel = sublevel;
    }
}
