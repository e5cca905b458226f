/*
 * Room DAO for the favoritos table, mirroring the confraria DAO: writes and counts return Single,
 * a lookup by id returns Maybe, and the full list is a Flowable.
 */
package gal.intecmar.perceguru.android.data.local.db.favoritos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface FavoritosDao {
    /**
     * REPLACE overwrites any favourite with the same id; the Single emits the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(favoritos: Favorito): Single<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMultiple(filesOffline: List<Favorito>): Single<List<Long>>

    /**
     * Emits the number of deleted rows, 0 when id is absent.
     */
    @Query("DELETE FROM favoritos WHERE id = :id")
    fun delete(id: String): Single<Int>

    @Query("DELETE FROM favoritos")
    fun deleteAll(): Single<Int>

    /**
     * Emits again after each change to the table.
     */
    @Query("SELECT * FROM favoritos")
    fun getAll(): Flowable<MutableList<Favorito>>

    @Query("SELECT * FROM favoritos WHERE id = :id")
    fun getById(id: String): Maybe<Favorito>

    @Query("SELECT COUNT(*) FROM favoritos")
    fun total(): Single<Int>

    /**
     * Emits 1 when the id exists, otherwise 0.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM favoritos WHERE id = :id LIMIT 1)")
    fun exist(id: String): Single<Int>
}
