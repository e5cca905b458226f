/*
 * Stops the user from dragging the app bar; canDrag always returns false.
 */
package gal.intecmar.perceguru.android.ui.activity

import com.google.android.material.appbar.AppBarLayout

class NoDragCallback internal constructor() : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return false
    }
}
