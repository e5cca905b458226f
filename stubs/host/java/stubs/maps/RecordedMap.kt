/*
 * A stand-in for Google Maps and Google Play services under Robolectric, written for this app: the
 * delegates behind the real GoogleMap, Marker and TileOverlay objects that ShadowSupportMapFragment
 * hands out. They keep what the app (and android-maps-utils' GeoJsonLayer) does to a map, for tests
 * to read, and let a test tap a marker as the map would. Nothing is drawn and no tile is fetched.
 * Written from the library's public and obfuscated interfaces as javap shows them.
 */
package stubs.maps

import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.fragment.app.Fragment
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzac as ITileOverlayDelegate
import com.google.android.gms.internal.maps.zzt as IMarkerDelegate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.internal.zzar as IOnMarkerClickListener
import com.google.android.gms.maps.internal.zzc as ICancelableCallback
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.TileProvider
import java.lang.reflect.Method

/** Where the camera looks. */
data class MapCamera(val target: LatLng, val zoom: Float)

/** One moveCamera or animateCamera call: the update asked for and where the camera ended. */
data class CameraMove(val animated: Boolean, val change: CameraChange, val camera: MapCamera)

class RecordedMap internal constructor(val fragment: Fragment) {
    /** The map the app's callbacks get. */
    val googleMap = GoogleMap(proxy<IGoogleMapDelegate> { method, args -> onMapCall(method, args) })

    private val markerList = mutableListOf<RecordedMarker>()
    private val overlayList = mutableListOf<RecordedTileOverlay>()
    private val moveList = mutableListOf<CameraMove>()
    private val listenerMap = mutableMapOf<String, Any>()
    private val mapFlags = mutableMapOf<String, Boolean>()
    private val uiFlags = mutableMapOf<String, Boolean>()

    /** Every marker added, removed ones too, oldest first. */
    val markers: List<RecordedMarker> get() = markerList

    /** The markers a person could see and tap. */
    val visibleMarkers: List<RecordedMarker> get() = markerList.filter { !it.removed && it.isVisible }
    val tileOverlays: List<RecordedTileOverlay> get() = overlayList
    val cameraMoves: List<CameraMove> get() = moveList

    /** The listeners set, by the setter's name less "set" (e.g. "OnMarkerClickListener"), as GoogleMap wrapped them. */
    val listeners: Map<String, Any> get() = listenerMap

    /** Switches set on the map (e.g. "TrafficEnabled") and on its UiSettings (e.g. "MapToolbarEnabled"). */
    val settings: Map<String, Boolean> get() = mapFlags
    val uiSettings: Map<String, Boolean> get() = uiFlags

    var mapType = GoogleMap.MAP_TYPE_NORMAL
        private set
    var camera = MapCamera(LatLng(0.0, 0.0), LOWEST_ZOOM)
        private set
    var cameraBounds: LatLngBounds? = null
        private set

    /** The app's zoom preferences, null until set. */
    var minZoom: Float? = null
        private set
    var maxZoom: Float? = null
        private set

    /** Left, top, right, bottom. */
    var padding = listOf(0, 0, 0, 0)
        private set

    /**
     * Taps a marker as a person would: the marker-click listener set on the map (the app's own, or
     * android-maps-utils' MarkerManager) gets it; if none consumes the tap, the map does its own
     * default, centring on the marker and opening its info window when it has a title.
     */
    fun tapMarker(marker: RecordedMarker): Boolean {
        check(marker.map === this && !marker.removed && marker.isVisible) { "$marker is not on this map to be tapped" }
        val consumed = (listenerMap["OnMarkerClickListener"] as IOnMarkerClickListener?)?.zza(marker) ?: false
        if (!consumed) {
            move(CameraChange(target = marker.position), animated = true)
            if (marker.title != null) marker.showInfoWindow()
        }
        return consumed
    }

