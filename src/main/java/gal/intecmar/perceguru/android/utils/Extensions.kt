/*
 * Extension helpers that feed the map and forecast screens. They move Rx work onto the io
 * scheduler, shift and format dates, and build filter text in a "localdate after/before" syntax.
 * They also turn map features from GeoJSON or the remote model into Detail records, picking icons
 * and colours from wave height, wind direction, wind level and Douglas sea state, and convert
 * Detail, Favorito, CalendarDay and Date into one another. JSON goes through the shared
 * Factories.gson, and colour ids are resolved against MainApplication.instance. toCalendarDay
 * changes the JVM default time zone, which alters every later SimpleDateFormat and
 * Calendar.getInstance call here, formatAsString and setHour included.
 */
package gal.intecmar.perceguru.android.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.Editable
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.data.Feature
import com.google.maps.android.data.geojson.GeoJsonFeature
import com.prolificinteractive.materialcalendarview.CalendarDay
import gal.intecmar.perceguru.android.MainApplication
import gal.intecmar.perceguru.android.R
import gal.intecmar.perceguru.android.data.local.db.confrarias.Confraria
import gal.intecmar.perceguru.android.data.local.db.favoritos.Favorito
import gal.intecmar.perceguru.android.ui.fragments.TileChangeEvent
import gal.intecmar.perceguru.android.viewmodels.Detail
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * Runs the upstream subscription on the io scheduler and delivers results on the Android main
 * thread; the Single and Flowable overloads below do the same.
 */
fun <T> Observable<T>.doAsync() =
    this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.doAsync() =
    this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

fun <T> Flowable<T>.doAsync() =
    this.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

/**
 * Flattens the nested remote marea, maritima and localizacion objects into flat columns, where a
 * null object gives null for both of its columns.
 */
fun gal.intecmar.perceguru.android.data.remote.cofrarias.Confraria.toConfrariaDb(): Confraria =
    Confraria(
        id, nome, nick, marea?.id, marea?.nome, maritima?.id, maritima?.nome,
        localizacion?.centerLat, localizacion?.centerLong, localizacion?.zoom
    )

/**
 * Builds a new formatter per call, using the default time zone in force at that moment, so output
 * shifts once toCalendarDay has set it to Europe/Madrid.
 */
fun Date.formatAsString(format: String = "yyyy-MM-dd'T'HH:mm:ss", locale: Locale = Locale.getDefault()): String =
    SimpleDateFormat(format, locale).format(this) ?: "--"

/**
 * Copies the date into a default-zone Calendar and overwrites hour, minute and second only, so
 * milliseconds survive: 14:22:10.500 with (0, 0, 0) gives 00:00:00.500.
 */
@Suppress("DEPRECATION")
fun Date.setHour(hours: Int, minutes: Int, seconds: Int): Date {
    val calendar = Calendar.getInstance().apply {
        time = this@setHour
    }
    calendar.set(Calendar.HOUR_OF_DAY, hours)
    calendar.set(Calendar.MINUTE, minutes)
    calendar.set(Calendar.SECOND, seconds)
    return calendar.time
}

/**
 * The operand is in seconds, multiplied by 1000 into milliseconds: date + 3600 is one hour later,
 * and minus below mirrors it.
 */
operator fun Date.plus(time: Long): Date = Date(this.time + time * 1000)

operator fun Date.minus(time: Long): Date = Date(this.time - time * 1000)

/**
 * Adds exactly 86400 seconds, so across a daylight-saving change the wall-clock hour moves by one;
 * callers reset the hour with setHour afterwards.
 */
fun Date.tomorrow(): Date = this + 86400L

/**
 * Both bounds are strict and unquoted, formatted with the default pattern, so a record stamped
 * exactly on a bound is left out.
 */
fun generatePredBetween(minor: Date, major: Date) = "(localdate after ${minor.formatAsString()})" +
    " and (localdate before ${major.formatAsString()})"

/**
 * Quotes cid as a literal and doubles any single quote inside it, so O'X becomes 'O''X'.
 */
fun generatePredBetweenAnd(minor: Date, major: Date, cid: String) =
    "((localdate after ${minor.formatAsString()})" +
        " and (localdate before ${major.formatAsString()}))" +
        " and cid='${cid.replace("'", "''")}'"

