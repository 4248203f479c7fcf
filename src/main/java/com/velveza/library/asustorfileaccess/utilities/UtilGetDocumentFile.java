/*
 * Turns a java.io.File path into a DocumentFile the app can read or write. On API 30 and later
 * with all-files access, the file is wrapped directly. Otherwise, each persisted tree-URI grant is
 * converted to a filesystem path, and the first grant containing the file is used. A grant's path
 * is built from its volume root, found by reflection over StorageManager's volume list, joined
 * with the folder part of the tree document ID. From that tree root, the target is reached one
 * path segment at a time, and missing directories or the final entry can be created on the way.
 */
package com.velveza.library.asustorfileaccess.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class UtilGetDocumentFile {
    private static final String PRIMARY_VOLUME_NAME = "primary";
    private Context context;
    /**
     * This field is volatile so the double-checked locking in getInstance never hands another
     * thread a partly constructed object.
     */
    private static volatile UtilGetDocumentFile instance = null;

    /**
     * Only the context from the first call is kept. Contexts passed on later calls are ignored.
     */
    public static UtilGetDocumentFile getInstance(Context context){
        if (instance == null) {
            synchronized (UtilGetDocumentFile.class) {
                if (instance == null) {
                    instance = new UtilGetDocumentFile(context);
                }
            }
        }
        return instance;
    }
    /**
     * Keeps the application context, so a singleton that lives for the whole process does not hold
     * an Activity.
     */
    public UtilGetDocumentFile(Context context){
        this.context = context.getApplicationContext();
    }

    public DocumentFile getDocumentFile(final File file, final boolean isDirectory, final boolean createDirectories){

        // With all-files access on API 30 and later, the file can be used directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            return DocumentFile.fromFile(file);
        }
        List<UriPermission> persistedUris = context.getContentResolver().getPersistedUriPermissions();
        for(UriPermission persistedUriPermission:persistedUris){
            String fullPath = UtilGetDocumentFile.getInstance(context).getFullPathFromTreeUri(persistedUriPermission.getUri());
            // The first persisted grant, in the order returned, whose folder contains the file
            // wins.
            if(isPathWithin(file.getAbsolutePath(), fullPath)){

                //Build an array of the authorized Uri
                Uri[] uriTree = new Uri[]{persistedUriPermission.getUri()};

                Uri treeUri = null;
                DocumentFile document;
                String baseFolder = null;
                String origFile;
                try{
                    // The canonical form resolves symlinks and "..". If it cannot be computed,
                    // this grant is skipped and the next one is tried.
                    origFile = file.getCanonicalPath();
                }catch (IOException e){
                    continue;
                }

                // find the authorized tree that contains the file
                for (int i = 0; i < uriTree.length && baseFolder == null; i++){
                    String uriFolder = getFullPathFromTreeUri(uriTree[i]);
                    if(isPathWithin(origFile, uriFolder)){
                        treeUri = uriTree[i];
                        baseFolder = uriFolder;
                    }
                }
                // The fallback is used when the canonical path lies outside the grant. It uses the
                // secondary-storage root containing the file; if there is none, the grant is
                // skipped.
                if (baseFolder == null){
                    treeUri = uriTree[0];
                    baseFolder = getExtSdCardFolder(file);
                }
                if (baseFolder == null)continue;

                document = DocumentFile.fromTreeUri(context, treeUri);

                String relativePath = null;
                // The base folder and its separator are cut off. For example, with base
                // "/storage/emulated/0/Music" and file "/storage/emulated/0/Music/A/b.mp3", the
                // result is "A/b.mp3", giving segments "A" and "b.mp3". If the file is the base
                // folder itself, the tree root is returned.
                if(!origFile.equals(baseFolder)){
                    relativePath = origFile.substring(baseFolder.length()+1);
                }

                String as[] = null;
                if(relativePath != null){
                    as = relativePath.split("/");
                }
                if(as != null){
                    for (int j=0;j<as.length;j++){
                        if(document != null){
                            DocumentFile tempDoc = document.findFile(as[j]);
                            if(tempDoc == null){
                                if(j<as.length-1){
                                    if(createDirectories){
                                        tempDoc = document.createDirectory(as[j]);
                                    }else{
                                        tempDoc = null;
                                    }
                                }
                                else if (isDirectory){
                                    tempDoc = document.createDirectory(as[j]);
                                }
                                else{
                                    tempDoc = document.createFile("*/*", as[j]);
                                }
                            }
                            document = tempDoc;

                        }
                    }
                }
                // The result is returned as soon as a matching grant is found, even when it is
                // null, without trying later grants.
                return document;
            }
        }
        // Reached when no persisted grant contains the file, or every matching grant was skipped.
        return null;

     }

    private static boolean isPathWithin(final String path, final String base) {
        // The separator boundary stops "/x/Music2" from counting as inside "/x/Music".
        return path.equals(base) || path.startsWith(base + File.separator);
    }

    /**
     * For example, tree document ID "primary:Music" on a device whose primary volume is
     * "/storage/emulated/0" gives "/storage/emulated/0/Music". Trailing separators are stripped
     * from both parts before they are joined.
     */
    public String getFullPathFromTreeUri(final Uri treeUri) {
        if (treeUri == null) return null;
        String volumePath = getVolumePath(getVolumeIdFromTreeUri(treeUri));
        // An unresolved volume yields "/", which no file path lies within.
        if (volumePath == null) return File.separator;
        if (volumePath.endsWith(File.separator)) volumePath = volumePath.substring(0, volumePath.length() - 1);
        String documentPath = getDocumentPathFromTreeUri(treeUri);
        if (documentPath.endsWith(File.separator)) documentPath = documentPath.substring(0, documentPath.length() - 1);
        if (documentPath != null && documentPath.length() > 0) {
            if (documentPath.startsWith(File.separator)) return volumePath + documentPath;
            else return volumePath + File.separator + documentPath;
        } else return volumePath;
    }
    /**
     * For an ID such as "primary:", Java's split drops the trailing empty string and returns one
     * element. This method then returns "/", which is trimmed to "" above, so the volume root
     * alone is used.
     */
    private static String getDocumentPathFromTreeUri(final Uri treeUri) {
        final String docId = DocumentsContract.getTreeDocumentId(treeUri);
        final String[] split = docId.split(":");
        if ((split.length >= 2) && (split[1] != null)) return split[1];
        else return File.separator;
    }

    private static String getVolumeIdFromTreeUri(final Uri treeUri) {
        final String docId = DocumentsContract.getTreeDocumentId(treeUri);
        // split always returns at least one element, so the volume ID is the text before the first
        // colon.
        final String[] split = docId.split(":");
        if (split.length > 0) return split[0];
        else return null;
    }

    /**
     * StorageVolume's getUuid, getPath and isPrimary are called by reflection on each entry of
     * getVolumeList. Any reflection or invocation failure returns null, just as an unmatched ID
     * does.
     */
    private String getVolumePath(final String volumeId) {
        try {
            StorageManager mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            @SuppressLint("PrivateApi")
            Class<?> storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            @SuppressWarnings("JavaReflectionMemberAccess") final Method getVolumeList = mStorageManager.getClass().getMethod("getVolumeList");
            final Method getUuid = storageVolumeClazz.getMethod("getUuid");
            final Method getPath = storageVolumeClazz.getMethod("getPath");
            final Method isPrimary = storageVolumeClazz.getMethod("isPrimary");
            final Object result = getVolumeList.invoke(mStorageManager);

            final int length = Array.getLength(result);
            for (int i = 0; i < length; i++) {
                final Object storageVolumeElement = Array.get(result, i);
                final String uuid = (String) getUuid.invoke(storageVolumeElement);
                final Boolean primary = (Boolean) isPrimary.invoke(storageVolumeElement);

                // primary volume?
                if (primary && PRIMARY_VOLUME_NAME.equals(volumeId)) return (String) getPath.invoke(storageVolumeElement);

                // other volumes?
                if (uuid != null) if (uuid.equals(volumeId)) return (String) getPath.invoke(storageVolumeElement);
            }

            // not found.
            return null;
        } catch (Exception ex) {
            return null;
        }
    }

    // ext SDCard path

    public String getExtSdCardFolder(final File file) {
        // Returns the first secondary-storage root that prefixes the file's canonical path. Unlike
        // isPathWithin, this check has no separator boundary.
        String[] extSdPaths = getExtSdCardPaths();
        try {
            for (int i = 0; i < extSdPaths.length; i++) if (file.getCanonicalPath().startsWith(extSdPaths[i])) return extSdPaths[i];
        } catch (IOException e) { return null; }
        return null;
    }

    private String[] getExtSdCardPaths() {
        List<String> paths = new ArrayList<>();
        // getExternalFilesDirs gives one app-specific folder per mounted volume, with null for
        // unavailable ones. The primary volume's folder is excluded. Each remaining folder is cut
        // at "/Android/data" to get its volume root, so
        // "/storage/ABCD-1234/Android/data/pkg/files/external" becomes "/storage/ABCD-1234".
        for (File file : context.getExternalFilesDirs("external")) {
            if (file != null && !file.equals(context.getExternalFilesDir("external"))) {
                int index = file.getAbsolutePath().lastIndexOf("/Android/data");
                if (index < 0) continue;
                String path = file.getAbsolutePath().substring(0, index);
                try {
                    path = new File(path).getCanonicalPath();
                } catch (IOException e) {}
                paths.add(path);
            }
        }
        return paths.toArray(new String[0]);
    }
}