    private fun onMapCall(method: Method, args: Array<out Any?>): Any? {
        val name = method.name
        return when {
            // Tilt and bearing are always 0 here, even after a newCameraPosition that set them,
            // while the real map keeps them.
            name == "getCameraPosition" -> CameraPosition(camera.target, camera.zoom, 0f, 0f)
            name == "getMinZoomLevel" -> LOWEST_ZOOM
            // This is a fixed 21 here, while the real map's maximum depends on the map type and
            // the place in view.
            name == "getMaxZoomLevel" -> HIGHEST_ZOOM
            name == "moveCamera" -> move(ObjectWrapper.unwrap(args[0] as IObjectWrapper), animated = false)
            name.startsWith("animateCamera") -> {
                move(ObjectWrapper.unwrap(args[0] as IObjectWrapper), animated = true)
                // Every move ends at once; the callback still comes later, as after an animation
                (args.last() as? ICancelableCallback)?.let { callback -> Handler(Looper.getMainLooper()).post { callback.onFinish() } }
            }
            name == "addMarker" -> RecordedMarker(this, "m${markerList.size}", args[0] as MarkerOptions).also { markerList += it }
            name == "addTileOverlay" -> RecordedTileOverlay("t${overlayList.size}", args[0] as TileOverlayOptions).also { overlayList += it }
            name == "clear" -> {
                markerList.forEach { it.remove() }
                overlayList.forEach { it.remove() }
            }
            name == "getMapType" -> mapType
            name == "setMapType" -> {
                mapType = args[0] as Int
            }
            name == "getUiSettings" -> proxy<IUiSettingsDelegate> { m, a -> flag(uiFlags, m, a, unset = true) }
            name == "setPadding" -> {
                padding = args.map { it as Int }
            }
            name == "setMinZoomPreference" -> {
                minZoom = args[0] as Float
                camera = clamp(camera)
            }
            name == "setMaxZoomPreference" -> {
                maxZoom = args[0] as Float
                camera = clamp(camera)
            }
            name == "resetMinMaxZoomPreference" -> {
                minZoom = null
                maxZoom = null
            }
            name == "setLatLngBoundsForCameraTarget" -> {
                cameraBounds = args[0] as LatLngBounds?
                camera = clamp(camera)
            }
            name.startsWith("setOn") || name == "setInfoWindowAdapter" || name == "setLocationSource" -> {
                val key = name.removePrefix("set")
                if (args[0] == null) listenerMap.remove(key) else listenerMap[key] = args[0]!!
            }
            // Nothing is drawn, so every style applies
            name == "setMapStyle" -> true
            else -> flag(mapFlags, method, args, unset = false)
        }
    }

    private fun move(change: CameraChange, animated: Boolean) {
        camera = clamp(MapCamera(change.target ?: camera.target, (change.zoom ?: camera.zoom) + change.zoomBy))
        moveList += CameraMove(animated, change, camera)
    }

    /** Keeps the camera within the app's zoom preferences and target bounds, as the map does. */
    private fun clamp(wanted: MapCamera): MapCamera {
        val bounds = cameraBounds
        val target = if (bounds == null) wanted.target else LatLng(
            wanted.target.latitude.coerceIn(bounds.southwest.latitude, bounds.northeast.latitude),
            // Bounds across the antimeridian are left unclamped in longitude
            if (bounds.southwest.longitude > bounds.northeast.longitude) wanted.target.longitude
            else wanted.target.longitude.coerceIn(bounds.southwest.longitude, bounds.northeast.longitude)
        )
        return MapCamera(target, wanted.zoom.coerceIn(minZoom ?: LOWEST_ZOOM, maxZoom ?: HIGHEST_ZOOM))
    }

    /** Keeps a setXxx(boolean) switch and answers isXxx() from it. */
    private fun flag(flags: MutableMap<String, Boolean>, method: Method, args: Array<out Any?>, unset: Boolean): Any? {
        val name = method.name
        return when {
            name.startsWith("set") && args.singleOrNull() is Boolean -> {
                flags[name.removePrefix("set")] = args[0] as Boolean
                if (method.returnType == java.lang.Boolean.TYPE) true else null
            }
            // A map switch that was never set reads false here, so isIndoorEnabled gives false,
            // while the real map has indoor maps on by default.
            name.startsWith("is") -> flags[name.removePrefix("is")] ?: unset
            else -> nothingFor(method)
        }
    }

    private companion object {
        const val LOWEST_ZOOM = 2f
        const val HIGHEST_ZOOM = 21f
    }
}

