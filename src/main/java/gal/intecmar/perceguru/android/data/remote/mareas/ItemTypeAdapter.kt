/*
 * Converts between Item and its XML element with the TikXml reader and writer. Reading first
 * handles the item's own attributes, then looks up each child's tag name in childElementBinders.
 * Each binder stores one field in a ValueHolder, and hands nested MareasInfo, MareasDataPred and
 * Marea elements to adapters taken from config. When the reader reports neither a child nor text,
 * the holder's fields are copied into the Item. Writing goes the other way, under the given
 * element name or item. The binder map is filled once in init, so fromXml needs no other setup.
 */
package gal.intecmar.perceguru.android.data.remote.mareas

import com.tickaroo.tikxml.TikXmlConfig
import com.tickaroo.tikxml.XmlReader
import com.tickaroo.tikxml.XmlWriter
import com.tickaroo.tikxml.typeadapter.ChildElementBinder
import com.tickaroo.tikxml.typeadapter.TypeAdapter

import java.io.IOException

class `Item$$TypeAdapter` : TypeAdapter<Item> {
    /**
     * Collects values while children arrive in any order. A lateinit field that was never set
     * throws UninitializedPropertyAccessException when the Item is built, and marea stays null
     * until the first Mareas:mareas child.
     */
    class ValueHolder {
        lateinit var point: String
        lateinit var nomePorto: MareasInfo
        lateinit var idPorto: MareasInfo
        lateinit var idPortoRef: MareasInfo
        lateinit var dataPredicion: MareasDataPred
        var marea: MutableList<Marea>? = null
    }

