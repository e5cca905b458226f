/*
 * Makes the splash retry button visible again; SplashOnCreateConsumer posts it to the UI thread
 * after a failed load.
 */
package gal.intecmar.perceguru.android.ui.activity

import android.view.View
import android.widget.Button

import gal.intecmar.perceguru.android.R

internal class SplashOnCreateRetryRunnable(private val consumer: SplashOnCreateConsumer) : Runnable {
    override fun run() {
        consumer.activity.findViewById<Button>(R.id.btn_retry).run {
            visibility = View.VISIBLE
        }
    }
}
