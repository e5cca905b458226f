/*
 * Shows forecast points from a GeoJSON layer on a Google map, with a day selector, base-map
 * controls and a bottom sheet holding one point's forecast and three day cards. bind() wires every
 * listener and Rx subscription and hands the map to MapReadyCallback, which can call the internal
 * methods here to build the layer and set tiles, camera and padding. A tap on a point posts to
 * vmodel.featureCommand and, for a near day, to threeDayPredictionCommand. vmodel.detail then
 * fills the sheet, and threeDayPrediction fills threeDaysDetail, which enables the cards and "Mais
 * info". State shared across these paths is date (the map's day), detailActiveDate (the card's
 * day), threeDaysDetail and layer, and every subscription goes into disposables, which
 * onDestroyView clears.
 */
package gal.intecmar.perceguru.android.ui.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.maps.android.data.Feature
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.google.maps.android.data.geojson.GeoJsonPointStyle
import gal.intecmar.perceguru.android.MainApplication
import gal.intecmar.perceguru.android.R
import gal.intecmar.perceguru.android.data.local.db.confrarias.Confraria
import gal.intecmar.perceguru.android.data.remote.puntos.GeoJson
import gal.intecmar.perceguru.android.databinding.FragmentMapBinding
import gal.intecmar.perceguru.android.ui.activity.MainContainerActivity
import gal.intecmar.perceguru.android.ui.activity.MapDetailActivity
import gal.intecmar.perceguru.android.utils.Factories
import gal.intecmar.perceguru.android.utils.None
import gal.intecmar.perceguru.android.utils.Some
import gal.intecmar.perceguru.android.utils.bitmapDescriptorFromVector
import gal.intecmar.perceguru.android.utils.doAsync
import gal.intecmar.perceguru.android.utils.formatAsString
import gal.intecmar.perceguru.android.utils.setButtonDisabledStyle
import gal.intecmar.perceguru.android.utils.setButtonSelectedStyle
import gal.intecmar.perceguru.android.utils.setButtonUnselectedStyle
import gal.intecmar.perceguru.android.utils.toColor
import gal.intecmar.perceguru.android.utils.toDetail
import gal.intecmar.perceguru.android.utils.toIcon
import gal.intecmar.perceguru.android.utils.toIconResalted
import gal.intecmar.perceguru.android.utils.toIntColor
import gal.intecmar.perceguru.android.utils.tomorrow
import gal.intecmar.perceguru.android.viewmodels.Detail
import gal.intecmar.perceguru.android.viewmodels.GlobalStateViewModel
import gal.intecmar.perceguru.android.viewmodels.MapViewModel
import gal.intecmar.perceguru.android.viewmodels.toShortString
import io.reactivex.disposables.CompositeDisposable
import java.util.Date
import java.util.Locale
import org.json.JSONObject

class MapFragment : Fragment() {
    /**
     * Assigned in onCreateView before bind(); every method that touches a view reads it, so none
     * may run earlier.
     */
    lateinit var binding: FragmentMapBinding
    /**
     * Last brotherhood chosen in the filter dialog; setOnClickOpenFilter sends it back to the
     * dialog as JSON so the dialog reopens with that choice.
     */
    var confraria: Confraria? = null
    /**
     * Null until the first three-day response, then rebuilt for each response and keyed by day; a
     * missing key means no forecast for that day, and checkAndEnableBtns then disables that card.
     */
    var threeDaysDetail: MutableMap<OptionDay, Detail>? = null
    /**
     * Stays uninitialised until a tile response carries a URL; changeTIles checks isInitialized
     * before removing it.
     */
    lateinit var tile: TileOverlay
    /**
     * Read once when the fragment is constructed; disclaimerDialog uses it for the configuration
     * locale.
     */
    val lang = MainApplication.instance.ioPreferences.retriveString("idioma")
    /**
     * Context used for the day-button labels; each language emission in setBtnLang replaces it,
     * with the fragment's own context used when the emission is None.
     */
    var ctx: Context? = context
    /**
     * Built on first use; setMapTileConfiguration posts it to mapShouldChange.
     */
    val mapStyle by lazy { MapStyleProvider() }
    /**
     * Evaluated once, on first access in disclaimerDialog, so a preference change made while the
     * fragment lives is not seen here.
     */
    val showDisclaimer by lazy { showDisclaimerDefault() }
    /**
     * Lazy because the child map fragment exists only after the layout is inflated; the cast
     * expects the view with id map to be a SupportMapFragment.
     */
    val mapFragment by lazy {
        childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
    }
    val vmodel: MapViewModel by viewModels()
    /**
     * Refers to the GlobalStateViewModel object itself, so the layer and tile events posted to it
     * are shared with any other code that reads it.
     */
    val global = GlobalStateViewModel
    /**
     * Holds every subscription this view makes; onDestroyView clears it.
     */
    val disposables = CompositeDisposable()

