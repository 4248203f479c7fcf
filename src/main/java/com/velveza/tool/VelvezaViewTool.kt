/*
 * Pads a view by the system-bar and display-cutout insets so its content clears them. Sides are
 * chosen either by edge bit flags or by one edge-to-edge code. Both functions install a
 * window-insets listener, which replaces any listener set earlier on that view. Each time insets
 * arrive, they overwrite all four paddings, so padding from layout files is lost.
 */
package com.velveza.tool

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.velveza.tool.Define.EDGE_ALL
import com.velveza.tool.Define.EDGE_BOTTOM
import com.velveza.tool.Define.EDGE_LEFT
import com.velveza.tool.Define.EDGE_RIGHT
import com.velveza.tool.Define.EDGE_TOP
import com.velveza.tool.Define.EDGE_TO_EDGE_ALL
import com.velveza.tool.Define.EDGE_TO_EDGE_BOTTOM
import com.velveza.tool.Define.EDGE_TO_EDGE_HORIZONTAL
import com.velveza.tool.Define.EDGE_TO_EDGE_TOP
import com.velveza.tool.Define.EdgeToEdgeType

object VelvezaViewTool {

    fun View.adjustEdgeInsets(edges: Int = EDGE_ALL) {
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val displayCutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())

            // Cutout widths are added only on the left and right; top and bottom use the system
            // bars alone.
            val leftInset = systemBars.left + displayCutout.left
            val rightInset = systemBars.right + displayCutout.right
            val topInset = systemBars.top
            val bottomInset = systemBars.bottom

            // Example: edges = EDGE_LEFT or EDGE_BOTTOM (9) pads the left and bottom and sets top
            // and right to 0.
            v.setPadding(
                if ((edges and EDGE_LEFT) != 0) leftInset else 0,
                if ((edges and EDGE_TOP) != 0) topInset else 0,
                if ((edges and EDGE_RIGHT) != 0) rightInset else 0,
                if ((edges and EDGE_BOTTOM) != 0) bottomInset else 0
            )

            // Insets are returned unconsumed, so child views still receive them.
            insets
        }
    }

    fun adjustEdgeToEdge(view: View, @EdgeToEdgeType type: Int = EDGE_TO_EDGE_ALL) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val displayCutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())

            val leftInset = systemBars.left + displayCutout.left
            val rightInset = systemBars.right + displayCutout.right
            val topInset = systemBars.top
            val bottomInset = systemBars.bottom

            // Left and right are padded for every type; any code other than 1, 2 or 3 falls to the
            // else branch and pads all four sides.
            when (type) {
                EDGE_TO_EDGE_TOP -> {
                    v.setPadding(leftInset, topInset, rightInset, 0)
                }
                EDGE_TO_EDGE_BOTTOM -> {
                    v.setPadding(leftInset, 0, rightInset, bottomInset)
                }
                EDGE_TO_EDGE_HORIZONTAL -> {
                    v.setPadding(leftInset, 0, rightInset, 0)
                }
                else -> {
                    v.setPadding(leftInset, topInset, rightInset, bottomInset)
                }
            }

            insets
        }
    }

}
