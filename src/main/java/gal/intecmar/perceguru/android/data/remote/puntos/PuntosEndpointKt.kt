@file:JvmName("PuntosEndpointKt")

package gal.intecmar.perceguru.android.data.remote.puntos

import gal.intecmar.perceguru.android.utils.Factories

/**
 * Built on first use, then shared; the base URL ends with a slash so the relative "ows/" path
 * resolves under it.
 */
val puntosClient: PuntosEndpoint by lazy {
    Factories.retrofit("https://www.intecmar.gal/wms/MF/").create(
        PuntosEndpoint::class.java
    )
}
