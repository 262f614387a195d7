package com.valrofen.model.local;

public class LocalAppVersion {

    /**
     * Local row key, assigned by the table on insert (the constructor leaves it 0). The generated
     * DAO reads and writes these fields directly, so they are public.
     */
    public int id;
    /**
     * Server-side ID of the app version (AppVersionInfo.ID), not the version code.
     */
    public int versionID;
    public String version;
    /**
     * True once the upgrade log for this version has been sent.
     */
    public boolean isVersionUpdate;
    public String updateDate;

    public LocalAppVersion(int versionID, String version, boolean isVersionUpdate, String updateDate) {
        this.versionID = versionID;
        this.version = version;
        this.isVersionUpdate = isVersionUpdate;
        this.updateDate = updateDate;
    }

    public int getId() {
        return id;
    }
}
