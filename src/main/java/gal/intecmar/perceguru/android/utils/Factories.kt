/*
 * Builds Retrofit instances whose calls return RxJava2 types, one decoding JSON with Gson and one
 * decoding XML with TikXml, and getClient turns them into API interfaces. Both builders pass their
 * base URL through server, so one system property redirects every client. Each builder also gets a
 * fresh OkHttpClient whose interceptor logs the request URL before sending it.
 */
package gal.intecmar.perceguru.android.utils

import com.google.gson.Gson
import com.tickaroo.tikxml.TikXml
import com.tickaroo.tikxml.retrofit.TikXmlConverterFactory

import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import timber.log.Timber

object Factories {

    /**
     * Built on first use and then shared; Kotlin's default lazy is synchronized, so concurrent
     * first calls still get one instance.
     */
    val gson: Gson by lazy {
        Gson()
    }

    /**
     * The reified T lets callers write getClient<Api>(retrofit) without passing a class.
     */
    inline fun <reified T> getClient(retrofit: Retrofit): T {
        return retrofit.create(T::class.java)
    }


    /**
     * The system property "perceguru.server" (e.g. http://127.0.0.1:8080) replaces the scheme and
     * host of a base URL, so that one local server can answer every client; without it the given
     * URL stays.
     */
    private fun server(urlbase: String): String = System.getProperty("perceguru.server")
            ?.let { urlbase.replaceFirst(Regex("^[a-z]+://[^/]+"), it) } ?: urlbase

    fun retrofit(urlbase: String): Retrofit {
        return Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(OkHttpClient().newBuilder()
                        .addInterceptor(Interceptor { chain ->
                            Timber.d(chain.request().url().toString())
                            // The interceptor only logs, so it passes on the original request
                            // unchanged.
                            chain.proceed(chain.request())
                        }).build())
                .baseUrl(server(urlbase)).build()

    }

    /**
     * With exceptionOnUnreadXml(false), XML elements or attributes that the models don't map are
     * skipped rather than failing the parse.
     */
    fun retrofitXML(urlbase: String): Retrofit {
        return Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(
                        TikXmlConverterFactory.create(
                                TikXml.Builder()
                                        .exceptionOnUnreadXml(false)
                                        .build()
                        )
                )
                .client(OkHttpClient().newBuilder()
                        .addInterceptor(Interceptor { chain ->
                            println(chain.request().url().toString())

                            chain.proceed(chain.request())
                        }).build())
                .baseUrl(server(urlbase)).build()
    }


}
