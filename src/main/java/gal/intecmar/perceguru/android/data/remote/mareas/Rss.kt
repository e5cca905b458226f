/*
 * Root rss element: optional version attribute and channel child, each null when missing.
 */
package gal.intecmar.perceguru.android.data.remote.mareas

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

@Xml
data class Rss(@Element val channel: Channel?,
               @Attribute val version: String?) {

}
