/*
 * Mutable row holder for an upload task whose eighteen public fields follow the table_upload
 * columns. They are exposed read-only through the TaskEntity take methods, with uploadLength as
 * the total transferred. Entities can serve as keys in hash-based collections as long as their
 * fields are not changed while stored.
 */
package com.velveza.library.asustorfileaccess.kt.database.entity;

import java.util.Objects;

public final class UploadTaskEntity implements TaskEntity {
    /**
     * Row key for uId. A no-argument instance starts at 0.
     */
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
    /**
     * Kept as text, since the column is TEXT, and returned by takeTotalTransferred.
     */
    public String uploadLength;
    public String errorCode;
    public String status;
    public String cloudType;
    public String accessTime;
    public String overwrite;
    /**
     * Upload rows got this column in migration 1 to 2, so rows written before that hold null here.
     */
    public String mediaTableAddTime;

    public UploadTaskEntity() {
    }

    /**
     * Arguments follow table_upload column order. Swapping two String arguments compiles silently,
     * so keep call sites in that order.
     */
    public UploadTaskEntity(long uId, String serverName, String hostId, String account, String path, String targetPath, String fileName, String fileType, String fileInfo, String fileSize, String fileModifyTime, String uploadLength, String errorCode, String status, String cloudType, String accessTime, String overwrite, String mediaTableAddTime) {
        this.uId = uId;
        this.serverName = serverName;
        this.hostId = hostId;
        this.account = account;
        this.path = path;
        this.targetPath = targetPath;
        this.fileName = fileName;
        this.fileType = fileType;
        this.fileInfo = fileInfo;
        this.fileSize = fileSize;
        this.fileModifyTime = fileModifyTime;
        this.uploadLength = uploadLength;
        this.errorCode = errorCode;
        this.status = status;
        this.cloudType = cloudType;
        this.accessTime = accessTime;
        this.overwrite = overwrite;
        this.mediaTableAddTime = mediaTableAddTime;
    }

    /**
     * The take methods return fields as they are, nulls included, and never convert the text
     * values.
     */
    @Override
    public long takeUid() {
        return uId;
    }

    @Override
    public String takeServerName() {
        return serverName;
    }

    @Override
    public String takeHostId() {
        return hostId;
    }

    @Override
    public String takeAccount() {
        return account;
    }

    @Override
    public String takePath() {
        return path;
    }

    @Override
    public String takeTargetPath() {
        return targetPath;
    }

    @Override
    public String takeFileName() {
        return fileName;
    }

    @Override
    public String takeFileType() {
        return fileType;
    }

    @Override
    public String takeFileInfo() {
        return fileInfo;
    }

    @Override
    public String takeFileSize() {
        return fileSize;
    }

    @Override
    public String takeFileModifyTime() {
        return fileModifyTime;
    }

    @Override
    public String takeTotalTransferred() {
        return uploadLength;
    }

    @Override
    public String takeErrorCode() {
        return errorCode;
    }

    @Override
    public String takeStatus() {
        return status;
    }

    @Override
    public String takeCloudType() {
        return cloudType;
    }

    @Override
    public String takeAccessTime() {
        return accessTime;
    }

    @Override
    public String takeOverwrite() {
        return overwrite;
    }

    @Override
    public String takeMediaTableAddTime() {
        return mediaTableAddTime;
    }

    @Override
    public final boolean equals(Object other) {
        // Two UploadTaskEntity objects compare equal when all fields are equal. The
        // field-based hashCode keeps equals and hashCode consistent.
        if (this == other) {
            return true;
        } else if (!(other instanceof UploadTaskEntity)) {
            return false;
        } else {
            UploadTaskEntity o = (UploadTaskEntity) other;
            // uId is compared first with ==, then each String with Objects.equals, which treats
            // two nulls as equal. The && chain stops at the first difference.
            return uId == o.uId && Objects.equals(serverName, o.serverName) && Objects.equals(hostId, o.hostId)
                    && Objects.equals(account, o.account) && Objects.equals(path, o.path)
                    && Objects.equals(targetPath, o.targetPath) && Objects.equals(fileName, o.fileName)
                    && Objects.equals(fileType, o.fileType) && Objects.equals(fileInfo, o.fileInfo)
                    && Objects.equals(fileSize, o.fileSize) && Objects.equals(fileModifyTime, o.fileModifyTime)
                    && Objects.equals(uploadLength, o.uploadLength) && Objects.equals(errorCode, o.errorCode)
                    && Objects.equals(status, o.status) && Objects.equals(cloudType, o.cloudType)
                    && Objects.equals(accessTime, o.accessTime) && Objects.equals(overwrite, o.overwrite)
                    && Objects.equals(mediaTableAddTime, o.mediaTableAddTime);
        }
    }

    @Override
    public final int hashCode() {
        // Hash of the field values.
        return Objects.hash(uId, serverName, hostId, account, path, targetPath, fileName, fileType, fileInfo,
                fileSize, fileModifyTime, uploadLength, errorCode, status, cloudType, accessTime, overwrite,
                mediaTableAddTime);
    }

    @Override
    public final String toString() {
        // Text showing the field values of this instance.
        return "UploadTaskEntity(uId=" + uId + ", serverName=" + serverName + ", hostId=" + hostId
                + ", account=" + account + ", path=" + path + ", targetPath=" + targetPath
                + ", fileName=" + fileName + ", fileType=" + fileType + ", fileInfo=" + fileInfo
                + ", fileSize=" + fileSize + ", fileModifyTime=" + fileModifyTime
                + ", uploadLength=" + uploadLength + ", errorCode=" + errorCode + ", status=" + status
                + ", cloudType=" + cloudType + ", accessTime=" + accessTime + ", overwrite=" + overwrite
                + ", mediaTableAddTime=" + mediaTableAddTime + ")";
    }
}
