// Stand-in for the navigator library, which no registry here serves; written for this app from
// its callers (MainContainerActivity).
package com.trendyol.medusalib.navigator

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.trendyol.medusalib.navigator.transaction.NavigatorTransaction

/**
 * Keeps one fragment stack per tab in containerId. A tab's root fragment is created by its
 * provider the first time the tab is shown; after that the same instance is shown again. The
 * order of visited tabs is kept so that going back returns to the previous one.
 */
class MultipleStackNavigator(
    private val fragmentManager: FragmentManager,
    private val containerId: Int,
    private val rootFragmentProviders: List<() -> Fragment>,
    private val listener: Navigator.NavigatorListener,
    private val configuration: NavigatorConfiguration
) {

    companion object {
        private const val KEY_CURRENT_TAB = "navigator_current_tab"
        private const val KEY_TAB_HISTORY = "navigator_tab_history"
        private const val KEY_STACK_PREFIX = "navigator_stack_"
    }

    // Fragment tags, bottom to top, of each tab's stack; the tags are how the fragments are found
    // again once the FragmentManager has restored them.
    private val stacks = List(rootFragmentProviders.size) { ArrayList<String>() }

    // Visited tabs, oldest first; a tab appears once, at the position of its last visit.
    private val tabHistory = ArrayList<Int>()

    private var currentTab = configuration.initialTab

    fun initialize(savedState: Bundle?) {
        if (savedState == null) {
            tabHistory.add(currentTab)
            showTab(currentTab)
            return
        }
        currentTab = savedState.getInt(KEY_CURRENT_TAB, configuration.initialTab)
        savedState.getIntArray(KEY_TAB_HISTORY)?.let { tabHistory.addAll(it.toList()) }
        stacks.forEachIndexed { index, stack ->
            savedState.getStringArrayList(KEY_STACK_PREFIX + index)?.let { stack.addAll(it) }
        }
        // The FragmentManager has brought back the fragments with their hidden state; this only
        // creates the root if the current tab had none.
        showTab(currentTab)
    }

    fun switchTab(index: Int) {
        // The tab bar calls back here when the listener selects its item, so the current tab is
        // left as it is.
        if (index == currentTab) return
        tabHistory.remove(index)
        tabHistory.add(index)
        currentTab = index
        showTab(index)
    }

    fun getCurrentFragment(): Fragment? =
        stacks[currentTab].lastOrNull()?.let { fragmentManager.findFragmentByTag(it) }

    fun canGoBack(): Boolean {
        val onInitial = currentTab == configuration.initialTab
        return !(configuration.alwaysExitFromInitial && onInitial) && tabHistory.size > 1
    }

    /**
     * Back here only walks the tab history, while the library first pops fragments pushed with
     * start(fragment), which this stub does not have.
     */
    fun goBack() {
        if (!canGoBack()) return
        tabHistory.removeAt(tabHistory.lastIndex)
        currentTab = tabHistory.last()
        showTab(currentTab)
        listener.onTabChanged(currentTab)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_CURRENT_TAB, currentTab)
        outState.putIntArray(KEY_TAB_HISTORY, tabHistory.toIntArray())
        stacks.forEachIndexed { index, stack ->
            outState.putStringArrayList(KEY_STACK_PREFIX + index, stack)
        }
    }

    /**
     * Shows the top fragment of the tab, adding its root first if the tab has none yet, and hides
     * the other tabs' fragments. Committed now so getCurrentFragment sees the result at once.
     */
    private fun showTab(index: Int) {
        val stack = stacks[index]
        val transaction = fragmentManager.beginTransaction()
        var fragment = stack.lastOrNull()?.let { fragmentManager.findFragmentByTag(it) }
        if (fragment == null) {
            stack.clear()
            val tag = "navigator_tab_${index}_0"
            fragment = rootFragmentProviders[index]()
            transaction.add(containerId, fragment, tag)
            stack.add(tag)
        }
        when (configuration.transaction) {
            NavigatorTransaction.SHOW_HIDE -> {
                stacks.forEachIndexed { tab, tags ->
                    if (tab != index) {
                        tags.mapNotNull { fragmentManager.findFragmentByTag(it) }
                            .forEach { transaction.hide(it) }
                    }
                }
                transaction.show(fragment)
            }
        }
        transaction.commitNow()
    }
}
