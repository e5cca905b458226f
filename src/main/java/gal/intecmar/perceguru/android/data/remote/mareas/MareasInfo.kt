/*
 * Holds one XML element read by a hand-written TikXml adapter: its descricion attribute plus the
 * element's text content.
 */
package gal.intecmar.perceguru.android.data.remote.mareas

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.TextContent
import com.tickaroo.tikxml.annotation.Xml

@Xml
data class MareasInfo(
    @Attribute(name = "descricion") val descriptio: String,
    @TextContent val content: String
) {
}
