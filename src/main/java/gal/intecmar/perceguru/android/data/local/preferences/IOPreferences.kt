/*
 * Stores values by key in one private SharedPreferences file named after the application class.
 * Objects go through Gson as JSON strings, while Boolean, Int, Long, Float and String are written
 * natively by persistPrimitive. Each retrieve method falls back to a fixed default when the key is
 * absent. Every write uses apply, so changes are queued and not confirmed to disk on return.
 */
package gal.intecmar.perceguru.android.data.local.preferences

import android.content.Context
import android.content.SharedPreferences

import gal.intecmar.perceguru.android.MainApplication
import gal.intecmar.perceguru.android.utils.Factories

import java.lang.reflect.Type

/**
 * Helper to use SharedPreferences and Gson engine to persist data
 * Persist and retrive types:
 * -Any object (requires Gson)
 * -Boolean, Int, Long, Float or String
 */
class IOPreferences(val context: Context) {

    /**
     * Kept public because the public inline retriveObject is inlined into callers and may only
     * touch public members.
     */
    val preferences: SharedPreferences =
        context.getSharedPreferences(MainApplication::class.java.name, Context.MODE_PRIVATE)



    fun <T> persistObject(key: String, value: T) {
        preferences.edit().putString(key, Factories.gson.toJson(value)).apply()
    }

    /**
     * Reified T lets the class be read at the call site, but only T's class reaches Gson, not its
     * type arguments.
     */
    inline fun <reified T> retriveObject(key: String): T? {
        val jsonString = preferences.getString(key, "")
        return if (jsonString != null) {
            val type: Type = T::class.java
            return Factories.gson.fromJson(jsonString, type)
        } else null
    }

    /*************** Primitive types ****************/

    fun <P> persistPrimitive(key: String, value: P) {
        // Dispatch is on the runtime type, so a Double or any other type throws instead of being
        // stored.
        when (value) {
            is Boolean -> preferences.edit().putBoolean(key, value).apply()
            is Int -> preferences.edit().putInt(key, value).apply()
            is Long -> preferences.edit().putLong(key, value).apply()
            is Float -> preferences.edit().putFloat(key, value).apply()
            is String -> preferences.edit().putString(key, value).apply()
            else -> throw IllegalArgumentException("type not supported use IOPreferences#persistObject")
        }
    }

    fun retriveBoolean(key: String) = preferences.getBoolean(key, false)

    /**
     * Gives null for a missing key, so callers can tell unset apart from a stored false.
     */
    fun retriveNullableBoolean(key: String) = if (preferences.contains(key)) preferences.getBoolean(key, false) else null

    fun retriveInt(key: String) = preferences.getInt(key, 0)

    fun retriveLong(key: String) = preferences.getLong(key, 0)

    fun retriveFloat(key: String) = preferences.getFloat(key, 0F)

    /**
     * Yields an empty string both when the key is absent and when the stored value is null.
     */
    fun retriveString(key: String) = preferences.getString(key, "") ?: ""

    /**
     * Remove the item from this SharedPreferences
     */
    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

}
