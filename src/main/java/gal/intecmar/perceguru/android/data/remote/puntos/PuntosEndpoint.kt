/*
 * Declares a Retrofit WFS GetFeature query against the ows/ path, in which every parameter has a
 * default except the CQL filter, and exposes one shared client for it.
 */
package gal.intecmar.perceguru.android.data.remote.puntos

import gal.intecmar.perceguru.android.utils.Factories
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query

interface PuntosEndpoint {
    @GET("ows/")
    fun getPoints(
        @Query("service") service: String = "WFS",
        @Query("version") version: String = "1.0.0",
        @Query("request") feature: String = "GetFeature",
        @Query("typeName") typeName: String = "MF:semaforos_out",
        @Query("maxFeatures") max: Int = 15350,
        @Query("outputFormat") mime: String = "application/json",
        @Query("srsName") srsName: String = "EPSG:4326",
        @Query("CQL_FILTER") filter: String
    ): Single<ResponseBody>
}

/**
 * Built lazily on first access, so every caller shares the same PuntosEndpoint created for the
 * base URL below.
 */
val puntosClient: PuntosEndpoint by lazy {
    Factories.retrofit("https://www.intecmar.gal/wms/MF/").create(
        PuntosEndpoint::class.java
    )
}
