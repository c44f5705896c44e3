/*
 * Shows a list of points in a ListView and adds a search action to the host activity's toolbar.
 * onAttach injects the event bus, and onViewCreated creates the adapter, hooks item clicks,
 * registers the menu and records a page view. showPoints fills the adapter and toggles the
 * empty-state text. Tapping a row posts a PointSelectedEvent on the bus, and closing the search
 * posts an empty SearchQueryEvent. The fragment is registered on the bus only between onResume and
 * onPause.
 */
package app.points.list

import android.app.SearchManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import app.base.BasePointsFragment
import app.base.EnelPointsFragment
import app.binding.FragmentEnelPointsListBinding
import app.search.SearchQueryEvent
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.responses.EnelPoint
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import javax.inject.Inject

class EnelPointsListFragment : BasePointsFragment(R.layout.fragment_enel_points_list),
    MenuProvider {

    companion object {
        private val TAG = EnelPointsFragment::class.java.simpleName
    }

    /**
     * The binding is only usable while the fragment's view exists, from onViewCreated until the
     * view is destroyed.
     */
    private val binding: FragmentEnelPointsListBinding by viewBinding(FragmentEnelPointsListBinding::bind)

    @Inject
    lateinit var eventBus: Bus
    /**
     * Stays null until setupAdapter runs in onViewCreated.
     */
    private var adapter: EnelPointsAdapter? = null

    override fun resetToolbar() {
        // Returns without changes when the fragment is detached or its host is not a MainActivity.
        val mainActivity = activity as MainActivity? ?: return
        mainActivity.setBackButtonVisible(true)
        mainActivity.setTitleRes(true, R.string.enel_points)
    }

    override fun showPoints(points: List<EnelPoint?>?) {
        // Points passed in before onViewCreated has created the adapter are dropped, and the empty
        // view is left untouched.
        if (adapter != null){
            var adapterLocal = adapter
            if(adapterLocal != null){
                adapterLocal.setPoints(points)
            }
            // A null list and an empty list both show the empty-state text.
            if (points == null || points.isEmpty()){
                binding.emptyView.emptyText.setVisibility(View.VISIBLE)
            }else{
                binding.emptyView.emptyText.setVisibility(View.GONE);
            }
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.getApplicationContext() as MyEnelApplication).applicationComponent.inject(this)
    }

    private fun registerMenuProvider(){
        // Because it is tied to viewLifecycleOwner, the search menu appears only while the view is
        // at least RESUMED and is removed when the view is destroyed.
        activity?.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.search_menu, menu)
        // "search" is the system service name for SearchManager.
        val searchManager = this.requireActivity().getSystemService("search") as SearchManager
        val actionView = menu.findItem(R.id.action_search).actionView as SearchView
        val activity = this.getActivity()
        actionView.setSearchableInfo(searchManager.getSearchableInfo(if (activity != null) activity.getComponentName() else null))


        var searchItem = menu.findItem(R.id.action_search)
        if (searchItem == null) {
        } else {
            val searchView = searchItem.actionView as SearchView
            searchView.setQueryHint(this.getString(R.string.search_location_tag))
            val currentActivity = this.getActivity()
            searchView.setSearchableInfo(searchManager.getSearchableInfo(if (currentActivity != null) currentActivity.getComponentName() else null))
            searchView.setIconifiedByDefault(true)
            // The SearchView's inner text field is tinted white for both the typed text and the
            // hint.
            var searchText: TextView = searchView.findViewById<EditText>(com.facebook.R.id.search_src_text)
            searchText.setTextColor(resources.getColor(R.color.white))
            searchText.setHintTextColor(resources.getColor(R.color.white))
            // Expanding the search hides the back button and the title, and closing it restores
            // both.
            searchView.setOnSearchClickListener(View.OnClickListener { onSearchClick(it) })
            searchView.setOnCloseListener(SearchView.OnCloseListener {
                onSearchClose()
                // Returning false lets SearchView go on to clear and collapse itself.
                return@OnCloseListener false
            })
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with the register call in onResume, so bus events reach this fragment only while
        // it is resumed.
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // importantForAutofill exists only from API 26 (O), so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            binding.listView.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS
        }

        setupAdapter()
        setupListClickListener()
        registerMenuProvider()
        analyticsTracker().track(PageViewFactory.servicePointsListPage(storage))
    }

    private fun setupAdapter() {
        this.adapter = EnelPointsAdapter(this.getActivity())
        binding.listView.adapter = adapter
    }

    private fun setupListClickListener() {
        binding.listView.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            onItemClick(parent, view, position, id)
        })
    }

    private fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        openPoint(position)
    }

    private fun openPoint(position: Int) {
        val item = adapter?.getItem(position)
        // The selected point is passed to bus subscribers rather than opened here.
        eventBus.post(PointSelectedEvent(item as EnelPoint))
    }

    private fun onSearchClick(view: View) {
        val mainActivity = activity as MainActivity?
        mainActivity!!.setBackButtonVisible(false)
        mainActivity.setTitleRes(false, 0)
    }

    private fun onSearchClose(): Boolean {
        val mainActivity = activity as MainActivity?
        mainActivity!!.setBackButtonVisible(true)
        mainActivity.setTitleRes(true, R.string.enel_points)
        // An empty query is posted so that subscribers get a cleared search when the view closes.
        eventBus.post(SearchQueryEvent(""))
        return false
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returning false means this provider handles no menu item itself, because search works
        // through the action view.
        return false
    }

    class PointSelectedEvent(val enelPoint: EnelPoint)
}
