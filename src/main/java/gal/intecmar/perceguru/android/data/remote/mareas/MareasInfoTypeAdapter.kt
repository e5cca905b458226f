/*
 * Converts between an XML element and MareasInfo by hand, in the TikXml TypeAdapter form. fromXml
 * reads the element's attributes first, sending each name through the shared attributeBinders map
 * into a per-call ValueHolder. It then walks the element's content, gathering text and rejecting
 * or skipping nested elements, and builds the data class from the holder. toXml writes the same
 * shape back: one element carrying the descricion attribute and the text. Attributes can only be
 * read before content, so the attribute loop always runs first.
 */
package gal.intecmar.perceguru.android.data.remote.mareas

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

class `MareasInfo$$TypeAdapter` :
    TypeAdapter<MareasInfo> {
    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): MareasInfo {
        // A fresh holder per call keeps each parse separate; the companion's binders are shared
        // and write only into the holder passed to them.
        val valueHolder = ValueHolder()
        // Collects every text chunk of the element, so text broken up by a skipped child, as in
        // a<b/>c, ends up as ac.
        val textContentHolder = StringBuilder() //string builder for text content

        // Read all attributes of this element including namespace declarations
        while (reader.hasAttribute()) {
            val name = reader.nextAttributeName()
            // Only descricion has a binder; any other attribute is either an error or skipped,
            // depending on the config.
            val binder = attributeBinders[name]
            if (binder != null) {
                binder.fromXml(reader, config, valueHolder)
            } else if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                // Namespace declarations (names starting with xmlns) never reach this throw, even
                // in strict mode.
                throw IOException(
                    "Could not map the xml attribute with the name '"
                            + name
                            + "' at path "
                            + reader.path
                            + " to java class. "
                            + "Have you annotated such a field in your java class to map this xml attribute?"
                            + " "
                            + "Otherwise you can turn this error message off with "
                            + "TikXml.Builder().exceptionOnUnreadXml(false).build()."
                )
            } else {
                // Consuming the value moves the reader past it to the next attribute name.
                reader.skipAttributeValue()
            }
        }
        // Loops until neither a child element nor text remains, that is, until the element's end.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val name = reader.nextElementName()
                // MareasInfo maps no child elements, so in strict mode any nested element is an
                // error.
                if (config.exceptionOnUnreadXml()) {
                    throw IOException(
                        "Could not map the xml element with the tag name <" + name +
                                "> at path '" + reader.getPath()
                                + "' to java class. "
                                + "Have you annotated such a field in your java class to map this xml attribute?"
                                + " "
                                + "Otherwise you can turn this error message off with "
                                + "TikXml.Builder().exceptionOnUnreadXml(false).build()."
                    )
                } else {
                    // Skips the rest of the child, so the loop resumes at the parent's next
                    // content.
                    reader.skipRemainingElement()
                }
            } else if (reader.hasTextContent()) {
                textContentHolder.append(reader.nextTextContent())
            } else {
                break
            }
        }
        // An element with no text yields an empty string here, not null.
        valueHolder.content = textContentHolder.toString()
        // If the descricion attribute was absent, the lateinit descriptio was never set and
        // reading it throws UninitializedPropertyAccessException, so a missing attribute fails the
        // parse whatever exceptionOnUnreadXml says.
        return MareasInfo(valueHolder.descriptio, valueHolder.content)
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: MareasInfo?, elementName: String?) {
        // A null value writes nothing at all, not even an empty element.
        if (value == null) {
            return
        }
        // Callers that embed this type pass their own tag; mareasInfo is used only when none is
        // given.
        if (elementName == null) {
            writer.beginElement("mareasInfo")
        } else {
            writer.beginElement(elementName)
        }

        // Attributes
        if (value.descriptio != null) {
            writer.attribute("descricion", value.descriptio)
        }

        // TextContent
        if (value.content != null) {
            writer.textContent(value.content)
        }
        // Closes the element opened above; begin and end must stay paired or the writer's nesting
        // goes out of step.
        writer.endElement()
    }

    // Helper class for better readability only
    private class ValueHolder internal constructor() {
        // Attributes
        lateinit var descriptio: String

        // Textcontent
        lateinit var content: String
    }

    companion object {
        /**
         * Keyed by the exact XML attribute name, so matching is case-sensitive and the Kotlin
         * property's spelling plays no part.
         */
        private val attributeBinders =
            hashMapOf<String, AttributeBinder<ValueHolder>>(
                "descricion" to object : AttributeBinder<ValueHolder> {
                    @Throws(IOException::class)
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                        holder.descriptio = reader.nextAttributeValue()
                    }
                }
            )
    }
}
