/*
 * Converts the Percebeiros root element to and from XML with the same streaming scheme as the
 * Confraria adapter. fromXml reads the xsi:schemaLocation attribute, then hands each confraria
 * child to the Confraria adapter and appends the result to a list kept in a fresh ValueHolder.
 * toXml writes the attribute and then each list entry under a confraria tag. The two adapters meet
 * only through config.getTypeAdapter.
 */
package gal.intecmar.perceguru.android.data.remote.cofrarias

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap

/**
 * Binder maps are filled once in init and only read afterwards.
 */
class `Percebeiros$$TypeAdapter` : TypeAdapter<Percebeiros> {
    private val attributeBinders: MutableMap<String, AttributeBinder<ValueHolder>>
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>>

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): Percebeiros? {
        // Lives only for this call, so the list and attribute from one parse never leak into the
        // next.
        val valueHolder = ValueHolder()

        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            val binder = attributeBinders[attributeName]
            // A prefixed name like xsi:schemaLocation is matched as a literal string, while
            // namespace declarations such as xmlns:xsi reach the else branch and are skipped even
            // in strict mode.
            if (binder != null) {
                binder.fromXml(reader, config, valueHolder)
            } else {
                // Default case
                if (config.exceptionOnUnreadXml() && !attributeName.startsWith("xmlns")) {
                    throw IOException("Could not map the xml attribute with the name '" + attributeName + "' at path " + reader.path + " to java class. Have you annotated such a field in your java class to map this xml attribute? " + "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    reader.skipAttributeValue()
                }
            }
        }

        // Each confraria child adds one entry, so repeated tags accumulate rather than overwrite;
        // for example three confraria children give a list of size 3 in document order.
        while (true) {
            if (reader.hasElement()) {
                reader.beginElement()
                val elementName = reader.nextElementName()
                val binder = childElementBinders[elementName]
                if (binder != null) {
                    binder.fromXml(reader, config, valueHolder)
                    // Closes the confraria element the Confraria adapter was reading, keeping the
                    // reader at the level of this loop.
                    reader.endElement()
                } else {
                    // Default case
                    if (config.exceptionOnUnreadXml()) {
                        throw IOException("Could not map the xml element with the tag name <" + elementName + "> at path '" + reader.path + "' to java class. Have you annotated such a field in your java class to map this xml attribute? " + "Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                    } else {
                        reader.skipRemainingElement()
                    }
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
                    val pojo = Percebeiros(valueHolder.confrarias!!, valueHolder.xsi!!)

                    // Both values use !!: a root without any confraria child leaves the list null
                    // and throws NullPointerException instead of yielding an empty list, and a
                    // missing xsi:schemaLocation does the same.
                    return pojo
                }

            }
        }
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Percebeiros?, typeInfo: String?) {

        if (value == null) {
            return
        }

        if (typeInfo == null) {
            // Default root tag when the caller supplies no tag name.
            writer.beginElement("percebeiros")
        } else {
            writer.beginElement(typeInfo)
        }


        // Written first because attributes must precede child elements on the open tag.
        if (value.xsi != null) {
            writer.attribute("xsi:schemaLocation", value.xsi)
        }
        if (value.confrarias != null) {
            val limit = value.confrarias.size
            var i = 0
            // The index loop writes entries in list order under the same confraria tag that
            // fromXml binds.
            while (i < limit) {
                val confraria = value.confrarias[i]
                config.getTypeAdapter(Confraria::class.java).toXml(writer, config, confraria, "confraria")
                i++
            }
        }

        writer.endElement()
    }

    internal class ValueHolder {
        /**
         * Stays null until the first confraria child arrives; the binder creates it then.
         */
        var confrarias: MutableList<Confraria>? = null
        var xsi: String? = null
    }

    init {
        this.attributeBinders = HashMap()
        this.childElementBinders = HashMap()

        this.attributeBinders["xsi:schemaLocation"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.xsi = reader.nextAttributeValue()
            }
        }

        // Called once per confraria child, after the loop in fromXml has begun the element and
        // read its name.
        this.childElementBinders["confraria"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                if (value.confrarias == null) {
                    value.confrarias = ArrayList()
                }
                value.confrarias!!.add(config.getTypeAdapter<Confraria>(Confraria::class.java).fromXml(reader, config))
            }
        }

    }
}
