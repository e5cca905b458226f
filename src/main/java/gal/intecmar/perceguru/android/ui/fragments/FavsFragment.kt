/*
 * Shows the user's saved favourite points in a RecyclerView and switches between the list, empty
 * and error panels as the view model's favorites stream emits. When any favourite's stored date is
 * not today's, the fragment sends their ids through favoriteListCommand. The prediction stream's
 * JSON is parsed into Detail objects keyed by idpoint, merged into the adapter's items and pushed
 * back through updateFavoritesCommand. Every subscription goes into one CompositeDisposable, so
 * onViewCreated must create them and onDestroyView clears them for each view. Tapping an item
 * opens MapDetailActivity, and tapping its fav button sends a delete request.
 */
package gal.intecmar.perceguru.android.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.maps.android.data.Feature
import gal.intecmar.perceguru.android.MainApplication
import gal.intecmar.perceguru.android.R
import gal.intecmar.perceguru.android.adapters.FavsAdapter
import gal.intecmar.perceguru.android.data.local.db.favoritos.Favorito
import gal.intecmar.perceguru.android.ui.activity.MapDetailActivity
import gal.intecmar.perceguru.android.utils.Factories
import gal.intecmar.perceguru.android.utils.Some
import gal.intecmar.perceguru.android.utils.doAsync
import gal.intecmar.perceguru.android.utils.showSnackbar
import gal.intecmar.perceguru.android.utils.toDetail
import gal.intecmar.perceguru.android.utils.toFavorito
import gal.intecmar.perceguru.android.viewmodels.Detail
import gal.intecmar.perceguru.android.viewmodels.FavsViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject
import timber.log.Timber

class FavsFragment : Fragment() {

    /**
     * Scoped to the fragment rather than its view, so the streams and commands outlive a view
     * rebuild.
     */
    val viewModel: FavsViewModel by viewModels()

    var adapter: FavsAdapter? = null
    val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_favs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Only a Some value changes the texts, and both messages are re-read through the value it
        // carries.
        val langChangeDisposable = MainApplication.instance.langShouldChage.subscribe { langOpt ->
            if (langOpt is Some) {
                requireView().findViewById<TextView>(R.id.msg_error).text = langOpt.t.getString(R.string.error_favs_msg)
                requireView().findViewById<TextView>(R.id.txt_empty_favs_list).text = langOpt.t.getString(R.string.empty_favs_msg)
            }
        }

        disposables.add(langChangeDisposable)

        // Starts empty and is filled only by the favorites subscription or by updateAdapterList.
        adapter = FavsAdapter(mutableListOf())
        adapter?.onClickFavButtonListener = { item ->
            viewModel.deleteCommand.onNext(DeleteFavEvent(item))
        }
        // Both extras are Gson JSON strings: the item converted to a Detail, and the current
        // moment as a Date.
        adapter?.onClickItemListener = { item ->
            val intent = Intent(context, MapDetailActivity::class.java)
            intent.putExtra("detalle", Factories.gson.toJson(item.toDetail(), Detail::class.java))
            intent.putExtra("day", Factories.gson.toJson(Date(), Date::class.java))
            startActivity(intent)
        }

