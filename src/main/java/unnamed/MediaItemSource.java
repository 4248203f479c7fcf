/*
 * Media source built from format, names and data; it exposes an r14 only when data.e is positive,
 * and otherwise a dm3 fallback around an r14 of (0, null, -1).
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;

public final class MediaItemSource extends x64 {

    public final r14 source;

    public final dm3 fallbackSource;

    public MediaItemSource(
        gg1 format,
        wu1 names,
        ik4 data,
        ArrayList list
    ) {
        super(format, names, data, list);
        // names must have at least one entry; the parsed Uri is discarded.
        Uri.parse(((zr) names.get(0)).a);
        long length = data.e;
        // Exactly one of source and fallbackSource is non-null; e.g. a data.e of 0 gives a null
        // source and a fallback.
        this.source = length <= 0L ? null : new r14(data.d, null, length);
        this.fallbackSource = this.source == null ? new dm3(new r14(0L, null, -1L)) : null;
    }

    @Override
    public final String b() {
        return null;
    }

    @Override
    public final jl0 c() {
        return this.fallbackSource;
    }

    @Override
    public final r14 e() {
        return this.source;
    }
}