/**
 * Window runs from 00:00:00 of the given day to 22:00:00 two days later, since tomorrow is applied
 * twice before setHour.
 */
fun generatePredThreeDays(today: Date, idPoint: String): String {
    val before = today.setHour(0, 0, 0)
    val after = today.tomorrow().tomorrow().setHour(22, 0, 0)
    return "((localdate after ${before.formatAsString()})" +
        " and (localdate before ${after.formatAsString()}))" +
        " and idpoint='${idPoint.replace("'", "''")}'"
}

/**
 * Both bounds fall on the same day, 00:00:00 and 22:00:00.
 */
fun generatePredAndIdPoint(today: Date, listIds: List<String>): String {
    val before = today.setHour(0, 0, 0)
    val after = today.setHour(22, 0, 0)
    // With no ids the bounds are swapped, asking for dates before midnight and after 22:00 of one
    // day, which no single date satisfies, so no rows match.
    return if (listIds.isNotEmpty()) {
        // Each id is a quoted literal, its single quotes doubled, as idpoint is in the other filters.
        val ids = listIds.joinToString(", ", "(", ")") { "'${it.replace("'", "''")}'" }
        "((localdate after ${before.formatAsString()})" +
            " and (localdate before ${after.formatAsString()}))" +
            " and idpoint in $ids"
    } else {
        "((localdate before ${before.formatAsString()})" +
            " and (localdate after ${after.formatAsString()}))"
    }
}

/**
 * T::class.java drops type arguments, so for generic types pass an explicit Type to fromJson below
 * instead of relying on the default.
 */
inline fun <reified T> T.toJsonString(): String = Factories.gson.toJson(this, T::class.java)

inline fun <reified T> String.fromJson(type: Type = T::class.java): T =
    Factories.gson.fromJson<T>(this, type)

/**
 * The "hs" property must be present and numeric or the parse throws. The when takes the first
 * matching branch, so 2.0 falls in 1.0..2.0 and 3.0 in 2.0..3.0.
 */
fun GeoJsonFeature.toIcon() = getProperty("hs").toDouble().let {
    when {
        it < 1.0 -> {
            R.drawable.point_blue
        }
        it in 1.0..2.0 -> {
            R.drawable.point_truquesa
        }
        it in 2.0..3.0 -> {
            R.drawable.point_yellow
        }
        else -> {
            R.drawable.point_red
        }
    }
}

/**
 * The snackbar is indefinite, so it stays until the action is tapped; the action runs the callback
 * first and then dismisses.
 */
fun View.showSnackbar(
    ok: String,
    text: String,
    callback: () -> Unit
) {
    val snackbar = Snackbar.make(this, text, Snackbar.LENGTH_INDEFINITE)
    snackbar.setAction(ok) {
        callback()
        snackbar.dismiss()
    }
    snackbar.show()
}

/**
 * Same flow as showSnackbar, with white text and action, a light blue background and the message
 * allowed up to five lines.
 */
fun View.mutltilineShowSnackbar(
    ok: String,
    text: String,
    callback: () -> Unit
) {
    val snackbar = Snackbar.make(this, text, Snackbar.LENGTH_INDEFINITE)
        .setTextColor(R.color.blanco.toIntColor())
        .setActionTextColor(R.color.blanco.toIntColor())
        .setBackgroundTint(android.R.color.holo_blue_light.toIntColor())

    val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
    textView.maxLines = 5
    snackbar.setAction(ok) {
        callback()
        snackbar.dismiss()
    }
    snackbar.show()
}

/**
 * The GeoJSON version expects most properties to be present: hs, rtp, temp, meteo and dirp are
 * parsed without null checks and throw if absent.
 */
fun Feature.toDetail(): Detail {
    // Eight sea-direction arrows, one per 45-degree sector clockwise from north.
    val arrows = arrayOf(
        R.drawable.arrow0,
        R.drawable.arrow1,
        R.drawable.arrow2,
        R.drawable.arrow3,
        R.drawable.arrow4,
        R.drawable.arrow5,
        R.drawable.arrow6,
        R.drawable.arrow7
    )
    // Rows are the eight wind sectors; column 0 is var_wind and columns 1 to 3 are strength
    // levels, so the lookup at the end is windIcons[sector][windLevel].
    val windIcons = arrayOfNulls<Array<Int?>>(8)
    val varWind = R.drawable.var_wind
    windIcons[0] = arrayOf(
        varWind, R.drawable.wind_norte_1, R.drawable.wind_norte_2, R.drawable.wind_norte_3
    )
    windIcons[1] = arrayOf(
        varWind, R.drawable.wind_norte_este_1, R.drawable.wind_norte_este_2, R.drawable.wind_norte_este_3
    )
    windIcons[2] = arrayOf(
        varWind, R.drawable.wind_este_1, R.drawable.wind_este_2, R.drawable.wind_este_3
    )
    windIcons[3] = arrayOf(
        varWind, R.drawable.wind_sur_este_1, R.drawable.wind_sur_este_2, R.drawable.wind_sur_este_3
    )
    windIcons[4] = arrayOf(
        varWind, R.drawable.wind_sur_1, R.drawable.wind_sur_2, R.drawable.wind_sur_3
    )
    windIcons[5] = arrayOf(
        varWind, R.drawable.wind_sur_oeste_1, R.drawable.wind_sur_oeste_2, R.drawable.wind_sur_oeste_3
    )
    windIcons[6] = arrayOf(
        varWind, R.drawable.wind_oeste_1, R.drawable.wind_oeste_2, R.drawable.wind_oeste_3
    )
    windIcons[7] = arrayOf(
        varWind, R.drawable.wind_norte_oeste_1, R.drawable.wind_norte_oeste_2, R.drawable.wind_norte_oeste_3
    )

    val idPoint = getProperty("idpoint")
    val cid = getProperty("cid")
    // SimpleDateFormat.parse throws on text that does not match the pattern rather than returning
    // null.
    val fecha =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(getProperty("localdate"))
            ?.formatAsString("dd MMM yyyy")
            ?: ""
    val cofraria = getProperty("confraria")
    // Rounds the direction to the nearest multiple of 45 degrees, so 100 gives 2.22, which rounds
    // to 2, and % 8 wraps the 8 of 338 degrees and more back to north. A missing "dir" falls into
    // the first branch below.
    val dirViento = getProperty("dir")?.let { Math.rint(it.toDouble() / 45).toInt() % 8 }
    // Maps the rounded direction to a row of windIcons.
    val accesoViento = when {
        dirViento == null || dirViento < 1 -> 0 // N
        dirViento < 2 -> 1 // NE
        dirViento < 3 -> 2 // E
        dirViento < 4 -> 3 // SE
        dirViento < 5 -> 4 // S
        dirViento < 6 -> 5 // SW
        dirViento < 7 -> 6 // W
        else -> 7 // NW
    }
    val dirPeso = getProperty("dirp")
    // Adding 22.5 centres each sector on its heading before truncation: 350 gives 372.5 / 45 =
    // 8.28, % 8 gives 0.28, so arrow0; 100 gives 2.72, so arrow2.
    val iconSeaWind = arrows[((dirPeso.toFloat() + 22.5) / 45 % 8).toInt()]
    // A missing value becomes "0", which toSeaState treats like any unlisted code, giving
    // douglas_8.
    val douglas = getProperty("douglas")?.let { it.toSeaState() } ?: "0".toSeaState()
    val douglasIcon = getProperty("douglas")?.let { it.toSeaStateIcon() } ?: "0".toSeaStateIcon()
    val beaufort = getProperty("beaufort")

    val alturaRed = getProperty("hs")
    val alturaOla = alturaRed.toDouble()

    val periodo = getProperty("rtp")
    // Math.rint rounds halves to even, so 7.5 gives "8" but 6.5 gives "6".
    val per = Math.rint(periodo.toDouble()).toInt().toString()

    val temperaturaAgua = getProperty("sst")?.let { it.toDouble().roundToInt() }?.toString() ?: ""

    val temperaturaAire = getProperty("temp").toDouble().roundToInt().toString()

    // Only point geometries carry a LatLng; any other geometry, or none, gives a (0.0, 0.0) pair
    // below.
    val latLng = geometry?.geometryObject as? LatLng

    // meteo 1, 2 and 3 or more pick their own wind text; 0 or negative falls to wind_scale_other.
    val viento = getProperty("meteo").let {
        when {
            it.toInt() == 1 -> R.string.wind_scale_1
            it.toInt() == 2 -> R.string.wind_scale_2
            it.toInt() >= 3 -> R.string.wind_scale_3
            else -> R.string.wind_scale_other
        }
    }
    // Same thresholds as viento, but the result is the column of windIcons, where 0 selects
    // var_wind.
    val windLevel = getProperty("meteo").let {
        when {
            it.toInt() == 1 -> 1
            it.toInt() == 2 -> 2
            it.toInt() >= 3 -> 3
            else -> 0
        }
    }
    val image = windIcons[accesoViento]!![windLevel]!!
    val dia = getProperty("localdate") ?: ""
    val fechaLong = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(dia)?.time ?: 0L
    // "%.2f" follows the default locale, which may use a comma decimal, hence the replace: 1.234
    // becomes "1,23" and then "1.23".
    return Detail(
        id,
        idPoint,
        cid,
        cofraria,
        fecha,
        fechaLong,
        viento,
        beaufort,
        douglas,
        "%.2f".format(alturaOla).replace(",", "."),
        per,
        alturaOla,
        (latLng?.latitude.orDefault(0.0) to latLng?.longitude.orDefault(0.0)),
        temperaturaAgua,
        temperaturaAire,
        douglasIcon,
        iconSeaWind,
        image
    )
}

/**
 * Reads the "features" array, which must exist or org.json throws, and round-trips every element
 * through its JSON text into Gson.
 */
fun featuresFronJsonFile(JsonFile: JSONObject): List<Feature> {
    var puntos = emptyList<Feature>()
    val features = JsonFile.getJSONArray("features")
    for (i in 0 until features.length()) {
        val feature = features.getJSONObject(i)
        val f = Factories.gson.fromJson(feature.toString(), Feature::class.java)
        puntos += f
    }
    return puntos
}

/**
 * Null-tolerant version for the remote model. A missing dirp gives arrow0, and a missing meteo
 * gives wind text 0 and the var_wind column. A missing hs or rtp gives 0.0, shown as "0.00" and
 * "0".
 */
fun gal.intecmar.perceguru.android.data.remote.puntos.Feature.toDetail(): Detail {
    val arrows = arrayOf(
        R.drawable.arrow0,
        R.drawable.arrow1,
        R.drawable.arrow2,
        R.drawable.arrow3,
        R.drawable.arrow4,
        R.drawable.arrow5,
        R.drawable.arrow6,
        R.drawable.arrow7
    )
    val windIcons = arrayOfNulls<Array<Int?>>(8)
    val varWind = R.drawable.var_wind
    windIcons[0] = arrayOf(
        varWind, R.drawable.wind_norte_1, R.drawable.wind_norte_2, R.drawable.wind_norte_3
    )
    windIcons[1] = arrayOf(
        varWind, R.drawable.wind_norte_este_1, R.drawable.wind_norte_este_2, R.drawable.wind_norte_este_3
    )
    windIcons[2] = arrayOf(
        varWind, R.drawable.wind_este_1, R.drawable.wind_este_2, R.drawable.wind_este_3
    )
    windIcons[3] = arrayOf(
        varWind, R.drawable.wind_sur_este_1, R.drawable.wind_sur_este_2, R.drawable.wind_sur_este_3
    )
    windIcons[4] = arrayOf(
        varWind, R.drawable.wind_sur_1, R.drawable.wind_sur_2, R.drawable.wind_sur_3
    )
    windIcons[5] = arrayOf(
        varWind, R.drawable.wind_sur_oeste_1, R.drawable.wind_sur_oeste_2, R.drawable.wind_sur_oeste_3
    )
    windIcons[6] = arrayOf(
        varWind, R.drawable.wind_oeste_1, R.drawable.wind_oeste_2, R.drawable.wind_oeste_3
    )
    windIcons[7] = arrayOf(
        varWind, R.drawable.wind_norte_oeste_1, R.drawable.wind_norte_oeste_2, R.drawable.wind_norte_oeste_3
    )

    val idPoint = properties?.idpoint
    val cid = properties?.cid
    val fecha =
        SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss",
            Locale.getDefault()
        ).parse(properties?.localdate)?.formatAsString("dd MMM yyyy")?.orDefault("")
    val cofraria = properties?.confraria
    // A missing "dir" becomes "0", which yields the N sector; % 8 wraps 338 degrees and more back
    // to north.
    val dirViento = Math.rint(properties?.dir.orDefault("0").toDouble() / 45).toInt() % 8
    val accesoViento = when {
        dirViento < 1 -> 0 // N
        dirViento < 2 -> 1 // NE
        dirViento < 3 -> 2 // E
        dirViento < 4 -> 3 // SE
        dirViento < 5 -> 4 // S
        dirViento < 6 -> 5 // SW
        dirViento < 7 -> 6 // W
        else -> 7 // NW
    }
    val dirPeso = properties?.dirp.orDefault("0")
    // Same sector formula as the GeoJSON version, fed "0" when dirp is missing.
    val iconSeaWind = arrows[(
        (dirPeso.toFloat() + 22.5) / 45 %
            8
        ).toInt()
    ]
    // A missing douglas becomes "", which maps to douglas_8 in both lookups.
    val douglas = properties?.douglas.orDefault("").toSeaState()
    val douglasIcon = properties?.douglas.orDefault("").toSeaStateIcon()
    val beaufort = properties?.beaufort

    val alturaRed = properties?.hs
    val alturaOlaDef = alturaRed?.toDouble().orDefault(0.0)

    val periodo = properties?.rtp
    val periodoInt = periodo?.toDouble().orDefault(0.0)
    val per = Math.rint(periodoInt).toInt().toString()

    // A null "sst" gives an empty text, as in the GeoJsonFeature overload.
    val temperaturaAgua = properties?.sst?.let { it.toDouble().roundToInt() }?.toString() ?: ""

    val temperaturaAire = properties?.temp?.let { it.toDouble().roundToInt() }.toString()

    // The first coordinate is used as latitude and the last as longitude.
    val lat = geometry?.coordinates?.first().orDefault(0.0)
    val lon = geometry?.coordinates?.last().orDefault(0.0)
    val latLng = LatLng(lat, lon)

    val viento = properties?.meteo?.let {
        when {
            it.toInt() == 1 -> R.string.wind_scale_1
            it.toInt() == 2 -> R.string.wind_scale_2
            it.toInt() >= 3 -> R.string.wind_scale_3
            else -> R.string.wind_scale_other
        }
    }
    val windLevel = properties?.meteo?.let {
        when {
            it.toInt() == 1 -> 1
            it.toInt() == 2 -> 2
            it.toInt() >= 3 -> 3
            else -> 0
        }
    }
    val image = windIcons[accesoViento]!![windLevel.orDefault(0)]!!
    val dia = properties?.localdate.orDefault("")
    val fechaLong = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(dia)?.time.orDefault(0L)
    return Detail(
        id.orDefault(""),
        idPoint.orDefault(""),
        cid.orDefault(""),
        cofraria.orDefault(""),
        fecha.orDefault(""),
        fechaLong,
        viento.orDefault(0),
        beaufort.orDefault(""),
        douglas,
        "%.2f".format(alturaOlaDef).replace(",", "."),
        per,
        alturaOlaDef,
        (latLng.latitude.orDefault(0.0) to latLng.longitude.orDefault(0.0)),
        temperaturaAgua,
        temperaturaAire,
        douglasIcon,
        iconSeaWind,
        image
    )
}

