/*
 * Dialog button listener that saves whether the disclaimer should appear again, then closes the
 * dialog.
 */
package gal.intecmar.perceguru.android.ui.fragments

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox

import gal.intecmar.perceguru.android.MainApplication
import gal.intecmar.perceguru.android.R

internal object DisclaimerOnClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // A ticked check box stores false under "show_disclaimer"; if the check box is not found,
        // show is null.
        val show = (dialog as AlertDialog).findViewById<AppCompatCheckBox>(R.id.check)?.isChecked?.not()
        MainApplication.instance.ioPreferences.persistPrimitive("show_disclaimer", show)
        dialog.dismiss()
    }
}
