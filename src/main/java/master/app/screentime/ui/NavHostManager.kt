/*
 * Keeps one NavHostFragment per navigation graph in a single container, each tagged by its tab
 * index. It switches tabs by hiding and showing hosts rather than replacing them, so a hidden
 * tab's host and its state stay in the fragment manager.
 */
package master.app.screentime.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment

/**
 * 每个标签一个导航宿主：同一容器里显示当前标签的 NavHostFragment，隐藏其他的。
 * A tab's host is created the first time the tab is shown; the first tab's host comes first in the
 * fragment manager.
 */
class NavHostManager(
    private val fragmentManager: FragmentManager,
    private val graphs: Array<Int>,
    private val containerId: Int
) {

    init {
        // After recreation the manager already holds the restored hosts, so the first tab is
        // created only on a fresh start.
        if (fragmentManager.findFragmentByTag(tagOf(0)) == null) {
            switchTab(0)
        }
    }

    fun switchTab(index: Int) {
        val transaction = fragmentManager.beginTransaction()
        // An existing host is reused; a new one gets the graph of the same index and the tag that
        // later calls look it up by.
        var host: Fragment? = fragmentManager.findFragmentByTag(tagOf(index))
        if (host == null) {
            host = NavHostFragment.create(graphs[index])
            transaction.add(containerId, host, tagOf(index))
        }
        // Every other existing host is hidden, so exactly one host is visible after the commit.
        for (i in graphs.indices) {
            val other = fragmentManager.findFragmentByTag(tagOf(i))
            if (other != null && i != index) {
                transaction.hide(other)
            }
        }
        // The shown host becomes the primary navigation fragment, which AppStartTest reads back.
        // commitNow applies the change at once, so the next lookup by tag already sees a new host.
        // It cannot run once the state has been saved.
        transaction.show(host)
            .setPrimaryNavigationFragment(host)
            .commitNow()
    }

    private fun tagOf(index: Int) = "nav_host_$index"
}
