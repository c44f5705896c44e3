/*
 * Downloads a list of points over Retrofit, sorts them with EnelPointComparator, numbers them, and
 * shows them in a two-page pager with a list page and a map page. onCreate builds the service,
 * then onViewCreated sets up the host activity, builds the pager adapter, wires the tab and page
 * listeners, and starts the load. The full result lives in points and the displayed subset lives
 * in filteredPoints. Search events from the Otto bus filter points on an AsyncTask, and
 * point-selection events switch to the map page. The bus is registered in onResume and
 * unregistered in onPause, so events arrive only while the fragment is resumed.
 */
package app.base

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.analytics2.AnalyticsScreen
import app.common.ui.BaseBalanceFragment
import app.common.ui.FragmentTabAdapter
import app.dialog.AlertDialogFragment
import app.points.list.EnelPointsListFragment
import app.pointsmap.PointsMapFragment
import app.search.SearchQueryEvent
import app.search.SearchQuery
import app.analytics2.ScreenViewEvent
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.EnelPointsService
import com.melnetro.myenel.common.service.responses.EnelPoint
import com.melnetro.myenel.common.utils.AppConstants
import com.melnetro.myenel.common.utils.CollectionUtils
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.common.utils.Predicate2
import app.binding.FragmentEnelPointsBinding
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import javax.inject.Inject
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Collections

class EnelPointsFragment : BaseBalanceFragment(R.layout.fragment_enel_points) {

    /**
     * Filled in onAttach through the application component, which runs before onResume registers
     * this fragment on the bus.
     */
    @Inject
    lateinit var eventBus: Bus

    /**
     * Binds through ViewBindingFactory, which calls requireView, so the binding is usable only
     * after the view exists.
     */
    private val binding by viewBinding(ViewBindingFactory())

