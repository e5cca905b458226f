/*
 * A present-or-absent value: of turns null into None and anything else into Some.
 */
package gal.intecmar.perceguru.android.utils

sealed class Optional<out T> {
    companion object {
        fun <S> of(t: S?): Optional<S> =
                t?.let { Some(it) } ?: None
    }
}
