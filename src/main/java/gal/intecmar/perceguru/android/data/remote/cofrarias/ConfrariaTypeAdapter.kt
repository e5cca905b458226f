/*
 * Converts Confraria to and from XML through TikXml's streaming reader and writer. Reading starts
 * with the reader already inside the element: attributes are dispatched by name to binders filled
 * once in init, then child elements are dispatched the same way. Every value lands in a fresh
 * ValueHolder before the immutable Confraria is built. Writing mirrors this, emitting attributes
 * and then handing each nested object to the adapter TikXml returns for its class.
 */
package gal.intecmar.perceguru.android.data.remote.cofrarias

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.AttributeBinder
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter
import java.io.IOException
import java.util.HashMap

/**
 * One instance can serve many parses, since the binder maps are only read after init and all
 * per-parse state lives in the ValueHolder made by each fromXml call.
 */
class `Confraria$$TypeAdapter` : TypeAdapter<Confraria> {
    private val attributeBinders: MutableMap<String, AttributeBinder<ValueHolder>>
    /**
     * Keyed by child tag name; each binder reads the child's content after the loop in fromXml has
     * begun the element, and that loop closes it afterwards.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>>

    @Throws(IOException::class)
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): Confraria? {
        // Fields are set as names appear, so order in the XML doesn't matter; a repeated attribute
        // or child overwrites the earlier value.
        val valueHolder = ValueHolder()

        while (reader.hasAttribute()) {
            val attributeName = reader.nextAttributeName()
            val binder = attributeBinders[attributeName]
            // Unknown names go to the else branch, where names starting with xmlns, such as
            // xmlns:xsi, are always skipped; any other unknown attribute throws in strict mode,
            // otherwise its value is skipped so the reader stays aligned.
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

        // Loops until neither a child element nor text remains; the enclosing element itself is
        // closed by whoever called this method.
        while (true) {
            if (reader.hasElement()) {
                // beginElement and nextElementName move into the child and read its tag, so the
                // binder sees that child's attributes and content; endElement then closes it.
                reader.beginElement()
                val elementName = reader.nextElementName()
                val binder = childElementBinders[elementName]
                if (binder != null) {
                    binder.fromXml(reader, config, valueHolder)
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
                    val pojo = Confraria(valueHolder.id!!, valueHolder.nome!!, valueHolder.nick,
                            valueHolder.marea, valueHolder.maritima, valueHolder.localizacion)

                    // Because of the !! on id and nome, an element lacking either attribute ends
                    // in a NullPointerException rather than a Confraria, while a missing nick or
                    // child simply stays null.
                    return pojo
                }

            }
        }
    }

    @Throws(IOException::class)
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Confraria?, typeInfo: String?) {

        if (value == null) {
            return
        }

        // typeInfo is the tag name chosen by the parent; for example the Percebeiros writer passes
        // "confraria", and a null falls back to the same default tag.
        if (typeInfo == null) {
            writer.beginElement("confraria")
        } else {
            writer.beginElement(typeInfo)
        }


        // Attributes go out before any nested element, because the streaming writer needs them
        // while the start tag is still open.
        if (value.nick != null) {
            writer.attribute("nick", value.nick)
        }
        if (value.nome != null) {
            writer.attribute("nome", value.nome)
        }
        if (value.id != null) {
            writer.attribute("id", value.id)
        }
        if (value.maritima != null) {
            config.getTypeAdapter(Maritima::class.java).toXml(writer, config, value.maritima, "maritima")
        }
        if (value.marea != null) {
            config.getTypeAdapter(Marea::class.java).toXml(writer, config, value.marea, "marea")
        }
        if (value.localizacion != null) {
            config.getTypeAdapter(Localizacion::class.java).toXml(writer, config, value.localizacion, "localizacion")
        }

        writer.endElement()
    }

    /**
     * Mutable scratch copy of Confraria's fields, all nullable because any of them may be absent
     * until parsing ends.
     */
    internal class ValueHolder {
        var nick: String? = null
        var nome: String? = null
        var id: String? = null
        var maritima: Maritima? = null
        var marea: Marea? = null
        var localizacion: Localizacion? = null
    }

    /**
     * Registers three attribute binders and three child binders; names not listed here reach the
     * default cases in fromXml.
     */
    init {
        this.attributeBinders = HashMap()
        this.childElementBinders = HashMap()

        this.attributeBinders["nick"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.nick = reader.nextAttributeValue()
            }
        }

        this.attributeBinders["nome"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.nome = reader.nextAttributeValue()
            }
        }

        this.attributeBinders["id"] = object : AttributeBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.id = reader.nextAttributeValue()
            }
        }

        // Each child binder hands the reader to the adapter TikXml returns for the nested class,
        // which reads that child's attributes and content.
        this.childElementBinders["maritima"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.maritima = config.getTypeAdapter<Maritima>(Maritima::class.java).fromXml(reader, config)
            }
        }

        this.childElementBinders["marea"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.marea = config.getTypeAdapter<Marea>(Marea::class.java).fromXml(reader, config)
            }
        }

        this.childElementBinders["localizacion"] = object : ChildElementBinder<ValueHolder> {
            @Throws(IOException::class)
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                value.localizacion = config.getTypeAdapter<Localizacion>(Localizacion::class.java).fromXml(reader, config)
            }
        }

    }
}
