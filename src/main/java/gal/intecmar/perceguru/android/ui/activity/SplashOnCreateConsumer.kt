/*
 * Acts on the splash load result. A failure is logged and the retry button shown. Success hides
 * the button, then opens TutorialActivity on first launch, storing "none" under "isFirstTime" so
 * later launches skip it, or MainContainerActivity otherwise, and finishes the splash.
 */
package gal.intecmar.perceguru.android.ui.activity

import android.content.Intent
import android.view.View
import android.widget.Button

import gal.intecmar.perceguru.android.MainApplication
import gal.intecmar.perceguru.android.R

import io.reactivex.functions.Consumer

import timber.log.Timber

internal class SplashOnCreateConsumer(
    val activity: SplashActivity
) : Consumer<Result<Int>> {
    override fun accept(result: Result<Int>) {
        if (result.isFailure) {
            Timber.e(result.exceptionOrNull())
            // Posted with runOnUiThread so the view change runs on the main thread.
            activity.runOnUiThread(SplashOnCreateRetryRunnable(this))
        } else {
            activity.findViewById<Button>(R.id.btn_retry).run {
                visibility = View.GONE
            }
            if (activity.shouldShowTutorial.isEmpty()) {
                MainApplication.instance.ioPreferences.persistPrimitive("isFirstTime", "none")
                activity.startActivity(Intent(activity, TutorialActivity::class.java))
            } else {
                activity.startActivity(Intent(activity, MainContainerActivity::class.java))
            }
            activity.finish()
        }
    }
}
