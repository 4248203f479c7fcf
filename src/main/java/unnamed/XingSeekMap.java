/*
 * Converts between playback time and byte position using an optional 100-entry table of contents
 * whose values give positions in 256ths of the data size. getSeekPoints interpolates from time to
 * a byte position and getTimeUs does the reverse; without a table the stream is not seekable and
 * both fall back to time zero near the start of the data.
 */
package unnamed;

public final class XingSeekMap implements SeekMap {

  public final long dataStartPosition;
  public final long dataEndPosition;
  public final long durationUs;
  public final long[] tableOfContents;
  public final long dataSizeBytes;
  public final int bytesPerFrame;

  public XingSeekMap(
      long dataStartPosition,
      int bytesPerFrame,
      long durationUs,
      long dataSizeBytes,
      long[] tableOfContents) {
    this.dataStartPosition = dataStartPosition;
    this.bytesPerFrame = bytesPerFrame;
    this.durationUs = durationUs;
    this.tableOfContents = tableOfContents;
    this.dataSizeBytes = dataSizeBytes;
    // A size of -1 marks an unknown data size, and the end position is then -1 as well.
    dataEndPosition = dataSizeBytes != -1 ? dataStartPosition + dataSizeBytes : -1L;
  }

  @Override
  public boolean isSeekable() {
    return tableOfContents != null;
  }

  @Override
  public SeekPoints getSeekPoints(long timeUs) {
    if (!isSeekable()) {
      // Without a table every request maps to time 0 at the byte just after the first frame.
      SeekPoint seekPoint = new SeekPoint(0, dataStartPosition + bytesPerFrame);
      return new SeekPoints(seekPoint, seekPoint);
    }
    long clampedTimeUs = MathUtil.constrainValue(timeUs, 0, durationUs);
    double percent = (clampedTimeUs * 100.0) / durationUs;
    double offsetPercent;
    if (percent <= 0.0) {
      offsetPercent = 0.0;
    } else if (percent >= 100.0) {
      offsetPercent = 256.0;
    } else {
      // Interpolates between neighbouring table entries, with 256 standing in past the last entry:
      // percent 37.5 with table[37] = 90 and table[38] = 100 gives 90 + 0.5 * 10 = 95.
      int prevTableIndex = (int) percent;
      long[] table = tableOfContents;
      Assertions.checkNotNull(table);
      double prevPercent = table[prevTableIndex];
      double nextPercent = prevTableIndex == 99 ? 256.0 : table[prevTableIndex + 1];
      offsetPercent = prevPercent + (percent - prevTableIndex) * (nextPercent - prevPercent);
    }
    // The 256ths fraction scales the data size, and clamping keeps the target past the first frame
    // and inside the data.
    long seekPosition =
        dataStartPosition
            + MathUtil.constrainValue(
                Math.round((offsetPercent / 256.0) * dataSizeBytes),
                bytesPerFrame,
                dataSizeBytes - 1);
    SeekPoint seekPoint = new SeekPoint(clampedTimeUs, seekPosition);
    return new SeekPoints(seekPoint, seekPoint);
  }

  @Override
  public long getTimeUs(long position) {
    long positionOffset = position - dataStartPosition;
    // Positions within the first frame, and every position when there is no table, map to time 0.
    if (!isSeekable() || positionOffset <= bytesPerFrame) {
      return 0;
    }
    long[] table = tableOfContents;
    Assertions.checkNotNull(table);
    double offsetPercent = (positionOffset * 256.0) / dataSizeBytes;
    // Finds the last table entry not above the offset; its index is the percent of the duration
    // where that segment starts.
    int nextTableIndex = MathUtil.binarySearchFloor(table, (long) offsetPercent, true);
    long previousTableTimeUs = (durationUs * nextTableIndex) / 100;
    long previousTablePosition = table[nextTableIndex];
    long nextTableTimeUs = (durationUs * (nextTableIndex + 1L)) / 100;
    long nextTablePosition =
        nextTableIndex == 99 ? 256 : table[nextTableIndex + 1];
    // Linearly interpolate the time.
    double interpolatedTimeUs;
    // Equal neighbouring entries would divide by zero, so the start time of that segment is used.
    if (previousTablePosition == nextTablePosition) {
      interpolatedTimeUs = 0.0;
    } else {
      interpolatedTimeUs =
          (offsetPercent - previousTablePosition) / (nextTablePosition - previousTablePosition);
    }
    return previousTableTimeUs + Math.round(interpolatedTimeUs * (nextTableTimeUs - previousTableTimeUs));
  }

  @Override
  public long getDurationUs() {
    return durationUs;
  }

  @Override
  public long getDataEndPosition() {
    return dataEndPosition;
  }
}
