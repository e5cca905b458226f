@file:JvmName("MapViewModelKt")

package gal.intecmar.perceguru.android.viewmodels

fun Detail.toShortString(): String =
    "Predicción para la cofradía ${this.name} del día ${this.date}. Olas de ${this.waveHeight} " +
        "metros de altura con un período de ${this.period}  y viento de fuerza ${this.windScaleBeaufort}"

/**
 * Extension named toString is shadowed by the member toString, so it only runs when called on an
 * explicit receiver inside this file's scope.
 */
fun Detail.toString(): String =
    "Predicción para la cofradía ${this.name} del día ${this.date}. Olas de ${this.waveHeight} " +
        "metros de altura con un período de ${this.period}  y viento de fuerza ${this.windScaleBeaufort}. " +
        "Temperatura del agua  de ${this.sstAuga} y temperatura del aire de ${this.tempAire} grados centígrados"

/**
 * Returns Unit; the expression result is discarded.
 */
fun Detail.DirSeaToString() {
    this.iconDirSea
}
