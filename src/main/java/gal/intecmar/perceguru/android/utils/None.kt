/*
 * The one empty Optional; as Optional<Nothing> it fits any Optional<T>.
 */
package gal.intecmar.perceguru.android.utils

object None : Optional<Nothing>()
