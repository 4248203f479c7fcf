/*
 * Turns a file-listing JSON response into a PageResult: msg.all becomes the total, and each object
 * in msg.data becomes a SystemFileEntity that is kept only if it is a directory or its lowercased
 * extension is in a fixed video list. create copies the block with the response stored in L$0, and
 * invoke runs that new copy's invokeSuspend at once, so each call parses its own response.
 * Failures, including the connection exceptions for a missing msg or data array, leave unchanged
 * through sneakyThrow.
 */
package unnamed;

import com.velveza.aivideo.entities.SystemFileEntity;
import com.velveza.aivideo.entities.data.FileInfo;
import com.velveza.connection.kt.VelvezaConnectionException;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.coroutines.Continuation;

import org.json.JSONArray;
import org.json.JSONObject;

public final class FileListParser extends SuspendBlock implements BinaryFunction {
    public Object L$0;
    public final AivideoRemoteApi this$0;

    public FileListParser(AivideoRemoteApi aivideoRemoteApi, Continuation continuation) {
        super(2, continuation);
        this.this$0 = aivideoRemoteApi;
    }

    @Override
    public final Object invoke(Object jSONObject, Object continuation) {
        // invoke casts both arguments and builds a new instance instead of reusing this one, so
        // each call reads its own L$0.
        return ((FileListParser) create((JSONObject) jSONObject, (Continuation) continuation)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        FileListParser fileListParser = new FileListParser(this.this$0, continuation);
        fileListParser.L$0 = obj;
        return fileListParser;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            JSONObject response = (JSONObject) this.L$0;
            Results.throwOnFailure(obj);
            JSONObject msg = response.optJSONObject("msg");
            if (msg == null) {
                throw new VelvezaConnectionException(9000, "null msg");
            }
            // optInt falls back to -1 when msg has no usable all value, and that -1 is passed on
            // as the page total.
            int total = msg.optInt("all", -1);
            JSONArray data = msg.optJSONArray("data");
            if (data == null) {
                throw new VelvezaConnectionException(9315, "unable to get explorer list");
            }
            ArrayList arrayList = new ArrayList<>();
            int length = data.length();
            // length is never negative, so the loop always runs; it visits index 0 through length
            // inclusive, so an array of 3 gives passes 0, 1, 2 and 3.
            if (length >= 0) {
                int index = 0;
                while (true) {
                    // optJSONObject returns null for entries that are not objects and for the
                    // index past the end, so those passes go straight to the loop test.
                    JSONObject item = data.optJSONObject(index);
                    entry:
                    if (item != null) {
                        FileInfo[] fileInfos = new FileInfo[1];
                        com.google.gson.Gson gson = this.this$0.getGson();
                        String json = item.toString();
                        gson.getClass();
                        SystemFileEntity entity = (SystemFileEntity) gson.b(json, new TypeRef<>(SystemFileEntity.class));
                        // A new formatter is made for every entry, using the default locale and
                        // time zone, so the text follows device settings.
                        Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        long modifyTimeSecond = entity.getModifyTimeSecond();
                        // The formatter takes milliseconds, so a modifyTimeSecond of 90 becomes
                        // 90000 before formatting.
                        String releaseDatetime = format.format(new Long(modifyTimeSecond * 1000L));
                        Checks.checkExpressionNotNull(releaseDatetime, "format(...)");
                        entity.setReleaseDatetime(releaseDatetime);
                        entity.setTitle(entity.getFileName());
                        // Each entity gets a one-element file list built around its physical path;
                        // title and size are then copied from file name and file size.
                        fileInfos[0] = new FileInfo(0L, 0L, entity.getPhysicalPath(), 0L, 0L, false, 59, null);
                        entity.setFileInfos(ListUtils.arrayListOf(fileInfos));
                        entity.setSize(entity.getFileSize());
                        // Only folders and files with a known video extension are listed
                        matched:
                        {
                            // Only entries whose isDir is not 1 are tested; lowercasing with
                            // Locale.ROOT lets MP4 match the mp4 case, and a match breaks out to
                            // the add.
                            if (entity.isDir() != 1) {
                                String lowerCase = entity.getExtensionType().toLowerCase(Locale.ROOT);
                                Checks.checkExpressionNotNull(lowerCase, "toLowerCase(...)");
                                switch (lowerCase) {
                                    case "3g2":
                                    case "3gp":
                                    case "amv":
                                    case "api":
                                    case "asf":
                                    case "avi":
                                    case "drc":
                                    case "f4a":
                                    case "f4b":
                                    case "f4p":
                                    case "f4v":
                                    case "flv":
                                    case "m2t":
                                    case "m2ts":
                                    case "m2v":
                                    case "m4a":
                                    case "m4v":
                                    case "mkv":
                                    case "mng":
                                    case "mov":
                                    case "mp4":
                                    case "mpeg":
                                    case "mpg":
                                    case "mts":
                                    case "mxf":
                                    case "nsv":
                                    case "ogg":
                                    case "ogv":
                                    case "qt":
                                    case "rm":
                                    case "rmvb":
                                    case "roq":
                                    case "svi":
                                    case "ts":
                                    case "viv":
                                    case "vob":
                                    case "webm":
                                    case "wma":
                                    case "wmv":
                                    case "yuv":
                                        break matched;
                                    default:
                                        break;
                                }
                            }
                            // An unmatched extension still has isDir not 1 here, so it skips the
                            // add; directories pass both checks untouched and are always added.
                            if (entity.isDir() != 1) {
                                break entry;
                            }
                        }
                        arrayList.add(entity);
                    }
                    if (index == length) {
                        break;
                    }
                    index++;
                }
            }
            return new PageResult(total, arrayList, null, 4);
        } catch (Throwable thrown) {
            // sneakyThrow never returns, so this throw is never reached; the RuntimeException
            // return type only lets the catch end in a throw.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any Throwable, checked or not, propagates as it
        // is.
        throw (T) thrown;
    }
}
