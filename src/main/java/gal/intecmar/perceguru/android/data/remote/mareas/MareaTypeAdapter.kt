/*
 * Turns one tide element of the tide feed into a Marea, and writes one back. fromXml sends each
 * attribute through the shared binders in the companion into a ValueHolder made for that call. It
 * then rejects or skips any child or text, and builds the Marea from the holder once the element
 * has nothing left. The config's exceptionOnUnreadXml flag decides whether unmapped input is
 * rejected or skipped. toXml writes hora and then altura as attributes of a single element with no
 * children.
 */
package gal.intecmar.perceguru.android.data.remote.mareas

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * Reads the hora and altura attributes of one Mareas:mareas element; the element has no content
 * that is mapped.
 */
class `Marea$$TypeAdapter` :
    TypeAdapter<Marea> {
    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): Marea {
        // The holder carries the state of this one parse, while the binders themselves keep no
        // state and are shared.
        val valueHolder = ValueHolder()

        // Read all attributes of this element including namespace declarations
        while (reader.hasAttribute()) {
            val name = reader.nextAttributeName()
            // Lookup is exact and case-sensitive: only "hora" and "altura" have binders.
            val binder = attributeBinders[name]
            if (binder != null) {
                // For <Mareas:mareas hora="10:32" altura="3.1"/>, the two binders set hora to
                // "10:32" and altura to "3.1", and the result is Marea("10:32", "3.1").
                binder.fromXml(reader, config, valueHolder)
            } else if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                // Strict mode rejects any other attribute except namespace declarations such as
                // xmlns:Mareas, which fall through to the skip below.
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
                // Consuming the unused value lets the reader move on to the next attribute.
                reader.skipAttributeValue()
            }
        }

        // Neither child elements nor text are mapped, so each is either rejected or skipped.
        while (true) {
            if (reader.hasElement()) {
                // The child must be opened before its name can be read for the error message;
                // skipRemainingElement then discards it along with everything nested inside.
                reader.beginElement()
                val name = reader.nextElementName()
                if (!config.exceptionOnUnreadXml()) {
                    reader.skipRemainingElement()
                } else {
                    throw IOException(
                        "Could not map the xml element with the tag name <" + name +
                                "> at path '" + reader.getPath()
                                + "' to java class. "
                                + "Have you annotated such a field in your java class to map this xml attribute?"
                                + " "
                                + "Otherwise you can turn this error message off with "
                                + "TikXml.Builder().exceptionOnUnreadXml(false).build()."
                    )
                }
            } else if (reader.hasTextContent()) {
                if (!config.exceptionOnUnreadXml()) {
                    reader.skipTextContent()
                } else {
                    throw IOException(
                        "Could not map the xml element's text content at path '" + reader.getPath() +
                                " to java class. "
                                + "Have you annotated such a field in your java class to map the xml element's text content?"
                                + " "
                                + "Otherwise you can turn this error message off with "
                                + "TikXml.Builder().exceptionOnUnreadXml(false).build()."
                    )
                }
            } else {
                // Reached only once the element has neither children nor text left.
                break
            }
        }
        // A missing hora or altura leaves its lateinit unset, and reading it throws
        // UninitializedPropertyAccessException.
        return Marea(valueHolder.hora, valueHolder.altura)
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Marea?, elementName: String?) {
        // A null value writes nothing at all.
        if (value == null) {
            return
        }
        // The caller's name, when one is given, is used in place of the default tag.
        if (elementName == null) {
            // Without a name from the caller, the element is written as "marea".
            writer.beginElement("marea")
        } else {
            writer.beginElement(elementName)
        }

        // Attributes
        if (value.hora != null) {
            writer.attribute("hora", value.hora)
        }
        if (value.altura != null) {
            writer.attribute("altura", value.altura)
        }
        // Closes the element opened above, which gets no children or text.
        writer.endElement()
    }

    // Helper class for better readability only
    private class ValueHolder internal constructor() {
        // Attributes
        lateinit var hora: String
        lateinit var altura: String
    }

    /**
     * Kept in the companion, so every adapter instance shares one map, and the map is only read
     * after it is built.
     */
    companion object {
        private val attributeBinders =
            hashMapOf<String, AttributeBinder<ValueHolder>>(
                "hora" to object : AttributeBinder<ValueHolder> {
                    @Throws(IOException::class)
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                        // Kept exactly as the attribute text, without parsing, so a value like
                        // "10:32" reaches the screen as the feed gives it.
                        holder.hora = reader.nextAttributeValue()
                    }
                },
                "altura" to object : AttributeBinder<ValueHolder> {
                    @Throws(IOException::class)
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                        holder.altura = reader.nextAttributeValue()
                    }
                }
            )
    }
}
