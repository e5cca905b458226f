/*
 * Settings screen where the user picks the app language and the base map layer. onCreateView
 * preselects the radio buttons from stored preferences, and onViewCreated then subscribes to the
 * application's language stream, wires the tutorial, disclaimer and help buttons, and attaches the
 * radio group listeners. Choosing a language stores it, builds a context for that locale in
 * changeLangConfig and posts it through MainApplication, which feeds langShouldChage back to this
 * screen's subscriber. ctx is assigned only when that stream emits, so the disclaimer handler
 * depends on at least one emission.
 */
package gal.intecmar.perceguru.android.ui.fragments

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import gal.intecmar.perceguru.android.MainApplication
import gal.intecmar.perceguru.android.R
import gal.intecmar.perceguru.android.ui.activity.MainContainerActivity
import gal.intecmar.perceguru.android.ui.activity.TutorialActivity
import gal.intecmar.perceguru.android.utils.Some

import io.reactivex.disposables.CompositeDisposable

import java.util.Locale

class ConfigFragment : Fragment() {

    lateinit var ctx: Context
    val lang = MainApplication.instance.ioPreferences.retriveString(LANG)
    val disposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.config_fragment_layout, container, false)
        val rbt_galego = v.findViewById<RadioButton>(R.id.rbt_galego)
        val rbt_castelan = v.findViewById<RadioButton>(R.id.rbt_castelan)
        val rbt_satelite = v.findViewById<RadioButton>(R.id.rbt_satelite)
        val rbt_hybrid = v.findViewById<RadioButton>(R.id.rbt_hybrid)
        val rbt_pnoa = v.findViewById<RadioButton>(R.id.rbt_pnoa)
        val rbt_ign = v.findViewById<RadioButton>(R.id.rbt_ign)

        // Buttons are checked here, before onViewCreated attaches the group listeners, so this
        // initial selection neither persists nor publishes anything. An empty MAP value selects
        // PNOA, and any unrecognised value, "ign" included, selects IGN; for example, a stored
        // "hibrid" checks the hybrid button.
        if (MainApplication.instance.ioPreferences.retriveString(MAP).isEmpty()) {
            rbt_pnoa.isChecked = true
        } else {
            when (MainApplication.instance.ioPreferences.retriveString(MAP)) {
                "pnoa" -> rbt_pnoa.isChecked = true
                "satelite" -> rbt_satelite.isChecked = true
                "hibrid" -> rbt_hybrid.isChecked = true
                else -> rbt_ign.isChecked = true
            }
        }

        // An empty LANG value falls back to Galician, while any value other than "es" or "gl"
        // checks no button here.
        if (MainApplication.instance.ioPreferences.retriveString(LANG).isEmpty()) {
            rbt_galego.isChecked = true
        } else {
            when (MainApplication.instance.ioPreferences.retriveString(LANG)) {
                "es" -> rbt_castelan.isChecked = true
                "gl" -> rbt_galego.isChecked = true
            }
        }

        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        disposable.add(
            MainApplication.instance.langShouldChage.subscribe {
                // Every emission is cast to Some and its t is used as a Context carrying the
                // chosen locale.
                val some = it as Some<Context>
                // Keeping this context lets the disclaimer dialog later resolve its strings in the
                // selected language rather than through the fragment's own resources.
                ctx = some.t
                requireView().findViewById<TextView>(R.id.btn_tutorial).text =
                    some.t.getString(R.string.tutorial)
                requireView().findViewById<TextView>(R.id.btn_more_help)?.text = ctx.getText(R.string.str_more_help)

            }
        )

        onClickShowTutorial()

        this.onClickShowDisclaimer()

        onClickShowPerceWebHelp()

        // LANG is written before the new context is broadcast. Map choices below are only
        // published on mapShouldChange, and MAP is not written here.
        requireView().findViewById<RadioGroup>(R.id.rbtg_select_lang).setOnCheckedChangeListener { _, b ->
            when (b) {
                R.id.rbt_castelan -> {
                    MainApplication.instance.ioPreferences.persistPrimitive(LANG, VALUE_LANG_CASTELAN)
                    changeLangConfig(VALUE_LANG_CASTELAN)
                }
                R.id.rbt_galego -> {
                    MainApplication.instance.ioPreferences.persistPrimitive(LANG, VALUE_LANG_GALEGO)
                    changeLangConfig(VALUE_LANG_GALEGO)
                }
            }
        }

        requireView().findViewById<RadioGroup>(R.id.rbtg_select_mapa).setOnCheckedChangeListener { _, b ->
            when (b) {
                // These strings match the ones onCreateView reads back from MAP, including the
                // spelling "hibrid".
                R.id.rbt_satelite -> MainApplication.instance.mapShouldChange.onNext("satelite")
                R.id.rbt_hybrid -> MainApplication.instance.mapShouldChange.onNext("hibrid")
                R.id.rbt_pnoa -> MainApplication.instance.mapShouldChange.onNext("pnoa")
                R.id.rbt_ign -> MainApplication.instance.mapShouldChange.onNext("ign")
            }
        }
    }

    /**
     * Builds a Configuration whose only setting is the locale and asks the host activity for a
     * context derived from it, so the activity's own resources stay unchanged. Any unknown value
     * falls back to Galician. The cast requires the fragment to be hosted by
     * MainContainerActivity.
     */
    private fun changeLangConfig(value: String) {
        val ctx = when (value) {
            VALUE_LANG_GALEGO -> {
                val config = Configuration()
                config.setLocale(Locale(VALUE_LANG_GALEGO))
                (activity as MainContainerActivity).createConfigurationContext(config)
            }
            VALUE_LANG_CASTELAN -> {
                val config = Configuration()
                config.setLocale(Locale(VALUE_LANG_CASTELAN))
                (activity as MainContainerActivity).createConfigurationContext(config)
            }
            else -> {
                val config = Configuration()
                config.setLocale(Locale(VALUE_LANG_GALEGO))
                (activity as MainContainerActivity).createConfigurationContext(config)
            }
        }
        MainApplication.instance.postChangeLang(ctx)
    }


    /**
     * The dialog's views exist only after show(), which is why the lookups come afterwards. The
     * body and help texts come from ctx, while the title and button labels are fixed literals that
     * do not follow the language choice. The checkbox from the shared layout is hidden.
     */
    private fun onClickShowDisclaimer() {
        requireView().findViewById<TextView>(R.id.btn_legal).setOnClickListener {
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

    /**
     * Opens the tutorial as a separate activity each time the button is tapped.
     */
    private fun onClickShowTutorial() {
        requireView().findViewById<TextView>(R.id.btn_tutorial).setOnClickListener {
            Intent(context, TutorialActivity::class.java).apply {
                startActivity(this)
            }
        }
    }

    /**
     * Hands a fixed help address to whichever app handles ACTION_VIEW for it.
     */
    private fun onClickShowPerceWebHelp() {
        requireView().findViewById<TextView>(R.id.btn_more_help).setOnClickListener {
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://docs.example/guide/Help.htm")
            ).apply {
                startActivity(this)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing with the view stops the language subscription, so requireView never runs
        // without a view; a new view subscribes again in onViewCreated.
        disposable.clear()
    }


    /**
     * LANG and MAP are preference keys. The VALUE_LANG_ constants serve both as stored values and
     * as the locale codes passed to Locale.
     */
    companion object {
        const val LANG = "idioma"
        const val MAP = "mapa"
        const val DEFAULT_MAP = "hibrid"
        const val VALUE_LANG_GALEGO = "gl"
        const val VALUE_LANG_CASTELAN = "es"
    }
}
