/*
 * Holds one conversion status snapshot that Gson fills from JSON keys through @SerializedName.
 * Four int states can only be read, through getters, while the GoingTask can also be replaced with
 * setGoingTask.
 */
package com.velveza.aivideo.media.data;

import com.google.gson.annotations.SerializedName;

public final class ConvertingInfo {
    public static final int $stable = 8;

    @SerializedName("scanning_src")
    private final int scanningSrc;
    @SerializedName("schedule_state")
    private final int scheduleState;
    @SerializedName("service_state")
    private final int serviceState;
    @SerializedName("smart_state")
    private final int smartState;
    /**
     * Null unless the JSON supplies going_task or setGoingTask is called, because neither the
     * initializer nor the constructor sets it.
     */
    @SerializedName("going_task")
    private GoingTask goingTask;

    /**
     * Gson uses this no-argument constructor, so any state key missing from the JSON stays -1
     * rather than 0.
     */
    public ConvertingInfo() {
        scanningSrc = -1;
        scheduleState = -1;
        serviceState = -1;
        smartState = -1;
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
