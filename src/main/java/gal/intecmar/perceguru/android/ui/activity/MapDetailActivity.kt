/*
 * Shows the forecast detail screen for one map point: sea and weather values, tide times,
 * favourite state and selectors for today, tomorrow and the day after. The starting Date and
 * Detail come as Gson JSON in intent extras. onCreate feeds the Detail into MapDetailViewModel. Rx
 * subscriptions then draw whatever currentElementResponse emits, and every subscription goes into
 * one CompositeDisposable that onDestroy clears. Day buttons set selectedDate and call
 * updateByDate, which takes the Detail for that day from threeDayMap and emits it again;
 * getOptionDay turns selectedDate into the day option that decides which selectors show. Two
 * map-ready callbacks receive this activity once the map fragment is ready, and its internal
 * camera, marker and tile methods work on that map.
 */
package gal.intecmar.perceguru.android.ui.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.maps.android.data.geojson.GeoJsonLayer

import gal.intecmar.perceguru.android.MainApplication
import gal.intecmar.perceguru.android.R
import gal.intecmar.perceguru.android.ui.fragments.OptionDay
import gal.intecmar.perceguru.android.utils.bitmapDescriptorFromVector
import gal.intecmar.perceguru.android.utils.doAsync
import gal.intecmar.perceguru.android.utils.orDefault
import gal.intecmar.perceguru.android.utils.setButtonDisabledStyle
import gal.intecmar.perceguru.android.utils.setButtonSelectedStyle
import gal.intecmar.perceguru.android.utils.setButtonUnselectedStyle
import gal.intecmar.perceguru.android.utils.tomorrow
import gal.intecmar.perceguru.android.utils.toColor
import gal.intecmar.perceguru.android.utils.toDetail
import gal.intecmar.perceguru.android.utils.toIcon
import gal.intecmar.perceguru.android.utils.toIconResalted
import gal.intecmar.perceguru.android.utils.toIntColor
import gal.intecmar.perceguru.android.utils.Factories
import gal.intecmar.perceguru.android.viewmodels.Detail
import gal.intecmar.perceguru.android.viewmodels.GlobalStateViewModel
import gal.intecmar.perceguru.android.viewmodels.MapDetailViewModel
import gal.intecmar.perceguru.android.viewmodels.toShortString

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Date
import java.util.Locale

import org.json.JSONException
import org.json.JSONObject

import timber.log.Timber

class MapDetailActivity : AppCompatActivity() {
    /**
     * Reads the stored "idioma" preference, or uses "gl" when it is empty, and builds a
     * Configuration holding only that locale. It then hands super a context made from that
     * configuration, so every string this activity loads resolves in the chosen language. If base
     * is null, null is passed on.
     */
    override fun attachBaseContext(base: Context?) {
        val prefLan = MainApplication.instance.ioPreferences.retriveString("idioma")
        val pl = if (prefLan.isEmpty()) "gl" else prefLan
        val localeToSwitchTo = Locale(pl)
        val configuration = Configuration()
        configuration.setLocale(localeToSwitchTo)
        super.attachBaseContext(base?.createConfigurationContext(configuration))
    }

    /**
     * Only logs the change; everything else is left to the superclass.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Timber.d("CAMBIO--------")
    }

    /**
     * Keys of the intent extras. DAY and DETAIL must be present, since the lazy getters below use
     * !!. The three per-day detail keys are optional.
     */
    companion object {
        const val DETAIL_TODAY = "detailToday"
        const val DAY = "day"
        const val DETAIL_TOMORROW = "detailTomorrow"
        const val DETAIL_AFTER_TOMORROW = "detailAfterTomorrow"
        const val DETAIL = "detalle"
    }

    val viewModel: MapDetailViewModel by viewModels()
    val globalViewModel = GlobalStateViewModel

