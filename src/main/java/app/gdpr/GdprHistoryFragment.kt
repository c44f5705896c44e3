package app.gdpr

import android.annotation.SuppressLint
import android.app.SearchManager
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsScreen
import app.analytics2.ScreenViewEvent
import app.navigation.Navigator
import app.search.SearchQueryEvent
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GDPRItem
import com.melnetro.myenel.common.service.responses.GetGDPRResponse
import com.melnetro.myenel.common.utils.CollectionUtils
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.common.utils.Predicate2
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import javax.inject.Inject
import java.util.Locale

class GdprHistoryFragment :

    BaseGdprFragment(R.layout.fragment_current_gdpr) {

    /**
     * Binding is resolved lazily from the fragment's view, so it is only usable between
     * onViewCreated and view destruction.
     */
    private val binding by viewBinding(GdprHistoryBinder())

    @Inject 
    lateinit var eventBus: Bus

    private var adapter: GdprAdapter? = null

    private var items: List<GDPRItem>? = null

    private var itemDecoration: DividerItemDecoration? = null

    /**
     * Injection and the adapter are set up here, before onViewCreated, because onViewCreated
     * dereferences itemDecoration with !! and hands the adapter to the list.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
        adapter = GdprAdapter()
        itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
    }

    /**
     * Unregistering in onPause pairs with registering in onResume, so search and update events are
     * only delivered while the fragment is resumed.
     */
    override fun onPause() {
        eventBus.unregister(this)

        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_menu, menu)

        val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchMenu = menu.findItem(R.id.action_search)
        val view = searchMenu.actionView as SearchView?
        view?.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
    }

    /**
     * The action view is asserted non-null here; a menu item without a SearchView action view
     * would throw.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val searchMenu = menu.findItem(R.id.action_search)
        val view = (searchMenu.actionView as SearchView?)!!
        view.queryHint = getString(R.string.search_client_code_tag)
        val searchManager = requireActivity().getSystemService(Context.SEARCH_SERVICE) as SearchManager
        view.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))
        view.setIconifiedByDefault(true)
        val txtSearch = view.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        txtSearch.setTextColor(resources.getColor(R.color.white))
        txtSearch.setHintTextColor(resources.getColor(R.color.white))

        view.setOnSearchClickListener {
            val mainActivity = (activity as MainActivity?)!!
            mainActivity.setBackButtonVisible(false)
            mainActivity.setTitleRes(false, 0)
        }

        // Closing the search restores the toolbar and posts an empty query, which matches every
        // item that has a client code, restoring the list; returning false lets the SearchView
        // clear and collapse itself.
        view.setOnCloseListener {
            val mainActivity = (activity as MainActivity?)!!
            mainActivity.setBackButtonVisible(true)
            mainActivity.setTitleRes(true, R.string.configure_messages_title)

            eventBus.post(SearchQueryEvent(""))
            false
        }

        super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()

        eventBus.register(this)

        // Logged on every resume, so returning to this page counts again.
        analytics.track(ScreenViewEvent(AnalyticsScreen.CURRENT_GDPR.screenName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            setHasFixedSize(true)
            layoutManager =
                LinearLayoutManager(this@GdprHistoryFragment.context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(itemDecoration!!)
            adapter = this@GdprHistoryFragment.adapter
            addOnItemTouchListener(RecyclerItemClickListener(activity) { _view, position ->
                openItem(position)
            })
        }

        fetchGdpr()
    }

    /**
     * Without a network the retry dialog re-runs the same search; otherwise filtering runs off the
     * main thread over the last fetched items.
     */
    @Subscribe
    fun search(event: SearchQueryEvent) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                search(event)
            }
        } else {
            val query = event.query ?: ""
            QueryPredicate(query).let { predicate ->
                FilterTask(predicate).execute()
            }
        }
    }

    /**
     * Re-shows the cached items, discarding any filter previously applied to the list.
     */
    fun refresh() {
        showItems(items)
    }

    @Subscribe
    fun onGdprChanged(event: GdprUpdatedEvent?) {
        fetchGdpr()
    }

    /**
     * Filters the cached items in the background; items may still be null if no fetch has
     * completed yet.
     */
    inner class FilterTask(private val predicate: Predicate2<GDPRItem>): AsyncTask<Void?, Void?, List<GDPRItem>>() {

        override fun doInBackground(vararg params: Void?): List<GDPRItem> {
            return CollectionUtils.filter(items, predicate)
        }

        override fun onPreExecute() {
            super.onPreExecute()
            binding.progressWheel.progressLayout.visibility = View.VISIBLE
        }

        @SuppressLint("WrongThread")
        override fun onPostExecute(result: List<GDPRItem>) {
            publishItems(result)
        }

        /**
         * Results are dropped when the fragment is no longer visible, so a filter finishing after
         * the user leaves does not touch the views.
         */
        private fun publishItems(items: List<GDPRItem>) {
            super.onPostExecute(items)
            if (isVisible) {
                binding.progressWheel.progressLayout.visibility = View.GONE
                if (adapter != null) {
                    showItems(items)
                }
            }
        }
    }

    inner class QueryPredicate(private val query: String): Predicate2<GDPRItem> {

        /**
         * Case-insensitive substring match on the client code using the default locale; items with
         * a null client code never match. For example, query "ab1" matches client code "XAB12".
         */
        override fun apply(element: GDPRItem): Boolean {
            return element.clientCode?.toLowerCase(Locale.getDefault())?.contains(query.toLowerCase(Locale.getDefault())) ?: false
        }
    }

    private fun hideProgress() {
        if (isVisible) {
            binding.progressWheel.progressLayout.visibility = View.GONE
        }
    }

    private fun showProgress() {
        binding.progressWheel.progressLayout.visibility = View.VISIBLE
    }

    /**
     * Without a network a retry dialog calls this again; with one, a progress indicator is shown
     * until the request reports success or a fault.
     */
    private fun fetchGdpr() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                fetchGdpr()
            }
        } else {
            showProgress()

            object: RetryingServiceTask<GetGDPRResponse>(
                activity,
                storage,
                ApiOperation.GetGDPR,
                EmptyRequest(),
                GetGDPRResponse::class.java
            ) {

                override fun onError(fault: Fault) {
                    showFault(fault)
                }

                override fun onSuccess(response: GetGDPRResponse) {
                    handleResponse(response)
                }
            }.execute()
        }
    }

    /**
     * The adapter may be null, in which case a null item is passed to the navigator.
     */
    private fun openItem(position: Int) {
        Navigator.showGdprItem(activity, adapter?.getItem(position))
    }

    private fun showFault(fault: Fault) {
        if (isVisible) {
            hideProgress()
            DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, fault)
        }
    }

    /**
     * The full unfiltered list is cached in items so later searches and refresh() filter from it;
     * a null response or null Rows becomes an empty list.
     */
    private fun handleResponse(response: GetGDPRResponse?) {
        hideProgress()

        items = response?.Rows ?: emptyList()
        showItems(response?.Rows ?: emptyList())
    }

    /**
     * Does nothing when the fragment is not visible; an empty or null list shows the empty view
     * instead of the list.
     */
    private fun showItems(response: List<GDPRItem>?) {
        if (isVisible) {
            adapter!!.items = response
            if (response.isNullOrEmpty()) {
                binding.emptyView.emptyLayout.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            } else {
                binding.emptyView.emptyLayout.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
        }
    }

    companion object {

        private val TAG = GdprHistoryFragment::class.java.simpleName
    }
}
