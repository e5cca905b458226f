package gal.intecmar.perceguru.android.data.remote.cofrarias

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml

/**
 * Maps the <marea> child of a <confraria>: the tide port whose id the tide feed is asked for. Both
 * attributes are optional, as a guild may have no port.
 */
@Xml
data class Marea(@param:Attribute(name = "id") val id: Int?, @param:Attribute(name = "nome") val nome: String?)
