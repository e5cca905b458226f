/*
 * Turns each Detail into a stream that pairs it with every value emitted by the application's
 * langShouldChage source, so later code gets the detail together with an optional Context.
 */
package gal.intecmar.perceguru.android.ui.fragments

import android.content.Context

import gal.intecmar.perceguru.android.MainApplication
import gal.intecmar.perceguru.android.utils.Optional
import gal.intecmar.perceguru.android.viewmodels.Detail

import io.reactivex.Observable
import io.reactivex.functions.Function

import kotlin.Pair

internal object BottomDetailMapper : Function<Detail, Observable<Pair<Detail, Optional<Context>>>> {
    override fun apply(t: Detail): Observable<Pair<Detail, Optional<Context>>> = MainApplication.instance.langShouldChage.toObservable().map { t to it }
}
