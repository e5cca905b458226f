/*
 * Sets a view's top margin to the top system window inset, returning the insets unchanged.
 */
package gal.intecmar.perceguru.android.ui.activity

import android.view.View
import android.view.WindowInsets
import androidx.coordinatorlayout.widget.CoordinatorLayout

internal object TopInsetListener : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        // The cast throws unless the view's layout params are CoordinatorLayout ones.
        val p = v.layoutParams as CoordinatorLayout.LayoutParams
        p.topMargin = insets.systemWindowInsetTop
        return insets
    }
}
