/*
 * Holds one parsed XML item: the georss:point text, three MareasInfo children, a MareasDataPred
 * and the list of Marea entries, each bound to the tag its annotation names.
 */
package gal.intecmar.perceguru.android.data.remote.mareas

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml
data class Item (@PropertyElement(name = "georss:point")
                 val point: String,
                 @Element(name = "Mareas:nomePorto")
                 val nomePorto: MareasInfo,
                 @Element(name = "Mareas:idPorto")
                 val idPorto: MareasInfo,
                 @Element(name = "Mareas:idPortoRef")
                 val idPortoRef: MareasInfo,
                 @Element(name = "Mareas:dataPredicion")
                 val dataPredicion: MareasDataPred,
                 @Element
                 val marea: List<Marea>
)
