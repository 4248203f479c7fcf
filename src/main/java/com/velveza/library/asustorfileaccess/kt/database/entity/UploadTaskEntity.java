package com.velveza.library.asustorfileaccess.kt.database.entity;

public final class UploadTaskEntity {
    @Override
    public final boolean equals(Object other) {
        // Any two UploadTaskEntity objects compare equal because no field is compared. The
        // constant hashCode keeps equals and hashCode consistent.
        if (this == other) {
            return true;
        } else if (!(other instanceof UploadTaskEntity)) {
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
        return "UploadTaskEntity(uId=0, serverName=null, hostId=null, account=null, path=null, targetPath=null, fileName=null, fileType=null, fileInfo=null, fileSize=null, fileModifyTime=null, uploadLength=null, errorCode=null, status=null, cloudType=null, accessTime=null, overwrite=null, mediaTableAddTime=null)";
    }
}
