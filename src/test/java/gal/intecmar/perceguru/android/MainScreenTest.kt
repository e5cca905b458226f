/*
 * Drives MainContainerActivity through a Robolectric ActivityController. It covers switching tabs
 * with the bottom bar, recreation, back navigation, the settings tab's language and base map, and
 * the info tab. open builds and sets up a new controller, and activity always reads the
 * controller's current instance. tab clicks a bottom bar item, and both helpers then call
 * waitUntil. Settings are checked in MainApplication's ioPreferences, which keep their values
 * after an activity is destroyed; the tests rely on this to check what a new screen starts with.
 */
package gal.intecmar.perceguru.android

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import com.google.android.gms.maps.GoogleMap
import gal.intecmar.perceguru.android.ui.activity.MainContainerActivity
import gal.intecmar.perceguru.android.ui.activity.MainContainerState
import gal.intecmar.perceguru.android.ui.activity.TutorialActivity
import gal.intecmar.perceguru.android.ui.fragments.ConfigFragment
import gal.intecmar.perceguru.android.ui.fragments.FavsFragment
import gal.intecmar.perceguru.android.ui.fragments.InfoFragment
import gal.intecmar.perceguru.android.ui.fragments.MapFragment
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.maps.MapStandIn

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    private lateinit var controller: ActivityController<MainContainerActivity>
    /**
     * The getter reads the controller each time, so after recreate it returns the new activity,
     * not the old one.
     */
    private val activity get() = controller.get()
    private val prefs get() = MainApplication.instance.ioPreferences

    @Before
    fun start() {
        // The value is discarded, so the read runs only for the side effects of initialising
        // StandIns.server.
        StandIns.server
    }

    private fun open() {
        controller = Robolectric.buildActivity(MainContainerActivity::class.java).setup()
        // The condition already holds, so the call counts only for whatever waitUntil does before
        // its first check.
        waitUntil { true }
    }

    private fun tab(itemId: Int) {
        activity.findViewById<View>(itemId).performClick()
        waitUntil { true }
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun bottomBarSwitchesTabsKeepingTheirFragmentsAndBackWalksBackThroughThem() {
        open()
        // While the screen is open, RUNNING is stored under the activity's TAG; after destroy,
        // NOTRUNNING is stored instead.
        assertEquals(MainContainerState.RUNNING, prefs.retriveObject<MainContainerState>(MainContainerActivity.TAG))
        val map = activity.navigator.getCurrentFragment()
        assertTrue(map is MapFragment)

        tab(R.id.favsFragment)
        val favs = activity.navigator.getCurrentFragment()
        assertTrue(favs is FavsFragment)
        tab(R.id.configFragment)
        assertTrue(activity.navigator.getCurrentFragment() is ConfigFragment)
        tab(R.id.infoFragment)
        assertTrue(activity.navigator.getCurrentFragment() is InfoFragment)
        tab(R.id.favsFragment)
        // Going back to favourites reuses the same fragment instance, now visible, rather than
        // creating a new one.
        assertSame(favs, activity.navigator.getCurrentFragment())
        assertTrue(favs!!.isVisible)

        // Recreated (e.g. turned), the screen keeps its tab and the tabs visited.
        controller.recreate()
        waitUntil { true }
        assertTrue(activity.navigator.getCurrentFragment() is FavsFragment)
        // Exactly one FavsFragment exists after recreation, so restoring does not add a second
        // one.
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is FavsFragment })

        // The visits ran map, favs, config, info, favs. The revisit drops the earlier favs entry,
        // so the back steps go to info, then config, then map. The selected bottom bar item
        // follows each step.
        activity.onBackPressed()
        assertTrue(activity.navigator.getCurrentFragment() is InfoFragment)
        assertEquals(R.id.infoFragment, activity.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.nav_main_bar).selectedItemId)
        activity.onBackPressed()
        activity.onBackPressed()
        assertTrue(activity.navigator.getCurrentFragment() is MapFragment)
        activity.onBackPressed()
        // A back press on the first tab finishes the activity.
        assertTrue(activity.isFinishing)

        controller.pause().stop().destroy()
        assertEquals(MainContainerState.NOTRUNNING, prefs.retriveObject<MainContainerState>(MainContainerActivity.TAG))
    }

    @Test
    fun settingsChangeTheLanguageOfEveryTabAndTheBaseMap() {
        // The base map is stored before opening, so the settings tab must start with satelite
        // checked.
        prefs.persistPrimitive("mapa", "satelite")
        open()
        // Info and favourites are visited first so that their fragments exist when the language
        // changes, and their texts can be checked afterwards.
        tab(R.id.infoFragment)
        tab(R.id.favsFragment)
        tab(R.id.configFragment)
        assertTrue(activity.findViewById<RadioButton>(R.id.rbt_satelite).isChecked)
        assertTrue(activity.findViewById<RadioButton>(R.id.rbt_galego).isChecked)
        assertEquals("Titorial", text(R.id.btn_tutorial))

        // Choosing Castilian stores "es" under "idioma" and retranslates every tab already
        // created, including the map tab's day buttons.
        activity.findViewById<RadioButton>(R.id.rbt_castelan).performClick()
        waitUntil { true }
        assertEquals("es", prefs.retriveString("idioma"))
        assertEquals("Tutorial", text(R.id.btn_tutorial))
        assertEquals("Hoy", activity.findViewById<AppCompatButton>(R.id.btn_today).text.toString())
        assertEquals("Mañana", activity.findViewById<AppCompatButton>(R.id.btn_tomorrow).text.toString())
        // esText resolves the resource in Spanish, so the expected long texts are not copied into
        // the test.
        assertEquals(esText(R.string.empty_favs_msg), text(R.id.txt_empty_favs_list))
        assertEquals(esText(R.string.about_info), text(R.id.info_app))

        // The map tab follows the chosen base map, which is stored.
        activity.findViewById<RadioButton>(R.id.rbt_pnoa).performClick()
        waitUntil { true }
        // The chosen base map is stored as "pnoa", and the map tab's attribution label changes
        // with it.
        assertEquals("pnoa", prefs.retriveString("mapa"))
        assertEquals("PNOA cedido por: © IGN de España", text(R.id.lbl_atribution))

        // The legal notice shows in the chosen language, only to be read.
        activity.findViewById<View>(R.id.btn_legal).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(esText(R.string.disclaimer), dialog.findViewById<TextView>(R.id.disclaimer)!!.text.toString())
        // The check view is GONE in this dialog.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.check)!!.visibility)
        dialog.dismiss()

        activity.findViewById<View>(R.id.btn_tutorial).performClick()
        // The tutorial button starts TutorialActivity, and the help button starts an ACTION_VIEW
        // intent.
        assertEquals(TutorialActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.findViewById<View>(R.id.btn_more_help).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)

        // The next start of a screen is in Castilian from the beginning.
        controller.pause().stop().destroy()
        // A new screen built after destroy reads the stored language, so its first layout is
        // already in Castilian.
        open()
        assertEquals("Hoy", activity.findViewById<AppCompatButton>(R.id.btn_today).text.toString())
    }

    @Test
    fun onceTheScreenIsRecreatedOnlyItsNewTabsFollowTheSettings() {
        // On a phone an error that no subscriber handles ends the app: here it is kept, to be seen.
        val errors = mutableListOf<Throwable>()
        // Errors are collected until the finally block resets the handler, so one test's handler
        // does not carry over to later tests.
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            open()
            tab(R.id.favsFragment)
            tab(R.id.infoFragment)
            tab(R.id.configFragment)
            // The map MapStandIn holds for R.id.map and its type are kept from before recreation,
            // for comparison afterwards.
            val oldMap = MapStandIn.mapOf(R.id.map)!!
            val oldMapType = oldMap.mapType
            controller.recreate()
            waitUntil { true }

            // Both settings are changed on the recreated screen. They must raise no Rx error, must
            // translate the new tab and must switch the new map to satellite.
            activity.findViewById<RadioButton>(R.id.rbt_castelan).performClick()
            activity.findViewById<RadioButton>(R.id.rbt_satelite).performClick()
            waitUntil { true }
            assertEquals(listOf<Throwable>(), errors)
            assertEquals("Tutorial", text(R.id.btn_tutorial))
            assertEquals(GoogleMap.MAP_TYPE_SATELLITE, MapStandIn.mapOf(R.id.map)!!.mapType)
            // The map from before recreation keeps its old type.
            assertEquals(oldMapType, oldMap.mapType)
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
    }

    @Test
    fun infoShowsTheAboutTextVersionLegalNoticeAndHelpLink() {
        open()
        tab(R.id.infoFragment)
        assertEquals(MainApplication.instance.getString(R.string.about_info), text(R.id.info_app))
        // The version label reads "versión: 1.1.0".
        assertEquals("versión: 1.1.0", text(R.id.version_code))

        activity.findViewById<View>(R.id.btn_info).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The info tab's legal button shows the same disclaimer dialog, with its check view GONE.
        assertEquals(MainApplication.instance.getString(R.string.disclaimer), dialog.findViewById<TextView>(R.id.disclaimer)!!.text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.check)!!.visibility)

        activity.findViewById<View>(R.id.btn_more_help_info).performClick()
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }

    private fun esText(id: Int): String {
        // A configuration with the Spanish locale; createConfigurationContext resolves strings
        // through it without changing the app's own configuration.
        val config = android.content.res.Configuration().apply { setLocale(java.util.Locale("es")) }
        return MainApplication.instance.createConfigurationContext(config).getString(id)
    }
}
