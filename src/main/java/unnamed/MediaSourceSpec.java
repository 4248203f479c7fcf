/*
 * Value object describing a media source by URI, optional title, track entries, options and tag,
 * with equals and hashCode defined over those fields. The constructor also rebuilds each option
 * key into a RequestEntry through an EntryBuilder, copying uri, name, path, kind, flags and token.
 * The entries are collected into an array that grows as needed.
 */
package unnamed;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

public final class MediaSourceSpec {
    public final Uri uri;
    public final String title;
    public final List trackEntries;
    public final FrozenList options;
    public final Object tag;

    public MediaSourceSpec(Uri uri, String str, ArgChecks argChecks, List list, FrozenList frozenList, Object obj) {
        this.uri = uri;
        this.title = str;
        this.trackEntries = list;
        this.options = frozenList;
        IndexedListIterator indexedListIterator = FrozenList.EMPTY_ITERATOR;
        // The array starts with room for 4 entries.
        ArgChecks.checkNonNegative(4, "initialCapacity");
        Object[] items = new Object[4];
        int i = 0;
        for (int i2 = 0; i2 < frozenList.size(); i2++) {
            UriRequestKey key = (UriRequestKey) frozenList.get(i2);
            EntryBuilder builder = new EntryBuilder();
            builder.uri = key.uri;
            builder.name = key.name;
            builder.path = key.path;
            builder.kind = key.kind;
            builder.flags = key.flags;
            builder.token = key.token;
            RequestEntry wrapped = new RequestEntry(builder);
            // i3 is the size after this entry is added. When it exceeds the array length, the
            // array is copied into a larger one sized by CapacityHelper; for example, the fifth
            // entry triggers growth from length 4.
            int i3 = i + 1;
            if (items.length < i3) {
                items = Arrays.copyOf(items, CapacityHelper.expandedCapacity(items.length, i3));
            }
            items[i] = wrapped;
            i = i3;
        }
        FrozenList.fromArray(i, items);
        this.tag = obj;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MediaSourceSpec) {
            MediaSourceSpec mediaSourceSpec = (MediaSourceSpec) obj;
            // Two specs are equal when uri, title, trackEntries, options and tag all match. title
            // and tag may be null on either side.
            if (this.uri.equals(mediaSourceSpec.uri) && BuildInfo2.equal(this.title, mediaSourceSpec.title) && BuildInfo2.equal(null, null) && this.trackEntries.equals(mediaSourceSpec.trackEntries) && this.options.equals(mediaSourceSpec.options) && BuildInfo2.equal(this.tag, mediaSourceSpec.tag)) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Base-31 polynomial hash. 29791 is 31 cubed and 961 is 31 squared, so the weighting
        // equals a 31-based hash with extra slots that contribute zero. A null title or tag
        // contributes 0, consistent with equals.
        int hashCode = this.uri.hashCode() * 31;
        String str = this.title;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 29791;
        int hashCode3 = (this.trackEntries.hashCode() + hashCode2) * 961;
        int hashCode4 = (this.options.hashCode() + hashCode3) * 31;
        Object obj = this.tag;
        return hashCode4 + (obj != null ? obj.hashCode() : 0);
    }
}
