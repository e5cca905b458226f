package gal.intecmar.perceguru.android

import java.nio.file.Paths
import stubs.StandInServer

/**
 * Starts the stand-in data server once per Robolectric sandbox and points the app at it through
 * its setting, before any client is built.
 */
object StandIns {
    var server: StandInServer = start(0)
        private set

    private fun start(port: Int) = StandInServer.start(port, Paths.get("stubs/host/data")).also {
        System.setProperty("perceguru.server", "http://127.0.0.1:${it.port()}")
    }

    fun serverDown() = server.stop()

    fun serverUp() {
        server = start(server.port())
    }
}
