/*
 * Holds the render state of a vector drawable tree and draws it onto a Canvas. drawGroup walks a
 * VectorGroup depth first, composing each group's local matrix onto its parent's. For each path it
 * rebuilds fillPath from the path nodes, applies trimming and scales the result to the canvas,
 * then either clips with it or fills and strokes it with lazily created paints. fillPath,
 * clipPath, currentMatrix and the paints are scratch objects reused for every path, so one
 * instance cannot draw on two threads at once. The copy constructor rebuilds the group tree into a
 * fresh name map.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.Shader;

import java.util.ArrayList;

public final class VectorDrawableRenderState {
    public static final Matrix sTempMatrix = new Matrix();
    /**
     * Created on the first fill with the anti-alias flag and FILL style, then reused; mStrokePaint
     * works the same way for strokes.
     */
    public Paint mFillPaint;
    public Paint mStrokePaint;
    public PathMeasure mPathMeasure;
    /**
     * Scratch matrix reset for each path: the group stack matrix followed by the
     * viewport-to-canvas scale.
     */
    public final Matrix currentMatrix;
    public float offsetX;
    public float offsetY;
    /**
     * drawGroup divides the canvas size by baseWidth and baseHeight to get the per-axis scale,
     * e.g. a 96 px canvas over a 24-unit viewport gives 4.
     */
    public float baseWidth;
    public float baseHeight;
    /**
     * Range 0 to 255; getAlpha and setAlpha convert to and from a 0 to 1 float.
     */
    public int rootAlpha;
    public String rootName;
    public Boolean tintCache;
    public final NamedElementMap namedElements;
    public final VectorGroup rootGroup;
    public final Path fillPath;
    public final Path clipPath;

    public VectorDrawableRenderState() {
        this.currentMatrix = new Matrix();
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.baseWidth = 0.0f;
        this.baseHeight = 0.0f;
        this.rootAlpha = 255;
        this.rootName = null;
        this.tintCache = null;
        this.namedElements = new NamedElementMap(0);
        this.rootGroup = new VectorGroup();
        this.fillPath = new Path();
        this.clipPath = new Path();
    }

    /**
     * Fields are first set to defaults and then overwritten from the source. The group tree is
     * copied with the new map, the two paths are copied, and if the source has a root name, this
     * state is registered under it.
     */
    public VectorDrawableRenderState(VectorDrawableRenderState vectorDrawableRenderState) {
        this.currentMatrix = new Matrix();
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.baseWidth = 0.0f;
        this.baseHeight = 0.0f;
        this.rootAlpha = 255;
        this.rootName = null;
        this.tintCache = null;
        NamedElementMap elementMap = new NamedElementMap(0);
        this.namedElements = elementMap;
        this.rootGroup = new VectorGroup(vectorDrawableRenderState.rootGroup, elementMap);
        this.fillPath = new Path(vectorDrawableRenderState.fillPath);
        this.clipPath = new Path(vectorDrawableRenderState.clipPath);
        this.offsetX = vectorDrawableRenderState.offsetX;
        this.offsetY = vectorDrawableRenderState.offsetY;
        this.baseWidth = vectorDrawableRenderState.baseWidth;
        this.baseHeight = vectorDrawableRenderState.baseHeight;
        this.rootAlpha = vectorDrawableRenderState.rootAlpha;
        this.rootName = vectorDrawableRenderState.rootName;
        String name = vectorDrawableRenderState.rootName;
        if (name != null) {
            elementMap.put(name, this);
        }
        this.tintCache = vectorDrawableRenderState.tintCache;
    }

    public final void drawGroup(VectorGroup groupInfo, Matrix currentMatrix, Canvas canvas, int canvasWidth, int canvasHeight) {
        // The stack matrix becomes the parent matrix with the local matrix applied first
        // (preConcat), and child groups receive it as their parent matrix.
        groupInfo.stackMatrix.set(currentMatrix);
        Matrix mStackMatrix = groupInfo.stackMatrix;
        mStackMatrix.preConcat(groupInfo.localMatrix);
        // Saved before the children and restored after all of them, so a clip made by a clip path
        // here limits its later siblings and their subtrees but nothing drawn after this group.
        canvas.save();
        ArrayList elements = groupInfo.children;
        for (int i = 0; i < elements.size(); i++) {
            VectorElement drawItem = (VectorElement) elements.get(i);
            if (drawItem instanceof VectorGroup) {
                drawGroup((VectorGroup) drawItem, mStackMatrix, canvas, canvasWidth, canvasHeight);
            } else if (drawItem instanceof VectorPath) {
                VectorPath pathGroup = (VectorPath) drawItem;
                float scaleX = canvasWidth / baseWidth;
                float scaleY = canvasHeight / baseHeight;
                float minScale = Math.min(scaleX, scaleY);
                Matrix pathMatrix = this.currentMatrix;
                pathMatrix.set(mStackMatrix);
                pathMatrix.postScale(scaleX, scaleY);
                // Estimate how much the group matrix scales stroke widths
                float[] points = {0.0f, 1.0f, 1.0f, 0.0f};
                // Maps the unit vectors (0,1) and (1,0); the absolute determinant over the longer
                // mapped length gives the smaller axis scale. Uniform scale 2: both lengths are 2,
                // the determinant is -4, giving 2. Scale (2,1) gives 2 / 2 = 1.
                mStackMatrix.mapVectors(points);
                float firstLength = (float) Math.hypot(points[0], points[1]);
                float secondLength = (float) Math.hypot(points[2], points[3]);
                float det = (points[0] * points[3]) - (points[1] * points[2]);
                float maxLength = Math.max(firstLength, secondLength);
                float matrixScale = 0.0f;
                if (maxLength > 0.0f) {
                    matrixScale = Math.abs(det) / maxLength;
                }
                // A degenerate matrix with zero scale skips the path entirely.
                if (matrixScale != 0.0f) {
                    pathGroup.getClass();
                    Path pathA = fillPath;
                    pathA.reset();
                    PathNode[] nodes = pathGroup.pathData;
                    if (nodes != null) {
                        PathNode.toPath(nodes, pathA);
                    }
                    Path path = clipPath;
                    path.reset();
                    if (pathGroup instanceof ClipVectorPath) {
                        // A pathCount of 0 selects WINDING; any other value selects EVEN_ODD.
                        path.setFillType(pathGroup.pathCount == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
                        path.addPath(pathA, pathMatrix);
                        canvas.clipPath(path);
                    } else {
                        FullVectorPath fullPath = (FullVectorPath) pathGroup;
                        float trimStart = fullPath.trimStart;
                        // Trimming runs only when the range is not the full 0 to 1. Start and end
                        // are shifted by trimOffset and wrapped with % 1: start 0.8, end 1.0 and
                        // offset 0.3 give start 0.1 and end 0.3.
                        if (trimStart != 0.0f || fullPath.trimEnd != 1.0f) {
                            float trimOffset = fullPath.trimOffset;
                            float start = (trimStart + trimOffset) % 1.0f;
                            float end = (fullPath.trimEnd + trimOffset) % 1.0f;
                            if (mPathMeasure == null) {
                                mPathMeasure = new PathMeasure();
                            }
                            mPathMeasure.setPath(pathA, false);
                            float length = mPathMeasure.getLength();
                            float startDistance = start * length;
                            float endDistance = end * length;
                            pathA.reset();
                            // When wrapping puts the start past the end, the trimmed path is built
                            // from two segments: start to the path's end, then 0 to end. Start
                            // 0.5, end 1.0 and offset 0 give end 0, so only the first segment has
                            // length.
                            if (startDistance > endDistance) {
                                mPathMeasure.getSegment(startDistance, length, pathA, true);
                                mPathMeasure.getSegment(0.0f, endDistance, pathA, true);
                            } else {
                                mPathMeasure.getSegment(startDistance, endDistance, pathA, true);
                            }
                            pathA.rLineTo(0.0f, 0.0f);
                        }
                        path.addPath(pathA, pathMatrix);
                        StatusSource fillColor = fullPath.fillColor;
                        // Fill is drawn only when there is a shader or a non-zero color.
                        if ((Shader) fillColor.shader != null || fillColor.color != 0) {
                            if (this.mFillPaint == null) {
                                Paint paint = new Paint(1);
                                this.mFillPaint = paint;
                                paint.setStyle(Paint.Style.FILL);
                            }
                            Paint fillPaint = this.mFillPaint;
                            Shader shader = (Shader) fillColor.shader;
                            if (shader != null) {
                                // The shader's local matrix follows the path transform, and the
                                // fill alpha is applied to the paint instead of the color.
                                shader.setLocalMatrix(pathMatrix);
                                fillPaint.setShader(shader);
                                fillPaint.setAlpha(Math.round(fullPath.fillAlpha * 255.0f));
                            } else {
                                fillPaint.setShader(null);
                                fillPaint.setAlpha(255);
                                int color = fillColor.color;
                                float alpha = fullPath.fillAlpha;
                                PorterDuff.Mode mode = VectorDrawableImpl.DEFAULT_TINT_MODE;
                                // Scales the color's own alpha by fillAlpha and keeps its RGB:
                                // alpha 255 with fillAlpha 0.5 gives 127, after truncation.
                                fillPaint.setColor((((int) (Color.alpha(color) * alpha)) << 24) | (color & 16777215));
                            }
                            fillPaint.setColorFilter(null);
                            path.setFillType(fullPath.pathCount == 0 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD);
                            canvas.drawPath(path, fillPaint);
                        }
                        StatusSource strokeColor = fullPath.strokeColor;
                        if ((Shader) strokeColor.shader != null || strokeColor.color != 0) {
                            if (this.mStrokePaint == null) {
                                Paint paint = new Paint(1);
                                this.mStrokePaint = paint;
                                paint.setStyle(Paint.Style.STROKE);
                            }
                            Paint strokePaint = this.mStrokePaint;
                            Paint.Join join = fullPath.strokeJoin;
                            if (join != null) {
                                strokePaint.setStrokeJoin(join);
                            }
                            Paint.Cap cap = fullPath.strokeCap;
                            if (cap != null) {
                                strokePaint.setStrokeCap(cap);
                            }
                            // Join and cap are set only when present, so a null leaves the value
                            // from an earlier path on this shared paint.
                            strokePaint.setStrokeMiter(fullPath.strokeMiter);
                            Shader strokeShader = (Shader) strokeColor.shader;
                            if (strokeShader != null) {
                                strokeShader.setLocalMatrix(pathMatrix);
                                strokePaint.setShader(strokeShader);
                                strokePaint.setAlpha(Math.round(fullPath.strokeAlpha * 255.0f));
                            } else {
                                strokePaint.setShader(null);
                                strokePaint.setAlpha(255);
                                int color = strokeColor.color;
                                float alpha = fullPath.strokeAlpha;
                                PorterDuff.Mode mode = VectorDrawableImpl.DEFAULT_TINT_MODE;
                                strokePaint.setColor((((int) (Color.alpha(color) * alpha)) << 24) | (color & 16777215));
                            }
                            strokePaint.setColorFilter(null);
                            // Stroke width follows both the canvas scale and the matrix scale:
                            // width 2, minScale 4 and matrixScale 1 give 8.
                            strokePaint.setStrokeWidth(fullPath.strokeWidth * (minScale * matrixScale));
                            canvas.drawPath(path, strokePaint);
                        }
                    }
                }
            }
        }
        canvas.restore();
    }

    public float getAlpha() {
        return getRootAlpha() / 255.0f;
    }

    public int getRootAlpha() {
        return rootAlpha;
    }

    public void setAlpha(float alpha) {
        // The product is truncated, so 0.5 becomes 127.
        setRootAlpha((int) (alpha * 255.0f));
    }

    public void setRootAlpha(int rootAlpha) {
        this.rootAlpha = rootAlpha;
    }
}
