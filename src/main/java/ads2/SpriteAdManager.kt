/*
 * Decides whether a fragment's ad slot is shown and fills it with a native ad. bindAd first runs
 * the show checks and hides the slot if any fails. Otherwise it renders the ad already held, or
 * registers a request with SpriteAdPool under the fragment's instance id. The pool's callback
 * stores the delivered ad and renders it, unless an available ad is already held. release cancels
 * that request under the same id.
 */
package ads2

import ads.MasterAd
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.AppContext
import app.BaseFragment
import app.info.AdConditions
import app.info.Logger
import app.info.getVipLevel
import app.screentime.databinding.AbstractAdRoomBinding
import com.google.android.gms.ads.nativead.NativeAdView
import master.app.screentime.R

class SpriteAdManager(
    private val fragment: BaseFragment
) {

    /**
     * Ad held for this manager. It is set only from the pool callback and is reused on later binds
     * while isAvailable() holds.
     */
    private var nativeAd: NativeAdWrapper? = null

    //Render ---------------------
    private fun renderAd(adFrame: ViewGroup) {

        Logger.logTagged(
            "sprite_ad_manager",
            "[renderAd] try to render Ad"
        )

        val ad = nativeAd?.nativeAd
        val masterAd = nativeAd?.masterNativeAd

        // The Google native ad wins when the wrapper holds both kinds. If neither is set, the
        // frame is left unchanged.
        when {
            ad != null -> {
                // The view is inflated unattached so that it is added only after the frame's old
                // views are cleared.
                val adView = LayoutInflater
                    .from(AppContext.getAppContext())
                    .inflate(
                        R.layout.ad_unified,
                        adFrame,
                        false
                    ) as NativeAdView
                NativeAdPopulator.populate(ad, adView)

                adFrame.removeAllViews()
                adFrame.addView(adView)
            }
            masterAd != null -> renderMasterAd(masterAd,adFrame)
        }
    }

    private fun renderMasterAd(masterAd: MasterAd, adFrame: ViewGroup) {
        Logger.logTagged(
            "sprite_ad_manager",
            "renderMasterAd"
        )
        val view = LayoutInflater
            .from(AppContext.getAppContext())
            .inflate(
                R.layout.fancy_ad,
                adFrame,
                false
            )
        NativeAdViewBinder.bindNativeAd(
            masterAd,
            view
        )

        adFrame.removeAllViews()
        adFrame.addView(view)
    }


    /**
     * Checks run in order and the first match returns false. So a VIP level of 2 is what gets
     * logged even when a delay is also active.
     */
    private fun shouldShowAd(): Boolean {



        return when{
            getVipLevel() == 2 -> {
                Logger.logTagged(
                    "sprite_ad_manager",
                    "vip user not ad."
                )
                false
            }
            AdConditions.isFirstRunDelayActive() -> {
                Logger.logTagged(
                    "sprite_ad_manager",
                    "ad delay"
                )
                false
            }
            AdConditions.isAdClickCooldown() -> {
                Logger.logTagged(
                    "sprite_ad_manager",
                    "ad click delay"
                )
                false
            }
            else -> true
        }

    }

    //Load ----------------------
    fun bindAd(binding: AbstractAdRoomBinding) {
        if (!shouldShowAd()) {
            binding.root.visibility = View.GONE
            return
        }
        // Shown again where an earlier bind hid it.
        binding.root.visibility = View.VISIBLE

        // A held ad that is still available is rendered at once, with no new pool request.
        if (nativeAd != null && nativeAd!!.isAvailable()) {
            renderAd(binding.adRoomLayout)
            return
        }

        // The callback returns whether the delivered ad was taken
        SpriteAdPool.INSTANCE.registerAdUseRequest(
            fragment.getInstanceId()
        ) { ad ->
            if (nativeAd?.isAvailable() == true) return@registerAdUseRequest false
            // The ad is kept so that later binds can reuse it without asking the pool.
            nativeAd = ad
            renderAd(binding.adRoomLayout)
            return@registerAdUseRequest true
        }
    }

    fun release() {
        // Uses the same instance id as bindAd, so a pending request from this fragment is
        // withdrawn. Any ad already held stays in nativeAd.
        SpriteAdPool.INSTANCE.cancelAdUseRequest(fragment.getInstanceId())
    }
}
