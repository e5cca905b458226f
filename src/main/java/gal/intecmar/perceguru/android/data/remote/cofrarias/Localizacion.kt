package gal.intecmar.perceguru.android.data.remote.cofrarias

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml

/**
 * Maps the <localizacion> child of a <confraria>: where the map centres, and at what zoom, when the
 * guild is chosen. Every attribute is optional.
 */
@Xml
data class Localizacion(@param:Attribute(name = "centerLat") val centerLat: Double?,
                        @param:Attribute(name = "centerLong") val centerLong: Double?,
                        @param:Attribute(name = "zoom") val zoom: Int?)