    /**
     * The first layer selects the widget's point; MapReadyCallback swaps the layers on the map.
     */
    var layer: GeoJsonLayer? by LayerObservableProperty(null, null, this)
    /**
     * Lazy because it needs binding, which exists only after onCreateView.
     */
    val bottomSheet: BottomSheetBehavior<ConstraintLayout> by lazy {
        BottomSheetBehavior.from(binding.bottomDetail.bottom)
    }
    /**
     * Day shown on the map. updateByDate and onFinishFragmentSelectConfrariaAndDate change it, and
     * getOptionDay(date) decides whether the day cards and three-day requests are active.
     */
    var date = Date()
    /**
     * Day of the selected card; setActiveButtonCard and updateByDate keep it, and it goes to
     * MapDetailActivity as the "day" extra.
     */
    var detailActiveDate = Date()
    /**
     * Parsed once from the host activity's "detail" extra with Gson; null when the extra is
     * absent.
     */
    val detailFromWidget: Detail? by lazy {
        (activity as MainContainerActivity).intent.getStringExtra("detail")
            ?.let { Factories.gson.fromJson(it, Detail::class.java) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding must be set before bind(), since each setup step reads views from it.
        binding = FragmentMapBinding.inflate(inflater, container, false)
        bind()
        return binding.root
    }

    /**
     * The listeners and subscriptions are set up first and the map is requested last; the work
     * that needs a GoogleMap happens in MapReadyCallback, not here.
     */
    private fun bind() {
        disclaimerDialog()
        setUpMarginTop()
        setUpOnLayerClickSelector()
        setUpClickOnDetail()
        setUpBottomDetail()
        setOnClickOpenFilter()
        setAtribution()
        setUpClickOnDaySelector()
        setCardDaySelectorListeners()
        setMapTileConfiguration()
        setBtnLang()
        mapFragment.getMapAsync(MapReadyCallback(this))
    }

    /**
     * Posts the current style to mapShouldChange, then turns each key from mapChange into a tile
     * command; any key not listed, "ign" included, falls to IGN, so "hibrid" gives HIBRID and
     * "xyz" gives IGN.
     */
    private fun setMapTileConfiguration() {
        MainApplication.instance.mapShouldChange.onNext(mapStyle)
        val disposable = MainApplication.instance.mapChange.subscribe {
            when (it) {
                "pnoa" -> vmodel.changeTileCommand.onNext(TileChangeEvent.PNOA)
                "satelite" -> vmodel.changeTileCommand.onNext(TileChangeEvent.SATELITE)
                "hibrid" -> vmodel.changeTileCommand.onNext(TileChangeEvent.HIBRID)
                else -> vmodel.changeTileCommand.onNext(TileChangeEvent.IGN)
            }
        }
        disposables.add(disposable)
    }

    /**
     * Looks up the layer feature whose "idpoint" equals the widget's idPoint and, if one is found,
     * selects it, requests its three-day forecast, highlights it and centres on it; with no layer
     * or no match nothing happens.
     */
    internal fun onWidgetDetailPresent() {
        val feature = layer?.features?.firstOrNull { it.getProperty("idpoint") == detailFromWidget?.idPoint }
        if (feature != null) {
            vmodel.featureCommand.onNext(feature)
            // As a tap on the point does: the day cards and "Mais info" wait for this answer.
            vmodel.threeDayPredictionCommand.onNext(feature.toDetail().idPoint)
            this.resaltIconOnSelectedPoint(feature)
            // A Confraria is built only to carry the widget's cid and coordinates to
            // centerOnCommand; missing geom parts become 0.0 and a missing cid becomes an empty
            // id.
            vmodel.centerOnCommand.onNext(
                Confraria(
                    detailFromWidget?.cid ?: "",
                    "",
                    null,
                    null,
                    null,
                    null,
                    null,
                    detailFromWidget?.geom?.second ?: 0.0,
                    detailFromWidget?.geom?.first ?: 0.0,
                    7
                )
            )
        }
    }

    /**
     * Mirrors the attribution text for the current tiles into the label for as long as the view
     * lives.
     */
    private fun setAtribution() {
        val disposable = vmodel.atributionMaptiles.subscribe {
            binding.lblAtribution?.text = it
        }

        disposables.add(disposable)
    }

    /**
     * Relabels the day buttons for each language emission. The Today labels are kept in
     * specific-day mode, where the Today card shows the detail's date instead (see
     * setActiveButtonCard).
     */
    private fun setBtnLang() {
        val disposable = MainApplication.instance.langShouldChage.subscribe {
            // An emission other than None is cast to Some<Context>; any other type would throw
            // here.
            ctx = if (it is None) context else (it as Some<Context>).t
            if (getOptionDay(date) != OptionDay.SPECIFIC_DAY) {
                binding.btnToday.text = ctx?.getText(R.string.hoxe)
                binding.bottomDetail.btnTodayCard.text = ctx?.getText(R.string.hoxe)
            }
            binding.btnTomorrow.text = ctx?.getText(R.string.ma_n)
            binding.btnAfterTomorrow.text = ctx?.getText(R.string.pasado)
            binding.bottomDetail.btnTomorrowCard.text = ctx?.getText(R.string.ma_n)
            binding.bottomDetail.btnAfterTomorrowCard?.text = ctx?.getText(R.string.pasado)
        }

        this.disposables.add(disposable)
    }

    /**
     * Moves the search bar below the status bar by the top inset; the insets are returned
     * unconsumed so other views still receive them.
     */
    private fun setUpMarginTop() {
        binding.searchCofradiaBar.setOnApplyWindowInsetsListener { view, insets ->
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = insets.systemWindowInsetTop
            }
            insets
        }
    }

