/*
 * Pins a header over the top of a RecyclerView. On each onDrawOver pass where the first visible
 * child has an adapter position, a header row is inflated and bound by the StickyHeaderInterface.
 * It is then measured and laid out against the list's width and drawn at the top of the canvas
 * with a 1-pixel line under it. Binding comes before measuring because the bound content decides
 * the size, and layout sets the bounds used for the separator line.
 */
package com.velveza.aivideo.base

import android.graphics.Canvas
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velveza.aivideo.databinding.ItemPermissionBinding
import com.velveza.aivideo.ui.settings.mediasource.adapter.StickyHeaderInterface

class StickyHeaderRecyclerViewItemDecoration(
    //1.interface for callbacks to bind the header view.
    private val mListener: StickyHeaderInterface
) : RecyclerView.ItemDecoration() {

    private var mHeaderFooterLineColor = -0x777778

    /**
     * onDrawOver runs after the children are drawn, so the header covers the items beneath it.
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)

        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition != RecyclerView.NO_POSITION) {
            //2.Get the HeaderView for the current list header view holder
            //  and set up the header view.
            val headerView = getHeaderViewForItem(parent)
            //3. Make sure the header view size is fixed.
            fixHeaderLayoutSize(parent, headerView)
            //4.Draw the header for current list
            drawHeader(canvas, headerView)
        }
    }

    @JvmName("setHeaderStrokeColor")
    fun setHeaderStrokeColor(color: Int) {
        mHeaderFooterLineColor = color
    }

    /**
     * A new binding is inflated on every draw pass; inflating against the parent with attach set
     * to false still gives the root layout params, which fixHeaderLayoutSize reads.
     */
    private fun getHeaderViewForItem(parent: RecyclerView) : View {
        val binding = ItemPermissionBinding.inflate(LayoutInflater.from(parent.context),
            parent, false)
        mListener.bindOverHeader(binding)

        return binding.root
    }

    private fun fixHeaderLayoutSize(parent: ViewGroup, view: View) {
        //Specs tell parents how big the view wants to be.
        val width = parent.width
        val widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
        // Under an UNSPECIFIED height, a wrap- or match-sized header takes its natural height,
        // while its width is bounded by the parent's width minus the horizontal padding.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        val childWidthSpec = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            view.layoutParams.width
        )

        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            view.layoutParams.height
        )

        view.measure(childWidthSpec, childHeightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    private fun drawHeader(canvas: Canvas, header: View) {
        header.draw(canvas)

        // The header was laid out at (0, 0), so these are 0, its measured width and its measured
        // height, and the line runs along its bottom edge.
        val leftOffset = header.left
        val rightOffset = header.right
        val topOffset = header.bottom
        val paint = Paint()
        paint.style = Paint.Style.STROKE
        paint.color = mHeaderFooterLineColor
        paint.strokeWidth = 1F
        canvas.drawLine(leftOffset.toFloat(), topOffset.toFloat(),
            rightOffset.toFloat(), topOffset.toFloat(), paint)
    }
}
