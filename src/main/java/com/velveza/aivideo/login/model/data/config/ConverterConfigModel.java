/*
 * Carries converter settings that Gson reads from JSON through the SerializedName keys, with plain
 * getters and setters over the fields. Keys missing from the JSON keep the initial values: false
 * for flags, 0 for numbers, empty strings and new empty lists. Nothing here checks ranges or
 * relations between fields, such as a schedule start coming before its end.
 */
package com.velveza.aivideo.login.model.data.config;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class ConverterConfigModel {
    public static final int $stable = 8;

    @SerializedName("enable_extract_sub")
    private boolean enableExtractSub;

    @SerializedName("enable_schedule")
    private boolean enableSchedule;

    @SerializedName("enable_smart")
    private boolean enableSmart;

    /**
     * Both limits are longs, so JSON numbers beyond the int range still parse. A value with a
     * fractional part, such as 1.5, fails to parse.
     */
    @SerializedName("max_source")
    private long maxSource;

    @SerializedName("max_task")
    private long maxTask;

    @SerializedName("save_option")
    private int saveOption;

    /**
     * The lists hold strings as sent. An explicit JSON null replaces the empty default with null,
     * which callers then receive from the getter.
     */
    @SerializedName("format_available")
    private List<String> formatAvailable = new ArrayList();

    @SerializedName("output_format")
    private List<String> outputFormat = new ArrayList();

    @SerializedName("pq_available")
    private List<String> pqAvailable = new ArrayList();

    @SerializedName("save_path")
    private String savePath = "";

    /**
     * Schedule times are kept as raw strings; no parsing or format check happens in this class.
     */
    @SerializedName("schedule_end")
    private String scheduleEnd = "";

    @SerializedName("schedule_start")
    private String scheduleStart = "";

    public final boolean getEnableExtractSub() {
        return this.enableExtractSub;
    }

    public final boolean getEnableSchedule() {
        return this.enableSchedule;
    }

    public final boolean getEnableSmart() {
        return this.enableSmart;
    }

    /**
     * Returns the stored list itself, so changes a caller makes show up in this model.
     */
    public final List<String> getFormatAvailable() {
        return this.formatAvailable;
    }

    public final long getMaxSource() {
        return this.maxSource;
    }

    public final long getMaxTask() {
        return this.maxTask;
    }

    public final List<String> getOutputFormat() {
        return this.outputFormat;
    }

    public final List<String> getPqAvailable() {
        return this.pqAvailable;
    }

    public final int getSaveOption() {
        return this.saveOption;
    }

    public final String getSavePath() {
        return this.savePath;
    }

    public final String getScheduleEnd() {
        return this.scheduleEnd;
    }

    public final String getScheduleStart() {
        return this.scheduleStart;
    }

    public final void setEnableExtractSub(boolean enableExtractSub) {
        this.enableExtractSub = enableExtractSub;
    }

    public final void setEnableSchedule(boolean enableSchedule) {
        this.enableSchedule = enableSchedule;
    }

    public final void setEnableSmart(boolean enableSmart) {
        this.enableSmart = enableSmart;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's list are seen
     * here.
     */
    public final void setFormatAvailable(List<String> formatAvailable) {
        this.formatAvailable = formatAvailable;
    }

    public final void setMaxSource(long maxSource) {
        this.maxSource = maxSource;
    }

    public final void setMaxTask(long maxTask) {
        this.maxTask = maxTask;
    }

    public final void setOutputFormat(List<String> outputFormat) {
        this.outputFormat = outputFormat;
    }

    public final void setPqAvailable(List<String> pqAvailable) {
        this.pqAvailable = pqAvailable;
    }

    public final void setSaveOption(int saveOption) {
        this.saveOption = saveOption;
    }

    public final void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public final void setScheduleEnd(String scheduleEnd) {
        this.scheduleEnd = scheduleEnd;
    }

    public final void setScheduleStart(String scheduleStart) {
        this.scheduleStart = scheduleStart;
    }
}
