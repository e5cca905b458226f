/*
 * Logs every throwable passed to it through Timber at error level.
 */
package gal.intecmar.perceguru.android.ui.fragments

import timber.log.Timber

internal  object ErrorLogger : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) = Timber.e(e)
}
