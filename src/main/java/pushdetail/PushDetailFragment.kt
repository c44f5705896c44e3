/*
 * onViewCreated links the TabLayout to the pager and builds the three pages. If the arguments hold
 * a push message, it then moves the pager to the tab that message maps to. onResume restyles the
 * host MainActivity each time: it hides the logo, shows the back button and index title, applies
 * the index status-bar colours and removes the elevation. The one shared state is the arguments
 * Bundle, read by pushMessageTabIndex and trimmed by restorePushMessageTab.
 */
package pushdetail

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.binding.ConstraintTabsBinding
import app.common.ui.BaseBalanceFragment
import app.common.ui.FragmentTabAdapter
import app.zalrabex.ContactChannelResolver
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.R
import com.melnetro.myenel.index.history.IndexHistoryFragment
import com.melnetro.myenel.index.send.SetIndexFragment
import com.melnetro.myenel.main.MainActivity
import com.melnetro.myenel.notifications.EnelPushMessage
import compare.CompareConsumptionFragment

/**
 * The index section: send a reading, the reading history and the consumption comparison as tabs.
 * A push message or deep link picks the tab to open on.
 */
class PushDetailFragment : BaseBalanceFragment(R.layout.fragment_push_detail) {

    private val binding: ConstraintTabsBinding by viewBinding(ConstraintTabsBinding::bind)

    override fun onResume() {
        super.onResume()
        // The host must be MainActivity: any other host fails the cast, and a null one fails on
        // the next line.
        val activity = activity as MainActivity?
        activity!!.setLogoVisible(false)
        activity.setBackButtonVisible(true)
        activity.setTitleRes(true, R.string.index)
        activity.applyStatusBarStyle(resources.getColor(R.color.index), resources.getColor(R.color.indexDark))
        activity.removeElevation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Once linked, TabLayout follows the pager's adapter, so the tabs appear when setupTabs
        // sets the adapter afterwards.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        setupTabs(binding.viewPager)
        // Must run after the adapter is set, since without an adapter the pager ignores a change
        // of current item.
        restorePushMessageTab()
    }

    /**
     * Page order gives the indices used by pushMessageTabIndex.
     */
    private fun setupTabs(viewPager: ViewPager) {
        // Uses childFragmentManager, so the pages live and are restored with this fragment.
        val adapter = FragmentTabAdapter(childFragmentManager)
        adapter.addFragment(SetIndexFragment(), getString(R.string.send_index_tab))
        adapter.addFragment(IndexHistoryFragment(), getString(R.string.index_history_tab))
        adapter.addFragment(CompareConsumptionFragment(), getString(R.string.compare_consumption_tab))
        viewPager.adapter = adapter
    }

    private fun restorePushMessageTab() {
        val args = arguments
        if (args != null && args.containsKey(PUSH_MESSAGE)) {
            // Read before the remove below, because the index is derived from that same argument.
            binding.viewPager.currentItem = pushMessageTabIndex
            // handled once, so recreating the view keeps the tab the user chose
            args.remove(PUSH_MESSAGE)
        }
    }

    /**
     * History 1, comparison 2; sending a reading, or no message, gives tab 0.
     */
    private val pushMessageTabIndex: Int
        get() {
            val message: EnelPushMessage? = arguments?.getParcelable(PUSH_MESSAGE)
            return when (ContactChannelResolver.fromScreenId(message?.screenId)) {
                ContactChannelResolver.INDEX_HISTORY -> 1
                ContactChannelResolver.INDEX_GRAPH -> 2
                else -> 0
            }
        }

    companion object {
        val TAG: String = PushDetailFragment::class.java.simpleName
        private const val PUSH_MESSAGE = "push_message"

        fun newInstance(pushMessage: EnelPushMessage?): PushDetailFragment {
            val fragment = PushDetailFragment()
            val args = Bundle()
            // A null message still stores the key, so containsKey is true and the pager opens on
            // tab 0.
            args.putParcelable(PUSH_MESSAGE, pushMessage)
            fragment.arguments = args
            return fragment
        }
    }
}
