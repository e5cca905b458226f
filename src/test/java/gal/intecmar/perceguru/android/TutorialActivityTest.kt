/*
 * Checks TutorialActivity's pager: five pages, each with its own selected dot and its own
 * fragment, shown one at a time. The close button starts MainContainerActivity and finishes the
 * tutorial. With the main screen stored as running, back only finishes the tutorial and starts
 * nothing.
 */
package gal.intecmar.perceguru.android

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import gal.intecmar.perceguru.android.ui.activity.MainContainerActivity
import gal.intecmar.perceguru.android.ui.activity.MainContainerState
import gal.intecmar.perceguru.android.ui.activity.TutorialActivity
import gal.intecmar.perceguru.android.ui.fragments.tutorial.CheckSeaFragment
import gal.intecmar.perceguru.android.ui.fragments.tutorial.OrganizeTutorialFragment
import gal.intecmar.perceguru.android.ui.fragments.tutorial.SearchTutorialFragment
import gal.intecmar.perceguru.android.ui.fragments.tutorial.WelcomeFragmentTutorial
import gal.intecmar.perceguru.android.ui.fragments.tutorial.ZoneFragmentTutorial
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TutorialActivityTest {

    @Test
    fun fivePagesWithTheirDotsAndCloseOpensTheMainScreen() {
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        val pager = tutorial.findViewById<ViewPager>(R.id.pager)
        val dots = tutorial.findViewById<TabLayout>(R.id.inidicator_dots)
        assertEquals(5, dots.tabCount)
        val pages = listOf(
            WelcomeFragmentTutorial::class.java, SearchTutorialFragment::class.java,
            OrganizeTutorialFragment::class.java, CheckSeaFragment::class.java, ZoneFragmentTutorial::class.java
        )
        // For each page: select it, run the looper once, then check that the selected dot matches
        // the index and that the one resumed fragment is of the expected class and on screen.
        pages.forEachIndexed { index, page ->
            pager.currentItem = index
            waitUntil { true }
            assertEquals(index, dots.selectedTabPosition)
            // single fails unless exactly one fragment is resumed.
            val shown = tutorial.supportFragmentManager.fragments.single { it.isResumed }
            assertEquals(page, shown.javaClass)
            assertTrue(shown.requireView().isShown)
        }

        tutorial.findViewById<View>(R.id.btn_close_tutorial).performClick()
        // Close starts the main screen and finishes the tutorial.
        assertEquals(MainContainerActivity::class.java.name, shadowOf(tutorial).nextStartedActivity.component!!.className)
        assertTrue(tutorial.isFinishing)
    }

    @Test
    fun backOnlyClosesTheTutorialWhenTheMainScreenIsRunning() {
        // Stored under MainContainerActivity.TAG before the tutorial is built, so the tutorial
        // reads the main screen as running.
        MainApplication.instance.ioPreferences.persistObject(MainContainerActivity.TAG, MainContainerState.RUNNING)
        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java).setup().get()
        tutorial.onBackPressed()
        assertNull(shadowOf(tutorial).nextStartedActivity)
        assertTrue(tutorial.isFinishing)
    }
}