    /**
     * Parsed on first access, which happens in onCreate. It throws if the DAY extra is missing or
     * parses to null.
     */
    val initialDate by lazy {
        val json = intent.getStringExtra(DAY)!!
        Factories.gson.fromJson(json, Date::class.java)!!
    }
    /**
     * The point the screen was opened for. Its idPoint picks which marker is highlighted and which
     * point the three-day prediction is asked for. Its geom centres the camera.
     */
    val intialDetalle by lazy {
        val json = intent.getStringExtra(DETAIL)!!
        Factories.gson.fromJson(json, Detail::class.java)!!
    }
    /**
     * The highlighted marker and its Detail, kept as a pair so changeIconSize can give the old
     * marker its plain icon back before it highlights a new one.
     */
    var current: Marker? = null
    var currentDetail: Detail? = null
    /**
     * Holds every subscription this screen makes, so onDestroy can drop them all with one clear().
     */
    val disposable = CompositeDisposable()
    /**
     * Set from initialDate in onCreate before anything reads it, and replaced by the day buttons.
     * The render subscription reads it through getOptionDay to decide which indicator to colour.
     */
    lateinit var selectedDate: Date
    /**
     * Details keyed by relative day. A missing key means no prediction exists for that day, which
     * checkServiceFailedForSomeDay shows as an error and a disabled button. An empty map, together
     * with no per-day extras, makes checkExtraArguments request the data.
     */
    var threeDayMap: MutableMap<OptionDay, Detail> = mutableMapOf()

    /**
     * Shows all three spinners and resets the three day indicator strips to white until a Detail
     * colours them again.
     */
    internal fun showLoading() {
        findViewById<ProgressBar>(R.id.loading_after_tomorrow_dtl).visibility =
            View.VISIBLE
        findViewById<ProgressBar>(R.id.loading_today_dtl).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.loading_tomorrow_dtl).visibility = View.VISIBLE

