/*
 * Room entity for one confraria row keyed by coId; every other column except coNome may be null.
 */
package gal.intecmar.perceguru.android.data.local.db.confrarias

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity
data class Confraria(
    @PrimaryKey val coId: String,
    val coNome: String,
    val coNick: String?,
    val mareaId: Int?,
    val mareaNome: String?,
    val maritimaId: Int?,
    val maritimaNome: String?,
    val localizacionCentLat: Double?,
    val localizacionCentLong: Double?,
    val localizacionZoom: Int?
) {
    /**
     * Not stored, so every row loaded from the database starts unselected.
     */
    @Ignore
    var isSelected: Boolean = false

    /**
     * Makes the object display as its name wherever toString is used.
     */
    override fun toString(): String {
        return coNome
    }
}
