/*
 * Feeds ViewPager2 two PlusBaseFragment pages. Each page gets one PlusConfig, built from string
 * and layout resources, in its arguments under "config".
 */
package plus

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import master.app.screentime.R

/**
 * Page 0 is the free screen time mode, page 1 the premium one.
 */
class PlusPagerAdapter(private val fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * The count is fixed at 2, so createFragment only ever sees positions 0 and 1.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        // Only position 0 is the free page; any other position builds the premium page, with type
        // 2.
        val config = if (position == 0) {
            PlusConfig(
                fragment.getString(R.string.plus_free_title),
                fragment.getString(R.string.plus_free_subtitle),
                fragment.getString(R.string.plus_free_description),
                R.layout.layout_plus_free,
                0
            )
        } else {
            PlusConfig(
                fragment.getString(R.string.plus_premium_title),
                fragment.getString(R.string.plus_premium_subtitle),
                fragment.getString(R.string.plus_premium_description),
                R.layout.layout_plus_premium,
                2
            )
        }
        return PlusBaseFragment().apply {
            // The config travels as a Serializable argument, so a page recreated by the fragment
            // manager gets it back.
            arguments = Bundle().apply { putSerializable("config", config) }
        }
    }
}
