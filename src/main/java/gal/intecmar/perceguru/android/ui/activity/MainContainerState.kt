/*
 * Two values the container activity stores under its TAG key in preferences.
 */
package gal.intecmar.perceguru.android.ui.activity

enum class MainContainerState{
    RUNNING, NOTRUNNING
}
