/*
 * Value object holding a name, start and end points, x and y scale, a rotation, a keyframe list
 * and a list of sub-tracks. equals compares all ten fields, and hashCode combines them in the same
 * order. Iteration goes through a new TrackIterator built over this object.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TrackSpec extends TrackNode implements Iterable, MappedMarker {
  public final String name;

  public final float startX;

  public final float startY;

  public final float endX;

  public final float endY;

  public final float scaleX;

  public final float scaleY;

  public final float rotation;

  public final List keyframes;

  public final List subTracks;

  /**
   * Both lists are stored as the references passed in, so later changes to them show through this
   * object and affect equals and hashCode.
   */
  public TrackSpec(String name, float startX, float startY, float endX, float endY,
      float scaleX, float scaleY, float rotation, List keyframes,
      ArrayList subTracks) {
    this.name = name;
    this.startX = startX;
    this.startY = startY;
    this.endX = endX;
    this.endY = endY;
    this.scaleX = scaleX;
    this.scaleY = scaleY;
    this.rotation = rotation;
    this.keyframes = keyframes;
    this.subTracks = subTracks;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    // Any object that is not a TrackSpec, including null, is unequal.
    if (o == null || !(o instanceof TrackSpec)) return false;

    TrackSpec other = (TrackSpec) o;
    if (!Intrinsics.areEqual(this.name, other.name)) return false;
    // Primitive != means a NaN coordinate makes a spec unequal even to a copy of itself, while
    // 0.0f and -0.0f compare equal.
    if (this.startX != other.startX) return false;
    if (this.startY != other.startY) return false;
    if (this.endX != other.endX) return false;
    if (this.endY != other.endY) return false;
    if (this.scaleX != other.scaleX) return false;
    if (this.scaleY != other.scaleY) return false;
    if (this.rotation != other.rotation) return false;
    // Intrinsics.areEqual tolerates null lists here, but hashCode does not.
    if (!Intrinsics.areEqual(this.keyframes, other.keyframes)) return false;
    if (!Intrinsics.areEqual(this.subTracks, other.subTracks)) return false;

    return true;
  }

  @Override
  public final int hashCode() {
    // name must be non-null; the same holds for keyframes and subTracks further down.
    int result = name.hashCode() * 31;
    result = CommonUtils.accumulateHash(result, startX, 31);
    result = CommonUtils.accumulateHash(result, startY, 31);
    result = CommonUtils.accumulateHash(result, endX, 31);
    result = CommonUtils.accumulateHash(result, endY, 31);
    result = CommonUtils.accumulateHash(result, scaleX, 31);
    result = CommonUtils.accumulateHash(result, scaleY, 31);
    result = CommonUtils.accumulateHash(result, rotation, 31);
    result = (keyframes.hashCode() + result) * 31;
    return subTracks.hashCode() + result;
  }

  @Override
  public final Iterator iterator() {
    // Each call returns a fresh TrackIterator, so iterations do not share a position.
    return new TrackIterator(this);
  }
}
