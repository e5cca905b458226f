/*
 * A stand-in for Google Maps and Google Play services under Robolectric, written for this app: a
 * Robolectric shadow of SupportMapFragment (listed in src/test/resources/robolectric.properties),
 * the fragment that fragment_map, activity_map_detail and prediction_widget_configure hold. The real
 * fragment needs Play services, which a test host lacks, and never calls back; this one shows an
 * empty view and hands the app's callbacks a real GoogleMap built on MapStandIn's recording delegate.
 * Written from the fragment's public methods as javap shows them.
 */
package stubs.maps

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject

@Implements(SupportMapFragment::class, isInAndroidSdk = false)
class ShadowSupportMapFragment {
    @RealObject
    private lateinit var fragment: SupportMapFragment

    // The real lifecycle methods also drive the map's Play services delegate, which can't be had
    // here (and they fail without it): only the Fragment part of each runs.
    @Implementation
    fun onInflate(activity: Activity, attrs: AttributeSet, savedInstanceState: Bundle?) =
        callFragment("onInflate", listOf(Activity::class.java, AttributeSet::class.java, Bundle::class.java), activity, attrs, savedInstanceState)

    @Implementation
    fun onCreate(savedInstanceState: Bundle?) {
        callFragment("onCreate", listOf(Bundle::class.java), savedInstanceState)
        // The map is made here at onCreate, so tests see it before any getMapAsync, while the real
        // fragment has none until Play services are ready.
        MapStandIn.mapFor(fragment)
    }

    /** Nothing is drawn: the map's place in the layout stays an empty view. */
    @Implementation
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    @Implementation
    fun onStart() = callFragment("onStart", listOf())

    @Implementation
    fun onResume() = callFragment("onResume", listOf())

    @Implementation
    fun onPause() = callFragment("onPause", listOf())

    @Implementation
    fun onStop() = callFragment("onStop", listOf())

    @Implementation
    fun onDestroyView() = callFragment("onDestroyView", listOf())

    @Implementation
    fun onDestroy() = callFragment("onDestroy", listOf())

    /** Posted like the real map's callback, which comes once the map is ready, never inside this call. */
    @Implementation
    fun getMapAsync(callback: OnMapReadyCallback) {
        val map = MapStandIn.mapFor(fragment)
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map.googleMap) }
    }

    /** Runs Fragment's own method, as the real override's `super` call does. */
    private fun callFragment(name: String, types: List<Class<*>>, vararg args: Any?) {
        MethodHandles.privateLookupIn(SupportMapFragment::class.java, MethodHandles.lookup())
            .findSpecial(Fragment::class.java, name, MethodType.methodType(Void.TYPE, types), SupportMapFragment::class.java)
            .bindTo(fragment)
            .invokeWithArguments(*args)
    }
}