/** A marker the app added; Marker's getters (position, title, zIndex, isVisible, ...) read it. */
class RecordedMarker internal constructor(
    val map: RecordedMap,
    private val id: String,
    options: MarkerOptions
) : IMarkerDelegate {
    private var _position: LatLng = options.position
    private var _title: String? = options.title
    private var _snippet: String? = options.snippet
    private var _zIndex = options.zIndex
    private var _visible = options.isVisible
    private var _draggable = options.isDraggable
    private var _flat = options.isFlat
    private var _rotation = options.rotation
    private var _alpha = options.alpha
    private var _infoWindowShown = false

    var icon: MapIcon? = options.icon?.let { ObjectWrapper.unwrap<MapIcon>(it.zzb()) }
        private set

    /** Horizontal and vertical, as fractions of the icon. */
    var anchor = options.anchorU to options.anchorV
        private set
    var infoWindowAnchor = options.infoWindowAnchorU to options.infoWindowAnchorV
        private set
    var tag: Any? = null
        private set
    var removed = false
        private set

    override fun remove() {
        removed = true
    }

    override fun getId() = id
    override fun setPosition(position: LatLng) {
        _position = position
    }

    override fun getPosition() = _position
    override fun setTitle(title: String?) {
        _title = title
    }

    override fun getTitle() = _title
    override fun setSnippet(snippet: String?) {
        _snippet = snippet
    }

    override fun getSnippet() = _snippet
    override fun setDraggable(draggable: Boolean) {
        _draggable = draggable
    }

    override fun isDraggable() = _draggable
    override fun showInfoWindow() {
        _infoWindowShown = true
    }

    override fun hideInfoWindow() {
        _infoWindowShown = false
    }

    override fun isInfoWindowShown() = _infoWindowShown
    override fun setVisible(visible: Boolean) {
        _visible = visible
    }

    override fun isVisible() = _visible

    /** Marker.equals: the same marker is the same delegate. */
    override fun zzj(other: IMarkerDelegate?) = other === this

    /** Marker.hashCode. */
    override fun zzj() = System.identityHashCode(this)

    /** Marker.setIcon. */
    override fun zzg(wrappedIcon: IObjectWrapper?) {
        icon = wrappedIcon?.let { ObjectWrapper.unwrap<MapIcon>(it) }
    }

    override fun setAnchor(u: Float, v: Float) {
        anchor = u to v
    }

    override fun setFlat(flat: Boolean) {
        _flat = flat
    }

    override fun isFlat() = _flat
    override fun setRotation(rotation: Float) {
        _rotation = rotation
    }

    override fun getRotation() = _rotation
    override fun setInfoWindowAnchor(u: Float, v: Float) {
        infoWindowAnchor = u to v
    }

    override fun setAlpha(alpha: Float) {
        _alpha = alpha
    }

    override fun getAlpha() = _alpha
    override fun setZIndex(zIndex: Float) {
        _zIndex = zIndex
    }

    override fun getZIndex() = _zIndex

    /** Marker.setTag. */
    override fun zze(wrappedTag: IObjectWrapper?) {
        tag = wrappedTag?.let { ObjectWrapper.unwrap<Any>(it) }
    }

    /** Marker.getTag. */
    override fun zzk(): IObjectWrapper = ObjectWrapper.wrap(tag)
    override fun asBinder(): IBinder? = null
    override fun toString() = "marker $id at $_position, icon $icon${if (removed) ", removed" else ""}"
}

/** A tile overlay the app added: its TileProvider is kept, never asked for a tile. */
class RecordedTileOverlay internal constructor(private val id: String, options: TileOverlayOptions) : ITileOverlayDelegate {
    val tileProvider: TileProvider? = options.tileProvider
    var removed = false
        private set
    private var _zIndex = options.zIndex
    private var _visible = options.isVisible
    private var _fadeIn = options.fadeIn
    private var _transparency = options.transparency

    override fun remove() {
        removed = true
    }

    // No tile is ever fetched, so none is kept to clear
    override fun clearTileCache() {}
    override fun getId() = id
    override fun setZIndex(zIndex: Float) {
        _zIndex = zIndex
    }

    override fun getZIndex() = _zIndex
    override fun setVisible(visible: Boolean) {
        _visible = visible
    }

    override fun isVisible() = _visible

    /** TileOverlay.equals and hashCode. */
    override fun zza(other: ITileOverlayDelegate?) = other === this
    override fun zzj() = System.identityHashCode(this)
    override fun setFadeIn(fadeIn: Boolean) {
        _fadeIn = fadeIn
    }

    override fun getFadeIn() = _fadeIn
    override fun setTransparency(transparency: Float) {
        _transparency = transparency
    }

    override fun getTransparency() = _transparency
    override fun asBinder(): IBinder? = null
    override fun toString() = "tile overlay $id of $tileProvider${if (removed) ", removed" else ""}"
}
