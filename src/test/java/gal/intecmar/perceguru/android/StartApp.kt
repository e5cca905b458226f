package gal.intecmar.perceguru.android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (`mvn -q test -Dtest=StartApp`): Robolectric, the app's host here,
 * launches the manifest's launcher activity as Android would, with the stand-in data server
 * running and the app pointed at it, follows the screens it opens until
 * the app settles, prints the texts of the screen it reached and writes a PNG of it under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        StandIns.server
        val app = RuntimeEnvironment.getApplication()
        // The manifest's launcher activity, as the home screen would start it.
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity: Activity
        // Follows each started screen in turn, and stops at the first one that starts nothing
        // within 5 s.
        do {
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(screen, intent).setup().get()
            var next = shadowOf(activity).nextStartedActivity
            val settle = System.currentTimeMillis() + 5_000
            while (next == null && System.currentTimeMillis() < settle) {
                waitUntil { true }
                // The sleep gives RxJava's io threads time between runs of the main looper.
                Thread.sleep(100)
                next = shadowOf(activity).nextStartedActivity
            }
            // When nothing starts, activity stays the last screen reached, and that screen is the
            // one printed.
            if (next != null) intent = next
        } while (next != null)

        val root = activity.window.decorView
        println("Screen reached: ${activity.javaClass.simpleName}")
        texts(root).forEach { println("  $it") }
        // createBitmap throws for a zero width or height, so each side is at least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, the project root under mvn.
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${png.absolutePath}")
    }

    /**
     * Hidden subtrees are skipped and blank texts are dropped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
