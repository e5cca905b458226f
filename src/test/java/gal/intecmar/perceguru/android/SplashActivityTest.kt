package gal.intecmar.perceguru.android

import android.view.View
import android.widget.Button
import gal.intecmar.perceguru.android.ui.activity.SplashActivity
import java.net.ServerSocket
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun retryShowsWhenTheGuildListCannotBeLoaded() {
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("perceguru.server", "http://127.0.0.1:$closedPort")
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val retry = activity.findViewById<Button>(R.id.btn_retry)
        waitUntil(what = "the retry button") { retry.visibility == View.VISIBLE }
    }
}
