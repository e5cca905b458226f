/*
 * Shows a full-screen dialog where the user picks a day on a calendar and a confraria from a list,
 * then passes the pair to a registered callback. Starting values come from fragment arguments, a
 * serialized Date and a Gson JSON Confraria. onResume pushes them into the calendar, the adapter
 * and the view model's command subjects. The view model's streams drive the view: confrarias fill
 * the adapter, date responses add a dot decorator, and the current selection sets the filter text.
 * Every subscription sits in one CompositeDisposable, which is cleared in onDestroyView along with
 * the listener.
 */
package gal.intecmar.perceguru.android.ui.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.spans.DotSpan
import gal.intecmar.perceguru.android.MainApplication
import gal.intecmar.perceguru.android.R
import gal.intecmar.perceguru.android.adapters.ConfrariaAdapter
import gal.intecmar.perceguru.android.data.local.db.confrarias.Confraria
import gal.intecmar.perceguru.android.utils.Factories
import gal.intecmar.perceguru.android.utils.None
import gal.intecmar.perceguru.android.utils.Some
import gal.intecmar.perceguru.android.utils.formatAsString
import gal.intecmar.perceguru.android.utils.toCalendarDay
import gal.intecmar.perceguru.android.utils.toDate
import gal.intecmar.perceguru.android.utils.toEditable
import gal.intecmar.perceguru.android.utils.tomorrow
import gal.intecmar.perceguru.android.viewmodels.DateConfrariaViewModel
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber
import java.util.Date
import java.util.Locale

class DateConfrariaListDialogFragment : DialogFragment() {

    companion object {
        /**
         * Argument keys: DATE holds a serializable Date, and CONFRARIA holds a JSON string that is
         * parsed with Factories.gson.
         */
        const val DATE = "Date"
        const val CONFRARIA = "Confraria"

        fun newInstance(): DateConfrariaListDialogFragment {
            return DateConfrariaListDialogFragment()
        }
    }

    lateinit var ctx: Context
    /**
     * Read once when the fragment is constructed, and used as the Locale for every date conversion
     * and every formatted date.
     */
    val lang = MainApplication.instance.ioPreferences.retriveString("idioma")

    /**
     * Either argument can be null when neither the current selection nor the fragment arguments
     * supply that value.
     */
    private var listener: ((Confraria?, Date?) -> Unit)? = null

    fun addListener(listener: (Confraria?, Date?) -> Unit) {
        this.listener = listener
    }

    fun removeListener() {
        this.listener = null
    }

    /**
     * Resolves to null when there are no arguments or the key is absent.
     */
    private val date by lazy {
        this@DateConfrariaListDialogFragment.arguments?.getSerializable(DATE) as Date?
    }

    private val confraria by lazy {
        this@DateConfrariaListDialogFragment.arguments?.getString(CONFRARIA)
            ?.let { Factories.gson.fromJson(it, Confraria::class.java) }
    }


    /**
     * A null item sends None to the view model, so deselecting a row clears the confraria there.
     */
    val adapter: ConfrariaAdapter by lazy {
        ConfrariaAdapter().also {
            it.onClickGetSelectedItem = { item ->
                if (item != null)
                    vmodel.confrariaCommand.onNext(Some(item))
                else
                    vmodel.confrariaCommand.onNext(None)
            }
        }
    }