/**
 * Same wave-height thresholds as GeoJsonFeature.toIcon, applied to the numeric realWaveHeight; the
 * three functions below reuse them for other drawables.
 */
fun Detail.toIcon(): Int = when {
    realWaveHeight < 1.0 -> {
        R.drawable.point_blue
    }
    realWaveHeight in 1.0..2.0 -> {
        R.drawable.point_truquesa
    }
    realWaveHeight in 2.0..3.0 -> {
        R.drawable.point_yellow
    }
    else -> {
        R.drawable.point_red
    }
}

fun Detail.toIconResalted(): Int = when {
    realWaveHeight < 1.0 -> {
        R.drawable.un_m
    }
    realWaveHeight in 1.0..2.0 -> {
        R.drawable.un_dousm
    }
    realWaveHeight in 2.0..3.0 -> {
        R.drawable.m_2_3
    }
    else -> {
        R.drawable.ic_3m
    }
}

fun Detail.toSmallIcon(): Int = when {
    realWaveHeight < 1.0 -> {
        R.drawable.un_m_small
    }
    realWaveHeight in 1.0..2.0 -> {
        R.drawable.un_dousm_small
    }
    realWaveHeight in 2.0..3.0 -> {
        R.drawable.m_2_3_small
    }
    else -> {
        R.drawable.ic_3_small
    }
}

