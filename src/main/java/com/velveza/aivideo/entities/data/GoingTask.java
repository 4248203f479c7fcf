/*
 * Describes one running conversion task as Gson reads it from JSON, with every field final and
 * reached only through getters, so instances are read-only once deserialized. The fields fps,
 * length, retry and stage carry no @SerializedName and so match JSON keys of the same spelling.
 */
package com.velveza.aivideo.entities.data;

import com.google.gson.annotations.SerializedName;

public final class GoingTask {
    public static final int $stable = 0;

    @SerializedName("completed_percent")
    private final double completedPercent;
    @SerializedName("file_path")
    private final String filePath;
    private final int fps;
    private final long length;
    @SerializedName("output_name")
    private final String outputName;
    private final int retry;
    private final int stage;
    @SerializedName("task_id")
    private final int taskId;
    @SerializedName("time_left")
    private final double timeLeft;

    // Set in the constructor so the getters read the fields filled in by deserialization
    public GoingTask() {
        // Each number starts at -1 and each string at "", so -1 from a getter covers both an
        // absent key and a literal -1 in the JSON; for example, a task without time_left reports
        // getTimeLeft() as -1.0.
        this.completedPercent = -1.0d;
        this.filePath = "";
        this.fps = -1;
        this.length = -1L;
        this.outputName = "";
        this.retry = -1;
        this.stage = -1;
        this.taskId = -1;
        this.timeLeft = -1.0d;
    }

    public final double getCompletedPercent() {
        return this.completedPercent;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final int getFps() {
        return this.fps;
    }

    public final long getLength() {
        return this.length;
    }

    public final String getOutputName() {
        return this.outputName;
    }

    public final int getRetry() {
        return this.retry;
    }

    public final int getStage() {
        return this.stage;
    }

    public final int getTaskId() {
        return this.taskId;
    }

    public final double getTimeLeft() {
        return this.timeLeft;
    }
}
