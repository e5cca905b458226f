/*
 * Shows a five-page tutorial in a ViewPager with tab dots, in the language saved under "idioma".
 * Closing, by button or back, reads the saved MainContainerState. If the main container is RUNNING
 * the tutorial only finishes; otherwise it starts MainContainerActivity and then finishes.
 */
package gal.intecmar.perceguru.android.ui.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import gal.intecmar.perceguru.android.MainApplication
import gal.intecmar.perceguru.android.R
import gal.intecmar.perceguru.android.adapters.TutorialAdapter
import gal.intecmar.perceguru.android.ui.fragments.tutorial.CheckSeaFragment
import gal.intecmar.perceguru.android.ui.fragments.tutorial.OrganizeTutorialFragment
import gal.intecmar.perceguru.android.ui.fragments.tutorial.SearchTutorialFragment
import gal.intecmar.perceguru.android.ui.fragments.tutorial.WelcomeFragmentTutorial
import gal.intecmar.perceguru.android.ui.fragments.tutorial.ZoneFragmentTutorial
import gal.intecmar.perceguru.android.utils.Factories

import java.util.Locale

class TutorialActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)
        // Linked before the adapter is set; setupWithViewPager listens for adapter changes, so the
        // dots fill in once the adapter below is attached.
        findViewById<TabLayout>(R.id.inidicator_dots).setupWithViewPager(findViewById<ViewPager>(R.id.pager))
        findViewById<ViewPager>(R.id.pager).adapter = TutorialAdapter(
                listOf<Fragment>(WelcomeFragmentTutorial(),
                        SearchTutorialFragment(),
                        OrganizeTutorialFragment(),
                        CheckSeaFragment(),
                        ZoneFragmentTutorial()),
                supportFragmentManager
        )
    }

    override fun attachBaseContext(base: Context?) {
        val language = MainApplication.instance.ioPreferences.retriveString("idioma").let {
            // An empty stored value falls back to "gl".
            when (it.isEmpty()) {
                true -> "gl"
                else -> it
            }
        }
        val locale = Locale(language)
        // A fresh Configuration carries only the locale, so createConfigurationContext overrides
        // just the language and keeps the rest of the base configuration.
        val configuration = Configuration()
        configuration.setLocale(locale)
        val context = base?.createConfigurationContext(configuration)
        super.attachBaseContext(context)
    }

    fun onClickCloseTutorial(v: View) {
        closeTutorial()
    }

    private fun closeTutorial() {
        // Any state other than RUNNING, including null when nothing is stored or parsing yields
        // nothing, falls through to start MainContainerActivity.
        val state: MainContainerState? = MainApplication.instance.ioPreferences.preferences.getString("state", "")
            ?.let { Factories.gson.fromJson(it, MainContainerState::class.java) }
        when (state) {
            // Finishing alone returns to the running container instead of starting a second one.
            MainContainerState.RUNNING -> {
                finish()
                return
            }
            else -> Unit
        }
        startActivity(Intent(this, MainContainerActivity::class.java))
        finish()
    }

    override fun onBackPressed() {
        closeTutorial()
        super.onBackPressed()
    }
}
