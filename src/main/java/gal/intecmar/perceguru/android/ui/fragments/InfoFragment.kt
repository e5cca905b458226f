/*
 * About screen with a legal-notice button, a help link, an app description and a version label.
 * onViewCreated subscribes to the application's language stream, relabels the buttons and
 * description with each emitted context, and keeps that context in ctx for the disclaimer dialog.
 * The subscription lives in compositeDisposable, which onDestroyView clears, so each new view
 * subscribes again.
 */
package gal.intecmar.perceguru.android.ui.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment

import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import gal.intecmar.perceguru.android.MainApplication
import gal.intecmar.perceguru.android.R
import gal.intecmar.perceguru.android.utils.Some

import io.reactivex.disposables.CompositeDisposable

class InfoFragment : Fragment() {
    lateinit var ctx : Context
    /**
     * clear(), unlike dispose(), leaves this container usable, so the same lazily created instance
     * serves each recreated view.
     */
    val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only Some emissions update the labels and ctx; any other event is ignored.
        val langShouldChangeDisposable = MainApplication.instance.langShouldChage.subscribe { event ->
            when (event) {
                is Some -> {
                    ctx = event.t
                    requireView().findViewById<MaterialButton>(R.id.btn_info).text = event.t.getString(R.string.aviso_legal)
                    requireView().findViewById<MaterialButton>(R.id.btn_more_help_info).text = event.t.getString(R.string.str_more_help)
                    requireView().findViewById<TextView>(R.id.info_app).text =  event.t.getString(R.string.about_info)
                }
                else -> {}
            }
        }

        compositeDisposable.add(langShouldChangeDisposable)

        this.onClickInfoShowDialog()
        val versionCode = requireView().findViewById<TextView>(R.id.version_code)
        // The version label is a fixed literal rather than a value read from the installed
        // package.
        versionCode.text = "versión: 1.1.0"

        requireView().findViewById<MaterialButton>(R.id.btn_more_help_info).setOnClickListener {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://docs.example/guide/Help.htm")
            ).apply {
                startActivity(this)
            }
        }
    }

    /**
     * Shows the same disclaimer layout as the settings screen, with body text resolved through
     * ctx. It therefore needs the language stream to have emitted first, and the lookups run after
     * show(), once the views exist.
     */
    fun onClickInfoShowDialog() {

        requireView().findViewById<MaterialButton>(R.id.btn_info).setOnClickListener {
            val dialog = MaterialAlertDialogBuilder(requireContext())
                .setTitle("Atención")
                .setView(R.layout.dialog_disclaimer_layout)
                .setPositiveButton("Aceptar") { di, _ ->
                    di.dismiss()
                }
                .show()
            dialog.findViewById<TextView>(R.id.disclaimer)?.text = ctx.getText(R.string.disclaimer)
            dialog.findViewById<TextView>(gal.xunta.perceguru.R.id.btn_more_help)?.text = ctx.getText(R.string.str_more_help)
            dialog.findViewById<AppCompatCheckBox>(R.id.check)?.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing here ends the language subscription with the view it labels; a new view
        // subscribes again in onViewCreated.
        compositeDisposable.clear()
    }
}
