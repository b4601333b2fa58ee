/*
 * Hosts the lock screen's navigation graph for the package named in the launching intent, and
 * draws a bottom menu over it on request. A fragment calls populateMenu with labels, optional
 * colour flags, an optional title and a callback. The activity rebuilds the rows, and showMenu
 * fades in an overlay and slides the menu up. Tapping a row, the overlay or the close button runs
 * hideMenu, and a row's callback fires only after the slide-down ends. Back first closes an open
 * menu.
 */
package master.app.screentime.modules.lock

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.navigation.Navigation
import app.BaseActivity
import app.BaseFragment
import master.app.screentime.R
import app.info.Analytics

class LockActivity : BaseActivity() {

    /**
     * Each getter calls findViewById on every access instead of caching the view, so these work
     * only after setContentView in onCreate.
     */
    private val layoutMenuOptions: LinearLayout get() = findViewById(R.id.layoutMenuOptions)
    private val overlay: View get() = findViewById(R.id.overlay)
    private val closeButton: View get() = findViewById(R.id.closeButton)
    private val layoutMenu: View get() = findViewById(R.id.layoutMenu)

    /**
     * Returns the first child fragment of the first top-level fragment. It is null when either
     * list is empty or that child is not a BaseFragment.
     */
    private fun findChildFragment(): BaseFragment? {
        return supportFragmentManager.getFragments().getOrNull(0)?.childFragmentManager?.fragments?.getOrNull(0) as? BaseFragment
    }

    fun populateMenu(
        options: Array<String>,
        optionTextColors: Array<Int>?,
        subtitle: String?,
        menuEventHandler: (Int) -> Unit
    ) {
        // Clearing first makes repeated calls replace the menu rather than append to it.
        layoutMenuOptions.removeAllViews()
        // When a title is shown it takes the top position, so items shift by one
        val offset = if (subtitle == null) {
            0
        } else {
            run {
                val titleView =
                    layoutInflater.inflate(
                        R.layout.item_menu_title,
                        layoutMenuOptions,
                        false
                    ) as TextView
                titleView.text = subtitle
                layoutMenuOptions.addView(titleView)
                val divider = layoutInflater.inflate(
                    R.layout.item_menu_divider,
                    layoutMenuOptions,
                    false
                )
                layoutMenuOptions.addView(divider)
                1
            }
        }
        options.forEachIndexed { index, option ->
            val itemView = layoutInflater.inflate(
                when {
                    // The rounded shape follows position: index 0 gets the up shape only when no
                    // title sits above it, and the last index always gets the down shape. Three
                    // options without a title give up, middle, down. With a title they give
                    // middle, middle, down. One option gives single, or down under a title.
                    index + offset == 0 && options.size == 1 -> R.layout.item_menu_single
                    index + offset == 0 -> R.layout.item_menu_up
                    index + offset == options.size - 1 + offset -> R.layout.item_menu_down
                    else -> R.layout.item_menu_middle
                },
                layoutMenuOptions,
                false
            ) as TextView
            // A flag of 1 at the same index turns that option red; any other value keeps the
            // layout's colour.
            if (optionTextColors != null && optionTextColors[index] == 1) {
                itemView.setTextColor(Color.RED)
            }
            itemView.text = option
            layoutMenuOptions.addView(itemView)
            itemView.setOnClickListener { onMenuItemClicked(menuEventHandler, index, it) }
            // Dividers go only between options, so none follows the last one.
            if (index != options.size - 1) {
                val divider = layoutInflater.inflate(
                    R.layout.item_menu_divider,
                    layoutMenuOptions,
                    false
                )
                layoutMenuOptions.addView(divider)
            }
        }
        showMenu()
    }

    private fun onMenuItemClicked(
        menuEventHandler: (Int) -> Unit,
        index: Int,
        view: View
    ) {
        // Disabling every row stops a second tap from queuing another callback while the menu
        // slides away. Rows built by the next populateMenu call start enabled.
        layoutMenuOptions.children.forEach { it.isEnabled = false }
        hideMenu {
            menuEventHandler.invoke(index)
        }
    }

    private fun showMenu() {
        // These turn back on the overlay and close button that hideMenu disabled, so they respond
        // to taps again.
        overlay.isEnabled = true
        closeButton.isEnabled = true
        val alphaAnimation = AlphaAnimation(0f, 1f).apply {
            duration = 200
            interpolator = LinearInterpolator()
        }
        overlay.animation = alphaAnimation
        overlay.visibility = ViewGroup.VISIBLE
        layoutMenu.animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_up).apply {
            interpolator = AccelerateDecelerateInterpolator()
        }
        layoutMenu.visibility = ViewGroup.VISIBLE
        overlay.setOnClickListener(::onOverlayClicked)
        closeButton.setOnClickListener(::onCloseClicked)
    }

    private fun hideMenu(onEnd: (() -> Unit)? = null) {
        // These are disabled at once, so their click listeners do not fire again while the menu is
        // closing.
        overlay.isEnabled = false
        closeButton.isEnabled = false
        layoutMenu.animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_down).apply {
            interpolator = AccelerateInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                // The overlay fades and hides only once the menu has slid out, and onEnd runs
                // last, so a row's callback sees the menu fully closed.
                override fun onAnimationEnd(animation: Animation?) {
                    overlay.animation = AlphaAnimation(1f, 0f).apply {
                        duration = 200
                        interpolator = LinearInterpolator()
                    }
                    overlay.visibility = ViewGroup.INVISIBLE
                    onEnd?.invoke()
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })
        }
        layoutMenu.visibility = ViewGroup.INVISIBLE
    }

    private fun onCloseClicked(view: View) {
        hideMenu()
    }

    private fun onOverlayClicked(view: View) {
        hideMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lock)

        // Without the package_name extra the activity finishes at once. Otherwise the name is
        // passed to the nav_lock graph as param_package_name.
        val packageName = intent.getStringExtra("package_name")
        if (packageName == null) finish()
        else {
            Navigation.findNavController(this, R.id.nav_host_fragment)
                .setGraph(
                    R.navigation.nav_lock,
                    Bundle()
                        .apply { putString("param_package_name", packageName) }
                )

            Analytics.logEvent("open_lock")

        }
    }

    override fun onBackPressed() {
        // An open menu takes the back press: it is hidden and the activity stays.
        if (overlay.visibility == ViewGroup.VISIBLE || layoutMenu.visibility == ViewGroup.VISIBLE) {
            hideMenu()
            return
        }
        // Any exception from finding the fragment or starting the home intent is ignored, and
        // super.onBackPressed runs afterwards either way.
        try {
            // On the lock screen, back sends the user to the home screen
            if (this.findChildFragment() is LockFragment) {
                val intent = Intent(Intent.ACTION_MAIN).apply {
                    addCategory(Intent.CATEGORY_HOME)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
            }
        } catch (e: Exception) {
        }
        super.onBackPressed()
    }

}
