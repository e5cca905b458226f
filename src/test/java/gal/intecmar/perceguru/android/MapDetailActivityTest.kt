/*
 * Covers MapDetailActivity opened from the map tab and from the favourites tab, against the server
 * on 127.0.0.1. It checks the forecast shown, the day buttons, the guild's markers on the detail
 * map, tides and the favourite box. Before each test, the guild list from confrariasClient is
 * stored in Room through ConfrariaRepo. Each test drives the main screen until it starts the
 * detail screen, then builds MapDetailActivity from the Intent Robolectric recorded, so the detail
 * gets exactly the extras the main screen put in it. Expected forecasts come from threeDays, and
 * expected tides come from mareasClient for the same date and port.
 */
package gal.intecmar.perceguru.android

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import gal.intecmar.perceguru.android.data.local.repos.ConfrariaRepo
import gal.intecmar.perceguru.android.data.remote.cofrarias.confrariasClient
import gal.intecmar.perceguru.android.data.remote.mareas.mareasClient
import gal.intecmar.perceguru.android.ui.activity.MainContainerActivity
import gal.intecmar.perceguru.android.ui.activity.MapDetailActivity
import gal.intecmar.perceguru.android.utils.formatAsString
import gal.intecmar.perceguru.android.utils.toConfrariaDb
import gal.intecmar.perceguru.android.utils.toFavorito
import gal.intecmar.perceguru.android.viewmodels.Detail
import gal.intecmar.perceguru.android.viewmodels.GlobalStateViewModel
import io.reactivex.schedulers.Schedulers
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import stubs.maps.MapIcon
import stubs.maps.MapStandIn
import stubs.maps.RecordedMarker

@RunWith(RobolectricTestRunner::class)
class MapDetailActivityTest {

    /** The guild list in Room, as the splash screen stores it: the screen reads its tide ports there. */
    @Before
    fun guilds() {
        // The value is discarded, so the read runs only for the side effects of initialising
        // StandIns.server.
        StandIns.server
        // The guild list is fetched and converted with toConfrariaDb, then stored on an io thread;
        // blockingGet waits for the write to finish.
        val guilds = confrariasClient.getConfrarias().blockingGet().confrarias.map { it.toConfrariaDb() }
        ConfrariaRepo().addRange(guilds).subscribeOn(Schedulers.io()).blockingGet()
    }

    @After
    fun serverBackUp() {
        // After each test, restarts the server if a socket to its port cannot connect.
        if (runCatching { java.net.Socket("127.0.0.1", StandIns.server.port()).close() }.isFailure) StandIns.serverUp()
    }

    private val favourites get() = MainApplication.instance.appDatabase.getFavoritosDao
    private fun stored() = favourites.getAll().blockingFirst().map { it.idPoint }

    /**
     * The tides are requested for the Detail's realDateMillis date as dd/MM/yyyy and the given
     * port. Each tide is formatted "altura m - hora", the text the four tide fields must show in
     * order.
     */
    private fun tides(detail: Detail, port: Int) =
        mareasClient.getMareas(Date(detail.realDateMillis).formatAsString("dd/MM/yyyy"), port).blockingGet()
            .channel!!.item!!.marea.map { "${it.altura} m - ${it.hora}" }

    /** The main screen on its map tab, with today's points loaded: their layer is the one the detail screen reads. */
    private fun mainScreen(): Activity {
        val main = Robolectric.buildActivity(MainContainerActivity::class.java).setup().get()
        // visibleMarkers may be null before the map is ready; orEmpty turns that into no markers.
        waitUntil(what = "today's points") { MapStandIn.mapOf(R.id.map)?.visibleMarkers.orEmpty().isNotEmpty() }
        return main
    }

