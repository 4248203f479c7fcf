/*
 * Finds or creates the MediaStore row for a download task and deletes it. Both methods pick the
 * collection on the primary external volume from the task's file type: "video" and "music" map to
 * their own collections, and every other value, "image" included, goes to Images. getDocumentFile
 * looks up an existing row by relative path and display name when the download length is nonzero,
 * and inserts a new row when it is "0". deleteTempFile removes rows matching the same path and
 * name pair.
 */
package com.velveza.library.asustorfileaccess.strategy;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.documentfile.provider.DocumentFile;

import com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity;

@Deprecated
public abstract class MediaDownloadStrategy <T> extends DownloadStrategy<T>{

    public static final String FILE_TYPE_MUSIC = "music";
    public static final String FILE_TYPE_VIDEO = "video";
    public static final String FILE_TYPE_IMAGE = "image";

    @Override
    public DocumentFile getDocumentFile(Context context, DownloadTaskEntity item) {
        ContentResolver contentResolver;
        contentResolver = context.getContentResolver();
        Uri baseUri;

        // A null file type throws a NullPointerException here, before any try block, because
        // equals is called on it.
        if(item.getFileType().equals(FILE_TYPE_VIDEO)){
            baseUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);}
        else if(item.getFileType().equals(FILE_TYPE_MUSIC)){
            baseUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);}
        else {
            baseUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);}

        DocumentFile result = null;
        // The length is compared as text, so only the exact string "0" takes the insert branch.
        // For example, "1048576" runs the query, and so would "00".
        if(!item.getDownloadLength().equals("0")){
            Cursor cursor = null;
            try{
                String[] mProjection = {MediaStore.MediaColumns._ID};//column
                // MediaStore keeps RELATIVE_PATH with a trailing slash, so a target of
                // "Download/NAS" is matched as "Download/NAS/".
                String relativePath = item.getTargetPath()+"/";
                String[] mSelectionArgs = {relativePath, item.getFileName()};//args
                cursor = contentResolver.query(baseUri, mProjection, MediaStore.MediaColumns.RELATIVE_PATH + "=? AND " + MediaStore.MediaColumns.DISPLAY_NAME + "=?", mSelectionArgs, null);
                // If no row matches, result stays null. If several rows match, only the first
                // returned is used.
                if(cursor!=null  && cursor.getCount()>0){
                    // get the first
                    int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
                    cursor.moveToFirst();
                    long id = cursor.getLong(idIndex);
                    Uri itemUri = ContentUris.withAppendedId(baseUri,id);
                    result = DocumentFile.fromSingleUri(context, itemUri);
                }
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                // The cursor is closed whether the lookup succeeded or threw.
                if(cursor!=null){
                    cursor.close();
                }
            }
        } else {
            /*如果是空檔案，直接建立就好，不管上面有沒有檔案，可能有bug*/
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, item.getFileName());
            contentValues.put(MediaStore.MediaColumns.DATE_MODIFIED,item.getFileModifyTime());
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, item.getTargetPath());
            try {
                Uri tempUri = resolver.insert(baseUri, contentValues);
                result = DocumentFile.fromSingleUri(context,tempUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
    @Override
    public boolean deleteTempFile(Context context, DownloadTaskEntity item){
        ContentResolver contentResolver = context.getContentResolver();
        boolean result = false;
        Uri baseUri;
        if(item.getFileType().equals(FILE_TYPE_VIDEO)){
            baseUri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);}
        else if(item.getFileType().equals(FILE_TYPE_MUSIC)){
            baseUri = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);}
        else {
            baseUri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);}
        String relativePath = item.getTargetPath()+"/";
        String[] mSelectionArgs = {relativePath, item.getFileName()};//args
        try{
            // The returned row count is ignored. The method reports true even when nothing
            // matched, and false only when delete throws.
            contentResolver.delete(baseUri, MediaStore.MediaColumns.RELATIVE_PATH + "=? AND " + MediaStore.MediaColumns.DISPLAY_NAME + "=?", mSelectionArgs);
            result = true;
        } catch(Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }
}
