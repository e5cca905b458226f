/*
 * Declares the Room database that holds the Confraria and Favorito tables and exposes one DAO for
 * each; Room generates the implementation.
 */
package gal.intecmar.perceguru.android.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase

import gal.intecmar.perceguru.android.data.local.db.confrarias.Confraria
import gal.intecmar.perceguru.android.data.local.db.confrarias.ConfrariaDao
import gal.intecmar.perceguru.android.data.local.db.favoritos.Favorito
import gal.intecmar.perceguru.android.data.local.db.favoritos.FavoritosDao

/**
 * Changing either entity's columns requires raising this schema version.
 */
@Database(entities = [Confraria::class, Favorito::class], version = 2)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getConfrariasDao(): ConfrariaDao
    abstract val getFavoritosDao: FavoritosDao
}
