// Stand-in for the shape-of-view library, which no registry here serves; written for this app
// from the layouts that use it through the binding classes.
package com.github.florent37.shapeofview.shapes

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

/**
 * A frame whose children are clipped to its bounds with rounded corners.
 */
class RoundRectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val CORNER_RADIUS_DP = 8f
    }

    init {
        // The radius is fixed at 8 dp here, while the library's RoundRectView reads each corner's
        // radius from layout attributes.
        val radius = CORNER_RADIUS_DP * resources.displayMetrics.density
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        clipToOutline = true
    }
}
