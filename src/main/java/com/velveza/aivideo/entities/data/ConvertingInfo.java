/*
 * Snapshot of converter status read from JSON: four int state codes plus the task in progress, if
 * any. The state fields are final and have no setters, so only deserialization changes them after
 * construction; goingTask alone can also be replaced through setGoingTask.
 */
package com.velveza.aivideo.entities.data;

import com.google.gson.annotations.SerializedName;

public final class ConvertingInfo {
    public static final int $stable = 8;

    /**
     * Has no default, so it stays null when the JSON omits going_task, and callers must null-check
     * it.
     */
    @SerializedName("going_task")
    private GoingTask goingTask;

    @SerializedName("scanning_src")
    private final int scanningSrc;

    @SerializedName("schedule_state")
    private final int scheduleState;

    @SerializedName("service_state")
    private final int serviceState;

    @SerializedName("smart_state")
    private final int smartState;

    // Set in the constructor so the getters read the fields filled in by deserialization
    public ConvertingInfo() {
        // A state key missing from the JSON therefore reads as -1 rather than 0.
        this.scanningSrc = -1;
        this.scheduleState = -1;
        this.serviceState = -1;
        this.smartState = -1;
    }

    public final GoingTask getGoingTask() {
        return this.goingTask;
    }

    public final int getScanningSrc() {
        return this.scanningSrc;
    }

    public final int getScheduleState() {
        return this.scheduleState;
    }

    public final int getServiceState() {
        return this.serviceState;
    }

    public final int getSmartState() {
        return this.smartState;
    }

    public final void setGoingTask(GoingTask goingTask) {
        this.goingTask = goingTask;
    }
}
