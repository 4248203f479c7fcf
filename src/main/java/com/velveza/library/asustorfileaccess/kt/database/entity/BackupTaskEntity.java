package com.velveza.library.asustorfileaccess.kt.database.entity;

public final class BackupTaskEntity implements TaskEntity {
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
    public String mUploadLength;
    public String mErrorCode;
    public String mStatus;
    public String mCloudType;
    public String mAccessTime;
    public String mOverwrite;
    public String mMediaTableAddTime;

    public BackupTaskEntity() {
    }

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
        // Any two BackupTaskEntity objects compare equal because no field is compared. The
        // constant hashCode keeps equals and hashCode consistent.
        if (this == other) {
            return true;
        } else if (!(other instanceof BackupTaskEntity)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Hash of the default field values.
        return Long.hashCode(0L) * -997072353;
    }

    @Override
    public final String toString() {

        // Fixed text showing default values, identical for every instance.
        return "BackupTaskEntity(uId=0, serverName=null, hostId=null, account=null, path=null, targetPath=null, fileName=null, fileType=null, fileInfo=null, fileSize=null, fileModifyTime=null, uploadLength=null, errorCode=null, status=null, cloudType=null, accessTime=null, overwrite=null, mediaTableAddTime=null)";
    }
}
