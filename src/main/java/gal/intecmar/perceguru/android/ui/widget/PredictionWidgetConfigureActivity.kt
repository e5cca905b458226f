/*
 * Lets the user pick a map point for a home-screen widget, then hands that choice to the widget
 * update service. onCreate sets the layout, registers a connectivity receiver that feeds the view
 * model's retry subject, attaches the spinner listener and calls bind once. bind subscribes to the
 * view model's streams for the spinner list, the GeoJSON points, camera moves and the selected
 * detail. When a detail arrives, the bottom sheet expands and the confirm button is armed to save
 * it under the widget id, start the service and finish with RESULT_OK. onDestroy clears every
 * subscription in the shared CompositeDisposable and unregisters the receiver.
 */
package gal.intecmar.perceguru.android.ui.widget

import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.FrameLayout

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.google.maps.android.data.geojson.GeoJsonPointStyle

import gal.intecmar.perceguru.android.MainApplication
import gal.intecmar.perceguru.android.R
import gal.intecmar.perceguru.android.data.local.db.confrarias.Confraria
import gal.intecmar.perceguru.android.data.local.preferences.IOPreferences
import gal.intecmar.perceguru.android.service.WidgetUpdateService
import gal.intecmar.perceguru.android.utils.Some
import gal.intecmar.perceguru.android.utils.bitmapDescriptorFromVector
import gal.intecmar.perceguru.android.utils.doAsync
import gal.intecmar.perceguru.android.utils.orDefault
import gal.intecmar.perceguru.android.utils.toDetail
import gal.intecmar.perceguru.android.utils.toIcon
import gal.intecmar.perceguru.android.utils.toIconResalted
import gal.intecmar.perceguru.android.viewmodels.WidgetConfigViewModel

import io.reactivex.disposables.CompositeDisposable

import org.json.JSONObject

import timber.log.Timber

import java.util.Locale

/**
 * Configuration screen for the prediction app widget.
 */
class PredictionWidgetConfigureActivity : AppCompatActivity() {



