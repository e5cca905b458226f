/*
 * Confraria holds one XML entry read by its type adapter: required id and nome attributes, an
 * optional nick attribute and three optional nested child elements.
 */
package gal.intecmar.perceguru.android.data.remote.cofrarias

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

@Xml
data class Confraria(@param:Attribute(name = "id") val id: String, @param:Attribute(name = "nome") val nome: String,
                     @param:Attribute(name = "nick") val nick: String?, @param:Element val marea: Marea?,
                     @param:Element val maritima: Maritima?, @param:Element val localizacion: Localizacion?)
