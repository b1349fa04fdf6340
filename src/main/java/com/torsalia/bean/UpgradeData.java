/*
 * Gson-mapped upgrade record holding version, changelog, name, short version, update and install
 * URLs and a downloaded path. All seven are plain strings read from the matching JSON keys.
 */
package com.torsalia.bean;

import com.google.gson.annotations.SerializedName;

public class UpgradeData
{
    @SerializedName("version")
    public String Version;

    @SerializedName("changelog")
    public String ChangeLog;

    @SerializedName("update_url")
    public String UpdateUrl;

    @SerializedName("name")
    public String Name;

    @SerializedName("versionShort")
    public String VersionShort;

    @SerializedName("downloaded_path")
    public String DownloadedPath;

    @SerializedName("installUrl")
    public String InstallUrl;
}
