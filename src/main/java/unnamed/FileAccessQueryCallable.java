/*
 * Runs one of two calls, chosen by variant, when call is invoked. Variant 0 casts context to an
 * Application and argument to a String, then returns the List from a blocking operation on the
 * file-access database's task DAO. Any other variant passes context as an EGL context and argument
 * as an int array to EglThread.a and returns its result.
 */
package unnamed;

import android.app.Application;

import com.velveza.library.asustorfileaccess.kt.database.FileAccessDatabase;

import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Callable;

import org.webrtc.EglBase;
import org.webrtc.EglThread;

public final class FileAccessQueryCallable implements Callable {
    /**
     * Any value other than 0 takes the EGL branch, so the constructor arguments must match the
     * casts of the chosen branch.
     */
    public final int variant;
    public final Object context;
    public final Serializable argument;

    @Override
    public final Object call() {
        switch (variant) {
            case 0:
                Application application = (Application) this.context;
                String str = (String) this.argument;
                return (List) Errors.performBlocking(FileAccessDatabase.Companion.getInstance(application).taskDao().database, true, false, new FileAccessLambda(str, 1));
            default:
                return EglThread.a((EglBase.Context) this.context, (int[]) this.argument);
        }
    }

    public FileAccessQueryCallable(Object obj, Serializable serializable, int variant) {
        this.variant = variant;
        this.context = obj;
        this.argument = serializable;
    }
}
