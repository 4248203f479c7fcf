/*
 * Extends the NAS video entity with file system metadata for one file or folder, all mapped by
 * Gson from snake_case keys. This covers paths, names and their hex forms, size, type, permission,
 * owner, timestamps and share folder type. Four further fields carry no @SerializedName and are
 * filled through setters or Gson's default naming. getMigratedPhysicalPath chooses between the
 * physical path and the file path by comparing the logged-in NAS app version from sv2.b with a
 * fixed version string.
 */
package com.velveza.aivideo.media.data.entity;

import com.velveza.libraryasustorlogin.login.database.LoginInfo;

import java.util.Locale;

import com.google.gson.annotations.SerializedName;
import unnamed.sv2;
import unnamed.td2;
import unnamed.zu5;

public final class SystemFileEntity extends NasVideoEntity {
    public static final int $stable = 8;

    /**
     * Gson rejects a class that declares the same JSON name twice, counting inherited fields, so a
     * new key here must not reuse a name from NasVideoEntity such as size or id.
     */
    @SerializedName("file_path")
    private String filePath = "";
    @SerializedName("physical_path")
    private String physicalPath = "";
    @SerializedName("filename")
    private String fileName = "";
    /**
     * Kept apart from the inherited size key; this class never copies one value into the other.
     */
    @SerializedName("file_size")
    private long fileSize;
    @SerializedName("extension_type")
    private String extensionType = "";

    @SerializedName("is_under_cifs_driver")
    private boolean isUnderCifsDriver;

    /**
     * Stored as the raw int from is_dir, not as a boolean, and read back through isDir().
     */
    @SerializedName("is_dir")
    private int isDir;
    @SerializedName("file_permission")
    private String filePermission = "";
    @SerializedName("owner")
    private String owner = "";
    @SerializedName("access_time_second")
    private long accessTimeSecond;
    @SerializedName("access_time")
    private String accessTime = "";
    @SerializedName("modify_time_second")
    private long modifyTimeSecond;
    @SerializedName("modify_time")
    private String modifyTime = "";
    @SerializedName("item_type")
    private int itemType;
    @SerializedName("file_path_hex")
    private String filePathHex = "";
    @SerializedName("filename_hex")
    private String fileNameHex = "";
    @SerializedName("change_time_second")
    private long changeTimeSecond;
    @SerializedName("exist_subdir")
    private int existSubDir;
    /**
     * Defaults to the string none rather than empty, so an absent key can be told apart from an
     * empty share_folder_type value.
     */
    @SerializedName("share_folder_type")
    private String shareFolderType = "none";

    private int status;

    private String alias = "";

    private boolean recycled;
    private String group = "";

    public final String getAccessTime() {
        return this.accessTime;
    }

    public final long getAccessTimeSecond() {
        return this.accessTimeSecond;
    }

    public final String getAlias() {
        return this.alias;
    }

    public final long getChangeTimeSecond() {
        return this.changeTimeSecond;
    }

    public final int getExistSubDir() {
        return this.existSubDir;
    }

