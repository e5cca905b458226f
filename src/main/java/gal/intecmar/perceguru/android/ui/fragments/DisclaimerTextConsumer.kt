/*
 * Fills an AlertDialog's disclaimer text and check box label from string resources, using a
 * supplied Context when one is given.
 */
package gal.intecmar.perceguru.android.ui.fragments

import android.content.Context
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import gal.intecmar.perceguru.android.R
import gal.intecmar.perceguru.android.utils.None
import gal.intecmar.perceguru.android.utils.Optional
import gal.intecmar.perceguru.android.utils.Some

import io.reactivex.functions.Consumer

internal class DisclaimerTextConsumer(private val dialog: AlertDialog) : Consumer<Optional<Context>> {

    override fun accept(c: Optional<Context>) {
        // None falls back to the dialog's own context; otherwise the wrapped Context resolves the
        // strings.
        val context: Context = if (c is None) dialog.context else (c as Some<Context>).t
        // If a view is not found, the safe call skips its update.
        dialog.findViewById<TextView>(R.id.disclaimer)?.text = context.getText(R.string.disclaimer)

        dialog.findViewById<CheckBox>(R.id.check)?.text = context.getText(R.string.amosar)
    }
}
