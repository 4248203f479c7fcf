/*
 * Static helpers that keep no state of their own: int and float hash combiners, builders that join
 * strings with ints, a token-code name lookup, a release routine that dispatches on the runtime
 * type of its argument, and a non-null parameter check that names its caller. The methods are
 * independent except that the release routine relies on the private rethrowUnchecked.
 */
package unnamed;

import android.content.res.TypedArray;
import android.database.Cursor;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;

import com.velveza.aivideo.entities.data.GroupLibrarySource;
import com.velveza.aivideo.ui.home.group.viewmodel.GroupProvider;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class CommonUtils {

    /**
     * Returns false for 1, 2 and 3 and true for 4 and 5; any other value reaches throw null, which
     * raises a NullPointerException.
     */
    public static boolean isValidState(int i) {
        if (i == 1 || i == 2 || i == 3) {
            return false;
        }
        if (i == 4 || i == 5) {
            return true;
        }
        throw null;
    }

    /**
     * Calls next once, so the iterator advances and an exhausted iterator or a null element throws
     * here; otherwise it returns, without throwing, a new ClassCastException for the caller to
     * throw.
     */
    public static ClassCastException unexpectedElement(Iterator iterator) {
        iterator.next().getClass();
        return new ClassCastException();
    }

    /**
     * Releases its argument according to its runtime type: an AutoCloseable is closed, an
     * ExecutorService is shut down and awaited, a TypedArray is recycled, and a
     * MediaMetadataRetriever or MediaDrm is released; any other type throws
     * IllegalArgumentException. The first matching check wins, so the later branches run only for
     * objects that are not AutoCloseable.
     */
    public static void closeQuietly(Cursor cursor) {
        try {
            if (cursor instanceof AutoCloseable) {
                cursor.close();
                return;
            }
            if (cursor instanceof ExecutorService) {
                ExecutorService executorService = (ExecutorService) cursor;
                // The shared ForkJoinPool common pool is left running; only other executors are
                // shut down.
                if (executorService != ForkJoinPool.commonPool()) {
                    boolean terminated = executorService.isTerminated();
                    if (!terminated) {
                        executorService.shutdown();
                        boolean interrupted = false;
                        // Waits in one-day steps until termination. The first interrupt escalates
                        // to shutdownNow, later interrupts are swallowed, and the wait continues
                        // either way.
                        while (!terminated) {
                            try {
                                terminated = executorService.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException interruptedException) {
                                if (!interrupted) {
                                    executorService.shutdownNow();
                                    interrupted = true;
                                }
                            }
                        }
                        if (interrupted) {
                            // Restores the interrupt flag that the catch above cleared, so code
                            // further up still sees the interruption.
                            Thread.currentThread().interrupt();
                        }
                    }
                }
                return;
            }
            if (cursor instanceof TypedArray) {
                ((TypedArray) cursor).recycle();
                return;
            }
            if (cursor instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) cursor).release();
                return;
            }
            if (!((Object) cursor instanceof MediaDrm)) {
                throw new IllegalArgumentException();
            }
            ((MediaDrm) (Object) cursor).release();
        } catch (Throwable throwable) {
            // Any failure, checked or not, leaves unchanged and unwrapped.
            throw rethrowUnchecked(throwable);
        }
    }

    public static int hashThreeInts(int value, int second, int third) {
        // Only the first argument is mixed; the other two are added as they are, so swapping them
        // gives the same hash.
        return Hashing.mix(value) + second + third;
    }

    public static void checkValues5(int first, int second, int third, int fourth, int fifth) {
        GlideModuleBase.check(first);
        GlideModuleBase.check(second);
        GlideModuleBase.check(third);
        GlideModuleBase.check(fourth);
        GlideModuleBase.check(fifth);
    }

    public static int hashInt(int value, int seed, int multiplier) {
        // Integer.hashCode returns the value itself, so hashInt(3, 1, 31) is (3 + 1) * 31 = 124.
        return (Integer.hashCode(value) + seed) * multiplier;
    }

    public static int hashFloat(int seed, float value, int multiplier) {
        return (Float.hashCode(value) + seed) * multiplier;
    }

    public static int hashFourInts(int value, int second, int third, int fourth) {
        return Hashing.hashOf(value) + second + third + fourth;
    }

    public static String tokenName(int token) {
        switch (token) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
            default:
                // Codes outside 1 to 10 yield the four-letter string "null", not a null reference.
                return "null";
        }
    }

    public static float scaleAndOffset(float value, float origin, float scale, float offset) {
        // Example: value 5, origin 2, scale 3 and offset 1 give (5 - 2) * 3 + 1 = 10.
        return (value - origin) * scale + offset;
    }

    public static void requireNull(Object value) {
        // Any non-null value throws ClassCastException; null passes silently.
        if (value != null) {
            throw new ClassCastException();
        }
    }

    public static String concatWithInts(String prefix, int first, String middle, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString();
    }

    public static String concatIntString(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String concat3(String prefix, androidx.fragment.app.b fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static void putIntPair(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey) {
        // The ints are autoboxed to Integer; a key already in the map is overwritten, and if both
        // keys are equal the second value wins.
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
    }

    public static StringBuilder buildString(String prefix, int first, String middle, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }

    public static String appendCharToBuilder(StringBuilder builder, String text, char c) {
        // The returned string includes whatever the builder already held, not just the two
        // appended parts.
        builder.append(text);
        builder.append(c);
        return builder.toString();
    }

    public static String appendBoolToBuilder(StringBuilder builder, boolean value, char c) {
        builder.append(value);
        builder.append(c);
        return builder.toString();
    }

    public static void appendLongFormat(long value, StringBuilder builder, String suffix) {
        builder.append((Object) Cache.format(value));
        builder.append(suffix);
    }

    public static void appendIntPairs(StringBuilder builder, int first, String separator, int second, String suffix) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        builder.append(suffix);
    }

    public static void logWithTag(String prefix, String message, String tag) {
        Assertions.log(tag, new StringBuilder(prefix).append(message).toString());
    }

    public static GroupLibrarySource getCurrentCollection(PageFactory pageFactory) {
        // The argument is only null-checked by getClass; the result always comes from the
        // GroupProvider singleton, not from the argument.
        pageFactory.getClass();
        return GroupProvider.instance.getMCurrentCustomCollection();
    }

    public static String concatTwoInts(int first, int second, String prefix, String middle) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).toString();
    }

    public static String concat(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    public static String concatStrings(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    // Throws a null-parameter exception naming the caller when the flag is zero.
    public static void throwIfParameterNull(int present, String parameterName) {
        // A nonzero flag returns at once. Otherwise the first loop finds the first Checks frame,
        // the second skips the run of consecutive Checks frames, and the frame right after them is
        // reported as the caller: for frames getStackTrace, Checks.a, Checks.b, Foo.bar the
        // message names Foo.bar.
        if (present == 0) {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            String checksClassName = Checks.class.getName();
            int index;
            for (index = 0; !stackTrace[index].getClassName().equals(checksClassName); index++) {}
            for (; stackTrace[index].getClassName().equals(checksClassName); index++) {}
            StackTraceElement caller = stackTrace[index];
            String message = "Parameter specified as non-null is null: method " + caller.getClassName() + "."
                    + caller.getMethodName() + ", parameter " + parameterName;
            NullPointerException exception = new NullPointerException(message);
            Checks.sanitizeStackTrace(exception, Checks.class.getName());
            throw exception;
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked generic cast lets a checked Throwable be thrown without declaring it; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
