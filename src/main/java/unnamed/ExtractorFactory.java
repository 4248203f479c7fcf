/*
 * Bundles several small callbacks into one class, with the int kind choosing what the branching
 * methods do. The a method either only checks the listener's type or, in its default case, reports
 * a release timeout as a playback error. The c method resolves an extractor constructor by
 * reflection. The remaining methods wrap, pass through or delegate their argument.
 * PlayerController.release creates kind 28 to report a release that did not finish.
 */
package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoTimeoutException;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.webrtc.EglThread;

public final class ExtractorFactory implements kb2, h01, EglThread.ReleaseMonitor, bj1, lb2 {
    /**
     * Set once by a constructor and read by a and c to pick a branch; the r61 constructor always
     * stores 29.
     */
    public final int kind;

    public ExtractorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public void a(Object listener) {
        // Kinds 0 to 19 only cast the listener to ha and call getClass, which throws if the
        // argument is null or not an ha, and then return. Every other kind, such as the 28 built
        // in PlayerController.release, takes the default timeout branch.
        switch (kind) {
            case 0:
                ((ha) listener).getClass();
                return;
            case 1:
                ((ha) listener).getClass();
                return;
            case 2:
                ((ha) listener).getClass();
                return;
            case 3:
                ((ha) listener).getClass();
                return;
            case 4:
                ((ha) listener).getClass();
                return;
            case 5:
                ((ha) listener).getClass();
                return;
            case 6:
                ((ha) listener).getClass();
                return;
            case 7:
                ((ha) listener).getClass();
                return;
            case 8:
                ((ha) listener).getClass();
                return;
            case 9:
                ((ha) listener).getClass();
                return;
            case 10:
                ((ha) listener).getClass();
                return;
            case 11:
                ((ha) listener).getClass();
                return;
            case 12:
                ((ha) listener).getClass();
                return;
            case 13:
                ((ha) listener).getClass();
                return;
            case 14:
                ((ha) listener).getClass();
                return;
            case 15:
                ((ha) listener).getClass();
                return;
            case 16:
                ((ha) listener).getClass();
                return;
            case 17:
                ((ha) listener).getClass();
                return;
            case 18:
                ((ha) listener).getClass();
                return;
            case 19:
                ((ha) listener).getClass();
                return;
            default:
                io3 listener2 = (io3) listener;
                ExoTimeoutException timeout = new ExoTimeoutException("Player release timed out.");
                // The timeout is wrapped together with the values 2 and 1003, passed through as
                // given, and delivered through the listener's k method.
                listener2.k(new ExoPlaybackException(2, timeout, 1003));
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        // Wraps the b75 argument in a new dn0 for every kind.
        return new dn0((b75) obj);
    }

    @Override
    public float b(float f) {
        // Identity mapping, so an input of 1.5f returns 1.5f.
        return f;
    }

    /**
     * Kind 20 returns the one-int-argument FLAC extractor constructor, or null when the library
     * check fails. Every other kind returns the no-argument MIDI extractor constructor, so kind 29
     * gets the MIDI one. Reflection failures propagate as the declared checked exceptions.
     */
    public Constructor c() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (kind) {
            case 20:
                // Calls the static isAvailable with no arguments; only a result equal to
                // Boolean.TRUE selects the constructor, and false or null gives null.
                if (Boolean.TRUE.equals(Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary").getMethod("isAvailable", null).invoke(null, null))) {
                    return Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(b81.class).getConstructor(Integer.TYPE);
                }
                return null;
            default:
                return Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(b81.class).getConstructor(new Class[0]);
        }
    }

    @Override
    public void d(Object obj, bb1 flags) {
        ((io3) obj).b(new ho3(flags));
    }

    @Override
    public boolean onRelease(EglThread eglThread) {
        // Leaves the release decision to EglThread.b for the given thread.
        return EglThread.b(eglThread);
    }

    /**
     * The player argument is not stored; the kind is fixed at 29, which sends a to its timeout
     * branch and c to the MIDI branch.
     */
    public ExtractorFactory(r61 player) {
        this.kind = 29;
    }
}
