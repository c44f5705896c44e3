/*
 * Shows the campaigns in a full-screen dialog whose pager advances by itself every five seconds.
 * Campaigns come from an activity-scoped view model: its LiveData list is observed to build a
 * FenviVikAdapter and the tabs, and a separate flag triggers an alert. Touching outside and the
 * back key do not close the dialog; only the close icon dismisses it, after telling the view model
 * to stop showing the banner and calling the optional dismiss listener. The auto scroller runs
 * between onResume and onPause and restarts on each page change.
 */
package app.fenvivik

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.binding.DialogSalesCampaignsBinding
import app.dialog.AlertDialogBuilder
import app.navigation.Navigator
import com.google.android.material.tabs.TabLayoutMediator
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.responses.FenviVik
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class FenviVikDialog : AppCompatDialogFragment() {

    /**
     * Filled by the application component in onAttach, before onViewCreated builds the view model
     * with it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: FenviVikViewModel

    /**
     * Valid only between onCreateView and onDestroyView; getBinding throws outside that window.
     */
    private var binding: DialogSalesCampaignsBinding? = null
    private var dismissListener: DialogInterface.OnDismissListener? = null
    private val autoScrollerInstance = AutoScroller()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FenviVikDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.apply {
            // Uses the listener stored at this moment; a listener set later is reached only
            // through the close icon, which reads the field directly.
            setOnDismissListener(dismissListener)
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            // Returning true for the back key consumes it, so back neither cancels nor closes the
            // dialog.
            setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogSalesCampaignsBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        autoScrollerInstance.stop()
    }

    override fun onResume() {
        super.onResume()
        autoScrollerInstance.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // observeCampaigns must run before initBindings and observeAlerts because it assigns
        // viewModel; setupPager can go first since its listeners read viewModel only when they
        // fire.
        setupPager()
        observeCampaigns()
        initBindings()
        observeAlerts()
        loadCampaigns()
    }

    private fun setupPager() {
        with(getBinding()) {
            icon.setOnClickListener {
                viewModel.dismissBanner()
                dismiss()
                dismissListener?.onDismiss(dialog)
            }
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Tints the close icon with the current page's text color so it matches that
                    // page.
                    getBinding().icon.setColorFilter(viewModel.getTextColor(position))
                    // Restarting the timer gives each newly shown page, swiped or auto-scrolled, a
                    // full five seconds.
                    autoScrollerInstance.stop()
                    autoScrollerInstance.start()
                }
            })
        }
    }

    private fun observeCampaigns() {
        // Scoped to the activity, so the dialog shares this instance with its activity and gets it
        // back after its own recreation.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(FenviVikViewModelImpl::class.java)
        viewModel.uiModel.campaigns.observe(viewLifecycleOwner) { campaigns: List<FenviVik> ->
            getBinding().run {
                viewPager.adapter = FenviVikAdapter(campaigns, this@FenviVikDialog::showDetails)
                // The empty strategy sets no tab text or icon; the tabs only follow the current
                // page.
                TabLayoutMediator(tabLayout, viewPager, TabLayoutMediator.TabConfigurationStrategy { _, _ -> }).attach()
            }
        }
    }

    private fun observeAlerts() {
        viewModel.uiModel.showMessage().observe(viewLifecycleOwner) { showDialog ->
            if (showDialog) {
                AlertDialogBuilder(requireContext())
                    .setTitle(R.string.dialog_alert_title)
                    .setPositiveButton(R.string.ok) { dialog, _ ->
                        viewModel.uiModel.showMessage().postValue(false)
                        dialog.dismiss()
                    }
                    .setMessage(viewModel.uiModel.message().value)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .show()
            }
        }
    }

    private fun initBindings() {
        getBinding().setLifecycleOwner(viewLifecycleOwner)
        getBinding().setViewModel(viewModel.uiModel)
    }

    private fun loadCampaigns() {
        viewModel.loadCampaigns()
    }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
    }

    inner class AutoScroller {
        private var timer: Timer? = null
        private val handler = Handler(Looper.getMainLooper())

        private val runnable = Runnable { scrollToNext() }

        fun start() {
            stop()
            // The Timer ticks on a background thread, first after 5000 ms and then every 5000 ms;
            // posting to the main-looper handler moves the pager change onto the UI thread.
            timer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        handler.post(runnable)
                    }
                }, 5000, 5000)
            }
        }

        fun stop() {
            // A cancelled Timer cannot be scheduled again, which is why start builds a new one
            // each time.
            timer?.cancel()
            timer?.purge()
        }

        private fun scrollToNext() {
            // The view may already be destroyed when a pending tick arrives
            if (binding == null) return
            val vp = getBinding().viewPager
            val current = vp.currentItem
            val size = vp.adapter?.itemCount ?: 0
            // Wraps from the last page to the first: with 3 pages, 0 goes to 1, 1 to 2 and 2 back
            // to 0.
            val next = if (current == size - 1) 0 else current + 1
            vp.setCurrentItem(next, true)
        }
    }

    private fun getBinding(): DialogSalesCampaignsBinding = binding!!

    private fun showDetails(campaign: FenviVik) {
        val baseUrl = "https://my.portal.example/cd/router/route/"
        // The campaign's linkKey is appended to the base path and its token is passed as a query
        // parameter.
        val url = "$baseUrl${campaign.linkKey}?token=${campaign.token}"
        Navigator.openUrl(requireActivity(), url)
    }
}
