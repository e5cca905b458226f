// Stand-in for the navigator library, which no registry here serves; written for this app from
// its callers (MainContainerActivity).
package com.trendyol.medusalib.navigator

import com.trendyol.medusalib.navigator.transaction.NavigatorTransaction

/**
 * initialTab is shown first. With alwaysExitFromInitial, back on the initial tab leaves instead of
 * walking the history of other tabs.
 */
class NavigatorConfiguration(
    val initialTab: Int,
    val alwaysExitFromInitial: Boolean,
    val transaction: NavigatorTransaction
)
