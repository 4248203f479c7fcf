package com.velveza.library.asustorfileaccess.database.entity;

/**
 * One row of table_download. Every column but uId is text; fileSize and downloadLength hold byte
 * counts written as decimal text. A uId of 0 lets the database pick a new key on insert.
 */
public class DownloadTaskEntity {
    public long uId;
    public String serverName;
    public String hostId;
    public String account;
    public String path;
    public String targetPath;
    public String fileName;
    public String fileType;
    public String fileInfo;
    public String fileSize;
    public String fileModifyTime;
    public String downloadLength;
    public String errorCode;
    public String status;
    public String cloudType;
    public String accessTime;
    public String overwrite;
}
