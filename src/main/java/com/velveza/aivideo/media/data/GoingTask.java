/*
 * Carries the progress of one running conversion as read-only values that Gson sets from
 * snake_case JSON keys; the class offers getters only.
 */
package com.velveza.aivideo.media.data;

import com.google.gson.annotations.SerializedName;

public final class GoingTask {
    public static final int $stable = 0;

    // 完成比率 {-1 : 初始值}
    @SerializedName("completed_percent")
    private final double completedPercent;
    // 轉檔file path
    @SerializedName("file_path")
    private final String filePath;
    // fps  {-1 : 初始值}
    @SerializedName("fps")
    private final int fps;
    // 檔案長度  {-1 : 初始值}
    @SerializedName("length")
    private final long length;
    // 轉後檔名
    @SerializedName("output_name")
    private final String outputName;
    // 重試次數 {-1 : 初始值}
    @SerializedName("retry")
    private final int retry;
    // 目前階段 {-1 : 初始值}
    @SerializedName("stage")
    private final int stage;
    // 當前 taskId  {-1 : 初始值}
    @SerializedName("task_id")
    private final int taskId;
    // 剩餘時間 {-1 : 初始值}
    @SerializedName("time_left")
    private final double timeLeft;

    /**
     * Numeric fields start at -1 and both strings start empty, so a key absent from the JSON keeps
     * these values rather than 0 or null.
     */
    public GoingTask() {
        completedPercent = -1.0d;
        filePath = "";
        fps = -1;
        length = -1;
        outputName = "";
        retry = -1;
        stage = -1;
        taskId = -1;
        timeLeft = -1.0d;
    }

    public final double getCompletedPercent() {
        return this.completedPercent;
    }

    /**
     * Can return null if the JSON sets file_path to null explicitly, since Gson then overwrites
     * the empty default.
     */
    public final String getFilePath() {
        return this.filePath;
    }

    public final int getFps() {
        return this.fps;
    }

    public final long getLength() {
        return this.length;
    }

    /**
     * The same explicit-null rule as getFilePath applies to output_name.
     */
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