/**
 * Returns the colour resource id, not a colour; Favorito.toColor below resolves to the final
 * colour int.
 */
fun Detail.toColor(): Int =
    when {
        realWaveHeight < 1.0 -> {
            R.color.icon_one
        }
        realWaveHeight in 1.0..2.0 -> {
            R.color.icon_two
        }
        realWaveHeight in 2.0..3.0 -> {
            R.color.icon_three
        }
        else -> {
            R.color.icon_four
        }
    }

fun Favorito.toColor() = when {
    rWaveHeight < 1.0 -> {
        R.color.icon_one.toIntColor()
    }
    rWaveHeight in 1.0..2.0 -> {
        R.color.icon_two.toIntColor()
    }
    rWaveHeight in 2.0..3.0 -> {
        R.color.icon_three.toIntColor()
    }
    else -> {
        R.color.icon_four.toIntColor()
    }
}
/**
 * Only the exact strings "1" to "7" have their own text; anything else, such as "0", "8", "" or
 * "01", gives douglas_8. toSeaStateIcon follows the same rule.
 */
fun String.toSeaState() = when (this) {
    "1" -> R.string.douglas_1
    "2" -> R.string.douglas_2
    "3" -> R.string.douglas_3
    "4" -> R.string.douglas_4
    "5" -> R.string.douglas_5
    "6" -> R.string.douglas_6
    "7" -> R.string.douglas_7
    else -> R.string.douglas_8
}

