/*
 * Holds the formato attribute and the text content of one XML element.
 */
package gal.intecmar.perceguru.android.data.remote.mareas

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.TextContent
import com.tickaroo.tikxml.annotation.Xml

@Xml
data class MareasDataPred (@Attribute(name = "formato")
                           val formato: String,
                           @TextContent
                           val content: String
)
