/*
 * The present case of Optional; data class equality compares the held value.
 */
package gal.intecmar.perceguru.android.utils

data class Some<out T>(val t: T) : Optional<T>()
