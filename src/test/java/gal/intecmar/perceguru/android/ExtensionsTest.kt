/*
 * Checks the utils extensions with plain JUnit. It covers two things: the query filter strings
 * built from dates and point ids, and how a forecast feature becomes a Detail with its texts,
 * icons and colours. feature builds a remote Feature whose properties vary only in wave height,
 * wind direction and level, sea direction and sea state. mapsFeature builds the same point as a
 * Maps GeoJsonFeature, so the tests can require that both inputs give the same icons.
 */
package gal.intecmar.perceguru.android

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.data.geojson.GeoJsonFeature
import com.google.maps.android.data.geojson.GeoJsonPoint
import gal.intecmar.perceguru.android.data.remote.puntos.Feature
import gal.intecmar.perceguru.android.data.remote.puntos.Geometry
import gal.intecmar.perceguru.android.data.remote.puntos.Property
import gal.intecmar.perceguru.android.utils.generatePredAndIdPoint
import gal.intecmar.perceguru.android.utils.generatePredBetween
import gal.intecmar.perceguru.android.utils.generatePredBetweenAnd
import gal.intecmar.perceguru.android.utils.generatePredThreeDays
import gal.intecmar.perceguru.android.utils.toColor
import gal.intecmar.perceguru.android.utils.toDetail
import gal.intecmar.perceguru.android.utils.toIcon
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the map, detail, favourites and widget jobs rest on. */
class ExtensionsTest {

