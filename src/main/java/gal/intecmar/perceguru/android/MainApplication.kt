/*
 * Application subclass that applies the language saved under "idioma" (default "gl") to its base
 * context. It also exposes Rx streams for language and map changes and a Room database that is
 * built on first use. attachBaseContext runs before onCreate and creates ioPreferences, which the
 * lazy subjects read, so those must not be touched earlier. onCreate publishes the instance in the
 * companion, so code without a Context can reach the application.
 */
package gal.intecmar.perceguru.android

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import androidx.room.Room
import gal.intecmar.perceguru.android.data.local.db.AppDatabase
import gal.intecmar.perceguru.android.data.local.preferences.IOPreferences
import gal.intecmar.perceguru.android.utils.Optional
import gal.intecmar.perceguru.android.utils.Some
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale

class MainApplication : Application() {
    lateinit var ioPreferences : IOPreferences

    /**
     * Seeded with a context built for the saved language, so a late subscriber still receives the
     * current one; postChangeLang replaces it.
     */
    private val langChanged : BehaviorSubject<Optional<Context>> by lazy {
        val lang = ioPreferences.retriveString("idioma").ifEmpty { "gl" }
        val locale = Locale(lang)
        val conf = Configuration () .apply { setLocale(locale)}

        val context = this.createConfigurationContext(conf)
        BehaviorSubject.createDefault(Optional.of(context))
    }

    private val mapChanged : BehaviorSubject<Optional<Context>> by lazy {
        val map = ioPreferences.retriveString("mapa").ifEmpty { "hibrid" }
        val locale = Locale(map)
        val conf = Configuration () .apply { setLocale(locale)}

        val context = this.createConfigurationContext(conf)
        BehaviorSubject.createDefault(Optional.of(context))
    }

    /**
     * BUFFER keeps every emission for slow subscribers rather than dropping any.
     */
    val langShouldChage : Flowable<Optional<Context>> by lazy { langChanged.toFlowable(BackpressureStrategy.BUFFER)}
    val mapShouldChange  = BehaviorSubject.create<String> ()
    /**
     * The preference write runs inside the map operator. It happens once per subscriber for each
     * emitted value, and not at all while nothing subscribes.
     */
    val mapChange = mapShouldChange.map {
        ioPreferences.persistPrimitive("mapa", it)
        it
    }


    val appDatabase : AppDatabase by lazy{
        // With no migrations supplied, a schema version change makes Room drop and rebuild the
        // file, which loses the stored rows.
        Room.databaseBuilder(this, AppDatabase::class.java,
            "perceguru.db") .fallbackToDestructiveMigration()
            .build()
    }

    fun postChangeLang(event : Context) {
        langChanged.onNext(Some(event))
    }

    fun postChangeMap(event : Context) {
        mapChanged.onNext(Some(event))
    }



    override fun attachBaseContext(base: Context) {
        ioPreferences = IOPreferences(base)
        val lang = ioPreferences.retriveString("idioma").ifEmpty { "gl" }
        val locale = Locale(lang)
        val conf = Configuration() .apply { setLocale(locale)}
        super.attachBaseContext(base.createConfigurationContext(conf))
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
    companion object {
        lateinit var instance : MainApplication
    }

}
