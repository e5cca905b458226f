/*
 * Declares a generic RxJava storage contract for entities EN keyed by ID. ID is contravariant, so
 * a repository keyed by a supertype can stand in for one keyed by a subtype.
 */
package gal.intecmar.perceguru.android.data.local.repos

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

interface Repository<in ID, EN> {

    fun addRange(list: List<EN>): Single<Long>

    fun add(en: EN): Single<Long>

    fun get(id: ID): Maybe<EN>

    fun exist(e: ID): Single<Boolean>

    fun remove(id: ID): Single<Int>

    fun replace(id: ID, en: EN): Single<Long>

    fun filter(pred: (EN) -> Boolean): Flowable<List<EN>>

    fun size(): Single<Int>

    fun clear(): Single<Int>
}
