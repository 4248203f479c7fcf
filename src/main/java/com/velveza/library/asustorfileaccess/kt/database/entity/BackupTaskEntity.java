/*
 * Mutable row holder for a backup task. Eighteen public fields mirror the table_backup columns,
 * and the TaskEntity take methods expose them read-only to shared code, with mUploadLength
 * reported as the total transferred. Instances are plain data: no value is checked or converted on
 * the way in or out.
 */
package com.velveza.library.asustorfileaccess.kt.database.entity;

import java.util.Objects;

public final class BackupTaskEntity implements TaskEntity {
    /**
     * Row key matching the uId column. The no-argument constructor leaves it at 0.
     */
    public long muId;
    public String mServerName;
    public String mHostId;
    public String mAccount;
    public String mPath;
    public String mTargetPath;
    public String mFileName;
    public String mFileType;
    public String mFileInfo;
    public String mFileSize;
    public String mFileModifyTime;
    /**
     * Stored as text like the other columns and returned by takeTotalTransferred.
     */
    public String mUploadLength;
    public String mErrorCode;
    public String mStatus;
    public String mCloudType;
    public String mAccessTime;
    public String mOverwrite;
    /**
     * Present in backup rows from the start, because migration 2 to 3 creates table_backup with
     * this column already in it.
     */
    public String mMediaTableAddTime;

    public BackupTaskEntity() {
    }

    /**
     * Arguments follow the table_backup column order, uId first and mMediaTableAddTime last.
     * Swapped String arguments compile without error, so call sites must keep that order.
     */
    public BackupTaskEntity(long muId, String mServerName, String mHostId, String mAccount, String mPath, String mTargetPath, String mFileName, String mFileType, String mFileInfo, String mFileSize, String mFileModifyTime, String mUploadLength, String mErrorCode, String mStatus, String mCloudType, String mAccessTime, String mOverwrite, String mMediaTableAddTime) {
        this.muId = muId;
        this.mServerName = mServerName;
        this.mHostId = mHostId;
        this.mAccount = mAccount;
        this.mPath = mPath;
        this.mTargetPath = mTargetPath;
        this.mFileName = mFileName;
        this.mFileType = mFileType;
        this.mFileInfo = mFileInfo;
        this.mFileSize = mFileSize;
        this.mFileModifyTime = mFileModifyTime;
        this.mUploadLength = mUploadLength;
        this.mErrorCode = mErrorCode;
        this.mStatus = mStatus;
        this.mCloudType = mCloudType;
        this.mAccessTime = mAccessTime;
        this.mOverwrite = mOverwrite;
        this.mMediaTableAddTime = mMediaTableAddTime;
    }

    /**
     * Only hostId, account, errorCode, status and accessTime have get/set pairs. The remaining
     * fields are read through the take methods or set directly.
     */
    public String getHostId() {
        return mHostId;
    }

    public void setHostId(String hostId) {
        this.mHostId = hostId;
    }

    public String getAccount() {
        return mAccount;
    }

    public void setAccount(String account) {
        this.mAccount = account;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(String errorCode) {
        // Stored as given, with no check on the value.
        this.mErrorCode = errorCode;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }

    public String getAccessTime() {
        return mAccessTime;
    }

    public void setAccessTime(String accessTime) {
        this.mAccessTime = accessTime;
    }

    @Override
    public long takeUid() {
        return muId;
    }

    /**
     * Like every String field here, this may return null, since the matching column is nullable
     * TEXT.
     */
    @Override
    public String takeServerName() {
        return mServerName;
    }

    @Override
    public String takeHostId() {
        return mHostId;
    }

    @Override
    public String takeAccount() {
        return mAccount;
    }

    @Override
    public String takePath() {
        return mPath;
    }

    @Override
    public String takeTargetPath() {
        return mTargetPath;
    }

    @Override
    public String takeFileName() {
        return mFileName;
    }

    @Override
    public String takeFileType() {
        return mFileType;
    }

    @Override
    public String takeFileInfo() {
        return mFileInfo;
    }

    @Override
    public String takeFileSize() {
        return mFileSize;
    }

    @Override
    public String takeFileModifyTime() {
        return mFileModifyTime;
    }

    /**
     * Backup rows reuse the upload column, so the transferred total is mUploadLength.
     */
    @Override
    public String takeTotalTransferred() {
        return mUploadLength;
    }

    @Override
    public String takeErrorCode() {
        return mErrorCode;
    }

    @Override
    public String takeStatus() {
        return mStatus;
    }

    @Override
    public String takeCloudType() {
        return mCloudType;
    }

    @Override
    public String takeAccessTime() {
        return mAccessTime;
    }

    @Override
    public String takeOverwrite() {
        return mOverwrite;
    }

    @Override
    public String takeMediaTableAddTime() {
        return mMediaTableAddTime;
    }

    @Override
    public final boolean equals(Object other) {
        // Two BackupTaskEntity objects compare equal when all fields match. hashCode uses
        // the same fields to keep equals and hashCode consistent.
        if (this == other) {
            return true;
        } else if (!(other instanceof BackupTaskEntity)) {
            return false;
        } else {
            BackupTaskEntity that = (BackupTaskEntity) other;
            // Objects.equals treats two null fields as equal, so two no-argument instances, all
            // fields null and muId 0, compare equal.
            return muId == that.muId
                    && Objects.equals(mServerName, that.mServerName)
                    && Objects.equals(mHostId, that.mHostId)
                    && Objects.equals(mAccount, that.mAccount)
                    && Objects.equals(mPath, that.mPath)
                    && Objects.equals(mTargetPath, that.mTargetPath)
                    && Objects.equals(mFileName, that.mFileName)
                    && Objects.equals(mFileType, that.mFileType)
                    && Objects.equals(mFileInfo, that.mFileInfo)
                    && Objects.equals(mFileSize, that.mFileSize)
                    && Objects.equals(mFileModifyTime, that.mFileModifyTime)
                    && Objects.equals(mUploadLength, that.mUploadLength)
                    && Objects.equals(mErrorCode, that.mErrorCode)
                    && Objects.equals(mStatus, that.mStatus)
                    && Objects.equals(mCloudType, that.mCloudType)
                    && Objects.equals(mAccessTime, that.mAccessTime)
                    && Objects.equals(mOverwrite, that.mOverwrite)
                    && Objects.equals(mMediaTableAddTime, that.mMediaTableAddTime);
        }
    }

    @Override
    public final int hashCode() {
        // Hash of all field values.
        return Objects.hash(muId, mServerName, mHostId, mAccount, mPath, mTargetPath, mFileName,
                mFileType, mFileInfo, mFileSize, mFileModifyTime, mUploadLength, mErrorCode,
                mStatus, mCloudType, mAccessTime, mOverwrite, mMediaTableAddTime);
    }

    @Override
    public final String toString() {

        // Text showing the values of all fields of this instance.
        return "BackupTaskEntity(uId=" + muId + ", serverName=" + mServerName + ", hostId=" + mHostId
                + ", account=" + mAccount + ", path=" + mPath + ", targetPath=" + mTargetPath
                + ", fileName=" + mFileName + ", fileType=" + mFileType + ", fileInfo=" + mFileInfo
                + ", fileSize=" + mFileSize + ", fileModifyTime=" + mFileModifyTime
                + ", uploadLength=" + mUploadLength + ", errorCode=" + mErrorCode + ", status=" + mStatus
                + ", cloudType=" + mCloudType + ", accessTime=" + mAccessTime + ", overwrite=" + mOverwrite
                + ", mediaTableAddTime=" + mMediaTableAddTime + ")";
    }
}