    public final String getExtensionType() {
        return this.extensionType;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final String getFileNameHex() {
        return this.fileNameHex;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final String getFilePathHex() {
        return this.filePathHex;
    }

    public final String getFilePermission() {
        return this.filePermission;
    }

    public final long getFileSize() {
        return this.fileSize;
    }

    public final String getGroup() {
        return this.group;
    }

    public final int getItemType() {
        return this.itemType;
    }

    public final String getModifyTime() {
        return this.modifyTime;
    }

    public final long getModifyTimeSecond() {
        return this.modifyTimeSecond;
    }

    public final String getOwner() {
        return this.owner;
    }

    public final String getPhysicalPath() {
        return this.physicalPath;
    }

    public final boolean getRecycled() {
        return this.recycled;
    }

    public final String getShareFolderType() {
        return this.shareFolderType;
    }

    public final int getStatus() {
        return this.status;
    }

    /**
     * Named like a boolean getter but returns the int field, so callers compare its value rather
     * than using it as a condition.
     */
    public final int isDir() {
        return this.isDir;
    }

    public final boolean isUnderCifsDriver() {
        return this.isUnderCifsDriver;
    }

    public final void setAccessTime(String accessTime) {
        td2.J(accessTime, "<set-?>");
        this.accessTime = accessTime;
    }

    public final void setAccessTimeSecond(long accessTimeSecond) {
        this.accessTimeSecond = accessTimeSecond;
    }

    public final void setAlias(String alias) {
        td2.J(alias, "<set-?>");
        this.alias = alias;
    }

    public final void setChangeTimeSecond(long changeTimeSecond) {
        this.changeTimeSecond = changeTimeSecond;
    }

    /**
     * Sets isDir; the setter drops the is prefix while the getter keeps it.
     */
    public final void setDir(int isDir) {
        this.isDir = isDir;
    }

    public final void setExistSubDir(int existSubDir) {
        this.existSubDir = existSubDir;
    }

    public final void setExtensionType(String extensionType) {
        td2.J(extensionType, "<set-?>");
        this.extensionType = extensionType;
    }

    public final void setFileName(String fileName) {
        td2.J(fileName, "<set-?>");
        this.fileName = fileName;
    }

    public final void setFileNameHex(String fileNameHex) {
        td2.J(fileNameHex, "<set-?>");
        this.fileNameHex = fileNameHex;
    }

    public final void setFilePath(String filePath) {
        td2.J(filePath, "<set-?>");
        this.filePath = filePath;
    }

    public final void setFilePathHex(String filePathHex) {
        td2.J(filePathHex, "<set-?>");
        this.filePathHex = filePathHex;
    }

    public final void setFilePermission(String filePermission) {
        td2.J(filePermission, "<set-?>");
        this.filePermission = filePermission;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final void setGroup(String group) {
        td2.J(group, "<set-?>");
        this.group = group;
    }

    public final void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public final void setModifyTime(String modifyTime) {
        td2.J(modifyTime, "<set-?>");
        this.modifyTime = modifyTime;
    }

    public final void setModifyTimeSecond(long modifyTimeSecond) {
        this.modifyTimeSecond = modifyTimeSecond;
    }

    public final void setOwner(String owner) {
        td2.J(owner, "<set-?>");
        this.owner = owner;
    }

    public final void setPhysicalPath(String physicalPath) {
        td2.J(physicalPath, "<set-?>");
        this.physicalPath = physicalPath;
    }

    public final void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }

    public final void setShareFolderType(String shareFolderType) {
        td2.J(shareFolderType, "<set-?>");
        this.shareFolderType = shareFolderType;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setUnderCifsDriver(boolean isUnderCifsDriver) {
        this.isUnderCifsDriver = isUnderCifsDriver;
    }

    /**
     * Returns physicalPath when zu5.f is false for the lowercased app version and target, and
     * returns filePath when it is true.
     */
    public final String getMigratedPhysicalPath() {
        // Which path is returned depends on the app version of the logged-in NAS
        sv2.a.f();
        // sv2.a.f() runs before sv2.b is read, so any state it sets is in place when the login
        // info is taken.
        LoginInfo loginInfo = sv2.b;
        String appVersion;
        // A missing login and a null app version both fall back to the empty string, so the
        // comparison below never receives null.
        if (loginInfo == null || (appVersion = loginInfo.getAppVersion()) == null) {
            appVersion = "";
        }
        // Locale.ROOT keeps the lowercasing independent of the device locale, where rules such as
        // the Turkish dotless i could otherwise change the letters.
        Locale locale = Locale.ROOT;
        String currentVersion = appVersion.toLowerCase(locale);
        // The target is lowercased too, so differences in letter case between the two strings do
        // not affect the comparison.
        String targetVersion = "2.0.0.R138".toLowerCase(locale);
        // Example: an app version of 2.0.0.R138 becomes 2.0.0.r138, the same text as the
        // lowercased target, before both are passed to zu5.f.
        if (!zu5.f(currentVersion, targetVersion)) return physicalPath;
        else
            return filePath;
    }
}
