// Stand-in for the device's MediaStore (authority "media"), which Robolectric does not have: the
// media download strategy of Android 11+ inserts an entry, writes through its file descriptor and
// looks entries up by RELATIVE_PATH and DISPLAY_NAME. Each entry is a real file under
// <root>/<relative path>/<display name>; rows live in memory.
package com.velveza.aivideo.downloads;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method that reads or changes rows is synchronized, so inserts, lookups and deletes from
 * different threads see one consistent map and id counter.
 */
public final class MediaStoreStandIn extends ContentProvider {
    /**
     * Static and set only in onCreate, so onCreate must run before insert, query, openFile or
     * delete resolve any file through fileOf.
     */
    static File root;
    private final Map<Long, ContentValues> rows = new LinkedHashMap<>();
    /**
     * Ids start at 1 and only grow, so an id freed by delete is never given out again.
     */
    private long nextId = 1;

    /** The file that holds an entry's bytes. */
    static File fileOf(ContentValues row) {
        // For example, RELATIVE_PATH "Movies/" and DISPLAY_NAME "a.mp4" resolve to
        // root/Movies/a.mp4.
        return new File(new File(root, row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)), row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    @Override
    public boolean onCreate() {
        root = new File(getContext().getCacheDir(), "media-store");
        return true;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        // The row is built from a copy, so adding _ID below leaves the caller's values unchanged.
        ContentValues row = new ContentValues(values);
        try {
            File file = fileOf(row);
            file.getParentFile().mkdirs();
            // If the file already exists it is kept as is, and the new row points at the same
            // bytes.
            file.createNewFile();
        } catch (IOException e) {
            // A null URI tells the caller that the insert failed; no id is used up in that case.
            return null;
        }
        long id = nextId++;
        row.put(MediaStore.MediaColumns._ID, id);
        rows.put(id, row);
        return ContentUris.withAppendedId(uri, id);
    }

    /** The rows an entry URI names, or those matching "RELATIVE_PATH=? AND DISPLAY_NAME=?". */
    private List<ContentValues> select(Uri uri, String[] args) {
        List<ContentValues> found = new ArrayList<>();
        // An entry URI finds at most one row; an unknown id gives an empty list.
        if (isEntry(uri)) {
            ContentValues row = rows.get(ContentUris.parseId(uri));
            if (row != null) found.add(row);
            return found;
        }
        for (ContentValues row : rows.values()) {
            String relative = row.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            // MediaStore stores RELATIVE_PATH with a trailing slash.
            if (args == null || ((relative + "/").equals(args[0]) || relative.equals(args[0]))
                    && row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).equals(args[1])) found.add(row);
        }
        return found;
    }

    private static boolean isEntry(Uri uri) {
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : select(uri, args)) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // SIZE is read from the file at query time, so it counts bytes written through
                // openFile; "document_id" is answered with the row's _ID as a string.
                values[i] = MediaStore.MediaColumns.SIZE.equals(columns[i]) ? fileOf(row).length()
                        : "document_id".equals(columns[i]) ? row.getAsString(MediaStore.MediaColumns._ID) : row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // With null args a collection URI matches every row, so only the first inserted row is
        // opened.
        List<ContentValues> found = select(uri, null);
        if (found.isEmpty()) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(fileOf(found.get(0)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] args) {
        List<ContentValues> found = select(uri, args);
        for (ContentValues row : found) {
            // The file is removed before its row; the count returned is the number of rows
            // matched.
            fileOf(row).delete();
            rows.remove(row.getAsLong(MediaStore.MediaColumns._ID));
        }
        return found.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Updates are not applied, and zero rows are reported as changed.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports the same type.
        return "video/*";
    }
}