        findViewById<FrameLayout>(R.id.today_indicator_dtl).setBackgroundColor(
            ContextCompat.getColor(
                this, R.color.blanco
            )
        )
        findViewById<FrameLayout>(R.id.tomorrow_indicator_dtl).setBackgroundColor(
            ContextCompat.getColor(
                this, R.color.blanco
            )
        )
        findViewById<FrameLayout>(R.id.after_tomorrow_indicator_dtl).setBackgroundColor(
            ContextCompat.getColor(
                this, R.color.blanco
            )
        )
    }

    /**
     * Hides only the spinners; the indicator colours stay. It runs at the end of every render in
     * bindCurrentElementFromIntent.
     */
    internal fun hideLoading() {
        findViewById<ProgressBar>(R.id.loading_after_tomorrow_dtl).visibility =
            View.INVISIBLE
        findViewById<ProgressBar>(R.id.loading_today_dtl).visibility = View.INVISIBLE
        findViewById<ProgressBar>(R.id.loading_tomorrow_dtl).visibility = View.INVISIBLE
    }

    //Requests the three-day prediction when the intent brings no day details and none are loaded yet.
    private fun checkExtraArguments(): Boolean {

        val exta = intent.extras
        // True only when the intent has none of the three per-day keys. For example, an intent
        // with just DAY and DETAIL gives true, and one that also has DETAIL_TODAY gives false.
        // Extras are non-null here because initialDate has already read DAY in onCreate.
        val showLoading =
            exta != null && !exta.containsKey(DETAIL_TODAY) && !exta.containsKey(
                DETAIL_TOMORROW
            ) && !exta.containsKey(
                DETAIL_AFTER_TOMORROW
            )
        if (showLoading && threeDayMap.isEmpty()) {

            showLoading()
            //From intital ubication selectd get all prediction days, if exist.
            viewModel.threeDayPredictionCommand.onNext(intialDetalle.idPoint)
            // False tells setUpPrediction not to read per-day extras. The requested prediction
            // arrives through the view model instead.
            return false

        } else {
            return true
        }
    }

    //no services prodived
    private fun checkServiceFailedForSomeDay() {

        // Skipped for a specific date, whose extra buttons are hidden anyway. Each relative day
        // with no entry in threeDayMap gets its error icon and a disabled, disabled-styled button.
        // Because updateByDate calls this last, the disabled style wins over the selected or
        // unselected style applied just before.
        if (getOptionDay(selectedDate) != OptionDay.SPECIFIC_DAY) {
            if (threeDayMap[OptionDay.TODAY] == null) {
                findViewById<ImageView>(
                    R.id.img_error_today
                ).visibility = View.VISIBLE

                val btnDate = findViewById<AppCompatButton>(R.id.btn_today_dtl)
                btnDate.isEnabled = false
                setButtonDisabledStyle(this, btnDate)
            }
            if (threeDayMap[OptionDay.TOMORROW] == null) {
                findViewById<ImageView>(
                    R.id.img_error_tomorrow
                ).visibility = View.VISIBLE

                val btnDate = findViewById<AppCompatButton>(R.id.btn_tomorrow_dtl)
                btnDate.isEnabled = false
                setButtonDisabledStyle(this, btnDate)


            }
            if (threeDayMap[OptionDay.AFTER_TOMORRROW] == null) {
                findViewById<ImageView>(
                    R.id.img_error_after_tomorrow
                ).visibility = View.VISIBLE

                val btnDate = findViewById<AppCompatButton>(R.id.btn_after_tomorrow_dtl)
                btnDate.isEnabled = false
                setButtonDisabledStyle(this, btnDate)

            }

        }

    }

    //Get prediction days from intent, if exist.
    private fun setUpPrediction() {
        //Only for today, tomorrow or the day after; when no day details came with the
        // intent the prediction days are requested from the service.

        if (getOptionDay(selectedDate) != OptionDay.SPECIFIC_DAY) {
            if (checkExtraArguments()) {
                // Starts from a fresh map so a later run keeps no entries from an earlier one.
                threeDayMap = mutableMapOf()
                val json = intent.getStringExtra(DETAIL_TODAY)
                // A missing extra gives null. That day then gets no map entry and keeps its white
                // indicator, which later marks it as failed.
                val detailToday =
                    json?.let { Factories.gson.fromJson<Detail>(it, Detail::class.java) }
                detailToday?.let {
                    threeDayMap[OptionDay.TODAY] = detailToday

                    findViewById<FrameLayout>(R.id.today_indicator_dtl).setBackgroundColor(
                        detailToday.toColor().toIntColor()
                    )
                }

                val detailTomorrowJson = intent.getStringExtra(DETAIL_TOMORROW)
                val detailTomorow =
                    detailTomorrowJson?.let {
                        Factories.gson.fromJson<Detail>(
                            it,
                            Detail::class.java
                        )
                    }
                detailTomorow?.let {
                    threeDayMap[OptionDay.TOMORROW] = detailTomorow

                    findViewById<FrameLayout>(R.id.tomorrow_indicator_dtl).setBackgroundColor(
                        detailTomorow.toColor().toIntColor()
                    )
                }

                val detailAfterTomorrowJson = intent.getStringExtra(DETAIL_AFTER_TOMORROW)
                val detailAfterTommorow =
                    detailAfterTomorrowJson?.let {
                        Factories.gson.fromJson<Detail>(
                            it,
                            Detail::class.java
                        )
                    }
                detailAfterTommorow?.let {
                    threeDayMap[OptionDay.AFTER_TOMORRROW] = detailAfterTommorow

                    findViewById<FrameLayout>(R.id.after_tomorrow_indicator_dtl).setBackgroundColor(
                        detailAfterTommorow.toColor().toIntColor()
                    )
                }
                // Selects the button for the current day and emits its Detail. It runs only after
                // all three extras are in the map, so the failure check sees the final state.
                updateByDate(getOptionDay(selectedDate))
            }
        }

    }

    //Date selectors click listeners
    private fun setDaySelectorListeners() {
        val btnToday = findViewById<AppCompatButton>(R.id.btn_today_dtl)
        btnToday.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // selectedDate is set before updateByDate because the render subscription reads it
                // to choose which indicator to colour.
                selectedDate = Date()
                updateByDate(OptionDay.TODAY)
            }
        })
        val btnTomorrow = findViewById<AppCompatButton>(R.id.btn_tomorrow_dtl)
        btnTomorrow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // tomorrow() is applied once for the next day and twice for the day after. This
                // matches the offsets getOptionDay measures against.
                selectedDate = Date().tomorrow()
                updateByDate(OptionDay.TOMORROW)
            }
        })
        val btnAfterTomorrow = findViewById<AppCompatButton>(R.id.btn_after_tomorrow_dtl)
        btnAfterTomorrow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                selectedDate = Date().tomorrow().tomorrow()
                updateByDate(OptionDay.AFTER_TOMORRROW)
            }
        })
    }

    /**
     * The order matters: selectedDate is assigned before the subscriptions and setUpPrediction
     * read it, and the initial Detail is pushed before the day setup can replace it with a per-day
     * one.
     */
    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_map_detail)

        // The listener replaces the app bar's own inset handling and passes the insets through
        // unchanged.
        findViewById<AppBarLayout>(R.id.appbar).setOnApplyWindowInsetsListener { _, insets ->
            insets
        }
        parallaxNoScrollHeader()

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarDetail))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.back_icon)
        supportActionBar?.setTitle("")
        selectedDate = initialDate
        /******  SUBSCRIPTIONS TO VIEWMODEL ******/
        disposable.add(viewModel.atributionMaptilesResponse.subscribe { attributionResponse ->
            this.findViewById<TextView>(
                R.id.lbl_atribution
            ).text = attributionResponse
        })

        // Forwards the global layer and tile streams into this screen's view model. The
        // subscriptions are disposed with the others.
        disposable.add(globalViewModel.layerCommand.subscribe(
            viewModel.layerCommand::onNext
        ))

        disposable.add(globalViewModel.tyleResponse.subscribe(
            viewModel.tileProviderCommand::onNext
        ))


        // The initial Detail goes both to current and to currentElementCommand, which is the
        // stream the render and favourite subscriptions are driven from.
        viewModel.current.onNext(intialDetalle)
        viewModel.currentElementCommand.onNext(intialDetalle)

        bindCurrentElementFromIntent()
        bind()
        setUpPrediction()
        setDaySelectorListeners()
        setUpMapClick()

        val mapDetail = supportFragmentManager
            .findFragmentById(R.id.map_detail_screen) as SupportMapFragment
        // A second getMapAsync call in setUpMapClick registers another callback on the same
        // fragment, so both callbacks get the same map.
        mapDetail.getMapAsync(MapReadyCallback(this))

        val btnFav = findViewById<AppCompatCheckBox>(R.id.btn_fav_unfav)
        // On each toggle it takes the first item of currentElementResponse, blocking the calling
        // thread until one is available. It then sends a faved or unfaved event for that Detail.
        btnFav.setOnCheckedChangeListener { _, isChecked ->
            run {
                val currentDetail =
                    viewModel.currentElementResponse.observeOn(Schedulers.io()).blockingFirst()
                if (isChecked) {
                    viewModel.updateFavoriteCommand.onNext(FavoriteEvent.FavedEvent(currentDetail))

                } else {
                    viewModel.updateFavoriteCommand.onNext(
                        FavoriteEvent.UnfavedEvent(
                            currentDetail
                        )
                    )

                }
            }
        }
    }

    /**
     * A minimum zoom of 11 stops the user from zooming out further. The camera starts at zoom 13
     * on the initial point, with geom.first as latitude and geom.second as longitude.
     */
    internal fun moveCameraToInitial(map: GoogleMap) {
        map.setMinZoomPreference(11f)
        val detailCenter = LatLng(intialDetalle.geom.first, intialDetalle.geom.second)
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(detailCenter, 13.0f)
        map.moveCamera(cameraUpdate)
    }

    /**
     * The previous marker is lowered to the bottom z and given its plain icon before current is
     * overwritten; otherwise its reference would be lost. The camera then pans to x in 100 ms with
     * empty callbacks, and the tapped marker is raised to the top z with the highlighted vector
     * icon.
     */
    internal fun changeIconSize(map: GoogleMap, x: Detail, marker: Marker) {

        current?.zIndex = Float.MIN_VALUE
        current?.setIcon(BitmapDescriptorFactory.fromResource(currentDetail?.toIcon() ?: 0))
        map.animateCamera(
            CameraUpdateFactory.newLatLng(LatLng(x.geom.first, x.geom.second)),
            100,
            object : GoogleMap.CancelableCallback {
                override fun onFinish() {
                }

                override fun onCancel() {
                }
            }
        )
        marker.zIndex = Float.MAX_VALUE
        marker.setIcon(x.toIconResalted().bitmapDescriptorFromVector(this))

        current = marker
        currentDetail = x
    }

    /**
     * Leaves only the today button and its indicator visible, which a specific date uses as its
     * single label.
     */
    private fun hideTomorrowAndAfterTomorrowBtns() {
        findViewById<AppCompatButton>(
            R.id.btn_after_tomorrow_dtl
        ).visibility = View.INVISIBLE
        findViewById<AppCompatButton>(
            R.id.btn_tomorrow_dtl
        ).visibility = View.INVISIBLE
        findViewById<ImageView>(
            R.id.img_error_after_tomorrow
        ).visibility = View.INVISIBLE
        findViewById<ImageView>(
            R.id.img_error_today
        ).visibility = View.INVISIBLE
        findViewById<ImageView>(
            R.id.img_error_tomorrow
        ).visibility = View.INVISIBLE

        findViewById<FrameLayout>(
            R.id.tomorrow_indicator_dtl
        ).visibility = View.INVISIBLE
        findViewById<FrameLayout>(
            R.id.after_tomorrow_indicator_dtl
        ).visibility = View.INVISIBLE
    }

    internal fun updateByDate(day: OptionDay) {
        // A specific date has no three-day data, so the initial Detail is emitted again. The today
        // button is shown selected but disabled, as a plain label.
        if (day == OptionDay.SPECIFIC_DAY) {
            viewModel.currentElementCommand.onNext(intialDetalle)
            setButtonSelectedStyle(this, findViewById<AppCompatButton>(R.id.btn_today_dtl))
            hideTomorrowAndAfterTomorrowBtns()
            findViewById<AppCompatButton>(R.id.btn_today_dtl).isEnabled = false

        } else {
            // With no entry for the day, nothing is emitted and the screen keeps showing the
            // previous Detail, while the buttons still restyle.
            val currentDetalle = threeDayMap[day]
            currentDetalle?.let {
                viewModel.currentElementCommand.onNext(currentDetalle)
            }

            // All three are reset first so that only the chosen day ends up with the selected
            // style.
            setButtonUnselectedStyle(this, findViewById<AppCompatButton>(R.id.btn_today_dtl))
            setButtonUnselectedStyle(this, findViewById<AppCompatButton>(R.id.btn_tomorrow_dtl))
            setButtonUnselectedStyle(this, findViewById<AppCompatButton>(R.id.btn_after_tomorrow_dtl))


            when (day) {
                OptionDay.TODAY -> setButtonSelectedStyle(
                    this,
                    findViewById<AppCompatButton>(R.id.btn_today_dtl)
                )
                OptionDay.TOMORROW -> setButtonSelectedStyle(
                    this,
                    findViewById<AppCompatButton>(R.id.btn_tomorrow_dtl)
                )
                OptionDay.AFTER_TOMORRROW -> setButtonSelectedStyle(
                    this,
                    findViewById<AppCompatButton>(R.id.btn_after_tomorrow_dtl)
                )
                else -> Unit
            }
            checkServiceFailedForSomeDay()
        }

    }

    /**
     * Turns off dragging of the app bar by its own content, so the header does not collapse when
     * dragged.
     */
    private fun parallaxNoScrollHeader() {
        val appBarLayout = findViewById<AppBarLayout>(R.id.appbar)
        val behavior =
            (appBarLayout.getLayoutParams() as (CoordinatorLayout.LayoutParams)).behavior as AppBarLayout.Behavior
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean = false
        })
    }

    /**
     * For each emitted array, it limits camera movement to the points' bounds and adds a plain
     * marker for every Detail. The point matching the initial idPoint also gets a highlighted
     * marker above its plain one, because both helpers run for every item.
     */
    internal fun addLayerConfraria(map: GoogleMap) {
        this.disposable.add(viewModel.layerResponse.subscribe { details ->
            setBounds(details, map)
            details?.forEach {

                resaltInitialSelection(
                    it,
                    map
                )
                addNonResaltedMarkers(
                    map,
                    it
                )
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow closes this screen.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Centre-anchored and at the lowest z, so highlighted markers draw above it. A null Detail or
     * geom places it at 0.0, 0.0. The Detail is stored as the tag so marker taps can get it back.
     */
    private fun addNonResaltedMarkers(map: GoogleMap, it: Detail?) {
        val marker = MarkerOptions()
            .zIndex(Float.MIN_VALUE)
            .anchor(0.5f, 0.5f)
            .icon(
                BitmapDescriptorFactory.fromResource(
                    it?.toIcon() ?: 0
                )
            )

        map.addMarker(
            marker.position(
                LatLng(
                    it?.geom?.first.orDefault(0.0),
                    it?.geom?.second.orDefault(0.0)
                )
            )
        )?.tag =
            it

    }

    private fun resaltInitialSelection(
        detail: Detail?,
        map: GoogleMap
    ) {
        // Besides adding the marker, it records the matching Detail and marker as currentDetail
        // and current, so the first tap on another marker can restore them.
        if (detail?.idPoint == intialDetalle.idPoint) {
            currentDetail = detail
            if (detail != null) {
                val bmp = detail.toIconResalted().bitmapDescriptorFromVector(this@MapDetailActivity)

                val resaltedMarker = MarkerOptions()
                    .zIndex(Float.MAX_VALUE)
                    .anchor(
                        0.5f,
                        0.5f
                    )
                    .icon(
                        bmp
                    ).position(
                        LatLng(
                            detail.geom.first.orDefault(0.0),
                            detail.geom.second.orDefault(0.0)
                        )
                    )
                val marker = map.addMarker(resaltedMarker)
                marker?.tag = detail
                current = marker
            }
        }
    }

    /**
     * Every Detail, with null ones placed at 0.0, 0.0, widens the bounds. For example, two points
     * at (42.1, -8.9) and (42.5, -8.6) limit the camera target to that box.
     */
    private fun setBounds(
        it: Array<out Detail?>?,
        map: GoogleMap
    ) {
        val builder = LatLngBounds.builder()
        val includes =
            it?.map { detail ->
                LatLng(
                    detail?.geom?.first.orDefault(
                        0.0
                    ),
                    detail?.geom?.second.orDefault(0.0)
                )
            }

        includes?.forEach { latLng ->
            builder.include(latLng)
        }
        // Bounds can only be built from at least one point
        if (!includes.isNullOrEmpty()) {
            map.setLatLngBoundsForCameraTarget(builder.build())
        }
    }

    /**
     * Each tile provider the view model emits goes to a consumer bound to this map.
     */
    internal fun changeTiles(map: GoogleMap) {
        disposable.add(viewModel.tileProvider.subscribe(TileChangeConsumer(map)))
    }

    // Read with no map: a layer on the map would take its marker taps from MapReadyCallback.
    @Throws(JSONException::class)
    fun getFeaturesFromJson(
        r: String
    ) =
        GeoJsonLayer(
            null,
            JSONObject(r)
        ).features.mapIndexed { index, geoJsonFeature ->
            geoJsonFeature.toDetail()
        }

    /**
     * Registers a second ready callback on the same map fragment, separate from the one set up in
     * onCreate.
     */
    private fun setUpMapClick() {
        val mapDetail = supportFragmentManager
            .findFragmentById(R.id.map_detail_screen) as SupportMapFragment
        mapDetail.getMapAsync(MapDetailSetUpMapReadyCallback(this))
    }

    private fun bindCurrentElementFromIntent() {
        // Draws every emitted Detail. It announces a short summary for accessibility, fills the
        // texts and sets the icons. The !! accesses need a non-null Detail with color, windForce,
        // seaDouglas, icon, meteoIcon and iconDirSea set. windForce and seaDouglas are string
        // resource ids; the other three are drawable ids.
        val disposableCurrent =
            viewModel.currentElementResponse.subscribe { detail ->
                findViewById<ConstraintLayout?>(
                    R.id.container_detail
                )?.rootView?.announceForAccessibility(detail?.toShortString())
                // For a specific date, the today button shows that Detail's own date instead of a
                // relative day.
                if (getOptionDay(selectedDate) == OptionDay.SPECIFIC_DAY) {
                    findViewById<AppCompatButton?>(R.id.btn_today_dtl)?.text = detail?.date
                    hideTomorrowAndAfterTomorrowBtns()
                }
                // Colours the strip of the day selectedDate currently maps to, so selectedDate has
                // to be set before the emission arrives.
                getActiveDayIndicator(getOptionDay(selectedDate))?.setBackgroundColor(
                    detail?.toColor()!!.toIntColor()
                )
                findViewById<TextView?>(
                    R.id.txt_name_detail_confraria
                )?.text =
                    detail?.name
                findViewById<TextView?>(R.id.txt_point_id_prediction)?.text =
                    detail?.idPoint
                findViewById<TextView?>(R.id.txt_date_prediction)?.text = getString(
                    R.string.str_pred,
                    detail?.date
                )
                findViewById<TextView?>(R.id.txt_temp_water)?.text =
                    detail?.sstAuga + "º C"
                findViewById<TextView?>(R.id.txt_aire_water)?.text =
                    detail?.tempAire + "º C"
                //MAritime forecast
                findViewById<TextView?>(
                    R.id.txt_wind_scale
                )?.text =
                    getString(detail?.windForce!!)
                findViewById<TextView?>(
                    R.id.txt_wind_beaufort
                )?.text =
                    getString(
                        R.string.str_wind_force,
                        detail?.windScaleBeaufort
                    )
                findViewById<TextView?>(
                    R.id.txt_sea_douglas
                )?.text =
                    getString(detail?.seaDouglas!!)

                findViewById<TextView?>(
                    R.id.txt_wave_meters
                )?.text =
                    detail?.waveHeight + " " + getString(R.string.metros)

                findViewById<TextView?>(
                    R.id.txt_periodos
                )?.text =
                    detail?.period + " " + getString(R.string.periodo)

                //Legends
                findViewById<AppCompatImageView?>(R.id.txt_sea_indicator_icon_legend)?.setImageResource(
                    detail?.icon!!
                )
                findViewById<AppCompatImageView?>(R.id.txt_wind_indicator_icon_legend)?.setImageResource(
                    detail?.meteoIcon!!
                )

                //Icons
                findViewById<AppCompatImageView?>(
                    R.id.img_sea_arrow
                )?.setImageResource(detail?.iconDirSea!!)

                // Clears the spinners that checkExtraArguments showed while the prediction was
                // requested.
                hideLoading()
            }
        this.disposable.add(disposableCurrent)
    }

    /**
     * A specific date reuses the today strip, since it is the only one left visible in that mode.
     */
    public fun getActiveDayIndicator(day: OptionDay): FrameLayout {
        return when (day) {
            OptionDay.TODAY -> findViewById(R.id.today_indicator_dtl)
            OptionDay.TOMORROW -> findViewById(R.id.tomorrow_indicator_dtl)
            OptionDay.AFTER_TOMORRROW -> findViewById(R.id.after_tomorrow_indicator_dtl)
            OptionDay.SPECIFIC_DAY -> findViewById(R.id.today_indicator_dtl)
        }
    }


    public fun getOptionDay(day: Date): OptionDay {
        // The reference is now moved on by two tomorrow() calls, and the gap is divided into whole
        // days, truncating toward zero. For example, a gap of 172,800,000 ms gives 2, which is
        // TODAY. A gap of 1.9 days gives 1, which is TOMORROW. Any gap below one day, including a
        // negative one above minus one day, gives 0, which is AFTER_TOMORRROW.
        val diff = Date().tomorrow().tomorrow().getTime() - day.getTime()
        val diffDays = (diff / (1000 * 60 * 60 * 24)).toInt()

        return when (diffDays) {
            0 -> OptionDay.AFTER_TOMORRROW
            1 -> OptionDay.TOMORROW
            2 -> OptionDay.TODAY
            else -> OptionDay.SPECIFIC_DAY
        }
    }

    /**
     * Every Detail drawn on screen also triggers a favourite lookup, and the answer sets the
     * checkbox.
     */
    private fun bind() {
        this.disposable.add(viewModel.currentElementResponse.subscribe { detail ->
            viewModel.isFavoriteCommand.onNext(
                detail
            )
        })
        val isFavorite = viewModel.isFavoriteResponse.doAsync()
        disposable.add(
            isFavorite.subscribe(
                Consumer { isFav ->
                    findViewById<AppCompatCheckBox>(R.id.btn_fav_unfav)?.isChecked =
                        isFav
                },
                Timber::e
            )
        )

        // Results of favourite updates are ignored; only errors are logged.
        val updateFavResult = viewModel.updateFavResponse.doAsync()
        disposable.add(
            updateFavResult.subscribe(
                { },
                Timber::e
            )
        )

        // Tide data goes to TideListConsumer. On error, the four tide fields show "--" instead of
        // old values.
        disposable.add(
            viewModel.mergeDetailWithConfraria
                .doAsync()
                .subscribe(TideListConsumer(this),
                    object : Consumer<Throwable> {
                        override fun accept(t: Throwable?) {
                            Timber.e(t)
                            this@MapDetailActivity.findViewById<TextView>(R.id.txt_baixamar).text =
                                "--"
                            this@MapDetailActivity.findViewById<TextView>(R.id.txt_baixamar_tarde).text =
                                "--"
                            this@MapDetailActivity.findViewById<TextView>(R.id.txt_preamar_tarde).text =
                                "--"
                            this@MapDetailActivity.findViewById<TextView>(R.id.txt_preamar).text =
                                "--"
                        }
                    })
        )


    }

    override fun onDestroy() {
        super.onDestroy()
        // clear() disposes every subscription held, so no callback touches views after the
        // activity is destroyed.
        disposable.clear()
    }
}
