package gal.intecmar.perceguru.android.data.remote.mareas

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException

/**
 * Parses the feed's channel: one item child, which is handed to the Item adapter from the config.
 * The channel's other RSS children (title, link, ...) are not mapped.
 */
class `Channel$$TypeAdapter` :
    TypeAdapter<Channel> {
    /**
     * Builds a Channel even when no item is present, with item left null.
     */
    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): Channel {
        val valueHolder = ValueHolder()

        // Channel maps no attributes, so every one is skipped, or rejected in strict mode unless
        // it is a namespace declaration.
        while (reader.hasAttribute()) {
            val name = reader.nextAttributeName()
            if (config.exceptionOnUnreadXml() && !name.startsWith("xmlns")) {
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
            // Child elements and text can come in any order; each pass handles one of them until
            // none is left.
            if (reader.hasElement()) {
                reader.beginElement()
                val name = reader.nextElementName()
                // Only "item" has a binder; any other child such as title or link falls to the
                // branches below.
                val binder = childElementBinders[name]
                if (binder != null) {
                    binder.fromXml(reader, config, valueHolder)
                    // Closes the item the binder just read, so the loop resumes among the
                    // channel's children.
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
                // The channel's end tag is not consumed here; the caller ends the element, as this
                // adapter does after reading an item.
                break
            }
        }
        // If the channel has several item elements, the last one overwrites the earlier ones.
        return Channel(valueHolder.item)
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Channel?, elementName: String?) {
        // A null channel writes no element.
        if (value == null) {
            return
        }
        if (elementName == null) {
            // Without a name from the caller, the element is written as "channel".
            writer.beginElement("channel")
        } else {
            writer.beginElement(elementName)
        }

        // Elements
        if (value.item != null) {
            // The item is written through whatever adapter the config holds for Item, always under
            // the tag "item".
            config.getTypeAdapter(Item::class.java)
                .toXml(writer, config, value.item, "item")
        }
        writer.endElement()
    }

    // Helper class for better readability only
    private class ValueHolder internal constructor() {
        // Child elements
        var item: Item? = null
    }

    /**
     * A single binder map shared by all instances; it keeps no parse state, since each parse gets
     * its own ValueHolder.
     */
    companion object {
        /**
         * Only "item" is mapped; other child tags are skipped, or rejected in strict mode.
         */
        private val childElementBinders =
            hashMapOf<String, ChildElementBinder<ValueHolder>>(
                "item" to object : ChildElementBinder<ValueHolder> {
                    @Throws(IOException::class)
                    override fun fromXml(reader: XmlReader, config: TikXmlConfig, holder: ValueHolder) {
                        // The Item adapter reads the item's attributes and children but leaves its
                        // end tag to the loop above.
                        holder.item = config.getTypeAdapter<Item>(Item::class.java)
                            .fromXml(reader, config)
                    }
                }
            )
    }
}
