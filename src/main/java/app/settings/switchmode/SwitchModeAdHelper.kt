/*
 * Runs a mode switch, premium users at once and others after a waiting dialog. The waiting message
 * depends on the stored "screen_time_mode" value. A lifecycle coroutine waits for durations read
 * from remote config, counted from the start time, then closes the dialog. If the fragment is
 * still started it shows a congratulations dialog and an interstitial ad. The switch action then
 * runs from the dialog callback.
 */
package app.settings.switchmode

import ads2.InterstitialAdManager
import android.os.SystemClock
import androidx.lifecycle.LifecycleCoroutineScope
import app.AppContext
import app.BaseFragment
import app.dialog.MessageDialogFragment
import app.info.PrefsUtils
import app.info.ViewUtils
import app.info.doFakeLoading
import app.info.doFakeMinLoading
import master.app.screentime.ui.PromoDialog
import kotlinx.coroutines.launch
import master.app.screentime.R

fun doSwitchMode(lifecycleScope:LifecycleCoroutineScope,fragment: BaseFragment, onSwitchModeAction:()->Unit) {
    if (ViewUtils.isPremium()) {
        onSwitchModeAction()
    }else{
        // The same start time goes to both loading waits, together with the configured durations.
        val startTime = SystemClock.elapsedRealtime()
        // An unset preference counts as 1. Mode 1 shows the pro-mode text, 2 the lite-mode text,
        // and any other value an empty message.
        var screenTimeMode = PrefsUtils.getPref(AppContext.appContext,"screen_time_mode", 1)
        val message = when (screenTimeMode) {
            1 -> AppContext.appContext.getString(R.string.switch_to_pro_mode)
            2 -> AppContext.appContext.getString(R.string.switch_to_lite_mode)
            else -> ""
        }
        // **1) HIỆN DIALOG CHỜ**
        val loadingDialog = MessageDialogFragment.newInstance(
            AppContext.appContext.getString(R.string.please_wait),
            message,
        )
        loadingDialog.show(fragment.childFragmentManager, "LoadingDialog")


        lifecycleScope.launch {
            // **2) CHỜ FAKE LOADING HOÀN THÀNH**
            val fakeLoadingDuration = AppContext.getRemoteConfig().getLong("SWITCH_MODE_FAKE_LOADING_DURATION")
            val minLoadingDuration = AppContext.getRemoteConfig().getLong("SWITCH_MODE_FAKE_LOADING_MIN_DURATION")
            doFakeLoading(startTime, fakeLoadingDuration)
            doFakeMinLoading(startTime, minLoadingDuration)
            // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws
            // once the fragment state has been saved.
            loadingDialog.dismissAllowingStateLoss()
            // If the fragment is no longer started, neither the result dialog nor the ad appears,
            // so the switch action is never reached.
            if (fragment.isStarted()) {
                showSwitchResult(fragment,onSwitchModeAction)
                fragment.activity?.let { InterstitialAdManager.showAdWithSwitchMode(it) }
            }
        }

    }
}
fun showSwitchResult(fragment: BaseFragment, onSwitchModeAction:()->Unit){
    showCongratsDialog(fragment,onSwitchModeAction)
}
private fun showCongratsDialog(fragment: BaseFragment, onSwitchModeAction:()->Unit) {
    // A detached fragment has no context, so nothing is shown and the action does not run.
    val context = fragment.context ?: return
    var screenTimeMode = PrefsUtils.getPref(AppContext.appContext,
        "screen_time_mode", 1)
    // The mode is read again here, so the text reflects the preference when the dialog opens.
    val message = when (screenTimeMode) {
        1 -> AppContext.appContext.getString(R.string.st_pro_is_ready)
        2 -> AppContext.appContext.getString(R.string.st_simple_is_ready)
        else -> ""
    }
    // The switch action is called only from the last callback handed to PromoDialog, not when the
    // dialog is shown.
    PromoDialog(
        context,
        context.getString(R.string.congratulations),
        message,
        context.getString(R.string.not_now),
        context.getString(R.string.ok),
        null,
        { v ->
            onSwitchModeAction()
        }
    ).show()
}
