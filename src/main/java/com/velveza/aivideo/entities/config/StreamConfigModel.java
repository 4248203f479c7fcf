/*
 * Describes streaming settings read from JSON by Gson, with the quality table held in the nested
 * PqAvailable, whose five lists correspond to the resolution keys 240p through 1080p. Both classes
 * rely on their implicit no-arg constructors so Gson runs the initializers, leaving an empty list,
 * a fresh PqAvailable, "" or 0 for any key the JSON omits. Getters return the stored objects and
 * setters replace them without checks.
 */
package com.velveza.aivideo.entities.config;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class StreamConfigModel {
    public static final int $stable = 8;

    @SerializedName("format_available")
    private List<String> formatAvailable = new ArrayList();

    @SerializedName("max_count")
    private long maxCount;

    @SerializedName("max_transcoding")
    private long maxTranscoding;

    /**
     * Starts non-null so getPqAvailable().getPq720() and similar chains need no null check when
     * pq_available is missing; a JSON null here would still store null.
     */
    @SerializedName("pq_available")
    private PqAvailable pqAvailable = new PqAvailable();

    @SerializedName("rec_dest")
    private String recDest = "";

    @SerializedName("rec_pq")
    private String recPq = "";

    /**
     * Unlike the counts above, this is an int rather than a long, so a value past the int range
     * fails to parse.
     */
    @SerializedName("type_available")
    private int typeAvailable;

    public static final class PqAvailable {
        public static final int $stable = 8;

        @SerializedName("1080p")
        private List<String> pq1080 = new ArrayList();

        @SerializedName("240p")
        private List<String> pq240 = new ArrayList();

        @SerializedName("360p")
        private List<String> pq360 = new ArrayList();

        @SerializedName("480p")
        private List<String> pq480 = new ArrayList();

        @SerializedName("720p")
        private List<String> pq720 = new ArrayList();

        public final List<String> getPq1080() {
            return this.pq1080;
        }

        public final List<String> getPq240() {
            return this.pq240;
        }

        public final List<String> getPq360() {
            return this.pq360;
        }

        public final List<String> getPq480() {
            return this.pq480;
        }

        public final List<String> getPq720() {
            return this.pq720;
        }

        public final void setPq1080(List<String> pq1080) {
            this.pq1080 = pq1080;
        }

        public final void setPq240(List<String> pq240) {
            this.pq240 = pq240;
        }

        public final void setPq360(List<String> pq360) {
            this.pq360 = pq360;
        }

        public final void setPq480(List<String> pq480) {
            this.pq480 = pq480;
        }

        public final void setPq720(List<String> pq720) {
            this.pq720 = pq720;
        }
    }

    public final List<String> getFormatAvailable() {
        return this.formatAvailable;
    }

    public final long getMaxCount() {
        return this.maxCount;
    }

    public final long getMaxTranscoding() {
        return this.maxTranscoding;
    }

    public final PqAvailable getPqAvailable() {
        return this.pqAvailable;
    }

    public final String getRecDest() {
        return this.recDest;
    }

    public final String getRecPq() {
        return this.recPq;
    }

    public final int getTypeAvailable() {
        return this.typeAvailable;
    }

    public final void setFormatAvailable(List<String> formatAvailable) {
        this.formatAvailable = formatAvailable;
    }

    public final void setMaxCount(long maxCount) {
        this.maxCount = maxCount;
    }

    public final void setMaxTranscoding(long maxTranscoding) {
        this.maxTranscoding = maxTranscoding;
    }

    /**
     * Accepts null, after which getPqAvailable returns null and any getter chained on it throws.
     */
    public final void setPqAvailable(PqAvailable pqAvailable) {
        this.pqAvailable = pqAvailable;
    }

    public final void setRecDest(String recDest) {
        this.recDest = recDest;
    }

    public final void setRecPq(String recPq) {
        this.recPq = recPq;
    }

    public final void setTypeAvailable(int typeAvailable) {
        this.typeAvailable = typeAvailable;
    }
}
