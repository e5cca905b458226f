/*
 * Checks which screen SplashActivity opens next, against the local data server. On a first start
 * it stores the server's guilds and opens the tutorial, and a later start opens the main screen
 * even with the server stopped. While the guilds cannot load it shows a retry button, which gets
 * through once the server is back. The @After step restarts the server if a test left it stopped.
 */
package gal.intecmar.perceguru.android

import android.view.View
import android.widget.Button
import gal.intecmar.perceguru.android.ui.activity.MainContainerActivity
import gal.intecmar.perceguru.android.ui.activity.SplashActivity
import gal.intecmar.perceguru.android.ui.activity.TutorialActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Before
    fun server() {
        StandIns.server
    }

    @After
    fun serverBackUp() {
        if (!isUp()) StandIns.serverUp()
    }

    /**
     * Up means a socket connection to the server's port is accepted; any failure to connect reads
     * as down.
     */
    private fun isUp() = runCatching { java.net.Socket("127.0.0.1", StandIns.server.port()).close() }.isSuccess

    /**
     * Builds the splash, polls until it starts another activity and returns that activity's class.
     */
    private fun startedAfterSplash(): Class<*> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: android.content.Intent? = null
        waitUntil(what = "the next screen") { next = shadowOf(splash).nextStartedActivity; next != null }
        return Class.forName(next!!.component!!.className)
    }

    @Test
    fun firstStartStoresTheGuildsAndOpensTheTutorialThenLaterStartsOpenTheMainScreen() {
        assertEquals(TutorialActivity::class.java, startedAfterSplash())
        val stored = MainApplication.instance.appDatabase.getConfrariasDao().getAll().blockingFirst()
        // All six guilds in the server's data are stored.
        assertEquals(6, stored.size)
        assertEquals(12, stored.first { it.coId == "2" }.mareaId)

        // A later start neither shows the tutorial nor asks the server for the guilds again.
        StandIns.serverDown()
        assertEquals(MainContainerActivity::class.java, startedAfterSplash())
    }

    @Test
    fun retryShowsWhileTheGuildListCannotBeLoadedAndGetsThroughOnceTheServerIsUp() {
        StandIns.serverDown()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val retry = splash.findViewById<Button>(R.id.btn_retry)
        // The retry button shows once loading the guild list has failed.
        waitUntil(what = "the retry button") { retry.visibility == View.VISIBLE }

        StandIns.serverUp()
        retry.performClick()
        waitUntil(what = "the tutorial") { shadowOf(splash).nextStartedActivity != null }
        // The button is hidden again once the retry has got through.
        assertEquals(View.GONE, retry.visibility)
    }
}
