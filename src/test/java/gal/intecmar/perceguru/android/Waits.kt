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
        // Runs every task already posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        // The condition is checked once more after the deadline, then the wait fails with the
        // message.
        if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
        // The pause lets work on other threads progress between runs.
        Thread.sleep(20)
    }
}

/**
 * Runs the main looper as waitUntil does until the value has stayed the same for more than [polls]
 * checks in a row and the condition holds.
 */
fun waitUntilSteady(what: String, polls: Int, value: () -> Any?, condition: () -> Boolean = { true }) {
    var last: Any? = null
    var still = 0
    waitUntil(what = what) {
        val now = value()
        // Counts polls since the value last changed; the first poll compares with null.
        still = if (now == last) still + 1 else 0
        last = now
        // For example, with polls = 10 the value must read the same twelve times in a row.
        still > polls && condition()
    }
}
