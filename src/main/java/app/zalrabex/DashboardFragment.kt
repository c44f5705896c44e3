/*
 * Runs the dashboard screen: the app component injects the view model factory on attach, and
 * onViewCreated then builds a fragment-scoped presenter, binds it to the layout, watches its alert
 * flag, starts the icon animations and records a home page view. onResume sets the host activity's
 * logo, back button, title, status bar colours and elevation each time the screen returns to the
 * foreground.
 */
package app.zalrabex

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.binding.DashboardBinding
import app.common.ui.BaseBalanceFragment
import app.dialog.AlertDialogBuilder
import app.extensions.getAppComponentFromContext
import app.navigation.ActivityNavigator
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.main.MainActivity
import javax.inject.Inject

class DashboardFragment: BaseBalanceFragment(R.layout.fragment_dashboard) {
    private val binding by viewBinding(DashboardBinding::bind)
    @Inject
	lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Assigned only in initViewModel, so reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: DashboardHandler
    private fun bindViewModel() {
	    binding.run {
		    // Tying bindings to the view lifecycle stops LiveData updates once the view is
		    // destroyed, even while the fragment itself lives on.
		    lifecycleOwner = viewLifecycleOwner
		    vm = viewModel.uiModel
		    handler = viewModel
	    }
    }
	private fun setupIcons(){
		binding.sixthIcon.setSvgResource(R.raw.info_utile)
		binding.sixthIcon.playAnimation()
		binding.firstIcon.setSvgResource(R.raw.sold)
		binding.firstIcon.playAnimation()
		binding.secondIcon.setSvgResource(R.raw.contact)
		binding.secondIcon.playAnimation()
		binding.thirdIcon.setSvgResource(R.raw.oferte)
		binding.thirdIcon.playAnimation()
		binding.fourthIcon.setSvgResource(R.raw.harta)
		binding.fourthIcon.playAnimation()
		binding.fifthIcon.setSvgResource(R.raw.index)
		binding.fifthIcon.playAnimation()
		binding.seventhIcon.setSvgResource(R.raw.myaccount)
		binding.seventhIcon.playAnimation()
		binding.eighthIcon.setSvgResource(R.raw.factplati)
		binding.eighthIcon.playAnimation()
		binding.ninthIcon.setSvgResource(R.raw.promotii)
		binding.ninthIcon.playAnimation()
	}
    private fun initViewModel() {
	    // Scoped to this fragment, so the provider returns the same presenter while the fragment
	    // lives, but its navigator is rebuilt with the current activity on every call.
	    viewModel = ViewModelProvider(
		    this,
		    viewModelFactory
	    ).get(PushNavigationPresenter::class.java).apply {
		    navigationController = ActivityNavigator(requireActivity())
	    }
    }
	override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onViewCreated, which needs viewModelFactory.
        context.getAppComponentFromContext().inject(this)
	}
	override fun onResume() {
		super.onResume()
		// A null activity gives null and skips every call, but a non-null activity of another type
		// throws ClassCastException.
		val mainActivity = activity as MainActivity?
		mainActivity?.setLogoVisible(true)
		mainActivity?.setBackButtonVisible(false)
		mainActivity?.setTitleRes(false, 0)
		mainActivity?.applyStatusBarStyle(resources.getColor(R.color.dashboard),
			resources.getColor(R.color.dashboardDark)
		)
		mainActivity?.applyElevation()
	}
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Must come first, because binding and alert observing both read viewModel.
		initViewModel()
		bindViewModel()
		observeAlerts()
        super.onViewCreated(view, savedInstanceState)
	    setupIcons()
	    analytics.track(PageViewFactory.homePage(storage))
	}
	// Shows the view model's pending alert; confirming it runs and clears the queued action.
	private fun observeAlerts() {
		viewModel.uiModel.showMessage().observe(viewLifecycleOwner) { alertVisible ->
			if (alertVisible) {
				AlertDialogBuilder(requireContext())
					.setTitle(R.string.dialog_alert_title)
					.setPositiveButton(R.string.ok) { dialog, _ ->
						viewModel.uiModel.showMessage().value = false
						viewModel.uiModel.messageCallback().value?.let {
							it.invoke()
							viewModel.uiModel.messageCallback().value = null
						}
						dialog.dismiss()
					}
					.setMessage(viewModel.uiModel.message().value)
					.setCancelable(false)
					.setCanceledOnTouchOutside(false)
					.show()
			}
		}
	}
}