        requireView().findViewById<RecyclerView>(R.id.rv_favorites).adapter = adapter
        // subscribeOn affects the upstream wherever it sits, while observeOn keeps doOnNext and
        // doOnError on the main thread where the views may be touched.
        val onFavs = viewModel.favorites
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext { list ->
                    if (list.isEmpty()) {
                        requireView().findViewById<ConstraintLayout>(R.id.empty_list).visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(R.id.rv_favorites).visibility = View.GONE
                        requireView().findViewById<ConstraintLayout>(R.id.error_list).visibility = View.GONE
                    } else {
                        // A stale list asks the view model for fresh data for every id, not only
                        // for the outdated ones.
                        if (!isListUpdated(list)) {
                            viewModel.favoriteListCommand.onNext(list.map { it.idPoint })
                        }
                        requireView().findViewById<ConstraintLayout>(R.id.empty_list).visibility = View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rv_favorites).visibility = View.VISIBLE
                        requireView().findViewById<ConstraintLayout>(R.id.error_list).visibility = View.GONE
                    }
                }.doOnError {
                    requireView().findViewById<ConstraintLayout>(R.id.empty_list).visibility = View.GONE
                    requireView().findViewById<RecyclerView>(R.id.rv_favorites).visibility = View.GONE
                    requireView().findViewById<ConstraintLayout>(R.id.error_list).visibility = View.VISIBLE
                }

        // The adapter's list is replaced wholesale, and notifyDataSetChanged redraws every row.
        val selectDisp = onFavs.subscribe(
                { list ->
                    adapter?.list?.clear()
                    adapter?.list?.addAll(list)
                    adapter?.notifyDataSetChanged()
                },
                {
                    Timber.e(it)
                }
        )
        disposables.add(selectDisp)

        val deleteDisposable = viewModel.deleteResponse.doAsync().subscribe(
                {
                    Toast.makeText(context, "Borrado con exito", Toast.LENGTH_LONG).show()
                },
                {
                    Timber.e(it)
                }
        )
        disposables.add(deleteDisposable)

        // Subscribed with no handlers, so it only starts the stream, and an error there goes to
        // RxJava's global error handler.
        val updateDisposable = viewModel.updateResponse.doAsync().subscribe()
        disposables.add(updateDisposable)

        updateDetailsByDate()

    }

    fun isListUpdated(favs: List<Favorito>): Boolean {
        // The format uses the default locale, so the month text must match how the stored dat
        // strings were written.
        val sdf = SimpleDateFormat("dd MMM yyyy")
        // Once one favourite's date differs from today's, acc stays false for the rest; for
        // example, with three favourites where the second has an older dat, the result is false.
        // An empty list gives true.
        return favs.fold(true) { acc, favorito ->
            if (acc) {
                sdf.format(Date()) == favorito.dat
            } else {
                false
            }
        }
    }

    fun mapFromJson(json: JSONObject): Map<String, String> {
        val map = mutableMapOf<String, String>()
        val keysItr = json.keys()
        while (keysItr.hasNext()) {
            val key = keysItr.next()
            // Every value is stringified, so numbers become their decimal text, nested objects
            // become JSON text, and a JSON null becomes "null".
            val value = json[key].toString()
            map[key] = value
        }
        return map
    }

    fun updateAdapterList(update: Map<String, Detail>) {
        // Works on Detail copies of the adapter items; items with no entry in update keep their
        // old values.
        val details = adapter?.list?.map { it.toDetail() }
        details?.forEach { detail ->
            val updatedDetail = update[detail.idPoint]
            updatedDetail?.let {
                detail.date = it.date
                detail.cid = it.cid
                detail.period = it.period
                detail.realDateMillis = it.realDateMillis
                detail.realWaveHeight = it.realWaveHeight
                detail.seaDouglas = it.seaDouglas
                detail.sstAuga = it.sstAuga
                detail.tempAire = it.tempAire
                detail.waveHeight = it.waveHeight
                detail.windForce = it.windForce
                detail.windScaleBeaufort = it.windScaleBeaufort
            }
        }
        // Does nothing if the adapter is null. Otherwise the merged list both redraws the adapter
        // and is sent to the view model for saving.
        details?.map { it.toFavorito() }?.toMutableList()?.let { favs ->
            adapter?.list?.clear()
            adapter?.list?.addAll(favs)
            adapter?.notifyDataSetChanged()
            viewModel.updateFavoritesCommand.onNext(favs)
        }

    }

    /**
     * Expects an object with a features array whose entries each have a string id and a properties
     * object holding idpoint.
     */
    fun jsonToDetailList(r: String): Map<String, Detail> {
        val m = mutableMapOf<String, Detail>()
        try {
            if (JSONObject(r)["features"] != null) {
                val features = JSONObject(r)["features"] as JSONArray
                (0 until features.length()).forEach { index ->
                    val id = features.getJSONObject(index)["id"]
                    val properties = features.getJSONObject(index).getJSONObject("properties")
                    val propertiesMap = mapFromJson(properties)
                    val feature = Feature(null, id as String, propertiesMap)
                    val idPoint = propertiesMap["idpoint"]
                    // A later feature with the same idpoint overwrites an earlier one.
                    m[idPoint!!] = feature.toDetail()
                }
            }
        } catch (e: Exception) {
            // Any parse failure, such as a missing key, a non-string id or a missing idpoint, ends
            // parsing and keeps the entries gathered so far; an empty string yields an empty map.
            Timber.e(e)
        }

        return m

    }

    private fun updateDetailsByDate() {
        // The subscriber gets a Result, so failures arrive as values in the else branch instead of
        // through an error callback.
        disposables.add(viewModel.prediction.doAsync()
                .subscribe { prediction ->
                    if (prediction.isSuccess) {
                        // A success with no value parses as an empty map, so the adapter list is
                        // only re-posted and re-sent unchanged.
                        val update = jsonToDetailList(prediction.getOrNull() ?: "")
                        updateAdapterList(update)
                    } else {
                        Timber.e(prediction.exceptionOrNull())
                        // The view may already be gone when the result arrives, so the snackbar is
                        // shown only if it still exists.
                        view?.let {
                            it.showSnackbar("Reintentar", getString(R.string.error_favs_update_msg)) {
                                // The value 1 is only a signal; the view model decides what a
                                // retry does.
                                viewModel.retry.onNext(1)
                            }
                        }
                    }
                })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The subscriptions touch this view, and the next view subscribes again in onViewCreated.
        disposables.clear()
    }

}
