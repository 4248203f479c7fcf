/*
 * Static pass-throughs to RenderNode and Window setters. Several fix the value they set:
 * overlapping rendering on or off, the compositing layer on or off with a null paint, rotationX
 * reset to 0, status bar contrast enforcement off and navigation bar contrast enforcement on. The
 * class holds no state.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.RenderNode;
import android.view.Window;

public abstract class ViewHelper {

	public static void setElevation(RenderNode renderNode, float f) {
		renderNode.setElevation(f);
	}

	public static void disableOverlappingRendering(RenderNode renderNode) {
		renderNode.setHasOverlappingRendering(false);
	}

	public static void resetRotationX(RenderNode renderNode) {
		renderNode.setRotationX(0);
	}

	public static void resetPivot(RenderNode renderNode) {
		// Clears any explicitly set pivot, so rotation and scale use the default pivot at the
		// node's center.
		renderNode.resetPivot();
	}

	public static void setScaleY(RenderNode renderNode, float scaleY) {
		renderNode.setScaleY(scaleY);
	}

	public static void setOutline(RenderNode renderNode, Outline outline) {
		renderNode.setOutline(outline);
	}

	public static void setClipToOutline(RenderNode renderNode, boolean clipToOutline) {
		renderNode.setClipToOutline(clipToOutline);
	}

	public static void disableStatusBarContrastEnforced(Window window) {
		window.setStatusBarContrastEnforced(false);
	}

	public static void enableCompositingLayer(RenderNode renderNode) {
		// Forces the node onto its own layer; passing null gives no custom Paint for the layer.
		renderNode.setUseCompositingLayer(true, null);
	}

	public static void setAlpha(RenderNode renderNode, float alpha) {
		renderNode.setAlpha(alpha);
	}

	public static void enableNavigationBarContrastEnforced(Window window) {
		window.setNavigationBarContrastEnforced(true);
	}

	public static void enableOverlappingRendering(RenderNode renderNode) {
		renderNode.setHasOverlappingRendering(true);
	}

	public static void setScaleX(RenderNode renderNode, float scaleX) {
		renderNode.setScaleX(scaleX);
	}

	public static void disableCompositingLayer(RenderNode renderNode) {
		// Undoes enableCompositingLayer, again with no Paint.
		renderNode.setUseCompositingLayer(false, null);
	}
}
