/*
 * Wraps a Detail in one of two closed event cases, so a when over FavoriteEvent can be exhaustive.
 */
package gal.intecmar.perceguru.android.ui.activity

import gal.intecmar.perceguru.android.viewmodels.Detail

sealed class FavoriteEvent {

    data class FavedEvent(
        val element: Detail
    ): FavoriteEvent()

    data class UnfavedEvent(
        val element: Detail
    ): FavoriteEvent()

}