    /**
     * Besides classifying, it writes date's "dd/MM" into btnSpecificDay. The gap to the day after
     * tomorrow is cut to whole days toward zero: 2 → TODAY, 1 → TOMORROW, 0 → AFTER_TOMORRROW,
     * anything else → SPECIFIC_DAY.
     */
    fun getOptionDay(date: Date): OptionDay {
        binding.btnSpecificDay.text = date.formatAsString("dd/MM")
        // Example: a gap of 1.5 days gives 1, TOMORROW; a gap of -0.5 days also truncates to 0,
        // AFTER_TOMORRROW; 3 days or -1 day gives SPECIFIC_DAY.
        return when (((Date().tomorrow().tomorrow().time - date.time) / 86400000).toInt()) {
            2 -> OptionDay.TODAY
            1 -> OptionDay.TOMORROW
            0 -> OptionDay.AFTER_TOMORRROW
            else -> OptionDay.SPECIFIC_DAY
        }
    }

    /**
     * Parses r with JSONObject, so invalid JSON throws here. It styles every point, installs the
     * tap handler, then stores the layer in this.layer and posts it to global.layerCommand.
     */
    internal fun createGeoJsonLayer(m: GoogleMap, r: String) = GeoJsonLayer(m, JSONObject(r)).apply {
        stylePointsOnLayer(this)

        // Each tap posts the feature for the bottom sheet. A three-day request is made only when
        // the map day is a near day, and in that case the cards stay disabled until
        // threeDayPrediction answers.
        setOnFeatureClickListener { feature ->
            vmodel.featureCommand.onNext(feature)
            if (getOptionDay(date) != OptionDay.SPECIFIC_DAY) {
                vmodel.threeDayPredictionCommand.onNext(feature.toDetail().idPoint)
                disableBtns()
            }
            this@MapFragment.resaltIconOnSelectedPoint(feature)
        }
        // Writes the layer's toString to standard output.
        print(this)
        this@MapFragment.layer = this
        global.layerCommand.onNext(this)
    }

    /**
     * Disables the three cards and hides their error marks while a three-day request is pending;
     * checkAndEnableBtns reverses this once a response arrives.
     */
    private fun disableBtns() {
        binding.bottomDetail.btnTodayCard.isEnabled = false
        binding.bottomDetail.btnTomorrowCard.isEnabled = false
        binding.bottomDetail.btnAfterTomorrowCard.isEnabled = false
        binding.bottomDetail.errorTodayCard.visibility = View.INVISIBLE
        binding.bottomDetail.errorTomorrowCard.visibility = View.INVISIBLE
        binding.bottomDetail.errorAfterTomorrowCard.visibility = View.INVISIBLE
    }

    /**
     * Runs after each three-day response. A day with no entry, or no map at all, gets the disabled
     * style and its error mark; a day with an entry gets its card enabled again.
     */
    private fun checkAndEnableBtns() {
        hideLoaders()
        if (threeDaysDetail == null || threeDaysDetail?.get(OptionDay.TODAY) == null) {
            setButtonDisabledStyle(requireContext(), binding.bottomDetail.btnTodayCard)
            binding.bottomDetail.errorTodayCard.visibility = View.VISIBLE
        } else {
            binding.bottomDetail.btnTodayCard.isEnabled = true
        }
        if (threeDaysDetail == null || threeDaysDetail?.get(OptionDay.TOMORROW) == null) {
            setButtonDisabledStyle(requireContext(), binding.bottomDetail.btnTomorrowCard)
            binding.bottomDetail.errorTomorrowCard.visibility = View.VISIBLE
        } else {
            binding.bottomDetail.btnTomorrowCard.isEnabled = true
        }
        if (threeDaysDetail == null || threeDaysDetail?.get(OptionDay.AFTER_TOMORRROW) == null) {
            setButtonDisabledStyle(requireContext(), binding.bottomDetail.btnAfterTomorrowCard)
            binding.bottomDetail.errorAfterTomorrowCard.visibility = View.VISIBLE
        } else {
            binding.bottomDetail.btnAfterTomorrowCard.isEnabled = true
        }
    }

    private fun hideLoaders() {
        binding.bottomDetail.loadingToday.visibility = View.INVISIBLE
        binding.bottomDetail.loadingTomorrow.visibility = View.INVISIBLE
        binding.bottomDetail.loadingAfterTomorrow.visibility = View.INVISIBLE
    }

