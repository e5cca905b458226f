// Stand-in for the navigator library, which no registry here serves; written for this app from
// its callers (MainContainerActivity).
package com.trendyol.medusalib.navigator

/**
 * This stub declares no navigation methods, unlike the library's Navigator, which
 * MultipleStackNavigator implements there.
 */
interface Navigator {

    interface NavigatorListener {
        /**
         * Called when the navigator changes tab by itself (going back), so the host can keep its
         * tab bar in step.
         */
        fun onTabChanged(tabIndex: Int)
    }
}