    /**
     * Re-reads the stored language on every call and falls back to "gl" when the stored string is
     * empty.
     */
    val lang: () -> String = {
        MainApplication.instance.ioPreferences.retriveString("idioma")
            .ifEmpty { "gl" }
    }
    val prefs by lazy {
        IOPreferences(this)
    }
    /**
     * Each connectivity broadcast pushes 1 into the view model's retry subject; it stays
     * registered from onCreate until onDestroy.
     */
    val reciever = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Timber.d("CHANGE CONNECTION -->")
            vmodel.retry.onNext(1)
        }
    };
    private val inputManager by lazy {
        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
    internal val vmodel by viewModels<WidgetConfigViewModel>()
    internal val disposables = CompositeDisposable()
    /**
     * findFragmentById only finds the fragment after setContentView, so this must not be touched
     * before onCreate has set the layout.
     */
    private val map by lazy {
        (supportFragmentManager
            .findFragmentById(R.id.map_config) as SupportMapFragment)
    }
    private val connectivityManager by lazy {
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.prediction_widget_configure)

        registerReceiver(reciever, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        serchbarListeners()
        // Bound once: the subscriptions and the map's layer last until onDestroy.
        bind()

        // The tutorial shows when the flag was never stored or is still true; since the dialog
        // can't be cancelled, only the positive button dismisses it, and that button stores false
        // so it isn't shown again.
        val isFirst = prefs.retriveNullableBoolean("isFirstTimeTutorial").orDefault(true)
        if (isFirst) {
            MaterialAlertDialogBuilder((this))
                .setTitle("Como usar")
                .setMessage(contextWithLocale.getString(R.string.dialog_message))
                .setCancelable(false)
                .setPositiveButton("Aceptar") { dialog, _ ->
                    prefs.persistPrimitive("isFirstTimeTutorial", false)
                    dialog.dismiss()
                }
                .show()
        }

    }

    /**
     * Lazy, so the language is read once on first use; a language stored later does not change
     * this context.
     */
    private val contextWithLocale by lazy {
        this.createConfigurationContext(Configuration().apply { setLocale(Locale(lang())) })
    }

    private fun bind() {
        // switchMap pairs each new filter list with the language signal; when that signal is a
        // Some, its value is the context for the placeholder text, otherwise the activity itself
        // is used.
        disposables.add(vmodel.responseFilter.switchMap {
            MainApplication.instance.langShouldChage
                .toObservable().map { x -> it to x }
        }.doAsync().subscribe({ (filters, langg) ->
            val context = (langg as? Some)?.t ?: this
            findViewById<AppCompatSpinner>(R.id.spinnerWidget)
                .adapter = ArrayAdapter<Confraria>(
                this,
                android.R.layout.simple_list_item_1,
                filters.toMutableList().apply {
                    // The placeholder sits at index 0, which the spinner listener skips, so
                    // choosing it never moves the camera.
                    add(
                        0,
                        Confraria(
                            "",
                            context.getString(R.string.selection_confraria),
                            "",
                            0,
                            "",
                            1,
                            "",
                            0.0,
                            0.0,
                            1
                        )
                    )
                }
            )
        }, {
            Timber.e(it)
        })
        )

        // Everything that needs the GoogleMap is subscribed only once the map is ready, inside
        // this callback.
        map.getMapAsync { googleMap ->
            disposables.add(vmodel.centerResponse.subscribe({
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(it.lat, it.long),
                        it.zoom.toFloat()
                    )
                )
            }))
            // Bounds and zoom limits are applied before the points layer is built on the same map.
            stylesMap(googleMap)

            // Each points response becomes a new GeoJSON layer; the loader overlay is hidden only
            // after a layer has been added, so a failed emission leaves it visible and just logs.
            disposables.add(vmodel.points
                .doAsync()
                .map { response ->
                    createGeoJsonLayer(
                        googleMap,
                        response.getOrDefault("")
                    )
                }
                .subscribe({
                    it.addLayerToMap()
                    findViewById<FrameLayout>(R.id.loader).visibility = View.GONE
                }, { Timber.e(it) }))

            disposables.add(vmodel.centerResponse.doAsync().subscribe({
                googleMap.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(it.lat, it.long),
                        it.zoom.toFloat()
                    )
                )
            }, { Timber.e(it) }))

        }

        disposables.add(vmodel.detail.switchMap { infoItem ->
            MainApplication.instance.langShouldChage
                .toObservable().map { infoItem to it }
        }.doAsync().subscribe({ (detail, langg) ->
            val context = (langg as? Some)?.t ?: this
            bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
            findViewById<MaterialTextView>(R.id.tvInfoPointSelected)
                .text = HtmlCompat.fromHtml(
                context.getString(
                    R.string.str_widget_detail,
                    detail.idPoint.toInt(),
                    detail.name
                ),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            // The listener is replaced on every detail emission, so confirming always saves the
            // most recently shown detail.
            findViewById<MaterialButton>(R.id.btnConfirmSelect).setOnClickListener {
                // Falls back to Int.MIN_VALUE when the launching intent carries no widget id.
                val appWidgetId: Int =
                    intent.extras?.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID,
                        Int.MIN_VALUE
                    )
                        ?: Int.MIN_VALUE

                // The key joins the id and a suffix, e.g. widget id 42 gives "42-detail", so each
                // widget keeps its own detail.
                prefs.persistObject("$appWidgetId-detail", detail)

                // The service gets the same widget id so it can look up the detail stored just
                // above.
                ContextCompat.startForegroundService(
                    this,
                    Intent(this, WidgetUpdateService::class.java).also {
                        it.putExtra(
                            AppWidgetManager.EXTRA_APPWIDGET_ID,
                            appWidgetId
                        )
                    }
                )
                // Return RESULT_OK from this activity
                setResult(RESULT_OK, Intent().also {
                    it.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                })
                // Finishing right after setResult returns the chosen widget id to the caller.
                finish()

            }
        }, {
            Timber.e(it)
        }))
    }

    private fun serchbarListeners() {
        findViewById<AppCompatSpinner>(R.id.spinnerWidget)
            .onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 is the placeholder entry added in bind, so only real entries are sent
                // to centerOnCommand.
                if (position > 0) {
                    vmodel.centerOnCommand.onNext(
                        (findViewById<AppCompatSpinner>(R.id.spinnerWidget)
                        .adapter.getItem(position) as Confraria)
                    )
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit

        }

    }

    val bottomSheet by lazy {
        BottomSheetBehavior.from(findViewById<FrameLayout>(R.id.flBottomSheet))
    }

    /**
     * Parses the response into a layer, gives every feature its default icon, and installs the
     * click handler that swaps highlight styles.
     */
    internal fun createGeoJsonLayer(
        googleMap: GoogleMap,
        response: String
    ) = GeoJsonLayer(googleMap, JSONObject(response))
        .also { layer ->
            stylePointsOnLayer(layer)
            // On a click the feature goes to featureCommand; then any feature marked managed
            // "false" gets its normal icon back, and the clicked one is marked and given the
            // highlighted icon with the highest zIndex, so only one feature is highlighted at a
            // time.
            layer.setOnFeatureClickListener { feature ->
                vmodel.featureCommand.onNext(feature)
                layer.features?.firstOrNull {
                    it.getProperty("managed") == "false"
                }?.also { clicableObject ->
                    clicableObject.removeProperty("managed")
                    // The feature is taken off the layer, restyled and added again.
                    layer.removeFeature(clicableObject)
                    val style = GeoJsonPointStyle().apply {
                        toMarkerOptions().apply {
                            zIndex(Float.MIN_VALUE)
                        }
                        icon = BitmapDescriptorFactory
                            .fromResource(clicableObject.toDetail().toIcon())
                        setAnchor(0.5F, 0.5F)
                    }
                    clicableObject.pointStyle = style
                    layer.addFeature(clicableObject)
                }
                // first throws if no feature in the layer has the clicked feature's id.
                layer.features.first { it.id == feature.id }.also {
                    layer.removeFeature(it)
                }.also {
                    it.setProperty("managed", "false")
                    val style = GeoJsonPointStyle().apply {
                        zIndex = Float.MAX_VALUE
                        icon = feature.toDetail().toIconResalted()
                            .bitmapDescriptorFromVector(this@PredictionWidgetConfigureActivity)
                        setAnchor(0.5F, 0.5F)
                    }
                    it.pointStyle = style
                }.also { layer.addFeature(it) }
            }
        }

    /**
     * Limits the camera target to a fixed box, centres on it, and uses the same zoom as the
     * minimum so the user cannot zoom out past the opening view; zoom tops out at 20.
     */
    internal fun stylesMap(googleMap: GoogleMap) {

        with(
            LatLngBounds(
                LatLng(41.37701033580495, -9.456053450703621),
                LatLng(44.424551163514465, -6.753382869064808)
            )
        ) {
            googleMap.setLatLngBoundsForCameraTarget(this)
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    this.center,
                    7.549321F
                )
            )
        }

        googleMap.setMinZoomPreference(7.549321F)

        googleMap.setMaxZoomPreference(20F)

        googleMap.uiSettings.isMapToolbarEnabled = false
    }

    /**
     * Gives every feature the drawable from its toIcon, anchored at its centre, so the icon sits
     * on the point rather than above it.
     */
    private fun stylePointsOnLayer(layer: GeoJsonLayer) = layer.features.forEach { feature ->
        val style = GeoJsonPointStyle().apply {
            (feature)
                .toIcon().also { icon = BitmapDescriptorFactory.fromResource(it) }
            setAnchor(0.5F, 0.5F)
        }
        feature.pointStyle = style
    }


    /**
     * clear disposes all subscriptions made in bind, including those added in the map callback;
     * the unregister pairs with the registration in onCreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        unregisterReceiver(reciever)
    }
}
