/*
 * Room entity for the favoritos table, storing one saved prediction point keyed by id; dat holds
 * the date text that the favourites row compares with today.
 */
package gal.intecmar.perceguru.android.data.local.db.favoritos

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "favoritos")
data class Favorito(
    @PrimaryKey val id: String,
    val idPoint: String,
    val cid: String,
    val nam: String,
    val dat: String,
    val windForce: Int,
    val windScaleBeaufort: String,
    val seaDouglas: Int,
    val waveHeight: String,
    val per: String,
    val rWaveHeight: Double,
    val lati: Double,
    val longi: Double,
    val sstAuga: String,
    val tempAire: String
) {
    /**
     * These icon fields are not stored, so they are 0 on every loaded row until set.
     */
    @Ignore
    var douglasIcon: Int = 0

    @Ignore
    var iconSeaWind: Int = 0

    @Ignore
    var meteoIcon: Int = 0
}
