package gal.intecmar.perceguru.android

import gal.intecmar.perceguru.android.data.remote.puntos.GeoJson
import gal.intecmar.perceguru.android.data.remote.puntos.puntosClient
import gal.intecmar.perceguru.android.utils.Factories
import gal.intecmar.perceguru.android.utils.generatePredThreeDays
import gal.intecmar.perceguru.android.utils.toDetail
import gal.intecmar.perceguru.android.viewmodels.Detail
import java.nio.file.Paths
import java.util.Date
import stubs.StandInServer

/**
 * Starts the stand-in data server once per Robolectric sandbox and points the app at it through
 * its setting, before any client is built.
 */
object StandIns {
    /**
     * Port 0 lets the system choose a free port; the chosen one is then kept for restarts.
     */
    var server: StandInServer = start(0)
        private set

    private fun start(port: Int) = StandInServer.start(port, Paths.get("stubs/host/data")).also {
        // Set before any client is built, since clients built later read it.
        System.setProperty("perceguru.server", "http://127.0.0.1:${it.port()}")
    }

    fun serverDown() = server.stop()

    fun serverUp() {
        // Restarts on the same port, so clients built earlier reach it again.
        server = start(server.port())
    }
}

/** The point's forecasts of today, tomorrow and the day after, as the forecast server gives them. */
fun threeDays(idPoint: String): List<Detail> = Factories.gson.fromJson(
    puntosClient.getPoints(filter = generatePredThreeDays(Date(), idPoint)).blockingGet().string(), GeoJson::class.java
).features!!.map { it.toDetail() }.sortedBy { it.realDateMillis }
