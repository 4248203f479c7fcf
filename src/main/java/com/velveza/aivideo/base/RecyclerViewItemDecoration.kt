/*
 * Spaces RecyclerView items evenly across grid columns and draws divider lines between the visible
 * items, but only for a single-column vertical list. getItemOffsets finds each item's column as
 * its adapter position modulo the span count. onDraw hands off to drawLine, which places the lines
 * using the same spacing. A DecorationInterface, if set, keeps header and footer views free of
 * dividers.
 */
package com.velveza.aivideo.base

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.VERTICAL

class RecyclerViewItemDecoration : RecyclerView.ItemDecoration() {
    interface DecorationInterface {
        fun isHeader(view: View): Boolean
        fun isFooter(view: View): Boolean
    }

    private var mColor = -0x777778
    private var mStartOffset = 0
    private var mEndOffset = 0
    private var mStrokeWidth = 1
    private var mOrientation = VERTICAL
    private var mSpanCount = 1
    private var mSpacing = 1

    private var mDecorationInterface: DecorationInterface? = null

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A span of zero or less is replaced, once and for good, by the adapter's item count, or
        // by 1 when no adapter is attached.
        if (mSpanCount <= 0) {
            mSpanCount = parent.adapter?.itemCount ?: 1
        }

        val column = parent.getChildAdapterPosition(view) % mSpanCount
        // With spacing 30 and span 3, the columns get left/right offsets of 30/10, 20/20 and
        // 10/30, so every gap between columns and both outer edges come to 30.
        outRect.left = mSpacing - column * mSpacing / mSpanCount
        outRect.right = (column + 1) * mSpacing / mSpanCount
        // With the default spacing of 1, integer division makes both vertical offsets 0.
        outRect.bottom = mSpacing / 2
        outRect.top = mSpacing / 2
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (mSpanCount == 1 && mOrientation == VERTICAL) {
            val itemCount = parent.childCount
            if (itemCount > 0) {
                drawLine(canvas, parent, itemCount)
            }
            return
        }

        super.onDraw(canvas, parent, state)
    }

    fun setLineColor(color: Int) {
        mColor = color
    }

    fun setStartOffset(offsetLeft: Int) {
        mStartOffset = offsetLeft
    }

    fun setSpanCount(count: Int) {
        mSpanCount = count
    }

    fun setSpacing(spacing: Int) {
        mSpacing = spacing
    }

    fun setOrientation(orientation: Int) {
        mOrientation = orientation
    }

    fun setDecorationInterface(listener: DecorationInterface) {
        mDecorationInterface = listener
    }

    private fun drawLine(canvas: Canvas, parent: RecyclerView, itemCount: Int) {
        if (itemCount == 0) return

        val paddingLeft = parent.paddingLeft + mStartOffset
        val paddingRight = parent.width - (parent.paddingRight + mEndOffset)
        // Stops one short of childCount, so no line is drawn below the last visible child.
        for (i in 0 until itemCount -1) {
            val child = parent.getChildAt(i)
            if ((null == mDecorationInterface) || !mDecorationInterface!!.isHeader(child) && !mDecorationInterface!!.isFooter(child)) {
                // This item's bottom offset plus the next item's top offset make a gap of
                // mSpacing, so the line falls in the middle of that gap.
                val top = child.bottom + mSpacing / 2
                val paint = Paint()
                paint.style = Paint.Style.STROKE
                paint.color = mColor
                paint.strokeWidth = mStrokeWidth.toFloat()
                canvas.drawLine(paddingLeft.toFloat(), top.toFloat(), paddingRight.toFloat(), top.toFloat(), paint)
            }
        }
    }
}
