/*
 * Converts between the rss element and Rss by hand, in the TikXml TypeAdapter form. fromXml
 * consumes attributes first through attributeBinders, then loops over the element's content. A
 * channel element is handed to whatever adapter the config holds for Channel, while other elements
 * and stray text are skipped or rejected according to exceptionOnUnreadXml. Values build up in a
 * per-call ValueHolder whose fields start null, so missing parts stay null in the result. toXml
 * mirrors this, writing the version attribute and handing the channel to the same Channel adapter.
 */
package gal.intecmar.perceguru.android.data.remote.mareas

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

class `Rss$$TypeAdapter` :
    TypeAdapter<Rss> {
    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): Rss {
        // Unlike the MareasInfo holder, both fields are nullable with null defaults, so an absent
        // attribute or child cannot make construction fail.
        val valueHolder = ValueHolder()

        // Read all attributes of this element including namespace declarations
        while (reader.hasAttribute()) {
            val name = reader.nextAttributeName()
            val binder = attributeBinders[name]
            if (binder != null) {
                binder.fromXml(reader, config, valueHolder)
            } else if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
                // Namespace declarations skip this throw even in strict mode; any other unmapped
                // attribute fails the parse.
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
                reader.skipAttributeValue()
            }
        }

        // Read all elements of this element
        while (true) {
            // Each pass handles one child element or one text run; the loop ends at the end of rss
            // when neither is left.
            if (reader.hasElement()) {
                reader.beginElement()
                val name = reader.nextElementName()
                // Only channel has a binder; a second channel element would call it again and
                // overwrite the first.
                val binder = childElementBinders[name]
                if (binder != null) {
                    binder.fromXml(reader, config, valueHolder)
                    // The Channel adapter reads the child's content but, like the fromXml methods
                    // here, does not consume its end tag, so it is closed here before moving to
                    // the next sibling.
                    reader.endElement()
                } else if (!config.exceptionOnUnreadXml()) {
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
                // Text directly inside rss has no field, so it is dropped or, in strict mode,
                // rejected.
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
                break
            }
        }
        // Returns whatever was found; a document without a channel gives Rss(null, version).
        return Rss(valueHolder.channel, valueHolder.version)
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Rss?, elementName: String?) {
        // A null value writes nothing, not even an empty element.
        if (value == null) {
            return
        }
        // The default tag rss applies only when the caller gives no name.
        if (elementName == null) {
            writer.beginElement("rss")
        } else {
            writer.beginElement(elementName)
        }

        // Attributes
        if (value.version != null) {
            // Omitted entirely when version is null rather than written empty.
            writer.attribute("version", value.version)
        }

        // Elements
        if (value.channel != null) {
            // Looks the Channel adapter up in the config on every call, so the config must hold
            // one for writing a channel to work.
            config.getTypeAdapter(Channel::class.java)
                .toXml(writer, config, value.channel, "channel")
        }
        writer.endElement()
    }

    // Helper class for better readability only
    private class ValueHolder internal constructor() {
        // Attributes
        var version: String? = null

        // Child elements
        var channel: Channel? = null
    }

    companion object {
        /**
         * version is the only attribute Rss maps; the key is the XML attribute name.
         */
        private val attributeBinders =
            hashMapOf<String, AttributeBinder<ValueHolder>>(
                "version" to object : AttributeBinder<ValueHolder> {
                    @Throws(IOException::class)
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                        holder.version = reader.nextAttributeValue()
                    }
                }
            )

        /**
         * channel is the only child element Rss maps; the map key is the XML tag name.
         */
        private val childElementBinders =
            hashMapOf<String, ChildElementBinder<ValueHolder>>(
                "channel" to object : ChildElementBinder<ValueHolder> {
                    @Throws(IOException::class)
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                        // Hands reading of the whole channel subtree to the adapter registered for
                        // Channel.
                        holder.channel = config.getTypeAdapter<Channel>(Channel::class.java)
                            .fromXml(reader, config)
                    }
                }
            )
    }
}
