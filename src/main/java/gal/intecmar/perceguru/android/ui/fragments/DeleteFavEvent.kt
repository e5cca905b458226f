/*
 * Wraps the Favorito chosen for deletion so it can travel as an event.
 */
package gal.intecmar.perceguru.android.ui.fragments

import gal.intecmar.perceguru.android.data.local.db.favoritos.Favorito

data class DeleteFavEvent(val fav: Favorito)
