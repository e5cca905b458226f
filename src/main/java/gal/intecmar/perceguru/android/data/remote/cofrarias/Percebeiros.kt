/*
 * Root of confraria.xml: the list of confraria entries plus the raw xsi:schemaLocation attribute
 * value.
 */
package gal.intecmar.perceguru.android.data.remote.cofrarias

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

@Xml
data class Percebeiros(
    @param:Element val confrarias: List<Confraria>,
    @param:Attribute(name = "xsi:schemaLocation") val xsi: String
)
