package gal.intecmar.perceguru.android.data.remote.cofrarias

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException
import java.util.HashMap

/**
 * Reads and writes the <marea> child of a <confraria>; the attribute names here must match the
 * annotations on Marea.
 */
class `Marea$$TypeAdapter` : TypeAdapter<Marea> {
    /**
     * Only id and nome have binders; any other attribute is skipped, or rejected in strict mode.
     */
    private val attributeBinders: MutableMap<String, AttributeBinder<ValueHolder>>

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): Marea? {
        val valueHolder = ValueHolder()

        // Each attribute is either bound or has its value skipped, so the loop always advances.
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            val binder = attributeBinders[attributeName]
            if (binder != null) {
                binder.fromXml(reader, config, valueHolder)
            } else {
                // Default case
                if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                    throw IOException("Could not map the xml attribute with the name '" + attributeName + "' at path " + reader.path + " to java class. Have you annotated such a field in your java class to map this xml attribute? " + "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    // xmlns declarations land here even in strict mode.
                    reader.skipAttributeValue()
                }
            }
        }

        // Runs until no child and no text is left, then builds the result from whatever attributes
        // were found.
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
                    val pojo = Marea(valueHolder.id, valueHolder.nome)

                    return pojo
                }

            }
        }
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Marea?, typeInfo: String?) {

        // A null Marea produces no element.
        if (value == null) {
            return
        }

        if (typeInfo == null) {
            writer.beginElement("marea")
        } else {
            writer.beginElement(typeInfo)
        }

        // Only present fields are written, so a port with no nome round-trips with nome still
        // null.
        if (value.id != null) {
            writer.attribute("id", value.id)
        }
        if (value.nome != null) {
            writer.attribute("nome", value.nome)
        }
        writer.endElement()
    }

    /**
     * Every field starts null, so an attribute missing from the XML stays null in the result.
     */
    internal class ValueHolder {
        var id: Int? = null
        var nome: String? = null
    }

    init {
        this.attributeBinders = HashMap()

        // A value that is not a whole number fails the parse with a NumberFormatException.
        this.attributeBinders["id"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.id = reader.nextAttributeValueAsInt()
            }
        }

        // nome is kept as the text given, with no check on its content.
        this.attributeBinders["nome"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.nome = reader.nextAttributeValue()
            }
        }

    }
}
