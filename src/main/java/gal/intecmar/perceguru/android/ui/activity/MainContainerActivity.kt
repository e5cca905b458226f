/*
 * Hosts four tab fragments under a multi-stack navigator and keeps the bottom bar and the
 * navigator's current tab in step both ways. A bar tap calls switchTab with the index of that
 * fragment in the fragments list, and onTabChanged sets the bar's item back. The navigator must be
 * initialized with the saved state in onCreate before any switch, and its state is saved with the
 * activity's. Preferences hold the running flag and the language applied to the base context.
 */
package gal.intecmar.perceguru.android.ui.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.trendyol.medusalib.navigator.MultipleStackNavigator
import com.trendyol.medusalib.navigator.Navigator
import com.trendyol.medusalib.navigator.NavigatorConfiguration
import com.trendyol.medusalib.navigator.transaction.NavigatorTransaction
import gal.intecmar.perceguru.android.MainApplication
import gal.intecmar.perceguru.android.R
import gal.intecmar.perceguru.android.ui.fragments.ConfigFragment
import gal.intecmar.perceguru.android.ui.fragments.FavsFragment
import gal.intecmar.perceguru.android.ui.fragments.InfoFragment
import gal.intecmar.perceguru.android.ui.fragments.MapFragment
import java.util.Locale

class MainContainerActivity : AppCompatActivity() {

    /**
     * Built on first access, which is navigator.initialize in onCreate.
     */
    val navigator: MultipleStackNavigator by lazy { createNavigator() }
    /**
     * Factories, not instances. List position is the tab index used by switchTab and onTabChanged,
     * so index 1 builds FavsFragment.
     */
    val fragments = listOf<() -> Fragment>(
        { MapFragment() },
        { FavsFragment() },
        { ConfigFragment() },
        { InfoFragment() }
    )

    companion object {

        const val DETAIL = "detail"
        const val TAG = "state"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_container)
        // Paired with the NOTRUNNING write in onDestroy. A recreation such as rotation writes
        // NOTRUNNING and then RUNNING again.
        MainApplication.instance.ioPreferences.persistObject(TAG, MainContainerState.RUNNING)

        navigator.initialize(savedInstanceState)
        val bottomNavigationView = findViewById<BottomNavigationView>(R.id.nav_main_bar)
        bottomNavigationView.setOnNavigationItemSelectedListener {

            when (it.itemId) {
                R.id.configFragment -> navigator.switchTab(2)
                R.id.favsFragment -> navigator.switchTab(1)
                R.id.infoFragment -> navigator.switchTab(3)
                R.id.mapFragment -> navigator.switchTab(0)
            }
            // Returning true lets the bar show the tapped item as selected. An unknown id still
            // returns true without switching.
            true
        }

    }

    private fun createNavigator(): MultipleStackNavigator {

        return MultipleStackNavigator(
            supportFragmentManager,
            R.id.main_fragment_container,
            fragments,
            object : Navigator.NavigatorListener {
                // The indexes here must match both the fragments list and the bar listener above.
                override fun onTabChanged(tabIndex: Int) {
                    when (tabIndex) {
                        0 -> findViewById<BottomNavigationView>(R.id.nav_main_bar).selectedItemId =
                            R.id.mapFragment

                        1 -> findViewById<BottomNavigationView>(R.id.nav_main_bar).selectedItemId =
                            R.id.favsFragment

                        2 -> findViewById<BottomNavigationView>(R.id.nav_main_bar).selectedItemId =
                            R.id.configFragment

                        3 -> findViewById<BottomNavigationView>(R.id.nav_main_bar).selectedItemId =
                            R.id.infoFragment
                    }
                }
            },
            NavigatorConfiguration(0, true, NavigatorTransaction.SHOW_HIDE)
        )
    }

    /**
     * From MapFragment, back always closes the activity. On other tabs it pops that tab's stack,
     * and it finishes when there is nothing to go back to.
     */
    override fun onBackPressed() {
        when {
            navigator.getCurrentFragment() is MapFragment -> finish()
            navigator.canGoBack() -> {
                navigator.goBack()
            }
            else -> finish()
        }

    }

    override fun attachBaseContext(base: Context?) {
        // An empty result means no language was stored.
        var idioma = MainApplication.instance.ioPreferences.retriveString("idioma")

        // Galician is used when no language has been stored
        if (idioma.isEmpty()) idioma = "gl"

        val locale = Locale(idioma)

        val configuration = Configuration()
        configuration.setLocale(locale)

        // The new context carries only the chosen locale. Resources loaded through it resolve
        // strings for that language.
        super.attachBaseContext(base?.createConfigurationContext(configuration))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written into the same bundle that onCreate later passes to navigator.initialize to
        // restore the stacks.
        navigator.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()

        MainApplication.instance.ioPreferences.persistObject(TAG, MainContainerState.NOTRUNNING)
    }

}