fun String.toSeaStateIcon() = when (this) {
    "1" -> R.drawable.douglas_1_icon
    "2" -> R.drawable.douglas_2_icon
    "3" -> R.drawable.douglas_3_icon
    "4" -> R.drawable.douglas_4_icon
    "5" -> R.drawable.douglas_5_icon
    "6" -> R.drawable.douglas_6_icon
    "7" -> R.drawable.douglas_7_icon
    else -> R.drawable.douglas_8_icon
}

/**
 * The Madrid zone is set on the Calendar, and the display name it computes is discarded. The
 * fields go straight into Calendar.set, which reads month as zero-based, and the time of day stays
 * at the current moment.
 */
fun CalendarDay.toDate(locale: Locale): Date {
    return Calendar.getInstance().apply {
        TimeZone.getTimeZone("Europe/Madrid").apply {
            getDisplayName(locale)
            timeZone = this
        }
        set(year, month, day)
    }.time
}

/**
 * Sets the process-wide default zone to Europe/Madrid on every call, which changes the results of
 * formatAsString and setHour from then on.
 */
fun Date.toCalendarDay(locale: Locale): CalendarDay {
    TimeZone.setDefault(
        TimeZone.getTimeZone("Europe/Madrid")
    )
    return Calendar.getInstance().apply {
        TimeZone.getTimeZone("Europe/Madrid").apply {
            getDisplayName(locale)
            timeZone = this
        }
        time = this@toCalendarDay
    }.run {
        // Calendar.MONTH is zero-based and is passed to CalendarDay.from as is.
        CalendarDay.from(get(Calendar.YEAR), get(Calendar.MONTH), get(Calendar.DAY_OF_MONTH))
    }
}

