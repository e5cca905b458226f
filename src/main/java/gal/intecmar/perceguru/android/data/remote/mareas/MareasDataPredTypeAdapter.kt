/*
 * Converts between MareasDataPred and an XML element with a formato attribute and text. fromXml
 * passes each attribute through attributeBinders, which knows only formato, then joins every text
 * chunk until the element ends. toXml writes the attribute and text back.
 */
package gal.intecmar.perceguru.android.data.remote.mareas

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException

class `MareasDataPred$$TypeAdapter` : TypeAdapter<MareasDataPred> {
    /**
     * content is set just before return. formato is set only if the attribute appears, so a
     * missing formato throws UninitializedPropertyAccessException when the result is built.
     */
    class ValueHolder {
        lateinit var content: String
        lateinit var formato: String
    }

    private val attributeBinders: MutableMap<String, AttributeBinder<ValueHolder>> = HashMap()

    override fun fromXml(reader: XmlReader, config: TikXmlConfig): MareasDataPred {
        val valueHolder = ValueHolder()
        // Text may come in several chunks around skipped child elements, so chunks are appended,
        // e.g. ab then cd gives abcd.
        val content = StringBuilder()
        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            val attributeBinder: AttributeBinder<ValueHolder>? = attributeBinders[attributeName]
            if (attributeBinder != null) {
                attributeBinder.fromXml(reader, config, valueHolder)
            } else if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '" + attributeName + "' at path " + reader.getPath() +
                        " to java class. Have you annotated such a field in your java class to map this xml attribute? " +
                        "Otherwise you can turn this error message off with " + "TikXml.Builder().exceptionOnUnreadXml(false).build().")
            } else {
                reader.skipAttributeValue()
            }
        }
        // Child elements are never mapped: strict mode rejects them, otherwise they are skipped
        // and the text around them is kept.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val unmappedElementName = reader.nextElementName()
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element with the tag name <" + unmappedElementName + "> at path '" + reader.getPath() +
                            "' to java class. Have you annotated such a field in your java class to map this xml attribute? " +
                            "Otherwise you can turn this error message off with " + "TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipRemainingElement()
                }
            } else if (reader.hasTextContent()) {
                content.append(reader.nextTextContent())
            } else {
                // An element with no text gives an empty string for content.
                valueHolder.content = content.toString()
                return MareasDataPred(valueHolder.formato, valueHolder.content)
            }
        }
    }

    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: MareasDataPred?, elementName: String?) {
        if (value == null) {
            return
        }
        // Defaults to mareasDataPred when no name is given; Item's adapter passes
        // Mareas:dataPredicion.
        if (elementName == null) {
            writer.beginElement("mareasDataPred")
        } else {
            writer.beginElement(elementName)
        }
        if (value.formato != null) {
            writer.attribute("formato", value.formato)
        }
        if (value.content != null) {
            writer.textContent(value.content)
        }
        writer.endElement()
    }

    init {
        // Reads the formato attribute's value into the holder.
        attributeBinders["formato"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.formato = reader.nextAttributeValue()
            }
        }
    }
}