    /**
     * Stays null until onCreate builds it; loadPoints does nothing while it is null.
     */
    private var service: EnelPointsService? = null
    /**
     * Built once and kept when the view is recreated, so both child pages survive across view
     * rebuilds.
     */
    private var pagerAdapter: FragmentTabAdapter? = null
    /**
     * Full sorted list from the last load, and the source every search filters; an error replaces
     * it with an empty list.
     */
    private var points = emptyList<EnelPoint>()
    /**
     * The subset pushed to pages; a search narrows it and selecting a tab resets it to points.
     */
    private var filteredPoints = emptyList<EnelPoint>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Assumes the application object is a MyEnelApplication and fails on the cast otherwise.
        val app = context.applicationContext as MyEnelApplication
        app.applicationComponent.inject(this)
    }

    private fun setupAdapter() {
        if (pagerAdapter == null) {
            pagerAdapter = FragmentTabAdapter(childFragmentManager).apply {
                // Page order matters: index 0 is the list and index 1 is the map, and the
                // listeners and onClickEnelPoint use these indexes.
                addFragment(EnelPointsListFragment(), getString(R.string.list))
                addFragment(PointsMapFragment(), getString(R.string.map))
            }
        }
    }

    private fun loadPoints() {
        // With no network, no request is made; the retry dialog's action calls loadPoints again.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_EnelPoints) { _, _ -> loadPoints() }
            return
        }

        val service = this.service
        if (service != null) {
            // The spinner shown here is hidden only in refreshFragment, which runs after a success
            // or an error has gone through onPointsLoaded.
            binding.progressLayout.progressWheel.setVisibility(View.VISIBLE)
            service.getPoints().enqueue(object : Callback<ResponseBody?> {
                override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                    if (response.isSuccessful) {
                        // A successful response is assumed to carry a body.
                        parsePoints(response.body()!!)
                    } else {
                        // A non-2xx status is reported as an error with no throwable.
                        showError(null)
                    }
                }

                override fun onFailure(call: Call<ResponseBody?>, throwable: Throwable) {
                    showError(throwable)
                }
            })
        }
    }

    private fun showError(e: Throwable?) {
        // When the fragment is not visible, the error is dropped and both lists stay as they were.
        if (isVisible) {
            // Clears both lists and schedules the refresh that hides the spinner before the dialog
            // is shown.
            onPointsLoaded(emptyList())
            AlertDialogFragment.createWithListener(getString(R.string.server_error), null)
                .show(requireFragmentManager(), AlertDialogFragment.tag)
        }
    }

    private fun onPointsLoaded(enelPoints: List<EnelPoint>) {
        points = enelPoints
        filteredPoints = enelPoints
        // The page refresh runs 1000 ms later on this thread's looper.
        val handler = Handler()
        handler.postDelayed({
            refreshFragment()
        }, 1000)
    }

    private fun refreshFragment() {
        // Checked again because the fragment may have left the screen during the delay.
        if (isVisible) {
            binding.progressLayout.progressWheel.setVisibility(View.GONE)
            // Every page is treated as a BasePointsFragment, and only the page currently selected
            // receives the points.
            val fragment = pagerAdapter?.getItem(binding.viewPager.currentItem) as BasePointsFragment?
            if (fragment != null) {
                fragment.showPoints(filteredPoints)
            }
        }
    }

    private fun parsePoints(response: ResponseBody) {
        try {
            val stringResponse = response.string()
            // Gson returns null for an empty body, so the !! below throws and the catch reports
            // the failure.
            val pointsArray = Gson().fromJson(
                stringResponse,
                Array<EnelPoint>::class.java
            )
            val enelPoints = pointsArray!!.toMutableList()
            Collections.sort(enelPoints, EnelPointComparator())
            // Ids are overwritten with the sorted index; for example, three points get ids 0, 1
            // and 2 in comparator order.
            for (i in enelPoints.indices) {
                enelPoints[i].id = i.toLong()
            }
            onPointsLoaded(enelPoints)
        } catch (e: Exception) {
            showError(e)
        }
    }

    private fun configureActivity() {
        val mainActivity = getActivity() as MainActivity?
        if (mainActivity != null) {
            // Hides the logo, shows a back button and sets the title and status-bar colors of the
            // host activity.
            mainActivity.setLogoVisible(false)
            mainActivity.setBackButtonVisible(true)
            mainActivity.setTitleRes(true, R.string.enel_points)
            mainActivity.applyStatusBarStyle(
                resources.getColor(R.color.enel_points),
                resources.getColor(R.color.enel_pointsDark)
            )
            mainActivity.removeElevation()
        }
    }

    private fun attachPagerToTabs() {
        // TabLayout builds its tabs from the adapter's page titles once the adapter is set on the
        // next line.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        binding.viewPager.adapter = pagerAdapter
    }

    private fun setupListeners() {
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Leaving a page resets the list page at index 0, then the newly current page gets the
            // current filteredPoints.
            override fun onPageSelected(position: Int) {
                if (pagerAdapter != null) {
                    (pagerAdapter!!.getItem(0) as BasePointsFragment).reset()
                    (pagerAdapter!!.getItem(binding.viewPager.currentItem) as BasePointsFragment).showPoints(
                        filteredPoints
                    )
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Selecting any tab drops the search filter and goes back to the full list.
                filteredPoints = points
                if (pagerAdapter != null) {
                    val currentFragment =
                        pagerAdapter!!.getItem(binding.viewPager.currentItem) as BasePointsFragment
                    // Only the list page is refreshed here, and only when tab 0 is selected; the
                    // map gets its points from onPageSelected.
                    if (currentFragment is EnelPointsListFragment) {
                        if (tab.position == 0) {
                            currentFragment.showPoints(filteredPoints)
                        }
                    }
                }
                tab.icon?.let { drawableIcon ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val mode = BlendMode.SRC_IN
                        val color: Int = resources.getColor(R.color.tab_selected_text_color)
                        drawableIcon.colorFilter = BlendModeColorFilter(
                            color,
                            mode
                        )
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                tab.icon?.let { drawableIcon ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val mode = BlendMode.SRC_IN
                        // The default color undoes the selected tint applied in onTabSelected.
                        val color: Int = resources.getColor(R.color.tab_default_text_color)
                        drawableIcon.colorFilter = BlendModeColorFilter(
                            color,
                            mode
                        )
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val client: OkHttpClient = OkHttpClient.Builder().build()
        // Each fragment instance builds its own Retrofit service with the base URL from
        // AppConstants and a default OkHttp client.
        service = Retrofit.Builder()
            .baseUrl(AppConstants.pointsUrl)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build() //Creating the Retrofit object
            .create(EnelPointsService::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureActivity()
        // The adapter must exist before attachPagerToTabs and setupListeners use it, and loading
        // starts last.
        setupAdapter()
        attachPagerToTabs()
        setupListeners()
        loadPoints()
    }

    override fun onPause() {
        eventBus.unregister(this)
        super.onPause()
    }

    @Subscribe
    fun onClickEnelPoint(onClickEvent: EnelPointsListFragment.PointSelectedEvent) {
        // Offline, the retry dialog repeats this same event handler.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_EnelPoints) { _, _ ->
                onClickEnelPoint(
                    onClickEvent
                )
            }
            return
        }

        // Switches to page 1, the map, before looking it up, so getItem returns the map
        // fragment.
        binding.viewPager.currentItem = 1
        val currentFragment =
            pagerAdapter?.getItem(binding.viewPager.currentItem) as PointsMapFragment?
        if (currentFragment != null) {
            // Centers the map on the selected point.
            currentFragment.moveToPoint(onClickEvent.enelPoint)
        }
    }

    @Subscribe
    fun search(searchEvent: SearchQueryEvent) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_EnelPoints) { _, _ ->
                search(
                    searchEvent
                )
            }
            return
        }

        // The query becomes a Predicate2 that the background task uses to test each point.
        val filter = SearchQuery(searchEvent.query)
        // Switches to the list page first so the filtered result is shown on the list.
        binding.viewPager.currentItem = 0
        FilterEnelPointsTask(filter).execute()
    }

    override fun onResume() {
        // The analytics object comes from the base class, and a screen view is recorded on each
        // resume.
        eventBus.register(this)
        analytics.track(ScreenViewEvent(AnalyticsScreen.ENEL_POINTS.screenName))
        super.onResume()
    }

    inner class FilterEnelPointsTask(private val query: Predicate2<EnelPoint>) :
        AsyncTask<Void?, Void?, List<EnelPoint>>() {
        override fun onPreExecute() {
            super.onPreExecute()
            binding.progressLayout.progressWheel.setVisibility(View.VISIBLE)
        }

        override fun doInBackground(vararg voids: Void?): List<EnelPoint> {
            // Filters the full points list rather than filteredPoints, so each search starts from
            // every point.
            return CollectionUtils.filter(points, query)
        }

        override fun onPostExecute(enelPoints: List<EnelPoint>) {
            super.onPostExecute(enelPoints)
            // When the fragment is hidden, the result is discarded and filteredPoints keeps its
            // old value.
            if (isVisible) {
                binding.progressLayout.progressWheel.setVisibility(View.GONE)
                filteredPoints = enelPoints
                if (pagerAdapter != null) {
                    (pagerAdapter!!.getItem(binding.viewPager.currentItem) as BasePointsFragment).showPoints(
                        filteredPoints
                    )
                }
            }
        }
    }

    companion object {
        val TAG = EnelPointsFragment::class.java.simpleName
    }

    class ViewBindingFactory : Function1<Fragment, FragmentEnelPointsBinding> {
        override fun invoke(fragment: Fragment): FragmentEnelPointsBinding {
            // Throws if the fragment has no view yet.
            return FragmentEnelPointsBinding.bind(fragment.requireView())
        }
    }
}
