/*
 * A stand-in for Google Maps and Google Play services under Robolectric, written for this app.
 * ShadowSupportMapFragment hands the app a real GoogleMap built on a RecordedMap; this object keeps
 * those maps for tests to read, and gives the library's bitmap-descriptor and camera-update
 * factories the delegates that Play services would: each describes what was asked for, wrapped as
 * the library expects, so that a RecordedMap can read the icon or the camera move back. Nothing is
 * drawn and no tile is fetched. Written from the library's public and obfuscated interfaces as javap
 * shows them.
 */
package stubs.maps

import android.app.Application
import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zze as IBitmapDescriptorFactoryDelegate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import org.robolectric.RuntimeEnvironment

object MapStandIn {
    private val all = mutableListOf<RecordedMap>()
    private var application: Application? = null

    /** The maps handed out in the current test, oldest first. */
    val maps: List<RecordedMap> get() = current()

    fun mapOf(fragment: Fragment): RecordedMap? = current().lastOrNull { it.fragment === fragment }

    /** The map of the fragment with this id in its layout: R.id.map, R.id.map_detail_screen or R.id.map_config. */
    fun mapOf(fragmentId: Int): RecordedMap? = current().lastOrNull { it.fragment.id == fragmentId }

    fun reset() = all.clear()

    internal fun mapFor(fragment: Fragment): RecordedMap {
        // Play services would be ready before any map is: so are the factories the app calls
        BitmapDescriptorFactory.zza(proxy<IBitmapDescriptorFactoryDelegate> { method, args -> describeIcon(method, args) })
        CameraUpdateFactory.zza(proxy<ICameraUpdateFactoryDelegate> { method, args -> describeCameraUpdate(method, args) })
        return mapOf(fragment) ?: RecordedMap(fragment).also { all += it }
    }

    // This object outlives a test in Robolectric's sandbox, but every test has a new application:
    // maps of an earlier one are dropped.
    private fun current(): MutableList<RecordedMap> {
        val now = RuntimeEnvironment.getApplication()
        if (now !== application) {
            all.clear()
            application = now
        }
        return all
    }

    private fun describeIcon(method: Method, args: Array<out Any?>): Any? = ObjectWrapper.wrap(
        when (method.name) {
            "zza" -> when (val arg = args[0]) {
                is Int -> MapIcon.Resource(arg)
                is Bitmap -> MapIcon.FromBitmap(arg)
                is Float -> MapIcon.Other("defaultMarker", arg)
                else -> MapIcon.Other("asset", arg)
            }
            "zzb" -> MapIcon.Other("file", args[0])
            "zzc" -> MapIcon.Other("path", args[0])
            else -> MapIcon.Other("defaultMarker", null)
        }
    )

    /**
     * zoomByWithFocus keeps the target unchanged here, while the real map shifts the target so
     * that the focus point stays where it was on screen.
     */
    private fun describeCameraUpdate(method: Method, args: Array<out Any?>): Any? = ObjectWrapper.wrap(
        when (method.name) {
            "zoomIn" -> CameraChange(zoomBy = 1f)
            "zoomOut" -> CameraChange(zoomBy = -1f)
            "zoomTo" -> CameraChange(zoom = args[0] as Float)
            "zoomBy", "zoomByWithFocus" -> CameraChange(zoomBy = args[0] as Float)
            "newCameraPosition" -> (args[0] as CameraPosition).let { CameraChange(it.target, it.zoom) }
            "newLatLng" -> CameraChange(target = args[0] as LatLng)
            "newLatLngZoom" -> CameraChange(args[0] as LatLng, args[1] as Float)
            // With no drawn view there is no size to fit the bounds in: the camera only centres on them
            "newLatLngBounds", "newLatLngBoundsWithSize" -> CameraChange(target = (args[0] as LatLngBounds).center)
            // scrollBy: with nothing drawn there are no pixels to scroll by
            else -> CameraChange()
        }
    )
}

/** An icon as the app asked the factory for it. */
sealed class MapIcon {
    data class Resource(val id: Int) : MapIcon()
    data class FromBitmap(val bitmap: Bitmap) : MapIcon()
    data class Other(val kind: String, val value: Any?) : MapIcon()
}

/** A camera update as CameraUpdateFactory made it: what it sets, absent parts stay as they are. */
data class CameraChange(val target: LatLng? = null, val zoom: Float? = null, val zoomBy: Float = 0f)

/**
 * An implementation of a library interface (a Play services delegate or callback) made of one
 * handler; Object's own methods and asBinder (no process is crossed) are answered here.
 */
internal inline fun <reified T> proxy(crossinline handler: (Method, Array<out Any?>) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { self, method, args ->
        val arguments = args ?: emptyArray()
        when (method.name) {
            "equals" -> self === arguments[0]
            "hashCode" -> System.identityHashCode(self)
            "toString" -> "stand-in ${T::class.java.simpleName}"
            "asBinder" -> null
            else -> handler(method, arguments)
        }
    } as T

/** What a method of a delegate that keeps nothing returns: nothing, or the zero of its type. */
internal fun nothingFor(method: Method): Any? = when (method.returnType) {
    java.lang.Boolean.TYPE -> false
    Integer.TYPE -> 0
    java.lang.Float.TYPE -> 0f
    else -> null
}
