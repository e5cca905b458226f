package gal.intecmar.perceguru.android.ui.fragments

/**
 * The day a forecast is shown for: one of the three day buttons, or a day picked in the calendar.
 */
enum class OptionDay {
    TODAY, TOMORROW, AFTER_TOMORRROW, SPECIFIC_DAY
}