    /**
     * Shows all three loaders and both later cards (undoing hideTomorrowAndAfterTomorrowBtns),
     * then hides the loader of the card for detailActiveDate, and resets the Today label and all
     * three indicators to white.
     */
    private fun showLoaders() {
        binding.bottomDetail.btnTomorrowCard.visibility = View.VISIBLE
        binding.bottomDetail.btnAfterTomorrowCard.visibility = View.VISIBLE
        binding.bottomDetail.loadingAfterTomorrow.visibility = View.VISIBLE
        binding.bottomDetail.loadingTomorrow.visibility = View.VISIBLE
        binding.bottomDetail.loadingToday.visibility = View.VISIBLE

        // getOptionDay also writes detailActiveDate's "dd/MM" into btnSpecificDay.
        when (getOptionDay(detailActiveDate)) {
            OptionDay.TODAY -> {
                binding.bottomDetail.loadingToday.visibility = View.INVISIBLE
            }
            OptionDay.TOMORROW -> {
                binding.bottomDetail.loadingTomorrow.visibility = View.INVISIBLE
            }
            OptionDay.AFTER_TOMORRROW -> {
                binding.bottomDetail.loadingAfterTomorrow.visibility = View.INVISIBLE
            }
            else -> {}
        }

        binding.bottomDetail.btnTodayCard.text = ctx?.getText(R.string.hoxe)
        binding.bottomDetail.tomorrowIndicator.setBackgroundColor(android.R.color.white.toIntColor())
        binding.bottomDetail.afterTomorrowIndicator.setBackgroundColor(android.R.color.white.toIntColor())
        binding.bottomDetail.todayIndicator.setBackgroundColor(android.R.color.white.toIntColor())
    }

    /**
     * At most one feature carries "managed" = "false", and that one is the highlighted point. The
     * old one gets its plain icon back before the new one is marked, so two points are never
     * highlighted at once.
     */
    private fun resaltIconOnSelectedPoint(fea: Feature) {

        this.layer?.let {

            // Restore the previously highlighted point to its normal icon
            it.features?.firstOrNull { it.getProperty("managed") == "false" }?.let { oldFea ->
                oldFea.removeProperty("managed")
                // The feature is taken out of the layer, restyled and added back.
                it.removeFeature(oldFea)
                val oldPointStyle = GeoJsonPointStyle()
                oldPointStyle.toMarkerOptions().zIndex(Float.MIN_VALUE)
                oldPointStyle.icon = BitmapDescriptorFactory.fromResource(oldFea.toDetail().toIcon())
                oldPointStyle.setAnchor(0.5f, 0.5f)
                oldFea.pointStyle = oldPointStyle
                it.addFeature(oldFea)
            }

            // first throws NoSuchElementException when no feature in the layer has fea's id.
            val ft = it.features.first { it.id == fea.id }
            it.removeFeature(ft)
            ft.setProperty("managed", "false")
            val pointStyle = GeoJsonPointStyle()
            // The highest z-index draws the selected point above its neighbours.
            pointStyle.zIndex = Float.MAX_VALUE
            // context!! throws when the fragment is detached.
            pointStyle.icon = fea.toDetail().toIconResalted().bitmapDescriptorFromVector(context!!)
            pointStyle.setAnchor(0.5f, 0.5f)
            ft.pointStyle = pointStyle
            it.addFeature(ft)
        }
    }

