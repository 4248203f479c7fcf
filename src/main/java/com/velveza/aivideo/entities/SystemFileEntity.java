/*
 * Describes one file or folder entry as Gson reads it, adding file-system details to
 * NasVideoEntity: names and paths with their hex forms, owner, group, permissions, times as text
 * and as seconds, size, and type flags. The constructor sets every String field to the empty
 * string except shareFolderType, which starts as none, and every String setter rejects null. The
 * physical path is the one value that depends on state outside the object. getPhysicalPath and
 * setPhysicalPath consult VelvezaTool.INSTANCE.supportPhysicalPath() on each call to choose
 * between physicalPath and filePath.
 */
package com.velveza.aivideo.entities;

import com.google.gson.annotations.SerializedName;
import java.util.Objects;
import com.velveza.aivideo.utilities.VelvezaTool;

public final class SystemFileEntity extends NasVideoEntity {
    public static final int $stable = 8;

    @SerializedName("access_time")
    private String accessTime;

    @SerializedName("access_time_second")
    private long accessTimeSecond;

    /**
     * Unannotated, like group, recycled and status, so each uses its field name as the JSON key.
     */
    private String alias;

    @SerializedName("change_time_second")
    private long changeTimeSecond;

    @SerializedName("exist_subdir")
    private int existSubDir;

    @SerializedName("extension_type")
    private String extensionType;

    /**
     * Filled from file_size and separate from the inherited size field, whose key is size; setting
     * one does not change the other.
     */
    @SerializedName("file_size")
    private long fileSize;

    @SerializedName("filename")
    private String fileName;

    /**
     * Stored as received; nothing in this class converts between fileName and fileNameHex, or
     * between filePath and filePathHex.
     */
    @SerializedName("filename_hex")
    private String fileNameHex;

    @SerializedName("file_path")
    private String filePath;

    @SerializedName("file_path_hex")
    private String filePathHex;

    @SerializedName("file_permission")
    private String filePermission;

    private String group;

    /**
     * An int, not a boolean, read through isDir() and written through setDir(int).
     */
    @SerializedName("is_dir")
    private int isDir;

    /**
     * The setter for this flag is named setUnderCifsDriver, without the is prefix.
     */
    @SerializedName("is_under_cifs_driver")
    private boolean isUnderCifsDriver;

    @SerializedName("item_type")
    private int itemType;

    @SerializedName("modify_time")
    private String modifyTime;

    @SerializedName("modify_time_second")
    private long modifyTimeSecond;

    @SerializedName("owner")
    private String owner;

    /**
     * Read and written only when VelvezaTool.INSTANCE.supportPhysicalPath() is true. Otherwise
     * filePath is used in its place.
     */
    @SerializedName("physical_path")
    private String physicalPath = "";

    private boolean recycled;

    @SerializedName("share_folder_type")
    private String shareFolderType;
    private int status;

    /**
     * Gson builds instances through this constructor, so these values stay when the JSON leaves a
     * key out; none is the only non-empty default.
     */
    public SystemFileEntity() {
        this.accessTime = "";
        this.owner = "";
        this.group = "";
        this.fileName = "";
        this.fileNameHex = "";
        this.filePath = "";
        this.filePathHex = "";
        this.alias = "";
        this.modifyTime = "";
        this.filePermission = "";
        this.extensionType = "";
        this.shareFolderType = "none";
    }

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
        // The flag is read on every call, so which field is returned can change between calls.
        // With the flag false, setPhysicalPath("/a") fills filePath; if the flag later reads true,
        // this returns physicalPath, which is still "".
        return VelvezaTool.INSTANCE.supportPhysicalPath() ? this.physicalPath : this.filePath;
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

    public final int isDir() {
        return this.isDir;
    }

    public final boolean isUnderCifsDriver() {
        return this.isUnderCifsDriver;
    }

    public final void setAccessTime(String accessTime) {
        Objects.requireNonNull(accessTime, "<set-?>");
        this.accessTime = accessTime;
    }

    public final void setAccessTimeSecond(long accessTimeSecond) {
        this.accessTimeSecond = accessTimeSecond;
    }

    public final void setAlias(String alias) {
        Objects.requireNonNull(alias, "<set-?>");
        this.alias = alias;
    }

    public final void setChangeTimeSecond(long changeTimeSecond) {
        this.changeTimeSecond = changeTimeSecond;
    }

    public final void setDir(int isDir) {
        this.isDir = isDir;
    }

    public final void setExistSubDir(int existSubDir) {
        this.existSubDir = existSubDir;
    }

    public final void setExtensionType(String extensionType) {
        Objects.requireNonNull(extensionType, "<set-?>");
        this.extensionType = extensionType;
    }

    public final void setFileName(String fileName) {
        Objects.requireNonNull(fileName, "<set-?>");
        this.fileName = fileName;
    }

    public final void setFileNameHex(String fileNameHex) {
        Objects.requireNonNull(fileNameHex, "<set-?>");
        this.fileNameHex = fileNameHex;
    }

    public final void setFilePath(String filePath) {
        Objects.requireNonNull(filePath, "<set-?>");
        this.filePath = filePath;
    }

    public final void setFilePathHex(String filePathHex) {
        Objects.requireNonNull(filePathHex, "<set-?>");
        this.filePathHex = filePathHex;
    }

    public final void setFilePermission(String filePermission) {
        Objects.requireNonNull(filePermission, "<set-?>");
        this.filePermission = filePermission;
    }

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final void setGroup(String group) {
        Objects.requireNonNull(group, "<set-?>");
        this.group = group;
    }

    public final void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public final void setModifyTime(String modifyTime) {
        Objects.requireNonNull(modifyTime, "<set-?>");
        this.modifyTime = modifyTime;
    }

    public final void setModifyTimeSecond(long modifyTimeSecond) {
        this.modifyTimeSecond = modifyTimeSecond;
    }

    public final void setOwner(String owner) {
        Objects.requireNonNull(owner, "<set-?>");
        this.owner = owner;
    }

    /**
     * Gson reads and writes both fields directly rather than through these accessors, so JSON
     * carries physical_path and file_path as stored, whatever the flag says.
     */
    public final void setPhysicalPath(String path) {
        // Null is rejected before either field is touched, whichever branch then runs.
        Objects.requireNonNull(path, "path");
        if (VelvezaTool.INSTANCE.supportPhysicalPath()) {
            this.physicalPath = path;
        } else {
            // With the flag off, this writes the same field as setFilePath, so the two setters
            // overwrite each other's value.
            this.filePath = path;
        }
    }

    public final void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }

    public final void setShareFolderType(String shareFolderType) {
        Objects.requireNonNull(shareFolderType, "<set-?>");
        this.shareFolderType = shareFolderType;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setUnderCifsDriver(boolean isUnderCifsDriver) {
        this.isUnderCifsDriver = isUnderCifsDriver;
    }
}
