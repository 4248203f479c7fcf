/*
 * Maps a filesystem File to a DocumentFile for writing through the Storage Access Framework. With
 * all-files access on API 30 or later it wraps the File directly. Otherwise it looks for a
 * persisted URI permission whose tree covers the file, then walks from the tree's root document
 * down the remaining path segments, creating missing directories and the final file. getVolumePath
 * turns a tree URI into an absolute path by matching the volume part of its tree document id
 * against StorageManager's volumes through reflection. One shared instance holding the application
 * context is reached through getInstance.
 */
package unnamed;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;

public final class StorageAccess {
    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    public static volatile StorageAccess instance;
    public Context context;

    public StorageAccess() {
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static StorageAccess getInstance(Context context) {
        if (instance == null) {
            synchronized (StorageAccess.class) {
                if (instance == null) {
                    instance = new StorageAccess(context);
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context, so the shared instance does not hold on to an Activity.
     */
    public StorageAccess(Context context) {
        this.context = context.getApplicationContext();
    }

    public DocumentFile getDocumentFile(File file) {
        Context context = this.context;
        if (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
            return new RawDocumentFile(file);
        }
        for (UriPermission uriPermission : context.getContentResolver().getPersistedUriPermissions()) {
            String volumePath = getInstance(context).getVolumePath(uriPermission.getUri());
            // The first permission whose tree covers the file's absolute path is taken; the steps
            // below repeat the match on the canonical path.
            if (isWithin(file.getAbsolutePath(), volumePath)) {
                // This single URI is the only candidate, so the loop below runs at most once.
                Uri[] permittedUris = {uriPermission.getUri()};
                String canonicalPath;
                try {
                    canonicalPath = file.getCanonicalPath();
                } catch (IOException ignored) {
                    // If the canonical path cannot be read, this permission is skipped and the
                    // next one is tried.
                    continue;
                }
                String rootPath = null;
                Uri uri = null;
                for (int i = 0; rootPath == null && i < permittedUris.length; i++) {
                    String candidatePath = getVolumePath(permittedUris[i]);
                    // Example: for a tree whose volume path is /storage/emulated/0/Movies and the
                    // file /storage/emulated/0/Movies/a/b.mp4, rootPath becomes
                    // /storage/emulated/0/Movies.
                    if (isWithin(canonicalPath, candidatePath)) {
                        uri = permittedUris[i];
                        rootPath = candidatePath;
                    }
                }
                // Fall back to the roots of secondary external storage volumes
                if (rootPath == null) {
                    uri = permittedUris[0];
                    ArrayList roots = new ArrayList();
                    for (File filesDir : context.getExternalFilesDirs("external")) {
                        // The primary app-specific directory is excluded, so only secondary
                        // volumes contribute roots.
                        if (filesDir != null && !filesDir.equals(context.getExternalFilesDir("external"))) {
                            int lastIndexOf = filesDir.getAbsolutePath().lastIndexOf("/Android/data");
                            if (lastIndexOf >= 0) {
                                // Cutting at /Android/data gives the volume root:
                                // /storage/sdcard1/Android/data/app/files/external yields
                                // /storage/sdcard1.
                                String root = filesDir.getAbsolutePath().substring(0, lastIndexOf);
                                try {
                                    // If canonicalisation fails, the path is kept as it was cut.
                                    root = new File(root).getCanonicalPath();
                                } catch (IOException ignored) {
                                }
                                roots.add(root);
                            }
                        }
                    }
                    String[] rootArray = (String[]) roots.toArray(new String[0]);
                    try {
                        for (int i = 0; i < rootArray.length; i++) {
                            // The first root that prefixes the canonical path wins, while uri
                            // stays the permission's own tree URI.
                            if (file.getCanonicalPath().startsWith(rootArray[i])) {
                                rootPath = rootArray[i];
                                break;
                            }
                        }
                    } catch (IOException ignored) {
                    }
                }
                // No covering root for this permission, so the next one is tried.
                if (rootPath == null) {
                    continue;
                }
                String treeDocumentId = DocumentsContract.getTreeDocumentId(uri);
                // For a URI that already names a document, that document's id replaces the tree
                // root id, so the walk starts from it.
                if (DocumentsContract.isDocumentUri(context, uri)) {
                    treeDocumentId = DocumentsContract.getDocumentId(uri);
                }
                if (treeDocumentId == null) {
                    throw new IllegalArgumentException(StringUtil.concat(uri, "Could not get document ID from Uri: "));
                }
                Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(uri, treeDocumentId);
                if (documentUri == null) {
                    throw new NullPointerException(StringUtil.concat(uri, "Failed to build documentUri from a tree: "));
                }
                // Starts at the tree's root document; if the file is that root, it is returned
                // without walking.
                DocumentFile singleDocumentFile = new SingleDocumentFile(context, documentUri);
                if (!canonicalPath.equals(rootPath)) {
                    // Walk down from the tree root, creating missing directories and the final file
                    String[] segments = canonicalPath.substring(rootPath.length() + 1).split("/");
                    // The + 1 skips the separator after the root. For root
                    // /storage/emulated/0/Movies and file /storage/emulated/0/Movies/a/b.mp4 the
                    // segments are a and b.mp4: a is created as a directory if missing, b.mp4 as a
                    // file.
                    for (int i = 0; i < segments.length; i++) {
                        // Once a create call returns null, the remaining segments are skipped and
                        // null is returned.
                        if (singleDocumentFile != null) {
                            String name = segments[i];
                            DocumentFile[] children = singleDocumentFile.listFiles();
                            int childCount = children.length;
                            int childIndex = 0;
                            DocumentFile child;
                            while (true) {
                                if (childIndex >= childCount) {
                                    child = null;
                                    break;
                                }
                                child = children[childIndex];
                                // Children are matched by exact name, and the first match is used
                                // whether it is a file or a directory.
                                if (name.equals(child.getName())) {
                                    break;
                                }
                                childIndex++;
                            }
                            if (child == null) {
                                if (i < segments.length - 1) {
                                    child = singleDocumentFile.createDirectory(segments[i]);
                                } else {
                                    child = singleDocumentFile.createFile(segments[i]);
                                }
                            }
                            singleDocumentFile = child;
                        }
                    }
                }
                // Returns at the first permission that resolves; later permissions are not
                // examined.
                return singleDocumentFile;
            }
        }
        // Null when no persisted permission covers the file.
        return null;
    }

    /**
     * True when path equals root or lies under it at a separator boundary, so /a/bc is not within
     * /a/b. A null root, or the bare separator that getVolumePath returns for an unmatched volume,
     * matches nothing.
     */
    private static boolean isWithin(String path, String root) {
        if (root == null || root.equals(File.separator)) {
            return false;
        }
        return path.equals(root) || path.startsWith(root + File.separator);
    }

    /**
     * Splits the tree document id at the colon into a volume id and a relative path, for example
     * primary:Movies resolves to the primary volume's path plus /Movies. Returns null for a null
     * uri.
     */
    public String getVolumePath(Uri uri) {
        String volumePath = null;
        if (uri == null) {
            return null;
        }
        String[] split = DocumentsContract.getTreeDocumentId(uri).split(":");
        String volumeId = split.length > 0 ? split[0] : null;
        // StorageVolume's accessors are looked up by reflection
        try {
            StorageManager storageManager = (StorageManager) context.getSystemService("storage");
            Class<?> volumeClass = Class.forName("android.os.storage.StorageVolume");
            Method getVolumeList = storageManager.getClass().getMethod("getVolumeList", new Class[0]);
            Method getUuid = volumeClass.getMethod("getUuid", new Class[0]);
            Method getPath = volumeClass.getMethod("getPath", new Class[0]);
            Method isPrimary = volumeClass.getMethod("isPrimary", new Class[0]);
            Object volumes = getVolumeList.invoke(storageManager, new Object[0]);
            int length = Array.getLength(volumes);
            for (int i = 0; i < length; i++) {
                Object volume = Array.get(volumes, i);
                String uuid = (String) getUuid.invoke(volume, new Object[0]);
                // A primary volume matches only the volume id primary; other volumes match by
                // their UUID.
                if (((Boolean) isPrimary.invoke(volume, new Object[0])).booleanValue() && "primary".equals(volumeId)) {
                    volumePath = (String) getPath.invoke(volume, new Object[0]);
                    break;
                }
                if (uuid != null && uuid.equals(volumeId)) {
                    volumePath = (String) getPath.invoke(volume, new Object[0]);
                    break;
                }
            }
        } catch (Exception ignored) {
        }
        if (volumePath == null) {
            // An unresolved volume gives the bare separator, which isWithin treats as covering
            // nothing.
            return File.separator;
        }
        String separator = File.separator;
        if (volumePath.endsWith(separator)) {
            volumePath = volumePath.substring(0, volumePath.length() - 1);
        }
        String relativePath = separator;
        String[] split2 = DocumentsContract.getTreeDocumentId(uri).split(":");
        // With no relative part, as in primary: which splits into one element, relativePath stays
        // the separator, is stripped to empty below, and the volume path alone is returned.
        if (split2.length >= 2) {
            String part = split2[1];
            if (part != null) {
                relativePath = part;
            }
        }
        if (relativePath != null && relativePath.endsWith(separator)) {
            relativePath = relativePath.substring(0, relativePath.length() - 1);
        }
        if (relativePath == null || relativePath.length() <= 0) {
            return volumePath;
        }
        // A relative part without a leading separator is joined with one: /storage/emulated/0 and
        // Movies give /storage/emulated/0/Movies.
        if (!relativePath.startsWith(separator)) {
            return volumePath + separator + relativePath;
        }
        return ViewModelUtils.join(volumePath, relativePath);
    }
}