    /**
     * Only wires the close icon; the sheet collapses on a tap, not when this is called.
     */
    internal fun hideBottomDetail() {
        binding.bottomDetail.imgClose.setOnClickListener {
            bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * Each tap builds a new dialog with the current date and, when set, the brotherhood as JSON;
     * ConfrariaDateSelectedHandler receives this fragment to act on the choice.
     */
    private fun setOnClickOpenFilter() {
        binding.searchCofradiaBar.setOnClickListener {
            val fragment = DateConfrariaListDialogFragment.newInstance().apply {
                addListener(ConfrariaDateSelectedHandler(this@MapFragment))
                arguments = Bundle().apply {
                    putSerializable("Date", this@MapFragment.date)
                    this@MapFragment.confraria?.let {
                        putString("Confraria", Factories.gson.toJson(it, Confraria::class.java))
                    }
                }
            }

            fragment.show(parentFragmentManager, "")
        }
    }

    private fun setUpClickOnDaySelector() {
        binding.btnAfterTomorrow.setOnClickListener {
            updateByDate(OptionDay.AFTER_TOMORRROW)
        }
        binding.btnTomorrow.setOnClickListener {
            updateByDate(OptionDay.TOMORROW)
        }
        binding.btnToday.setOnClickListener {
            updateByDate(OptionDay.TODAY)
        }
    }

    /**
     * Collapses the sheet, shows the map loader and clears all three selections. Near days set
     * date from the current time, post it to dayCommand and select their button. SPECIFIC_DAY
     * keeps date as it is and only shows btnSpecificDay, because
     * onFinishFragmentSelectConfrariaAndDate has already posted it.
     */
    private fun updateByDate(day: OptionDay) {
        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        binding.loader.visibility = View.VISIBLE
        setButtonUnselectedStyle(requireContext(), binding.btnToday)
        setButtonUnselectedStyle(requireContext(), binding.btnTomorrow)
        setButtonUnselectedStyle(requireContext(), binding.btnAfterTomorrow)
        when (day) {
            OptionDay.AFTER_TOMORRROW -> {
                date = Date().tomorrow().tomorrow()
                vmodel.dayCommand.onNext(date)
                binding.btnSpecificDay.visibility = View.INVISIBLE
                setButtonSelectedStyle(requireContext(), binding.btnAfterTomorrow)
            }
            OptionDay.TOMORROW -> {
                date = Date().tomorrow()
                vmodel.dayCommand.onNext(date)
                setButtonSelectedStyle(requireContext(), binding.btnTomorrow)
                binding.btnSpecificDay.visibility = View.INVISIBLE
            }
            OptionDay.TODAY -> {
                date = Date()
                vmodel.dayCommand.onNext(date)
                setButtonSelectedStyle(requireContext(), binding.btnToday)
                binding.btnSpecificDay.visibility = View.INVISIBLE
            }
            OptionDay.SPECIFIC_DAY -> {
                binding.btnSpecificDay.visibility = View.VISIBLE
                setButtonUnselectedStyle(requireContext(), binding.btnToday)
                setButtonUnselectedStyle(requireContext(), binding.btnTomorrow)
                setButtonUnselectedStyle(requireContext(), binding.btnAfterTomorrow)
            }
        }
        // Keeps the card day in step with the map day, so the next detail selects the matching
        // card.
        detailActiveDate = date
    }

    private fun setUpClickOnDetail() {
        binding.bottomDetail.txtMaisInfo.setOnClickListener {
            // blockingFirst waits on the calling (UI) thread until clickDetailResponse has a
            // value, and takes the Detail from the pair's second slot.
            val detail = vmodel.clickDetailResponse.blockingFirst().second
            val intent = Intent(context, MapDetailActivity::class.java).apply {
                putExtra("detalle", Factories.gson.toJson(detail, Detail::class.java))
                putExtra("day", Factories.gson.toJson(this@MapFragment.detailActiveDate, Date::class.java))

                // Days without an entry are put as null extras, so MapDetailActivity sees them as
                // absent.
                val detailToday = threeDaysDetail?.get(OptionDay.TODAY)?.let {
                    Factories.gson.toJson(it, Detail::class.java)
                }
                putExtra("detailToday", detailToday)

                val detailTomorrow = threeDaysDetail?.get(OptionDay.TOMORROW)?.let {
                    Factories.gson.toJson(it, Detail::class.java)
                }
                putExtra("detailTomorrow", detailTomorrow)

                val detailAfterTomorrow = threeDaysDetail?.get(OptionDay.AFTER_TOMORRROW)?.let {
                    Factories.gson.toJson(it, Detail::class.java)
                }
                putExtra("detailAfterTomorrow", detailAfterTomorrow)
            }
            startActivity(intent)
        }
    }

    /**
     * Runs for each new detail from vmodel.detail: it resets loaders and selections, then marks
     * the card for day, sets detailActiveDate to that day and colours its indicator from detail.
     */
    private fun setActiveButtonCard(day: OptionDay, detail: Detail) {
        showLoaders()
        setButtonUnselectedStyle(requireContext(), binding.bottomDetail.btnAfterTomorrowCard)
        setButtonUnselectedStyle(requireContext(), binding.bottomDetail.btnTomorrowCard)
        setButtonUnselectedStyle(requireContext(), binding.bottomDetail.btnTodayCard)
        when (day) {
            OptionDay.AFTER_TOMORRROW -> {
                detailActiveDate = Date().tomorrow().tomorrow()
                binding.bottomDetail.loadingAfterTomorrow.visibility = View.INVISIBLE
                binding.bottomDetail.afterTomorrowIndicator.setBackgroundColor(detail.toColor().toIntColor())
                setButtonSelectedStyle(requireContext(), binding.bottomDetail.btnAfterTomorrowCard)
            }
            OptionDay.TOMORROW -> {
                binding.bottomDetail.loadingTomorrow.visibility = View.INVISIBLE
                detailActiveDate = Date().tomorrow()
                binding.bottomDetail.tomorrowIndicator.setBackgroundColor(detail.toColor().toIntColor())
                setButtonSelectedStyle(requireContext(), binding.bottomDetail.btnTomorrowCard)
            }
            OptionDay.TODAY -> {
                detailActiveDate = Date()
                binding.bottomDetail.loadingToday.visibility = View.INVISIBLE
                binding.bottomDetail.todayIndicator.setBackgroundColor(detail.toColor().toIntColor())
                setButtonSelectedStyle(requireContext(), binding.bottomDetail.btnTodayCard)
            }
            // In specific-day mode only the Today card remains; it shows detail.date as its label
            // and the selected style.
            OptionDay.SPECIFIC_DAY -> {
                detailActiveDate = date
                hideTomorrowAndAfterTomorrowBtns()
                binding.bottomDetail.todayIndicator.setBackgroundColor(detail.toColor().toIntColor())
                binding.bottomDetail.btnTodayCard.text = detail.date
                setButtonSelectedStyle(requireContext(), binding.bottomDetail.btnTodayCard)
            }
        }
    }

    /**
     * Leaves the Today card as the only one visible, with no loaders or error marks; showLoaders
     * makes the other two cards visible again.
     */
    private fun hideTomorrowAndAfterTomorrowBtns() {
        binding.bottomDetail.tomorrowIndicator.setBackgroundColor(android.R.color.white.toIntColor())
        binding.bottomDetail.afterTomorrowIndicator.setBackgroundColor(android.R.color.white.toIntColor())
        binding.bottomDetail.loadingToday.visibility = View.INVISIBLE
        binding.bottomDetail.btnAfterTomorrowCard.visibility = View.INVISIBLE
        binding.bottomDetail.btnTomorrowCard.visibility = View.INVISIBLE
        binding.bottomDetail.loadingTomorrow.visibility = View.INVISIBLE
        binding.bottomDetail.loadingAfterTomorrow.visibility = View.INVISIBLE
        binding.bottomDetail.errorTodayCard.visibility = View.INVISIBLE
        binding.bottomDetail.errorTomorrowCard.visibility = View.INVISIBLE
        binding.bottomDetail.errorAfterTomorrowCard.visibility = View.INVISIBLE
    }

    /**
     * Fills the sheet from a cached day detail and announces it; strings come from the fragment's
     * context, not from the language context used in setUpBottomDetail.
     */
    private fun setUpDetailByDay(detail: Detail) {
        view?.announceForAccessibility(detail.toShortString())
        binding.bottomDetail.txtPred.text = context?.getString(R.string.str_pred, detail.date)
        binding.bottomDetail.txtWaveMeters.text = "${detail.waveHeight} ${context?.getString(R.string.metros)}"
        binding.bottomDetail.txtPeriodos.text = "${detail.period} ${context?.getString(R.string.periodo)}"
        binding.bottomDetail.txtWindBeaufort.text = context?.getString(R.string.str_wind_force, detail.windScaleBeaufort)
        binding.bottomDetail.txtSeaDouglas.text = context?.getString(detail.seaDouglas)
        binding.bottomDetail.txtWindScale.text = context?.getString(detail.windForce)
        binding.bottomDetail.txtSeaIndicatorIconLegend.setImageResource(detail.icon)
        binding.bottomDetail.imgSeaArrow.setImageResource(detail.iconDirSea)
        binding.bottomDetail.txtWindIndicatorIconLegend.setImageResource(detail.meteoIcon)
    }

    /**
     * Card taps do nothing in specific-day mode. Otherwise the tapped card is selected,
     * detailActiveDate moves to its day and the sheet shows the cached forecast for that day; a
     * day with no cache changes only the selection.
     */
    private fun setActiveButtonCard(day: OptionDay) {
        if (getOptionDay(date) != OptionDay.SPECIFIC_DAY) {
            setButtonUnselectedStyle(requireContext(), binding.bottomDetail.btnAfterTomorrowCard)
            setButtonUnselectedStyle(requireContext(), binding.bottomDetail.btnTomorrowCard)
            setButtonUnselectedStyle(requireContext(), binding.bottomDetail.btnTodayCard)
            when (day) {
                OptionDay.AFTER_TOMORRROW -> {
                    detailActiveDate = Date().tomorrow().tomorrow()
                    setButtonSelectedStyle(requireContext(), binding.bottomDetail.btnAfterTomorrowCard)
                    threeDaysDetail?.get(OptionDay.AFTER_TOMORRROW)?.let {
                        view?.announceForAccessibility("Predicción para pasado mañana:" + it.toShortString())
                        setUpDetailByDay(it)
                    }
                }
                OptionDay.TOMORROW -> {
                    detailActiveDate = Date().tomorrow()
                    setButtonSelectedStyle(requireContext(), binding.bottomDetail.btnTomorrowCard)
                    threeDaysDetail?.get(OptionDay.TOMORROW)?.let {
                        view?.announceForAccessibility("Predicción para mañana:" + it.toShortString())
                        setUpDetailByDay(it)
                    }
                }
                OptionDay.TODAY -> {
                    detailActiveDate = Date()
                    setButtonSelectedStyle(requireContext(), binding.bottomDetail.btnTodayCard)
                    threeDaysDetail?.get(OptionDay.TODAY)?.let {
                        view?.announceForAccessibility("Predicción para hoy:" + it.toShortString())
                        setUpDetailByDay(it)
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Each day card switches the sheet to that day's cached forecast.
     */
    private fun setCardDaySelectorListeners() {
        binding.bottomDetail.btnAfterTomorrowCard.setOnClickListener {
            setActiveButtonCard(OptionDay.AFTER_TOMORRROW)
        }

        binding.bottomDetail.btnTomorrowCard.setOnClickListener {
            setActiveButtonCard(OptionDay.TOMORROW)
        }

        binding.bottomDetail.btnTodayCard.setOnClickListener {
            setActiveButtonCard(OptionDay.TODAY)
        }
    }

    /**
     * Two subscriptions drive the sheet: one for the point's detail and one for its three-day
     * forecast.
     */
    private fun setUpBottomDetail() {
        vmodel.detail
            .switchMap(BottomDetailMapper)
            .subscribe(
                { (detail, optional) ->
                    bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
                    // Announced for accessibility and focus moved to the sheet, so screen readers
                    // go to the new content.
                    view?.announceForAccessibility(detail.toShortString())
                    binding.bottomDetail.clickContainer?.requestFocus()
                    // Selects the card that matches the map day before any three-day data exists.
                    setActiveButtonCard(getOptionDay(date), detail)

                    binding.bottomDetail.txtPointId.text = detail.idPoint
                    binding.bottomDetail.txtLocationName.text = detail.name
                    // Prefer the context of the selected language, if any
                    val ctx = if (optional is Some<*>) optional.t as Context else context
                    binding.bottomDetail.txtPred.text = ctx?.getString(R.string.str_pred, detail.date)
                    binding.bottomDetail.txtSeaDouglas.text = ctx?.getString(detail.seaDouglas)
                    binding.bottomDetail.txtWindScale.text = ctx?.getString(detail.windForce)
                    binding.bottomDetail.txtWindBeaufort.text = ctx?.getString(R.string.str_wind_force, detail.windScaleBeaufort)
                    binding.bottomDetail.txtWaveMeters.text = "${detail.waveHeight} ${ctx?.getString(R.string.metros)}"
                    binding.bottomDetail.txtPeriodos.text = "${detail.period} ${ctx?.getString(R.string.periodo)}"

                    binding.bottomDetail.txtSeaIndicatorIconLegend.setImageResource(detail.icon)
                    binding.bottomDetail.imgSeaArrow.setImageResource(detail.iconDirSea)
                    binding.bottomDetail.txtWindIndicatorIconLegend.setImageResource(detail.meteoIcon)
                    binding.bottomDetail.txtMaisInfo.text = ctx?.getString(R.string.mais_info)
                    // For near days "Mais info" stays disabled and grey until the three-day
                    // subscription below re-enables it; in specific-day mode no such request is
                    // made, so the flag is left as it was.
                    if (getOptionDay(date) != OptionDay.SPECIFIC_DAY) {
                        binding.bottomDetail.txtMaisInfo.isEnabled = false
                        binding.bottomDetail.txtMaisInfo.setTextColor(ContextCompat.getColor(requireContext(), R.color.gris_text_secondary))
                    }
                },
                {
                    // In RxJava, an error ends this subscription, so later details no longer reach
                    // the sheet.
                    System.out.print(it)
                }
            )
            .apply { disposables.add(this) }

        vmodel.threeDayPrediction
            .doAsync()
            .subscribe {
                // A failed request reads as an empty response: the loaders stop and each day card
                // shows its error mark.
                val repose = it.getOrDefault("")
                val details = parseDetail(repose)
                // Resets indicators and shows every loader; each matched day below hides its own
                // loader, and checkAndEnableBtns hides the rest.
                showLoaders()
                threeDaysDetail = mutableMapOf()
                details.forEach { detail ->
                    when(detail.date) {
                        // Days are matched by text: a detail whose date equals today's "dd MMM
                        // yyyy" string fills the Today card, and so on for the next two days.
                        Date().formatAsString("dd MMM yyyy") -> {
                            binding.bottomDetail.loadingToday.visibility = View.INVISIBLE
                            binding.bottomDetail.todayIndicator.setBackgroundColor(detail.toColor().toIntColor())
                            threeDaysDetail?.put(OptionDay.TODAY, detail)
                        }
                        Date().tomorrow().formatAsString("dd MMM yyyy") -> {
                            binding.bottomDetail.loadingTomorrow.visibility = View.INVISIBLE
                            binding.bottomDetail.tomorrowIndicator.setBackgroundColor(detail.toColor().toIntColor())
                            threeDaysDetail?.put(OptionDay.TOMORROW, detail)
                        }
                        Date().tomorrow().tomorrow().formatAsString("dd MMM yyyy") -> {
                            binding.bottomDetail.loadingAfterTomorrow.visibility = View.INVISIBLE
                            binding.bottomDetail.afterTomorrowIndicator.setBackgroundColor(detail.toColor().toIntColor())
                            threeDaysDetail?.put(OptionDay.AFTER_TOMORRROW, detail)
                        }
                        else -> {
                            // A detail for any other day recolours the after-tomorrow indicator
                            // but is not stored, so its card still counts as missing.
                            binding.bottomDetail.afterTomorrowIndicator.setBackgroundColor(detail.toColor().toIntColor())
                        }
                    }
                }
                checkAndEnableBtns()
                binding.bottomDetail.txtMaisInfo.isEnabled = true
                binding.bottomDetail.txtMaisInfo.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.azul
                    )
                )
            }
            .apply { disposables.add(this) }
    }

    /**
     * Gson throws on malformed text; a null result or null features both give an empty list, so
     * every card then shows its error mark.
     */
    private fun parseDetail(response: String): List<Detail> {
        val geoJson = Factories.gson.fromJson(response, GeoJson::class.java)
        return geoJson?.features
            .orEmpty()
            .map { it.toDetail() }
    }

    /**
     * The disclaimer shows until it is accepted with "don't show again" ticked
     * (DisclaimerOnClickListener stores that choice).
     */
    private fun showDisclaimerDefault(): Boolean =
        MainApplication.instance.ioPreferences.retriveNullableBoolean("show_disclaimer") ?: true

    /**
     * Offers the base maps in the order of MapViewModel.indexTileDialog and posts the choice as the
     * settings screen does, which stores it and changes the tiles.
     */
    private fun layerSelectorListener() = View.OnClickListener {
        // blockingFirst waits for the view model's current index to preselect an option.
        MaterialAlertDialogBuilder(requireContext())
            .setSingleChoiceItems(
                arrayOf("Híbrido", "Satélite", "PNOA", "IGN"),
                vmodel.indexTileDialog.blockingFirst()
            ) { dialog, which ->
                MainApplication.instance.mapShouldChange.onNext(listOf("hibrid", "satelite", "pnoa", "ign")[which])
                dialog.dismiss()
            }
            .show()
    }

    private fun setUpOnLayerClickSelector() {
        binding.layerSelector.setOnClickListener(layerSelectorListener())
    }

    /**
     * The dialog is built every time but shown only while showDisclaimer is true; only then does
     * its text follow language emissions through DisclaimerTextConsumer.
     */
    private fun disclaimerDialog() {
        resources.configuration.setLocale(Locale(lang))
        val disclaimer = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Atención")
            .setView(R.layout.dialog_disclaimer_layout)
            .setPositiveButton("Aceptar", DisclaimerOnClickListener)

        if (showDisclaimer) {
            val dialog = disclaimer.show()
            val disposable = MainApplication.instance.langShouldChage.subscribe(DisclaimerTextConsumer(dialog))
            disposables.add(disposable)
        }
    }

    /**
     * For each tile response the value is first forwarded to global.tyleCommand; then the previous
     * overlay is removed and the map type set. A new overlay from the URL is added only when the
     * URL is not null.
     */
    internal fun changeTIles(map: GoogleMap) {
        vmodel.changeTyleResponse
            .doOnNext(global.tyleCommand::onNext)
            .subscribe(
                { response ->
                    if (this::tile.isInitialized)
                        tile.remove()

                    map.mapType = response.mapType
                    response.url?.let { url ->
                        tile = map.addTileOverlay(
                            TileOverlayOptions()
                                .tileProvider(StringTileProvider(url))
                        )
                    }
                },
                {
                    System.out.print(it)
                }
            )
            .apply {
                disposables.add(this)
            }
    }

    /**
     * Keeps the camera target inside the given bounds and starts at their centre. The starting
     * zoom is also the minimum, so the user cannot zoom out past the first view; the maximum zoom
     * is 20.
     */
    internal fun stylesMap(it: GoogleMap) {
        it.apply {
            val bounds = LatLngBounds(
                LatLng(41.37701033580495, -9.456053450703621),
                LatLng(44.424551163514465, -6.753382869064808)
            )
            setLatLngBoundsForCameraTarget(bounds)
            moveCamera(CameraUpdateFactory.newLatLngZoom(bounds.center, 7.549321f))
            setMinZoomPreference(7.549321f)
            setMaxZoomPreference(20f)
            uiSettings.setMapToolbarEnabled(false)
        }
    }

    /**
     * Posted so that the legend has been laid out and its height is known; the bottom padding
     * keeps the map's own controls and logo above the legend.
     */
    internal fun setUpGoogleLogo(map: GoogleMap) {
        Handler().post {
            map.setPadding(0, 0, 0, binding.legend.height)
        }
    }

    /**
     * Gives every feature its plain icon; an anchor of (0.5, 0.5) centres the icon on the point.
     */
    private fun stylePointsOnLayer(layer: GeoJsonLayer) {
        layer.features.forEach {
            val pointStyle = GeoJsonPointStyle()
            pointStyle.icon = BitmapDescriptorFactory.fromResource(it.toIcon())
            pointStyle.setAnchor(0.5f, 0.5f)
            it.pointStyle = pointStyle
        }
    }

    /**
     * Either argument may be null, and then its part is skipped. A new date is posted and then
     * passed to updateByDate: a near day resets date to a fresh value and posts again. A date 10
     * days ahead gives SPECIFIC_DAY and shows btnSpecificDay with its "dd/MM".
     */
    internal fun onFinishFragmentSelectConfrariaAndDate(confraria: Confraria?, date: Date?) {
        binding.loader.visibility = View.VISIBLE
        confraria?.let {
            vmodel.centerOnCommand.onNext(it)
            this@MapFragment.confraria = it
        }
        date?.let {
            this.date = date
            binding.btnSpecificDay.text = it.formatAsString("dd/MM")
            vmodel.dayCommand.onNext(date)
            updateByDate(getOptionDay(date))
        }
    }

    /**
     * clear(), unlike dispose(), leaves the container usable, so the next view's subscriptions can
     * be added to it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The subscriptions hold this view's binding and map; the next view subscribes again in
        // onCreateView.
        disposables.clear()
    }
}
