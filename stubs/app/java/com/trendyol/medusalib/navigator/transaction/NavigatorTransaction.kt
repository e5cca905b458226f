// Stand-in for the navigator library, which no registry here serves; written for this app from
// its callers (MainContainerActivity).
package com.trendyol.medusalib.navigator.transaction

/**
 * How a tab change swaps fragments in the container. SHOW_HIDE keeps every visited tab's fragment
 * added and only hides it, so its views and state stay as they were.
 */
enum class NavigatorTransaction {
    /**
     * This stub has only SHOW_HIDE, while the library also offers ATTACH_DETACH.
     */
    SHOW_HIDE
}
