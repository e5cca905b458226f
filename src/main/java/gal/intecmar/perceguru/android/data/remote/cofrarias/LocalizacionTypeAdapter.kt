/*
 * Converts between a <localizacion> XML element and a Localizacion value for TikXml. fromXml fills
 * a fresh ValueHolder through the name-keyed binders built in init. It then walks the element's
 * children and text only to skip or reject them, and builds the result once nothing is left. toXml
 * writes the element back and leaves out every null attribute, so a value read and written again
 * keeps the same attributes. The config's exceptionOnUnreadXml flag decides whether unknown
 * attributes, children or text throw or are skipped.
 */
package gal.intecmar.perceguru.android.data.remote.cofrarias

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException
import java.util.HashMap

/**
 * Reads and writes the <localizacion> child of a <confraria>; the attribute names here must match
 * the annotations on Localizacion.
 */
class `Localizacion$$TypeAdapter` : TypeAdapter<Localizacion> {
    /**
     * Keyed by exact, case-sensitive attribute name, so "CenterLat" finds no binder and falls to
     * the default branch below.
     */
    private val attributeBinders: MutableMap<String, AttributeBinder<ValueHolder>>

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): Localizacion? {
        // A new holder for each call keeps the values of one element out of the next, even when
        // the same adapter parses many elements.
        val valueHolder = ValueHolder()

        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            val binder = attributeBinders[attributeName]
            if (binder != null) {
                binder.fromXml(reader, config, valueHolder)
            } else {
                // Default case
                if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                    // Strict mode rejects any unmapped name except namespace declarations such as
                    // xmlns:foo, which go to the skip below instead.
                    throw IOException("Could not map the xml attribute with the name '" + attributeName + "' at path " + reader.path + " to java class. Have you annotated such a field in your java class to map this xml attribute? " + "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    // The unused value is still consumed, so the reader can move on to the next
                    // attribute name.
                    reader.skipAttributeValue()
                }
            }
        }

        // Each pass consumes one child or one run of text, or returns, so the loop ends once the
        // element is used up or a throw happens.
        while (true) {
            if (reader.hasElement()) {
                // No field is a child element, so any child is either rejected or skipped whole.
                reader.beginElement()
                val elementName = reader.nextElementName()
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.path + "' to java class. Have you annotated such a field in your java class to map this xml attribute? " + "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipRemainingElement()
                }
            } else {
                // No more child elements left to read
                if (reader.hasTextContent()) {
                    // No field takes the text content, so it is either rejected or skipped
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element's text content at path '" + reader.path + " to java class. Have you annotated such a field in your java class to map the xml element's text content? " + "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    } else {
                        reader.skipTextContent()
                    }
                } else {

                    // Until here, everything has been read
                    val pojo = Localizacion(valueHolder.centerLat, valueHolder.centerLong, valueHolder.zoom)

                    // For example, <localizacion centerLat="42.5" zoom="9"/> gives
                    // Localizacion(42.5, null, 9).
                    return pojo
                }

            }
        }
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Localizacion?, typeInfo: String?) {

        // A null value writes nothing, not even an empty element.
        if (value == null) {
            return
        }

        // A caller may pass its own element name; otherwise the same tag that fromXml reads is
        // written.
        if (typeInfo == null) {
            writer.beginElement("localizacion")
        } else {
            writer.beginElement(typeInfo)
        }

        // Null fields are left out rather than written empty, which matches fromXml, where a
        // missing attribute reads as null.
        if (value.centerLat != null) {
            writer.attribute("centerLat", value.centerLat)
        }
        if (value.centerLong != null) {
            writer.attribute("centerLong", value.centerLong)
        }
        if (value.zoom != null) {
            writer.attribute("zoom", value.zoom)
        }
        writer.endElement()
    }

    /**
     * Every field starts null, so an attribute missing from the XML stays null in the result.
     */
    internal class ValueHolder {
        var centerLat: Double? = null
        var centerLong: Double? = null
        var zoom: Int? = null
    }

    init {
        this.attributeBinders = HashMap()

        // Values that are not numbers fail the parse with a NumberFormatException.
        this.attributeBinders["centerLat"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.centerLat = reader.nextAttributeValueAsDouble()
            }
        }

        this.attributeBinders["centerLong"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.centerLong = reader.nextAttributeValueAsDouble()
            }
        }

        // Parsed as an integer, so a decimal zoom such as "9.5" fails here, while both coordinates
        // accept decimals.
        this.attributeBinders["zoom"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.zoom = reader.nextAttributeValueAsInt()
            }
        }

    }
}