    /**
     * clear() in onDestroyView, rather than dispose(), leaves this container usable if the view is
     * created again.
     */
    val disposable = CompositeDisposable()
    val vmodel by viewModels<DateConfrariaViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dateconfraria_list_dialog, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Example)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ctx takes the context carried by Some, or the fragment's own context on None. The setup
        // below reads ctx, so this stream must emit synchronously before that read, or the
        // lateinit access throws.
        disposable.add(MainApplication.instance.langShouldChage.subscribe {
            ctx = when (it) {
                is None -> context!!
                is Some -> it.t
            }
        })

        disposable.add(
            vmodel.confrarias.subscribe(
                {
                    // Each emission appends to the items already in the adapter instead of
                    // replacing them.
                    adapter.list.addAll(it)
                    adapter.notifyDataSetChanged()
                },
                {
                    Timber.e(it)
                }
            )
        )

        disposable.add(
            vmodel.dateResponse.subscribe {
                // Each dateResponse adds one more decorator, which puts a 5-pixel-radius DotSpan
                // on the day equal to the calendar's current selection. The dot is added only when
                // the day_selector drawable resolves.
                requireView().findViewById<MaterialCalendarView>(R.id.date_picker)
                    .addDecorator(object : DayViewDecorator {
                        override fun shouldDecorate(day: CalendarDay?): Boolean {
                            val view =
                                requireView().findViewById<MaterialCalendarView>(R.id.date_picker)
                            return day == view.selectedDate
                        }

                        override fun decorate(view: DayViewFacade?) {
                            context?.getDrawable(R.drawable.day_selector)?.also {
                                view?.addSpan(DotSpan(5f))
                            }
                        }

                    })
            }
        )

        disposable.add(
            vmodel.currentSelection.subscribe(
                { data ->
                    requireView().findViewById<AppCompatEditText>(R.id.filter_confraria).setText(
                        when {
                            // data.first is the date option and data.second is the confraria
                            // option. Both None gives empty text, a date alone gives its "dd MMMM
                            // yyyy" form, a confraria alone gives its coNome, and both give
                            // "coNome - date".
                            listOf(data.second, data.first).all { it is None } -> "".toEditable()
                            // The list is ordered [confraria, date], so a None in first() means
                            // only the date is present.
                            listOf(data.second, data.first).first() is None -> (data.first as Some<Date>).t.formatAsString(
                                "dd MMMM yyyy",
                                Locale(lang)
                            ).toEditable()
                            listOf(data.second, data.first).last() is None -> (data.second as Some<Confraria>).t.coNome.toEditable()
                            else -> ((data.second as Some<Confraria>).t.coNome + " - " + (data.first as Some<Date>).t.formatAsString(
                                "dd MMMM yyyy",
                                Locale(lang)
                            )).toEditable()
                        }
                    )

                },
                {
                    Timber.e(it)
                }
            )
        )

        val rv_confrarias = requireView().findViewById<RecyclerView>(R.id.list)

        rv_confrarias.adapter = adapter

        requireView().findViewById<MaterialCalendarView>(R.id.date_picker)
            .setOnDateChangedListener { _, date, _ ->
                Timber.d(Factories.gson.toJson(date, CalendarDay::class.java))
                // The chosen CalendarDay is converted with the preference locale before it reaches
                // the view model.
                vmodel.dateCommand.onNext(Some(date!!.toDate(Locale(lang))))
            }

        requireView().findViewById<MaterialCalendarView>(R.id.date_picker).apply {
            setTitleMonths(ctx.resources!!.getStringArray(R.array.months))
            setWeekDayLabels(ctx.resources.getStringArray(R.array.week))
            // Two calls to tomorrow() cap selection at two days after the current date.
            this.state().edit()
                .setMaximumDate((Date().tomorrow().tomorrow()).toCalendarDay(Locale(lang)))
                .commit()
        }

        // The adapter's selection and the calendar's selected day take precedence, and the
        // argument values are used only when those are null.
        requireView().findViewById<ImageButton>(R.id.btn_apply_filter).setOnClickListener {
            listener?.invoke(
                adapter.selected?.second ?: confraria,
                requireView().findViewById<MaterialCalendarView>(R.id.date_picker)?.selectedDate?.toDate(
                    Locale(lang)
                ) ?: date
            )
            dismiss()
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the argument values are applied to the calendar, adapter and
        // view model again each time.
        this@DateConfrariaListDialogFragment.date?.also {
            requireView().findViewById<MaterialCalendarView>(R.id.date_picker)
                .setDateSelected(it.toCalendarDay(Locale(lang)), true)
            vmodel.dateCommand.onNext(Some(it))
        }
        this@DateConfrariaListDialogFragment.confraria?.also {
            adapter.setConfradia(it)
            vmodel.confrariaCommand.onNext(Some(it))
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.also {
            // Stretches the dialog window to the full screen. The window exists only once the
            // dialog has been created, so this is done in onStart.
            it.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable.clear()
        // Dropping the callback here keeps the fragment from holding on to the caller after its
        // view is gone.
        removeListener()
    }

}
