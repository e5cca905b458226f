/*
 * Restarts the widget update service after boot or after this app is replaced, but only while the
 * stored preferences hold at least one key containing "detail", matched case-insensitively.
 */
package gal.intecmar.perceguru.android.recivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import gal.intecmar.perceguru.android.data.local.preferences.IOPreferences
import gal.intecmar.perceguru.android.service.WidgetUpdateService

class BootReciever: BroadcastReceiver() {
	override fun onReceive(context: Context?, intent: Intent?) {
		val detailKeys = IOPreferences(context = context!!).preferences.all.keys.filter {
			it.contains("detail", true)
		}
		if (
			detailKeys.isNotEmpty()
			&& listOf(Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_MY_PACKAGE_REPLACED).contains(intent?.action)
		) {
			// ContextCompat uses startForegroundService on API 26 and later. That requires
			// WidgetUpdateService to call startForeground soon, which it does in onStartCommand.
			val serviceIntent = Intent(context, WidgetUpdateService::class.java)
			ContextCompat.startForegroundService(context, serviceIntent)
		}
	}
}