/**
 * Needs MainApplication.instance to be set, so it cannot run before the application object exists.
 */
fun Int.toIntColor(): Int = ContextCompat.getColor(MainApplication.instance, this)

// A favourite is a point, whatever day's forecast it was stored with: keyed by idPoint, as the
// DAO finds it, so removing it from another day's forecast deletes it.
fun Detail.toFavorito() = Favorito(
    idPoint, idPoint, cid, name, date, windForce, windScaleBeaufort, seaDouglas,
    waveHeight, period, realWaveHeight, geom.first, geom.second, sstAuga, tempAire
).apply {
    // The three icon ids are not constructor parameters, so they are copied onto the new object
    // after construction.
    this.douglasIcon = this@toFavorito.icon
    this.iconSeaWind = this@toFavorito.iconDirSea
    this.meteoIcon = this@toFavorito.meteoIcon
}

/**
 * dat holds the "dd MMM yyyy" text made by toDetail and is reparsed under the current default
 * locale. The millis are midnight of that day, not the forecast hour, and a month name saved under
 * another locale may not parse.
 */
fun Favorito.toDetail() = Detail(
    id, idPoint, cid, nam, dat,
    SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).parse(dat)?.time ?: 0,
    windForce, windScaleBeaufort, seaDouglas,
    waveHeight, per, rWaveHeight, lati to longi, sstAuga, tempAire,
    douglasIcon, iconSeaWind, meteoIcon
)