    /**
     * Parses with one fixed pattern in Locale.ROOT, so the expected filter strings do not depend
     * on the machine's locale; the !! makes a malformed literal fail the test at once.
     */
    private fun at(time: String) = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).parse(time)!!
    /**
     * A mid-morning time, used where a filter must start from midnight of its day rather than from
     * the given time.
     */
    private val day = at("2026-03-10T09:30:00")

    @Test
    fun filtersAskForTheRightDaysAndPoints() {
        // The range is copied as given: both ends appear unchanged, joined by "and".
        assertEquals(
            "(localdate after 2026-03-10T00:00:00) and (localdate before 2026-03-10T22:00:00)",
            generatePredBetween(at("2026-03-10T00:00:00"), at("2026-03-10T22:00:00"))
        )
        // The quote in the guild id is doubled: O'Grove becomes 'O''Grove'. The two equal dates
        // show that no time is moved to midnight here.
        assertEquals(
            "((localdate after 2026-03-10T09:30:00) and (localdate before 2026-03-10T09:30:00)) and cid='O''Grove'",
            generatePredBetweenAnd(day, day, "O'Grove")
        )
        // Today from midnight to the day after tomorrow at 22:00, for one point.
        assertEquals(
            "((localdate after 2026-03-10T00:00:00) and (localdate before 2026-03-12T22:00:00)) and idpoint='1''01'",
            generatePredThreeDays(day, "1'01")
        )
        // Point ids go into an "in" list, each one quoted and separated by ", ". The range runs
        // from midnight of the given day to 22:00 of that same day, even though the given time is
        // 09:30.
        assertEquals(
            "((localdate after 2026-03-10T00:00:00) and (localdate before 2026-03-10T22:00:00)) and idpoint in ('101', '202')",
            generatePredAndIdPoint(day, listOf("101", "202"))
        )
        // No favourites: a range that no forecast falls in.
        assertEquals(
            "((localdate before 2026-03-10T00:00:00) and (localdate after 2026-03-10T22:00:00))",
            generatePredAndIdPoint(day, emptyList())
        )
    }

    /**
     * Positional Property arguments: the default dirp "0" and douglas "3" hold across the tests
     * unless a case overrides them. The point id is "201" and the guild id is "2".
     */
    private fun feature(hs: String, dir: String?, meteo: String?, dirp: String = "0", douglas: String? = "3") = Feature(
        "Feature", "semaforos_out.7", Geometry("Point", listOf(-8.9, 42.1)), "geom",
        Property("2026-03-10T12:00:00", hs, "9.6", dirp, "Confraría de Baiona", "2", "14.4", "SWAN", dir, "13.2", "4", douglas, meteo, "201")
    )

    /**
     * Carries the same values as feature under property names such as rtp, temp and beaufort, so
     * the GeoJsonFeature path can be compared with the Feature path.
     */
    private fun mapsFeature(hs: String, dir: String = "0") = GeoJsonFeature(
        GeoJsonPoint(LatLng(42.1, -8.9)), "f",
        hashMapOf("hs" to hs, "dir" to dir, "dirp" to "0", "meteo" to "4", "rtp" to "9.6", "temp" to "14.4", "beaufort" to "4",
            "localdate" to "2026-03-10T12:00:00", "idpoint" to "201", "cid" to "2", "confraria" to "Confraría de Baiona"), null
    )

    /**
     * The classes run as follows: 0.99 is blue, 1.0 and 2.0 are both turquoise, 2.5 is yellow and
     * 3.01 is red. Each boundary is pinned from the side the map listed here.
     */
    @Test
    fun waveHeightClassesGiveTheIconAndColourOfTheirClass() {
        val classes = mapOf(
            "0.99" to (R.drawable.point_blue to R.color.icon_one),
            "1.0" to (R.drawable.point_truquesa to R.color.icon_two),
            "2.0" to (R.drawable.point_truquesa to R.color.icon_two),
            "2.5" to (R.drawable.point_yellow to R.color.icon_three),
            "3.01" to (R.drawable.point_red to R.color.icon_four)
        )
        classes.forEach { (hs, expected) ->
            val detail = feature(hs, "0", "1").toDetail()
            // The wave height string is passed as the assertion message, so a failure names the
            // class that broke.
            assertEquals(hs, expected.first, detail.toIcon())
            assertEquals(hs, expected.second, detail.toColor())
            // The maps feature's icon must agree with the Detail's icon for every class.
            assertEquals(hs, expected.first, mapsFeature(hs).toIcon())
        }
    }

    @Test
    fun detailTakesItsTextsAndIconsFromTheForecast() {
        // Wind direction 100 with level "2", sea direction 350, and a wave height with three
        // decimals.
        val detail = feature("1.234", "100", "2", dirp = "350").toDetail()
        assertEquals("201", detail.idPoint)
        assertEquals("2", detail.cid)
        assertEquals("Confraría de Baiona", detail.name)
        // The wave height is cut to two decimals: 1.234 becomes 1.23.
        assertEquals("1.23", detail.waveHeight)
        // The period 9.6 rounds to 10.
        assertEquals("10", detail.period)
        // The water temperature 13.2 becomes 13 and the air temperature 14.4 becomes 14.
        assertEquals("13", detail.sstAuga)
        assertEquals("14", detail.tempAire)
        // The default sea state "3" gives both the douglas_3 text and its icon.
        assertEquals(R.string.douglas_3, detail.seaDouglas)
        assertEquals(R.drawable.douglas_3_icon, detail.icon)
        assertEquals(R.string.wind_scale_2, detail.windForce)
        // Direction 100 falls in the east sector, and level 2 picks the _2 icon of that sector.
        assertEquals(R.drawable.wind_este_2, detail.meteoIcon)
        // A sea direction of 350 gives arrow0, the same arrow as 0.
        assertEquals(R.drawable.arrow0, detail.iconDirSea)
    }

    @Test
    fun windSectorsLevelsSeaArrowsAndSeaStates() {
        // These are the sector edges. 22 is still north and 23 is northeast. 300 and 337 are
        // northwest and 338 is north again, so north wraps across 0.
        val sectors = mapOf(
            "22" to R.drawable.wind_norte_3, "23" to R.drawable.wind_norte_este_3, "180" to R.drawable.wind_sur_3,
            "300" to R.drawable.wind_norte_oeste_3, "337" to R.drawable.wind_norte_oeste_3, "338" to R.drawable.wind_norte_3
        )
        // With meteo "4", every sector uses its _3 icon.
        sectors.forEach { (dir, icon) ->
            assertEquals(dir, icon, feature("1", dir, "4").toDetail().meteoIcon)
            // The maps feature path must choose the same sector icons.
            assertEquals(dir, icon, mapsFeature("1", dir).toDetail().meteoIcon)
        }
        // No wind level, or none at all, shows the variable wind whatever the direction.
        assertEquals(R.drawable.var_wind, feature("1", "90", "0").toDetail().meteoIcon)
        // Level "0" also gives the wind_scale_other text.
        assertEquals(R.string.wind_scale_other, feature("1", "90", "0").toDetail().windForce)
        assertEquals(R.drawable.var_wind, feature("1", null, null).toDetail().meteoIcon)
        // Level "1" gives the _1 icon of the south sector.
        assertEquals(R.drawable.wind_sur_1, feature("1", "180", "1").toDetail().meteoIcon)
        // Level "7" gives the wind_scale_3 text.
        assertEquals(R.string.wind_scale_3, feature("1", "180", "7").toDetail().windForce)

        // A sea direction of 100 gives arrow2 and 337 gives arrow7.
        assertEquals(R.drawable.arrow2, feature("1", "0", "1", dirp = "100").toDetail().iconDirSea)
        assertEquals(R.drawable.arrow7, feature("1", "0", "1", dirp = "337").toDetail().iconDirSea)
        // When no sea state is present, the result is douglas_8.
        assertEquals(R.string.douglas_8, feature("1", "0", "1", douglas = null).toDetail().seaDouglas)
    }
}
