/*
 * Immutable value object holding a total and three lists, with value-based equals, hashCode and
 * toString. Bit flags in the constructor's last argument replace chosen lists with the shared
 * CollectionDefaults instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class CategoryData {
    public final int total;
    public final List years;
    public final List actors;
    public final List genres;

    /**
     * Bit 2 replaces years, bit 4 replaces actors and bit 8 replaces genres. For example, defaults
     * = 6 replaces years and actors and keeps genres as passed. Bit 1 is not checked, so total is
     * always stored as given.
     */
    public CategoryData(int total, ArrayList years, ArrayList actors, ArrayList genres, int defaults) {
        List yearList = years;
        List actorList = actors;
        List genreList = genres;
        if ((defaults & 2) != 0) {
            yearList = CollectionDefaults.INSTANCE;
        }

        if ((defaults & 4) != 0) {
            actorList = CollectionDefaults.INSTANCE;
        }

        if ((defaults & 8) != 0) {
            genreList = CollectionDefaults.INSTANCE;
        }

        this.total = total;
        this.years = yearList;
        this.actors = actorList;
        this.genres = genreList;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CategoryData)) {
            return false;
        } else {
            CategoryData data = (CategoryData) other;
            // The cheap int comparison runs first; the lists are then compared in declaration
            // order with null-aware equality.
            if (this.total != data.total) {
                return false;
            } else if (!Intrinsics.areEqual(this.years, data.years)) {
                return false;
            } else if (!Intrinsics.areEqual(this.actors, data.actors)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.genres, data.genres);
            }
        }
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with the usual 31 multiplier: ((total*31 +
        // years)*31 + actors)*31 + genres. This keeps it consistent with equals.
        return this.genres.hashCode() + (this.actors.hashCode() + (this.years.hashCode() + Integer.hashCode(this.total) * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "CategoryData(total=" + this.total + ", years=" + this.years + ", actors=" + this.actors + ", genres=" + this.genres + ")";
    }
}
