/*
 * Splash screen that waits on the view model's confradiaResponse and hands each result to
 * SplashOnCreateConsumer, which either moves on or shows the retry button. Pressing retry pushes a
 * value into viewmodel.retry. The subscription lives in a CompositeDisposable that is cleared in
 * onDestroy.
 */
package gal.intecmar.perceguru.android.ui.activity

import android.os.Bundle
import android.widget.Button

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import gal.intecmar.perceguru.android.MainApplication
import gal.intecmar.perceguru.android.R
import gal.intecmar.perceguru.android.utils.doAsync
import gal.intecmar.perceguru.android.viewmodels.SplashViewModel

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

class SplashActivity : AppCompatActivity() {

    private val viewmodel by viewModels<SplashViewModel>()
    private val disposables = CompositeDisposable()

    /**
     * Read once, on first access; SplashOnCreateConsumer treats an empty value as a first launch.
     */
    internal val shouldShowTutorial by lazy {
        MainApplication.instance.ioPreferences.retriveString("isFirstTime")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        findViewById<Button>(R.id.btn_retry).setOnClickListener {
            viewmodel.retry.onNext(1)
        }
        disposables.add(viewmodel.confradiaResponse
            .delay(0, TimeUnit.SECONDS)
            .doAsync()
            .subscribe(SplashOnCreateConsumer(this)))
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }
}
