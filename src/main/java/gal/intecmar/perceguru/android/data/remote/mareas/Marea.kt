package gal.intecmar.perceguru.android.data.remote.mareas

import com.tickaroo.tikxml.annotation.Attribute
import com.tickaroo.tikxml.annotation.Xml

/**
 * One tide of the day, read from a Mareas:mareas element: its time and its height in metres, both
 * required attributes, kept as the text the feed gives because they are only shown.
 */
@Xml
data class Marea(
    @Attribute(name = "hora") val hora: String,
    @Attribute(name = "altura") val altura: String
) {
}
