/*
 * Shows a premium offer page built from a PlusConfig passed in the arguments. onCreate reads the
 * config, and onCreateView inflates the shared PlusBaseBinding, fills its title, texts, type and
 * VIP level, and nests the config's own layout inside its container. The premium text stays
 * current from three sources: the stored purchase flag at creation, a local broadcast when
 * purchase status changes, and price details from a parent PlusMainFragment when the type is 2.
 * Purchase callbacks act only when the parent is a PlusMainFragment.
 */
package plus

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.BaseFragment
import app.getAppContext
import app.info.PrefsUtils
import app.info.getVipLevel
import app.screentime.databinding.PlusBaseBinding
import master.app.screentime.R
import master.app.screentime.modules.main.ScreenTimeModeSwitchActivity

open class PlusBaseFragment : BaseFragment() {
    protected lateinit var binding: PlusBaseBinding
    /**
     * Set in onCreate, which must run before onCreateView reads it.
     */
    private lateinit var config: PlusConfig

    fun switchToScreenTimeMode() {
        // Resets the vip level to 0 before switching modes, then closes the host activity so back
        // navigation doesn't return here.
        PrefsUtils.putPrefs(getAppContext(), "vip_level" to 0)
        startActivity(Intent(requireContext(), ScreenTimeModeSwitchActivity::class.java))
        activity?.finish()
    }

    /**
     * Marks the free trial as used only after notifying a PlusMainFragment parent; with any other
     * parent nothing is recorded.
     */
    open fun onPurchaseSuccess() {
        val parent = parentFragment
        if (parent != null) {
            if (parent is PlusMainFragment) {
                parent.noop()
                PrefsUtils.putPrefs(getAppContext(), "free_trial_used" to true)
            }
        }
    }

    /**
     * Hands the finished flow back to a PlusMainFragment parent; otherwise does nothing.
     */
    open fun onPurchaseFlowFinished() {
        val parent = parentFragment
        if (parent != null) {
            if (parent is PlusMainFragment) {
                parent.onPurchaseClicked()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or null argument makes this cast throw.
        config = arguments?.getSerializable("config") as PlusConfig
        // Registered on the app context, so the receiver isn't tied to this fragment's view.
        LocalBroadcastManager.getInstance(getAppContext()).registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // Waiting for resumed ensures binding, assigned at the end of onCreateView, is
                    // initialized before use.
                    lifecycleScope.launchWhenResumed {
                        if (PrefsUtils.getPref(getAppContext(), "is_usr_purchased", false) == true) {
                            binding.premiumText.setText(R.string.already_a_premium_user)
                        }
                    }
                }
            },
            IntentFilter("user_purchased_status_changed")
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val newBinding = PlusBaseBinding.inflate(inflater, container, false)
        newBinding.setTitle(config.title)
        newBinding.setSubtitle(config.subtitle)
        newBinding.setDescription(config.description)
        // Inflated without attaching and then added, so the child joins the container exactly
        // once.
        val child = inflater.inflate(config.layoutRes, newBinding.container, false)
        newBinding.container.addView(child)
        newBinding.setType(config.type)
        newBinding.setVipLevel(getVipLevel())
        newBinding.setFragment(this)
        if (PrefsUtils.getPref(requireActivity(), "free_trial_used", false) == true) {
            newBinding.setFreeTrialUsed(true)
        }

        // 获取到商品信息后更新按钮文字
        if (config.type == 2) {
            // The parent's callback is installed only once resumed; each later price result
            // rewrites the text with the price appended after a space.
            lifecycleScope.launchWhenResumed {
                val parent = parentFragment
                if (parent !is PlusMainFragment) {
                    return@launchWhenResumed
                }

                parent.skuDetailsCallback = { skuDetails ->
                    newBinding.premiumText.setText(getString(R.string.get_premium_now) + " " + skuDetails.price)
                }
            }
        }
        // Reflects a purchase already stored before this view was built.
        if (PrefsUtils.getPref(getAppContext(), "is_usr_purchased", false) == true) {
            newBinding.premiumText.setText(R.string.already_a_premium_user)
        }

        // Assigned last, after every setup step on newBinding.
        binding = newBinding
        return binding.root
    }
}