    /**
     * Keyed by the exact prefixed tag name as read, e.g. georss:point, so the same tag with a
     * different prefix counts as unmapped.
     */
    private val childElementBinders: MutableMap<String, ChildElementBinder<ValueHolder>> = HashMap()
    override fun fromXml(reader: XmlReader, config: TikXmlConfig): Item {
        val valueHolder = ValueHolder()
        // Item maps no attributes, so each one is rejected in strict mode or skipped; xmlns
        // declarations are skipped even in strict mode.
        while (reader.hasAttribute()) {
            val unmappedAttributeName = reader.nextAttributeName()
            if (config.exceptionOnUnreadXml() && !unmappedAttributeName.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '" + unmappedAttributeName + "' at path " + reader.getPath() +
                        " to java class. Have you annotated such a field in your java class to map this xml attribute? " +
                        "Otherwise you can turn this error message off with " + "TikXml.Builder().exceptionOnUnreadXml(false).build().")
            } else {
                reader.skipAttributeValue()
            }
        }
        // Loops over the children until the reader reports neither a child element nor text, which
        // ends the item.
        while (true) {
            if (reader.hasElement()) {
                // The element is begun here and ended after the binder, so a binder consumes only
                // the child's attributes and content.
                reader.beginElement()
                val unmappedElementName = reader.nextElementName()
                val childElementBinder = childElementBinders[unmappedElementName]
                if (childElementBinder != null) {
                    childElementBinder.fromXml(reader, config, valueHolder)
                    reader.endElement()
                } else if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element with the tag name <" + unmappedElementName + "> at path '" + reader.getPath() +
                            "' to java class. Have you annotated such a field in your java class to map this xml attribute? " +
                            "Otherwise you can turn this error message off with " + "TikXml.Builder().exceptionOnUnreadXml(false).build().")
                } else {
                    // Unknown children are dropped without error only when exceptionOnUnreadXml is
                    // off.
                    reader.skipRemainingElement()
                }
            } else if (reader.hasTextContent()) {
                if (config.exceptionOnUnreadXml()) {
                    throw IOException("Could not map the xml element's text content at path '" + reader.getPath() +
                            " to java class. Have you annotated such a field in your java class to map the xml element's text content? " +
                            "Otherwise you can turn this error message off with " + "TikXml.Builder().exceptionOnUnreadXml(false).build().")
                }
                // Loose text between children is rejected in strict mode; otherwise it is skipped.
                reader.skipTextContent()
            } else {
                // If no Mareas:mareas child was read, marea is still null and the !! throws
                // NullPointerException.
                return Item(
                    valueHolder.point,
                    valueHolder.nomePorto,
                    valueHolder.idPorto,
                    valueHolder.idPortoRef,
                    valueHolder.dataPredicion,
                    valueHolder.marea!!
                )
            }
        }
    }

    /**
     * A null value writes nothing. Children are written in the order idPortoRef, point, idPorto,
     * nomePorto, dataPredicion, then each Marea; fromXml matches by name, so this order reads back
     * the same.
     */
    override fun toXml(writer: XmlWriter, config: TikXmlConfig, value: Item?, elementName: String?) {
        if (value == null) {
            return
        }
        if (elementName == null) {
            writer.beginElement("item")
        } else {
            writer.beginElement(elementName)
        }
        if (value.idPortoRef != null) {
            val typeAdapterMareasInfo: TypeAdapter<MareasInfo> = config.getTypeAdapter(MareasInfo::class.java)
            typeAdapterMareasInfo.toXml(writer, config, value.idPortoRef, "Mareas:idPortoRef")
        }
        if (value.point != null) {
            // The point string becomes the bare text of a georss:point element, which is the form
            // its binder reads.
            writer.beginElement("georss:point")
            if (value.point != null) {
                writer.textContent(value.point)
            }
            writer.endElement()
        }
        if (value.idPorto != null) {
            val typeAdapterMareasInfo: TypeAdapter<MareasInfo> = config.getTypeAdapter(MareasInfo::class.java)
            typeAdapterMareasInfo.toXml(writer, config, value.idPorto, "Mareas:idPorto")
        }
        if (value.nomePorto != null) {
            val typeAdapterMareasInfo: TypeAdapter<MareasInfo> = config.getTypeAdapter(MareasInfo::class.java)
            typeAdapterMareasInfo.toXml(writer, config, value.nomePorto, "Mareas:nomePorto")
        }
        if (value.dataPredicion != null) {
            val typeAdapterMareasDataPred: TypeAdapter<MareasDataPred> = config.getTypeAdapter(MareasDataPred::class.java)
            typeAdapterMareasDataPred.toXml(writer, config, value.dataPredicion, "Mareas:dataPredicion")
        }
        if (value.marea != null) {
            // Each Marea gets its own Mareas:mareas element, the tag that fromXml's list binder
            // collects.
            for (marea in value.marea) {
                val typeAdapterMarea: TypeAdapter<Marea> = config.getTypeAdapter(Marea::class.java)
                typeAdapterMarea.toXml(writer, config, marea, "Mareas:mareas")
            }
        }
        writer.endElement()
    }

    /**
     * Registers one binder per known child tag. A repeated tag for a single-valued field
     * overwrites the earlier value, while repeated Mareas:mareas tags append.
     */
    init {
        childElementBinders["georss:point"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                // georss:point maps no attributes, so they are rejected in strict mode or skipped
                // before its text is read.
                while (reader.hasAttribute()) {
                    val unmappedAttributeName = reader.nextAttributeName()
                    if (config.exceptionOnUnreadXml() && !unmappedAttributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + unmappedAttributeName + "' at path " + reader.getPath())
                    } else {
                        reader.skipAttributeValue()
                    }
                }
                value.point = reader.nextTextContent()
            }
        }
        childElementBinders["Mareas:nomePorto"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                // The adapter is looked up in config on each call and parses the nested element
                // into a MareasInfo.
                val typeAdapterMareasInfo: TypeAdapter<MareasInfo> = config.getTypeAdapter(MareasInfo::class.java)
                value.nomePorto = typeAdapterMareasInfo.fromXml(reader, config)
            }
        }
        childElementBinders["Mareas:idPorto"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                val typeAdapterMareasInfo: TypeAdapter<MareasInfo> = config.getTypeAdapter(MareasInfo::class.java)
                value.idPorto = typeAdapterMareasInfo.fromXml(reader, config)
            }
        }
        childElementBinders["Mareas:idPortoRef"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                val typeAdapterMareasInfo: TypeAdapter<MareasInfo> = config.getTypeAdapter(MareasInfo::class.java)
                value.idPortoRef = typeAdapterMareasInfo.fromXml(reader, config)
            }
        }
        childElementBinders["Mareas:dataPredicion"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                val typeAdapterMareasDataPred: TypeAdapter<MareasDataPred> = config.getTypeAdapter(MareasDataPred::class.java)
                value.dataPredicion = typeAdapterMareasDataPred.fromXml(reader, config)
            }
        }
        childElementBinders["Mareas:mareas"] = object : ChildElementBinder<ValueHolder> {
            override fun fromXml(reader: XmlReader, config: TikXmlConfig, value: ValueHolder) {
                // The list is created on the first Mareas:mareas child, e.g. three such children
                // give a list of three in document order.
                if (value.marea == null) {
                    value.marea = ArrayList()
                }
                val typeAdapterMarea: TypeAdapter<Marea> = config.getTypeAdapter(Marea::class.java)
                value.marea!!.add(typeAdapterMarea.fromXml(reader, config))
            }
        }
    }
}
