package gal.intecmar.perceguru.android.data.remote.mareas

import com.tickaroo.tikxml.annotation.Element
import com.tickaroo.tikxml.annotation.Xml

/**
 * The feed's channel; only its item is mapped, and it is nullable so a channel without one still
 * parses.
 */
@Xml
data class Channel(@Element val item: Item?) {

}
