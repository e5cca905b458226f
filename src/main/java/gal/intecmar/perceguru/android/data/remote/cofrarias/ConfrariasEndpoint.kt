/*
 * Declares one Retrofit GET call that fetches confraria.xml as a Percebeiros, plus a client for it
 * that is built lazily.
 */
package gal.intecmar.perceguru.android.data.remote.cofrarias

import gal.intecmar.perceguru.android.utils.Factories
import io.reactivex.Single
import retrofit2.http.GET

interface ConfrariasEndpoint {
    @GET("confraria.xml")
    fun getConfrarias(): Single<Percebeiros>
}

val confrariasClient: ConfrariasEndpoint by lazy {
    Factories.retrofitXML("http://maps.example/perceguru/src/resources/").create(ConfrariasEndpoint::class.java)
}
