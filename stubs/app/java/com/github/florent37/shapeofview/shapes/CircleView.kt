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
 * A frame whose children are clipped to the largest circle centred in it.
 */
class CircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Layout attributes are ignored in this stub, unlike the library's CircleView, which reads
     * border colour and width from them.
     */
    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val size = minOf(view.width, view.height)
                val left = (view.width - size) / 2
                val top = (view.height - size) / 2
                // A round rect rather than an oval, because only rects and round rects can clip
                // before API 33.
                outline.setRoundRect(left, top, left + size, top + size, size / 2f)
            }
        }
        clipToOutline = true
    }
}
