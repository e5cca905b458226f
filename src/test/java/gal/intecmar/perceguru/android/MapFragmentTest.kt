/*
 * Drives the map screen of MainContainerActivity under Robolectric against the local data server
 * that StandIns starts. It checks the disclaimer, the day buttons, a point's detail sheet, the
 * base-map choice, the guild-and-day filter and the day classification. Each test reaches the
 * screen through open(), which builds the activity and waits for the map recorded under R.id.map;
 * the fragment and map getters look both up again on every read, so they follow a rebuilt
 * activity. waitForDay is the common sync point: it returns once the fragment's layer holds
 * exactly one day and the marker count has stopped changing. Tests that stop the server start it
 * again on the same port, so the address the app was given keeps working.
 */
package gal.intecmar.perceguru.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import com.google.android.gms.maps.GoogleMap
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import gal.intecmar.perceguru.android.ui.activity.MainContainerActivity
import gal.intecmar.perceguru.android.ui.activity.MapDetailActivity
import gal.intecmar.perceguru.android.ui.fragments.MapFragment
import gal.intecmar.perceguru.android.ui.fragments.DateConfrariaListDialogFragment
import gal.intecmar.perceguru.android.ui.fragments.OptionDay
import gal.intecmar.perceguru.android.data.local.repos.ConfrariaRepo
import gal.intecmar.perceguru.android.data.remote.cofrarias.confrariasClient
import gal.intecmar.perceguru.android.utils.toConfrariaDb
import androidx.recyclerview.widget.RecyclerView
import gal.intecmar.perceguru.android.adapters.ConfrariaAdapter
import com.google.android.gms.maps.model.LatLng
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import gal.intecmar.perceguru.android.utils.formatAsString
import gal.intecmar.perceguru.android.utils.tomorrow
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import io.reactivex.schedulers.Schedulers
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.maps.MapIcon
import stubs.maps.MapStandIn
import stubs.maps.RecordedMap

@RunWith(RobolectricTestRunner::class)
class MapFragmentTest {

    private lateinit var activity: MainContainerActivity
    /**
     * Read anew on each access and cast, so it throws a ClassCastException if the navigator's
     * current fragment is not the map; use it only after open().
     */
    private val fragment get() = activity.navigator.getCurrentFragment() as MapFragment
    /**
     * Also looked up on each access; the !! throws while no map is recorded for R.id.map, which
     * open() waits out.
     */
    private val map: RecordedMap get() = MapStandIn.mapOf(R.id.map)!!

    /**
     * Touching StandIns.server starts the server and sets its address before open() builds any
     * client.
     */
    @Before
    fun server() {
        StandIns.server
    }

    private fun open() {
        // setup() takes the activity through create, start and resume; the map comes later, hence
        // the wait.
        activity = Robolectric.buildActivity(MainContainerActivity::class.java).setup().get()
        waitUntil(what = "the map") { MapStandIn.mapOf(R.id.map) != null }
    }

    /**
     * The distinct days in the loaded layer: the first ten characters of each feature's localdate,
     * its yyyy-MM-dd part. The !! needs a loaded layer.
     */
    private fun layerDays() = fragment.layer!!.features.map { it.getProperty("localdate").substring(0, 10) }.toSet()

    // The map first draws the points kept in memory by an earlier screen, if any, then the loaded
    // ones: the points are there once no marker has come for a while.
    private fun waitForDay(date: Date) {
        // With polls at 10, the marker count must read the same 12 times in a row, which takes at
        // least about 220 ms at the 20 ms poll. The layer must also hold exactly the asked day,
        // not a mix of days, and some marker must be visible; a null layer counts as false.
        waitUntilSteady("the points of $date", 10, { map.markers.size }) {
            fragment.layer?.let { layerDays() == setOf(date.formatAsString("yyyy-MM-dd")) } == true && map.visibleMarkers.isNotEmpty()
        }
    }

    private fun button(id: Int) = activity.findViewById<AppCompatButton>(id)

