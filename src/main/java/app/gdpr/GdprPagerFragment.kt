/*
 * Hosts a two-tab pager of GDPR screens, with the options tab first and the history tab second,
 * and opens on the tab index given to newInstance. onViewCreated sets up the host toolbar, links
 * the TabLayout to the ViewPager, builds the adapter only once per fragment instance and installs
 * listeners. Page changes notify the first page, and tab selection refreshes the history list and
 * tints tab icons on Android Q and later.
 */
package app.gdpr

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.common.ui.BaseBalanceFragment
import app.common.ui.FragmentTabAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayout
import com.melnetro.myenel.R
import com.melnetro.myenel.main.MainActivity

class GdprPagerFragment: BaseBalanceFragment(R.layout.fragment_gdpr) {

    private val binding by viewBinding(GdprPagerBinder())

    /**
     * Kept across view recreation, so the same child fragment instances are reused when the view
     * is rebuilt.
     */
    private var pagerAdapter: FragmentTabAdapter? = null

    /**
     * Read once, on first use. It is -1 when the arguments or the "screen_index" key are missing.
     */
    private val screenIndex by lazy {
        arguments?.getInt("screen_index", -1) ?: -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // Linking before the adapter is set still works, because TabLayout follows the pager's
        // later adapter changes.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        setupPager(binding.viewPager)
        setupTabs()
    }

    /**
     * Throws when the fragment has no MainActivity host; it is called from onViewCreated.
     */
    private fun setupToolbar() {
        (activity as MainActivity?)!!.let { mainActivity ->
            mainActivity.setLogoVisible(false)
            mainActivity.setBackButtonVisible(true)
            mainActivity.setTitleRes(true, R.string.configure_messages_title)
            mainActivity.applyStatusBarStyle(resources.getColor(R.color.account), resources.getColor(R.color.accountDark))
            mainActivity.removeElevation()
        }
    }

    private fun setupPager(viewPager: ViewPager?) {
        if (pagerAdapter == null) {
            pagerAdapter = FragmentTabAdapter(childFragmentManager).apply {
                // Tab order matters: the onPageSelected cast expects BaseGdprFragment at index 0,
                // and onTabSelected expects history at index 1.
                addFragment(NewGdprFragment(), getString(R.string.gdpr_options))
                addFragment(GdprHistoryFragment(), getString(R.string.gdpr_history))
            }
        }
        viewPager?.adapter = pagerAdapter
        viewPager?.addOnPageChangeListener(object: ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // Always notifies the first page, whichever page was selected
                if (pagerAdapter != null) {
                    // The cast throws unless the fragment at index 0 extends BaseGdprFragment.
                    val fragment = pagerAdapter!!.getItem(0)
                    (fragment as BaseGdprFragment).onPageSelected()
                }
            }
        })
        // ViewPager clamps an index of -1 to the first page.
        viewPager?.currentItem = screenIndex
    }

    private fun setupTabs() {
        binding.tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            // An unselected tab icon is tinted with the default colour; below Android Q, icon
            // colours are left unchanged.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val drawable = tab.icon
                if (drawable != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        drawable.colorFilter =
                            BlendModeColorFilter(
                                resources.getColor(R.color.tab_default_text_color),
                                BlendMode.SRC_IN
                            )
                    }
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val fragment = pagerAdapter?.getItem(tab.position)
                // Selecting the history tab redisplays its full list, clearing any search filter
                // shown there.
                if (fragment is GdprHistoryFragment && tab.position == 1) {
                    fragment.refresh()
                }

                val drawable = tab.icon
                if (drawable != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        drawable.colorFilter =
                            BlendModeColorFilter(
                                resources.getColor(R.color.tab_selected_text_color),
                                BlendMode.SRC_IN
                            )
                    }
                }
            }
        })
    }

    companion object {

        private val TAG = GdprPagerFragment::class.java.simpleName

        /**
         * The index is stored as the "screen_index" argument, which screenIndex reads back.
         */
        fun newInstance(screenIndex: Int): GdprPagerFragment {
            return GdprPagerFragment().apply {
                arguments = Bundle().apply {
                    putInt("screen_index", screenIndex)
                }
            }
        }

        val tag: String
            get() {
                return TAG
            }
    }
}
