/*
 * Camera animation callback that does nothing when the animation finishes or is cancelled.
 */
package gal.intecmar.perceguru.android.ui.activity

import com.google.android.gms.maps.GoogleMap

class IconSizeCallback internal constructor() : GoogleMap.CancelableCallback {
    override fun onCancel() {
        // Not use
    }

    override fun onFinish() {
        // Not use
    }
}