    @Test
    fun disclaimerThenTheDaysPointsAndTheDayButtons() {
        open()
        // The latest dialog is the disclaimer shown on start; the cast fails if another kind of
        // dialog came last.
        val disclaimer = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(disclaimer.isShowing)
        // Ticking this check box is what makes the later reopen skip the disclaimer.
        disclaimer.findViewById<AppCompatCheckBox>(R.id.check)!!.isChecked = true
        disclaimer.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil(what = "the disclaimer to close") { !disclaimer.isShowing }

        waitForDay(Date())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.loader).visibility)
        // There are as many visible markers as features in the day's layer.
        assertEquals(fragment.layer!!.features.count(), map.visibleMarkers.size)
        val icons = map.visibleMarkers.map { (it.icon as MapIcon.Resource).id }.toSet()
        // The day's data gives exactly these four point drawables, so a missing or extra kind of
        // icon fails.
        assertEquals(setOf(R.drawable.point_blue, R.drawable.point_truquesa, R.drawable.point_yellow, R.drawable.point_red), icons)

        // Each day button reloads the layer, and waitForDay checks that the new day has replaced
        // the old one.
        button(R.id.btn_tomorrow).performClick()
        waitForDay(Date().tomorrow())
        button(R.id.btn_after_tomorrow).performClick()
        waitForDay(Date().tomorrow().tomorrow())
        // The chosen day button shows white text.
        assertEquals(activity.getColor(android.R.color.white), button(R.id.btn_after_tomorrow).currentTextColor)
        button(R.id.btn_today).performClick()
        waitForDay(Date())

        // Accepted with "don't show again": the next start shows no disclaimer.
        ShadowDialog.reset()
        // This is a fresh activity in the same run; with the dialog record cleared, a null result
        // shows that no dialog came up on this start.
        open()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun failedLoadOffersRetry() {
        // The server is stopped before open(), so the first load of points fails.
        StandIns.serverDown()
        open()
        var snackbar: View? = null
        waitUntil(what = "the snackbar") {
            // The snackbar's action view, which stays null until the failure has been posted and
            // the snackbar shown.
            snackbar = activity.window.decorView.findViewById(com.google.android.material.R.id.snackbar_action)
            snackbar != null
        }
        assertEquals("Reintentar", (snackbar as TextView).text.toString())
        // The server restarts on the same port, so the address the app holds reaches it again.
        StandIns.serverUp()
        // The retry action reloads the points, and waitForDay confirms the retry got through.
        snackbar!!.performClick()
        waitForDay(Date())
    }

    @Test
    fun tappingAPointShowsItsDetailAndThreeDays() {
        open()
        // Closes the disclaimer if one is showing; the ?. leaves nothing to do when none was
        // shown.
        ShadowDialog.getLatestDialog()?.dismiss()
        waitForDay(Date())
        val marker = map.visibleMarkers.first()
        // Tapping starts loading the point's detail; the id text stays blank until the detail
        // arrives.
        map.tapMarker(marker)
        val bottom = fragment.binding.bottomDetail
        waitUntil(what = "the point's detail") { bottom.txtPointId.text.isNotBlank() }
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, fragment.bottomSheet.state)
        // Kept so the detail screen's extra below can be checked for it.
        val idPoint = bottom.txtPointId.text.toString()
        assertTrue(bottom.txtPred.text.contains(Date().formatAsString("dd MMM yyyy")))
        assertTrue(bottom.txtWaveMeters.text.endsWith(" metros"))
        // Some visible marker now has an icon built from a bitmap rather than from a drawable
        // resource.
        assertTrue(map.visibleMarkers.any { it.icon is MapIcon.FromBitmap })

        // The more-info link enables once all three days have loaded, and by then the three day
        // cards are enabled too.
        waitUntil(what = "the three days") { bottom.txtMaisInfo.isEnabled }
        assertTrue(bottom.btnTodayCard.isEnabled && bottom.btnTomorrowCard.isEnabled && bottom.btnAfterTomorrowCard.isEnabled)
        bottom.btnTomorrowCard.performClick()
        // The tomorrow card switches the forecast text to tomorrow's date, in the same dd MMM yyyy
        // form.
        assertTrue(bottom.txtPred.text.contains(Date().tomorrow().formatAsString("dd MMM yyyy")))

        bottom.txtMaisInfo.performClick()
        // The activity the link started, as recorded by the shadow rather than launched.
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(MapDetailActivity::class.java.name, detail.component!!.className)
        // DETAIL carries the point as JSON text, so it must contain the idPoint field with the id
        // shown in the sheet.
        assertTrue(detail.getStringExtra(MapDetailActivity.DETAIL)!!.contains("\"idPoint\":\"$idPoint\""))
        assertNotNull(detail.getStringExtra(MapDetailActivity.DETAIL_AFTER_TOMORROW))

        bottom.imgClose.performClick()
        waitUntil(what = "the sheet to collapse") { fragment.bottomSheet.state == BottomSheetBehavior.STATE_COLLAPSED }

        // With the forecast server out of reach, another point's three days end in their error marks.
        StandIns.serverDown()
        // Picks a visible marker whose icon is still a drawable resource; first throws if there is
        // none.
        map.tapMarker(map.visibleMarkers.first { it.icon is MapIcon.Resource })
        val loaders = listOf(bottom.loadingToday, bottom.loadingTomorrow, bottom.loadingAfterTomorrow)
        // Each day's progress view hides when its request ends, here in failure.
        waitUntil(what = "the three days to fail") { loaders.none { it.visibility == View.VISIBLE } }
        // All three error marks show, and none of the day cards can be picked.
        assertEquals(listOf(true, true, true),
            listOf(bottom.errorTodayCard, bottom.errorTomorrowCard, bottom.errorAfterTomorrowCard).map { it.visibility == View.VISIBLE })
        assertTrue(listOf(bottom.btnTodayCard, bottom.btnTomorrowCard, bottom.btnAfterTomorrowCard).none { it.isEnabled })
        // Restarted so that later work in this sandbox finds the server up.
        StandIns.serverUp()
    }

    @Test
    fun layerButtonChangesTheBaseMap() {
        // Stored under mapa before open(), so the screen reads it when it starts.
        MainApplication.instance.ioPreferences.persistPrimitive("mapa", "hibrid")
        open()
        ShadowDialog.getLatestDialog()?.dismiss()
        waitUntil(what = "the map type") { map.mapType == GoogleMap.MAP_TYPE_HYBRID }
        // The hybrid map shows no attribution text.
        assertEquals("", activity.findViewById<TextView>(R.id.lbl_atribution).text.toString())

        activity.findViewById<View>(R.id.layer_selector).performClick()
        val choice = ShadowDialog.getLatestDialog() as AlertDialog
        // Position 0 is the checked item for the stored hybrid choice.
        assertEquals(0, choice.listView.checkedItemPosition)
        // Item 3 picks the IGN tiles. A tile overlay is added and not removed, the map type goes
        // to MAP_TYPE_NONE, ign is stored under mapa and the attribution label is filled.
        shadowOf(choice.listView).performItemClick(3)
        waitUntil(what = "the IGN tiles") { map.tileOverlays.any { !it.removed } }
        assertEquals(GoogleMap.MAP_TYPE_NONE, map.mapType)
        assertEquals("ign", MainApplication.instance.ioPreferences.retriveString("mapa"))
        assertEquals("© Instituto Geográfico Nacional de España", activity.findViewById<TextView>(R.id.lbl_atribution).text.toString())
    }

    /**
     * Returns every view under root in pre-order: root first, then each child's subtree in child
     * order. A view that is not a group yields only itself.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun filterByGuildAndDayMovesToTheGuildAndLoadsThatDay() {
        // Fetches the guild list from the server and saves it through ConfrariaRepo on an io
        // thread, blocking until it is stored, so the filter dialog has rows to list.
        val guilds = confrariasClient.getConfrarias().blockingGet().confrarias.map { it.toConfrariaDb() }
        ConfrariaRepo().addRange(guilds).subscribeOn(Schedulers.io()).blockingGet()
        open()
        ShadowDialog.getLatestDialog()?.dismiss()
        waitForDay(Date())

        activity.findViewById<View>(R.id.search_cofradia_bar).performClick()
        // The condition holds at once, so this runs the main looper exactly one pass, which lets
        // the dialog fragment be added.
        waitUntil { true }
        // single fails unless exactly one filter dialog is open.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DateConfrariaListDialogFragment>().single()
        val root = dialog.requireView()
        val list = root.findViewById<RecyclerView>(R.id.list)
        // Waits for every guild to be in the adapter and for at least one row to be laid out.
        waitUntil(what = "the guilds") { list.adapter!!.itemCount == guilds.size && list.childCount > 0 }
        val calendar = root.findViewById<MaterialCalendarView>(R.id.date_picker)
        // The calendar stops at the day after tomorrow; only the yyyy-MM-dd parts are compared, so
        // the time of day does not matter.
        assertEquals(Date().tomorrow().tomorrow().formatAsString("yyyy-MM-dd"), calendar.maximumDate!!.date.formatAsString("yyyy-MM-dd"))

        // The guild with coId 3, whose stored centre and zoom are checked against the camera at
        // the end.
        val cangas = guilds.first { it.coId == "3" }
        val row = (list.adapter as ConfrariaAdapter).list.indexOfFirst { it.coId == cangas.coId }
        // RecyclerView binds only the rows near the screen, so the row must be scrolled in before
        // its holder exists.
        list.scrollToPosition(row)
        waitUntil(what = "the guild's row") { list.findViewHolderForAdapterPosition(row) != null }
        list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // Two days ago, in the month the calendar shows, picked by its label as a person would.
        val picked = Date(System.currentTimeMillis() - 2 * 86_400_000L)
        // On the 1st and 2nd of a month that day lies in the month before: go back to it first.
        // Robolectric draws nothing by itself, and the pager's slide moves only as it is drawn.
        if (picked.formatAsString("MM") != Date().formatAsString("MM")) {
            // Moves the pager one month back.
            calendar.goToPrevious()
            // Advances the looper's clock a second so the slide can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // A bitmap canvas the size of the calendar, needed only so draw() can be called.
            val canvas = Canvas(Bitmap.createBitmap(calendar.width, calendar.height, Bitmap.Config.ARGB_8888))
            // Two draws, with the looper idled after each, carry the slide through.
            repeat(2) { calendar.draw(canvas); shadowOf(Looper.getMainLooper()).idle() }
        }
        // The pager keeps the months beside it laid out off screen.
        val dayView = views(calendar).single {
            it.javaClass.simpleName == "DayView" && it.isShown && it.getGlobalVisibleRect(Rect()) &&
                (it as TextView).text.toString() == picked.formatAsString("d")
        }
        dayView.performClick()
        // One looper pass applies the pick before the filter label is read.
        waitUntil { true }
        val filterText = root.findViewById<TextView>(R.id.filter_confraria).text.toString()
        // The label starts with the guild's name, a dash and the picked day as two digits;
        // filterText also serves as the failure message.
        assertTrue(filterText, filterText.startsWith(cangas.coNome + " - " + picked.formatAsString("dd")))

        root.findViewById<View>(R.id.btn_apply_filter).performClick()
        // Applying the filter reloads the layer for the picked day instead of today.
        waitForDay(picked)
        val target = LatLng(cangas.localizacionCentLat!!, cangas.localizacionCentLong!!)
        // The camera moves to the guild's stored centre.
        waitUntil(what = "the camera on the guild") { map.camera.target == target }
        // The zoom is the guild's stored zoom plus 3, so a stored 10 gives 13.
        assertEquals(cangas.localizacionZoom!! + 3f, map.camera.zoom)
        assertEquals(View.VISIBLE, button(R.id.btn_specific_day).visibility)
        // The specific-day button appears, labelled with the picked day as dd/MM.
        assertEquals(picked.formatAsString("dd/MM"), button(R.id.btn_specific_day).text.toString())
    }

    @Test
    fun dayClassificationOfTheDayButtons() {
        open()
        // One instant serves all offsets, so each date is a whole number of days from it.
        val now = System.currentTimeMillis()
        // Offsets are in milliseconds, with 86_400_000 as one day. Yesterday counts as
        // SPECIFIC_DAY, while today, tomorrow and the day after map to their own options.
        val expected = mapOf(
            -86_400_000L to OptionDay.SPECIFIC_DAY, 0L to OptionDay.TODAY, 86_400_000L to OptionDay.TOMORROW,
            2 * 86_400_000L to OptionDay.AFTER_TOMORRROW
        )
        // The offset is the failure message, naming the case that broke.
        expected.forEach { (offset, day) -> assertEquals("$offset", day, fragment.getOptionDay(Date(now + offset))) }
    }
}
