/*
 * Declares a Retrofit GET of rssMareas.action whose XML reply becomes an Rss, plus a shared client
 * built on first use.
 */
package gal.intecmar.perceguru.android.data.remote.mareas

import gal.intecmar.perceguru.android.utils.Factories
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface MareasEnpoint {
    /**
     * data is sent without URL-encoding, so the caller must pass it already encoded.
     */
    @GET("rssMareas.action")
    fun getMareas(@Query("data", encoded = true) date: String, @Query("idPorto") idPorto: Int) : Single<Rss>
}

val mareasClient : MareasEnpoint by lazy {
    Factories.retrofitXML("http://servizos.meteogalicia.es/rss/predicion/")
        .create(MareasEnpoint::class.java)
}
