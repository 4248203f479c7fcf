/*
 * Named vector node holding an array of PathSegment. The copy constructor deep-copies the source
 * segments. setPathData either writes new values into the existing segments or swaps in a deep
 * copy.
 */
package unnamed;

public abstract class VectorPath extends VectorNode {
    public String pathName;
    public PathSegment[] pathData;
    public int pathCount;


    public VectorPath() {
        this.pathData = null;
        this.pathCount = 0;
    }

    public VectorPath(final VectorPath vectorPath) {
        this.pathData = null;
        this.pathCount = 0;
        this.pathName = vectorPath.pathName;
        this.pathData = ComparableUtils.deepCopy(vectorPath.pathData);
    }

    public PathSegment[] getPathData() {
        return this.pathData;
    }

    public String getPathName() {
        return this.pathName;
    }

    public void setPathData(final PathSegment[] array) {
        PathSegment[] pathData2;
        // When haveSameShape fails, a deep copy replaces the array, so later edits to the caller's
        // array do not reach this path.
        if (!ComparableUtils.haveSameShape(this.pathData, array)) {
            this.pathData = ComparableUtils.deepCopy(array);
        } else {
            // Same structure: copy the values in place
            pathData2 = this.pathData;
            for (int i = 0; i < array.length; ++i) {
                pathData2[i].command = array[i].command;

                int j = 0;
                // Only array[i].values.length entries are written, relying on the shape check to
                // make each target segment long enough.
                while (j < array[i].values.length) {
                    final float[] target = pathData2[i].values;
                    target[j] = array[i].values[j];
                    ++j;
                }
            }
        }
    }
}
