package gal.intecmar.perceguru.android

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import gal.intecmar.perceguru.android.data.local.db.AppDatabase
import gal.intecmar.perceguru.android.data.local.db.favoritos.Favorito
import gal.intecmar.perceguru.android.data.remote.puntos.GeoJson
import gal.intecmar.perceguru.android.data.remote.puntos.puntosClient
import gal.intecmar.perceguru.android.ui.activity.MainContainerActivity
import gal.intecmar.perceguru.android.ui.activity.MapDetailActivity
import gal.intecmar.perceguru.android.utils.Factories
import gal.intecmar.perceguru.android.utils.generatePredAndIdPoint
import gal.intecmar.perceguru.android.utils.minus
import gal.intecmar.perceguru.android.utils.toDetail
import gal.intecmar.perceguru.android.utils.toFavorito
import gal.intecmar.perceguru.android.viewmodels.Detail
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import java.text.SimpleDateFormat
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FavsFragmentTest {

    @Before
    fun server() {
        // The value is discarded, so this property read runs only for the side effects of
        // initialising StandIns.server.
        StandIns.server
    }

    @After
    fun serverBackUp() {
        // Opens and closes a socket to the server's port. Only when that connection fails is
        // serverUp called; runCatching turns the connect error into isFailure instead of a thrown
        // exception.
        if (runCatching { java.net.Socket("127.0.0.1", StandIns.server.port()).close() }.isFailure) StandIns.serverUp()
    }

    private val dao get() = MainApplication.instance.appDatabase.getFavoritosDao
    /**
     * The assertions compare row and stored dates with this "dd MMM yyyy" text in the default
     * locale, so it must match the form the app writes.
     */
    private val today get() = SimpleDateFormat("dd MMM yyyy").format(Date())
    /**
     * blockingFirst takes the first list that getAll emits, which is the table as it stands at
     * that moment.
     */
    private fun stored() = dao.getAll().blockingFirst()

    /** Favourites of these points as the detail screen stores them, with the forecast of one day. */
    private fun favourites(day: Date, vararg ids: String) = Factories.gson.fromJson(
        puntosClient.getPoints(filter = generatePredAndIdPoint(day, ids.toList())).blockingGet().string(), GeoJson::class.java
    ).features!!.map { it.toDetail().toFavorito() }

    private fun store(favs: List<Favorito>) {
        // The insert runs on an io thread, and blockingGet waits for it, so the rows exist before
        // the next step reads them.
        dao.insertMultiple(favs).subscribeOn(Schedulers.io()).blockingGet()
    }

    /** The main screen, on the tab its bottom bar opens for the favourites. */
    private fun favsTab(): Activity {
        val activity = Robolectric.buildActivity(MainContainerActivity::class.java).setup().get()
        // Clicking the bottom bar item with this id switches to the favourites tab.
        activity.findViewById<View>(R.id.favsFragment).performClick()
        return activity
    }

    /**
     * Only the children the RecyclerView has laid out are read, so counts follow what is on
     * screen, not the adapter's item count.
     */
    private fun rows(activity: Activity): List<View> =
        activity.findViewById<RecyclerView>(R.id.rv_favorites).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun earlierFavouritesAreRefreshedToTodayAndCanBeDeletedOrOpened() {
        // The ids are fetched for a date computed with the utils minus from now, and stored in the
        // order 301, 102, 203, before the tab opens.
        store(favourites(Date() - 86400L, "301", "102", "203"))
        val activity = favsTab()
        waitUntil(what = "today's forecasts") {
            // The wait ends only once all three rows show today's date, that is, once the tab has
            // fetched and displayed fresh forecasts.
            rows(activity).size == 3 && rows(activity).all { it.text(R.id.txt_row_time_prediction) == "Predición: $today" }
        }
        // The rows come back as 102, 203, 301, not in the order they were stored.
        assertEquals(listOf("102", "203", "301"), rows(activity).map { it.text(R.id.txt_row_point_id_prediction) })
        // distinct collapses the per-row flags to one value; listOf(false) means no row still
        // shows its loading indicator.
        assertEquals(listOf(false), rows(activity).map { it.shown(R.id.loading) }.distinct())
        // Today's forecasts for the same points, fetched straight from the server, serve as the
        // baseline the refreshed rows must equal.
        val current = favourites(Date(), "102", "203", "301")
        // The refresh is also written back, so the stored date must turn to today.
        waitUntil(what = "the refreshed favourites stored") { stored().all { it.dat == today } }
        // Compares id, waveHeight and rWaveHeight per point; the stored list is sorted by id to
        // line up with current.
        assertEquals(
            current.map { Triple(it.idPoint, it.waveHeight, it.rWaveHeight) },
            stored().sortedBy { it.idPoint }.map { Triple(it.idPoint, it.waveHeight, it.rWaveHeight) }
        )

        // Row 1 is point 203 in the ordered list, so its button removes 203.
        rows(activity)[1].findViewById<View>(R.id.btn_fav_unfav).performClick()
        // Waits for both the shorter list and the success toast.
        waitUntil(what = "the row deleted") { rows(activity).size == 2 && ShadowToast.getTextOfLatestToast() == "Borrado con exito" }
        assertEquals(listOf("102", "301"), rows(activity).map { it.text(R.id.txt_row_point_id_prediction) })
        assertEquals(listOf("102", "301"), stored().map { it.idPoint }.sorted())

        rows(activity)[0].performClick()
        // nextStartedActivity returns the Intent Robolectric recorded from the row tap.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MapDetailActivity::class.java.name, started.component!!.className)
        // The Detail and the day travel as Gson JSON under the DETAIL and DAY keys and are decoded
        // here with the same Factories.gson.
        val detail = Factories.gson.fromJson(started.getStringExtra(MapDetailActivity.DETAIL), Detail::class.java)
        assertEquals("102" to today, detail.idPoint to detail.date)
        val day = Factories.gson.fromJson(started.getStringExtra(MapDetailActivity.DAY), Date::class.java)
        // Only the day is compared, by formatting both sides the same way.
        assertEquals(today, SimpleDateFormat("dd MMM yyyy").format(day))
    }

    @Test
    fun noFavouritesShowTheEmptyMessageAndAFailedRefreshOffersRetry() {
        val activity = favsTab()
        // The empty message sits in the RecyclerView's parent, so it is looked up there.
        val page = activity.findViewById<View>(R.id.rv_favorites).parent as View
        waitUntil(what = "the empty message") { page.shown(R.id.empty_list) }
        assertEquals("Aínda non tes puntos favoritos. Engádeos desde o detalle dun punto do mapa.", page.text(R.id.txt_empty_favs_list))

        // The forecast is fetched while the server is still up; the server goes down before the
        // insert, so the refresh that the new row triggers must fail.
        val yesterday = favourites(Date() - 86400L, "402")
        StandIns.serverDown()
        store(yesterday)
        // The row appears without reopening the tab, so the list follows the insert.
        // snackbar_action exists only once the snackbar is shown.
        waitUntil(what = "the retry offer") { activity.findViewById<View>(R.id.snackbar_action) != null && rows(activity).size == 1 }
        assertEquals("Reintentar", activity.window.decorView.text(R.id.snackbar_action))
        assertEquals("Non foi posible actualizar a predición dos favoritos.", activity.window.decorView.text(R.id.snackbar_text))
        assertEquals(false, page.shown(R.id.empty_list))
        // After the failed refresh, the row keeps the stored date, minus the "Predición: " prefix.
        assertEquals(listOf(yesterday[0].dat), rows(activity).map { it.text(R.id.txt_row_time_prediction).removePrefix("Predición: ") })
        assertEquals(true, rows(activity)[0].shown(R.id.loading))

        StandIns.serverUp()
        // With the server back up, the Reintentar action repeats the refresh, which must reach
        // both the screen and the database.
        activity.findViewById<View>(R.id.snackbar_action).performClick()
        waitUntil(what = "today's forecast") { rows(activity)[0].text(R.id.txt_row_time_prediction) == "Predición: $today" }
        waitUntil(what = "today's forecast stored") { stored().single().dat == today }
    }

    @Test
    fun twoDeletesInQuickSuccessionRemoveBoth() {
        // These favourites are stored for today, so the refresh does not change the list under the
        // taps.
        store(favourites(Date(), "102", "203", "301"))
        val activity = favsTab()
        waitUntil(what = "the favourites") { rows(activity).size == 3 }
        // The first removal still waits for an io thread when the second tap comes, as on a busy phone.
        val io = TestScheduler()
        // While this handler is set, each Schedulers.io() lookup returns the TestScheduler, so
        // work subscribed on io is queued instead of run.
        RxJavaPlugins.setIoSchedulerHandler { io }
        try {
            // Both taps happen while the first deletion is still queued: row 0 is 102 and row 1 is
            // 203.
            rows(activity)[0].findViewById<View>(R.id.btn_fav_unfav).performClick()
            rows(activity)[1].findViewById<View>(R.id.btn_fav_unfav).performClick()
        } finally {
            // Resetting in finally returns later code, including the queued actions' callers, to
            // the real io scheduler.
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
        // triggerActions runs every queued action on the calling thread; here that is a new
        // thread, which join waits for, so the deletes run off the test thread.
        Thread { io.triggerActions() }.apply { start() }.join()
        // Only 301 may remain, so the second tap must have removed 203 and not acted on the list
        // as it was before the first deletion.
        waitUntil(what = "both removed") { stored().map { it.idPoint } == listOf("301") }
    }

    @Test
    fun favouritesStoredByTheInstalledVersionStayWhenTheAppOpensItsDatabase() {
        val app = MainApplication.instance
        // A second Room instance on the same file name writes point 301 and then closes, so the
        // data is on disk. The name must match the app's database file, or the check would read
        // another file.
        Room.databaseBuilder(app, AppDatabase::class.java, "perceguru.db").build().run {
            getFavoritosDao.insertMultiple(favourites(Date(), "301")).subscribeOn(Schedulers.io()).blockingGet()
            close()
        }
        // The file as the installed app left it, at the version AppDatabase declares.
        SQLiteDatabase.openDatabase(app.getDatabasePath("perceguru.db").path, null, SQLiteDatabase.OPEN_READWRITE).use { it.version = 2 }
        // stored reads through MainApplication's appDatabase, so the row written by the other
        // instance must still be there after the app opens the file.
        assertEquals(listOf("301"), stored().map { it.idPoint })
    }
}
