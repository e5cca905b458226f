package gal.intecmar.perceguru.android

import android.os.Looper
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * The app works on RxJava's io threads and posts back to the main looper, which Robolectric only
 * runs when asked: this runs it until the condition holds, or fails after the timeout.
 */
fun waitUntil(timeoutMs: Long = 10_000, what: String = "condition", condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        Thread.sleep(20)
    }
}
