package gal.intecmar.perceguru.android.ui.fragments

/**
 * The base maps the user can choose, stored by name in the "mapa" preference.
 */
enum class TileChangeEvent {
    PNOA, SATELITE, HIBRID, IGN
}