    /**
     * Reads the Intent the main screen started last, so it must be called right after the click
     * that starts the detail screen.
     */
    private fun open(from: Activity): MapDetailActivity =
        Robolectric.buildActivity(MapDetailActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()

    private fun fromMap(idPoint: String): MapDetailActivity {
        val main = mainScreen()
        val map = MapStandIn.mapOf(R.id.map)!!
        // The markers carry no point id here, so the point's position is taken from the
        // layerCommand feature with that idpoint. The visible marker at the same position is then
        // tapped.
        val position = GlobalStateViewModel.layerCommand.value!!.features
            .first { it.getProperty("idpoint") == idPoint }.geometry.geometryObject as LatLng
        map.tapMarker(map.visibleMarkers.first { it.position == position })
        val more = main.findViewById<TextView>(R.id.txt_mais_info)
        // The "Mais info" text becomes enabled only after the tap has been handled, so the test
        // waits before clicking it.
        waitUntil(what = "Mais info") { more.isEnabled }
        more.performClick()
        return open(main)
    }

    private fun fromFavourites(): MapDetailActivity {
        val main = mainScreen()
        main.findViewById<View>(R.id.favsFragment).performClick()
        val list = main.findViewById<RecyclerView>(R.id.rv_favorites)
        // Exactly one favourite row must be laid out before it is tapped.
        waitUntil(what = "the favourite listed") { list.childCount == 1 }
        list.getChildAt(0).performClick()
        return open(main)
    }

    private val MapDetailActivity.markers get() = MapStandIn.mapOf(R.id.map_detail_screen)!!.visibleMarkers
    private fun MapDetailActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * createdFromResId gives the resource id the drawable came from, which is compared with the
     * Detail's icon ids.
     */
    private fun MapDetailActivity.image(id: Int) = shadowOf(findViewById<ImageView>(id).drawable).createdFromResId
    private fun MapDetailActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun MapDetailActivity.tides() =
        listOf(R.id.txt_baixamar, R.id.txt_preamar, R.id.txt_baixamar_tarde, R.id.txt_preamar_tarde).map { text(it) }
    /**
     * The order is today, tomorrow, the day after.
     */
    private val dayButtons = listOf(R.id.btn_today_dtl, R.id.btn_tomorrow_dtl, R.id.btn_after_tomorrow_dtl)

    /** What a person reads and sees of a forecast: texts, then the sea state, wind and sea direction icons. */
    private fun MapDetailActivity.assertShows(d: Detail) {
        // The expected texts pair up in order with the view ids below; windForce and seaDouglas
        // are string resource ids, resolved with getString.
        assertEquals(
            listOf(d.name, d.idPoint, "Predición do ${d.date}", "${d.sstAuga}º C", "${d.tempAire}º C", getString(d.windForce),
                "Forza ${d.windScaleBeaufort} Beaufort", getString(d.seaDouglas), "${d.waveHeight} metros", "${d.period} período(s)"),
            listOf(R.id.txt_name_detail_confraria, R.id.txt_point_id_prediction, R.id.txt_date_prediction, R.id.txt_temp_water,
                R.id.txt_aire_water, R.id.txt_wind_scale, R.id.txt_wind_beaufort, R.id.txt_sea_douglas, R.id.txt_wave_meters,
                R.id.txt_periodos).map { text(it) }
        )
        // The icons are the sea state legend, the wind legend and the sea direction arrow.
        assertEquals(listOf(d.icon, d.meteoIcon, d.iconDirSea),
            listOf(image(R.id.txt_sea_indicator_icon_legend), image(R.id.txt_wind_indicator_icon_legend), image(R.id.img_sea_arrow)))
    }

    /**
     * A marker counts as highlighted when its zIndex is Float.MAX_VALUE. Each one is reported as
     * its point id paired with whether its icon is a bitmap.
     */
    private fun highlighted(markers: List<RecordedMarker>) = markers.filter { it.zIndex == Float.MAX_VALUE }
        .map { (it.tag as Detail).idPoint to (it.icon is MapIcon.FromBitmap) }

    @Test
    fun fromTheMapItShowsThePointItsDaysGuildMarkersAndTidesAndFollowsTaps() {
        // The first two of point 202's three days.
        val (today, tomorrow) = threeDays("202")
        val detail = fromMap("202")
        // Point 202 takes its tides from port 12; waiting for them means the screen has loaded
        // today.
        waitUntil(what = "today's tides") { detail.tides() == tides(today, 12) }
        detail.assertShows(today)
        assertEquals(listOf(true, true, true), dayButtons.map { detail.findViewById<View>(it).isEnabled })
        assertEquals(listOf("Hoxe", "Mañá", "Pasadomañá"), dayButtons.map { detail.text(it) })

        // Baiona's four points, the opened one also drawn highlighted on top, where the camera looks
        val map = MapStandIn.mapOf(R.id.map_detail_screen)!!
        // distinct drops the second marker drawn for the highlighted point.
        assertEquals(listOf("201", "202", "203", "204"), detail.markers.map { (it.tag as Detail).idPoint }.distinct().sorted())
        assertEquals(listOf("202" to true), highlighted(detail.markers))
        // The camera target must equal the highlighted marker's position.
        assertEquals(detail.markers.first { it.zIndex == Float.MAX_VALUE }.position, map.camera.target)

        detail.findViewById<View>(R.id.btn_tomorrow_dtl).performClick()
        waitUntil(what = "tomorrow's tides") { detail.tides() == tides(tomorrow, 12) }
        detail.assertShows(tomorrow)

        // Another marker shows that point on the chosen day, and becomes the highlighted one
        val other = detail.markers.first { (it.tag as Detail).idPoint == "203" }
        // Tomorrow is still chosen, so point 203 must show its own tomorrow, index 1.
        map.tapMarker(other)
        val threeDays203 = threeDays("203")
        waitUntil(what = "point 203") { detail.text(R.id.txt_point_id_prediction) == "203" }
        detail.assertShows(threeDays203[1])
        assertEquals(listOf("203" to true), highlighted(detail.markers))

        // With no tide server the day is still shown from the days already loaded, without tides
        StandIns.serverDown()
        detail.findViewById<View>(R.id.btn_after_tomorrow_dtl).performClick()
        // Each tide field shows "--" when its tides cannot be fetched.
        waitUntil(what = "no tides") { detail.tides() == listOf("--", "--", "--", "--") }
        // The day after for 203 comes from the days already loaded, even with the server down.
        detail.assertShows(threeDays203[2])
        // Nor can another point's days be had: each day ends in its error mark
        map.tapMarker(detail.markers.first { (it.tag as Detail).idPoint == "204" })
        // A hidden loading indicator for today means the requests for point 204's days have ended.
        waitUntil(what = "the days to fail") { !detail.shown(R.id.loading_today_dtl) }
        assertEquals(listOf(true, true, true),
            listOf(R.id.img_error_today, R.id.img_error_tomorrow, R.id.img_error_after_tomorrow).map { detail.shown(it) })

        // The home item is handled (returns true) and finishes the screen.
        assertTrue(detail.onOptionsItemSelected(RoboMenuItem(android.R.id.home)))
        assertTrue(detail.isFinishing)
    }

    @Test
    fun fromAFavouriteItAsksForTheDaysAndTheBoxRemovesAndAddsThePoint() {
        val (today, _, afterTomorrow) = threeDays("301")
        // A favourite of point 301 for today is stored, so the favourites tab lists exactly one
        // row to open.
        favourites.insert(today.toFavorito()).subscribeOn(Schedulers.io()).blockingGet()
        val detail = fromFavourites()
        // Point 301 takes its tides from port 3; the wait needs both the days loaded and today's
        // tides.
        waitUntil(what = "the three days") { !detail.shown(R.id.loading_today_dtl) && detail.tides() == tides(today, 3) }
        detail.assertShows(today)
        val box = detail.findViewById<CheckBox>(R.id.btn_fav_unfav)
        // The box becomes ticked once the screen finds 301 among the stored favourites.
        waitUntil(what = "the box ticked") { box.isChecked }
        assertEquals(listOf("301", "302", "303"), detail.markers.map { (it.tag as Detail).idPoint }.distinct().sorted())
        assertEquals(listOf("301" to true), highlighted(detail.markers))

        detail.findViewById<View>(R.id.btn_after_tomorrow_dtl).performClick()
        waitUntil(what = "the day after's tides") { detail.tides() == tides(afterTomorrow, 3) }
        detail.assertShows(afterTomorrow)

        // Unticking deletes the favourite and ticking stores it again, each step checked in the
        // database.
        box.performClick()
        waitUntil(what = "the favourite removed") { stored().isEmpty() }
        box.performClick()
        waitUntil(what = "the favourite stored again") { stored() == listOf("301") }

        // Another of the guild's points, once tapped, shows its forecast of the chosen day
        MapStandIn.mapOf(R.id.map_detail_screen)!!.tapMarker(detail.markers.first { (it.tag as Detail).idPoint == "302" })
        waitUntil(what = "point 302") { detail.text(R.id.txt_point_id_prediction) == "302" }
        // The day after is still chosen, so point 302 shows its index 2.
        detail.assertShows(threeDays("302")[2])
    }

    @Test
    fun aFavouriteTheServerHasNoForecastForKeepsItsStoredForecastWithItsDaysDisabled() {
        // Point 301's today, moved to id 304, gives a favourite the days request finds nothing
        // for; the disabled buttons and the error marks show this.
        val gone = threeDays("301")[0].copy(idPoint = "304")
        favourites.insert(gone.toFavorito()).subscribeOn(Schedulers.io()).blockingGet()
        val detail = fromFavourites()
        waitUntil(what = "the days asked for") { !detail.shown(R.id.loading_today_dtl) }
        assertEquals(listOf(false, false, false), dayButtons.map { detail.findViewById<View>(it).isEnabled })
        assertEquals(listOf(true, true, true),
            listOf(R.id.img_error_today, R.id.img_error_tomorrow, R.id.img_error_after_tomorrow).map { detail.shown(it) })
        // The stored forecast stays on screen, among its guild's points, none of them highlighted
        assertEquals(listOf("304", "Predición do ${gone.date}"),
            listOf(detail.text(R.id.txt_point_id_prediction), detail.text(R.id.txt_date_prediction)))
        // No distinct is needed here: nothing is highlighted, so each of the guild's points has
        // one marker, and 304 has none.
        assertEquals(listOf("301", "302", "303"), detail.markers.map { (it.tag as Detail).idPoint }.sorted())
        assertEquals(listOf<Pair<String, Boolean>>(), highlighted(detail.markers))
        // Tides are still fetched for the stored date from port 3.
        waitUntil(what = "the day's tides") { detail.tides() == tides(gone, 3) }
    }
}