fun String.toEditable(): Editable = Editable.Factory().newEditable(this)

/**
 * Any string other than the three listed keys selects PNOA.
 */
fun String.toTileEvent(): TileChangeEvent = when (this) {
    "satelite" -> TileChangeEvent.SATELITE
    "hibrid" -> TileChangeEvent.HIBRID
    "ign" -> TileChangeEvent.IGN
    else -> TileChangeEvent.PNOA
}

/**
 * Uses Java serialization, so the runtime object must be Serializable or writeObject throws.
 */
fun <T> T.toByteArray(): ByteArray {
    val bos = ByteArrayOutputStream()
    bos.use { ObjectOutputStream(it).writeObject(this) }
    return bos.toByteArray()
}

/**
 * The cast is unchecked under erasure, so a type mismatch shows up as ClassCastException where the
 * caller uses the result.
 */
@Suppress("UNCHECKED_CAST")
fun <T> ByteArray.toObject(): T =
    ObjectInputStream(ByteArrayInputStream(this)).readObject() as T

/**
 * Rasterises the drawable at its intrinsic size into an ARGB bitmap for a map marker; the non-null
 * assertion throws if the id does not resolve.
 */
@Suppress("Unused")
fun Int.bitmapDescriptorFromVector(
    context: Context
): BitmapDescriptor {
    return ContextCompat.getDrawable(context, this)!!.run {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
        val bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}

/**
 * A disabled button is left untouched, so it keeps whatever style it had, such as the disabled
 * one.
 */
@Suppress("Unused")
fun setButtonUnselectedStyle(context: Context, btn: AppCompatButton) {
    if (btn.isEnabled) {
        btn.visibility = AppCompatButton.VISIBLE
        TextViewCompat.setTextAppearance(btn, R.style.MapBarButton_unselected)
        btn.setBackgroundResource(R.drawable.shape_btn_unselected)
    }
}

/**
 * Applied whether or not the button is enabled, unlike the selected and unselected styles.
 */
@Suppress("Unused")
fun setButtonDisabledStyle(context: Context, btn: AppCompatButton) {
    btn.visibility = AppCompatButton.VISIBLE
    TextViewCompat.setTextAppearance(btn, R.style.MapBarButton_disabled)
    btn.setBackgroundResource(R.drawable.shape_btn_disabled)
}

@Suppress("Unused", "DEPRECATION")
fun setButtonSelectedStyle(context: Context, btn: AppCompatButton) {
    if (btn.isEnabled) {
        btn.visibility = AppCompatButton.VISIBLE
        TextViewCompat.setTextAppearance(btn, R.style.MapBarButton_selected)
        btn.setBackgroundResource(R.drawable.shape_btn_selected)
    }
}

/**
 * Returns the receiver when it is non-null and default otherwise.
 */
fun <T> T?.orDefault(default: T): T =
    if (this == null) default else this

/**
 * Both ranges include their ends and the first match wins, so 0.30 gives 'a' and 0.66 gives 'b'.
 * Negatives, values above 0.66 and NaN give 'c'.
 */
fun Double.toLeter() = when (this) {
    in 0.0..0.30 -> 'a'
    in 0.30..0.66 -> 'b'
    else -> 'c'
}
