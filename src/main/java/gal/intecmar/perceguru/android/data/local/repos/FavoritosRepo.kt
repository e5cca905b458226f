/*
 * Puts FavoritosDao behind the String-keyed Repository contract, the same way as ConfrariaRepo.
 * The default DAO comes from a property on the application database, and tests can pass their own.
 * Each method returns the DAO's RxJava stream, mapping counts and flags where needed.
 */
package gal.intecmar.perceguru.android.data.local.repos

import gal.intecmar.perceguru.android.MainApplication
import gal.intecmar.perceguru.android.data.local.db.favoritos.Favorito
import gal.intecmar.perceguru.android.data.local.db.favoritos.FavoritosDao

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

class FavoritosRepo(private val dao: FavoritosDao =
                            MainApplication.instance.appDatabase.getFavoritosDao)
    : Repository<String, Favorito> {

    override fun addRange(list: List<Favorito>): Single<Long> {
        // The list of insert results becomes its size as a Long.
        return dao.insertMultiple(list).map { it.size.toLong() }
    }

    override fun add(en: Favorito): Single<Long> {
        return dao.insert(en)
    }

    override fun get(id: String): Maybe<Favorito> {
        return dao.getById(id)
    }

    override fun remove(id: String): Single<Int> {
        return dao.delete(id)
    }

    override fun replace(id: String, en: Favorito): Single<Long> {
        // The delete and the insert run in sequence, so an error in remove stops the add.
        return remove(id).flatMap { add(en) }
    }

    override fun filter(pred: (Favorito) -> Boolean): Flowable<List<Favorito>> {
        return dao.getAll().map { it.filter(pred) }
    }

    override fun clear(): Single<Int> {
        return dao.deleteAll()

    }

    override fun exist(e: String): Single<Boolean> {
        // Any count other than 1 reads as false.
        return dao.exist(e).map { it == 1 }
    }

    override fun size(): Single<Int> {
        return dao.total()
    }
}
