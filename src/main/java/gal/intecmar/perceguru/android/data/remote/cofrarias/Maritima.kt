package gal.intecmar.perceguru.android.data.remote.cofrarias

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml

/**
 * Maps the <maritima> child of a <confraria>; both attributes are optional.
 */
@Xml
data class Maritima(@param:Attribute(name = "id") val id: Int?, @param:Attribute(name = "nome") val nome: String?)
