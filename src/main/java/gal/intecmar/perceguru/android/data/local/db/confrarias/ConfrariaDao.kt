/*
 * Room DAO for the confraria table, returning RxJava types: writes and counts as Single, a single
 * lookup as Maybe, and the whole table as a Flowable that emits again after each change to the
 * table.
 */
package gal.intecmar.perceguru.android.data.local.db.confrarias

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface ConfrariaDao {
    /**
     * REPLACE overwrites any row with the same coId; the Single emits the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(confraria: Confraria): Single<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMultiple(filesOffline: List<Confraria>): Single<List<Long>>

    /**
     * Emits the number of deleted rows, or 0 when coId is absent.
     */
    @Query("DELETE FROM confraria WHERE coId = :coId")
    fun delete(coId: String): Single<Int>

    @Query("DELETE FROM confraria")
    fun deleteAll(): Single<Int>

    @Query("SELECT * FROM confraria")
    fun getAll(): Flowable<MutableList<Confraria>>

    /**
     * Completes empty when no row matches.
     */
    @Query("SELECT * FROM confraria WHERE coId = :coId")
    fun getById(coId: String): Maybe<Confraria>

    @Query("SELECT COUNT(*) FROM confraria")
    fun total(): Single<Int>

    /**
     * Emits 1 when the coId exists, otherwise 0.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM confraria WHERE coId = :coId LIMIT 1)")
    fun exist(coId: String): Single<Int>
}
