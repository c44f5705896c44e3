/*
 * Lists the alternative-channel contacts recorded for a consumption location and opens a details
 * dialog when a contact is tapped. The adapters are created in onAttach and bound in
 * onViewCreated, where the spinner is set to the stored consumptionIndex. Choosing a location
 * saves it to storage and requests its contacts through RetryingServiceTask. Both onError and
 * onSuccess end in updateList, which switches between the list with its header and the empty
 * message. An attempt made while offline shows a retry dialog that repeats the same call.
 */
package app.channels

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import app.analytics2.ScreenViewEvent
import app.analytics2.AnalyticsScreen
import app.common.ui.BaseBalanceFragment
import app.common.ui.ConsumptionPointAdapter
import app.dialog.LayoutDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.AlternativeChannelsContactsRequest
import com.melnetro.myenel.common.service.responses.AlternativeChannelContact
import com.melnetro.myenel.common.service.responses.AlternativeChannelsContactsResponse
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.DateFormatter
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.HtmlUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import app.binding.FragmentAlternativeChannelsBinding
import com.melnetro.myenel.debug.onItemClick
import com.melnetro.myenel.debug.onItemSelected2
import com.melnetro.myenel.main.MainActivity

class AlternativeChannelsFragment : BaseBalanceFragment(R.layout.fragment_alternative_channels) {

    /**
     * Created once in setupAdapters over storage.consumptionPoints; because onAttach builds it
     * only while it is null, the same instance is kept when the view is recreated.
     */
    private var consumptionPointAdapter: ConsumptionPointAdapter? = null

    /**
     * Also created lazily from onAttach; updateList dereferences it with !!, so it must exist
     * before any contacts response is handled.
     */
    private var channelsAdapter: ChannelsAdapter? = null

    private val binding: FragmentAlternativeChannelsBinding by viewBinding(FragmentAlternativeChannelsBinding::bind)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
        // Adapters are built here so that setupSpinner can attach them in onViewCreated.
        setupAdapters(activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets only the empty-state text; whether it is visible is decided later by updateList and
        // showProgress.
        showEmptyMessage()
        setupSpinner()

        binding.layoutLocation.spinnerLocation.onItemSelected2 {
            selectConsumptionPoint(it)
        }
        binding.lvChannels.onItemClick {
            showContactDetails(it)
        }

    }
    private fun showEmptyMessage() {
        binding.layoutEmpty.tvEmpty.setText(R.string.no_contacts)
    }
    private fun setupSpinner() {
        binding.layoutLocation.spinnerLocation.adapter = consumptionPointAdapter
        // Restores the previously chosen location by its stored position in the adapter list.
        binding.layoutLocation.spinnerLocation.setSelection(storage.consumptionIndex)
        binding.lvChannels.adapter = channelsAdapter
    }
    override fun onResume() {
        super.onResume()
        val mainActivity: MainActivity = activity as MainActivity
        mainActivity.setLogoVisible(false)
        mainActivity.setBackButtonVisible(true)
        mainActivity.setTitleRes(true, R.string.alternative_channels)

        analytics.track(
            ScreenViewEvent(
                name = AnalyticsScreen.ALTERNATIVE_CHANNELS.screenName
            )
        )
    }

    private fun setupAdapters(activity: Activity?) {
        if (consumptionPointAdapter == null) {
            consumptionPointAdapter = ConsumptionPointAdapter(
                getActivity(),
                R.layout.spinner_consumption_point_item,
                R.layout.spinner_consumption_point_dropdown_item,
                storage.consumptionPoints
            )
        }
        if (channelsAdapter == null) channelsAdapter = ChannelsAdapter(activity)
    }

    /**
     * The retry dialog calls this method again with the same position, so the user can repeat the
     * attempt until a network is available.
     */
    private fun selectConsumptionPoint(position: Int) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Contact
            ) { _, _ -> selectConsumptionPoint(position) }
            return
        }

        val consumptionPoint: ConsumptionPoint? = consumptionPointAdapter?.getItem(position)

        if (consumptionPoint != null) {
            // Storage is written only when the location actually changes, and the id and index are
            // saved together so the position restored by setupSpinner matches the id. For example,
            // reselecting the current location at position 2 leaves storage untouched but still
            // reloads its contacts.
            if (storage.consumptionId != consumptionPoint.idConsumptionLocation) {
                storage.consumptionId = consumptionPoint.idConsumptionLocation
                storage.consumptionIndex = position
            }
            requestContacts(consumptionPoint.idConsumptionLocation)
        }
    }

    private fun requestContacts(idConsumptionLocation: String) {
        // The retry path re-enters this method with the same id instead of going back through the
        // spinner selection.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Contact
            ) { _, _ -> requestContacts(idConsumptionLocation) }
            return
        }
        val request = AlternativeChannelsContactsRequest()
        request.loccons_id = idConsumptionLocation
        // The progress indicator stays visible, with the empty message hidden, until onError or
        // onSuccess calls hideProgress.
        showProgress()
        object : RetryingServiceTask<AlternativeChannelsContactsResponse>(
            activity, storage, ApiOperation.AlternativeChannelsContacts, request,
            AlternativeChannelsContactsResponse::class.java
        ) {
            override fun onError(fault: Fault) {
                showFault(fault)
            }

            override fun onSuccess(successValue: AlternativeChannelsContactsResponse) {
                showContacts(successValue)
            }
        }.execute()
    }

    private fun showFault(fault: Fault) {
        // When the fragment is not visible, the fault is ignored entirely: no dialog is shown, and
        // the progress and list are left as they were.
        if (isVisible) {
            hideProgress()
            updateList(emptyList())
            DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Contact, fault)
        }
    }

    private fun showContacts(response: AlternativeChannelsContactsResponse?) {
        if (isVisible) {
            hideProgress()
            // A null response is treated the same as a response with no rows.
            if (response != null) updateList(response.Rows) else updateList(
                emptyList()
            )
        }
    }



    /**
     * contacts is handed to the adapter even when null. A null or empty list shows the empty
     * message and hides both the header and the list; any other list does the reverse.
     */
    private fun updateList(contacts: List<AlternativeChannelContact?>?) {
        channelsAdapter!!.setItems(contacts)
        if (contacts == null || contacts.isEmpty()) {
            binding.layoutEmpty.tvEmpty.visibility = View.VISIBLE
            binding.layoutHeader.header.visibility = View.GONE
            binding.lvChannels.visibility = View.GONE
        } else {
            binding.layoutEmpty.tvEmpty.visibility = View.GONE
            binding.layoutHeader.header.visibility = View.VISIBLE
            binding.lvChannels.visibility = View.VISIBLE
        }
    }

    private fun showContactDetails(position: Int) {
        // The item is cast to a non-null contact, and six of its fields fill the contact_details
        // format string: the date goes through DateFormatter, and the type and subject are
        // converted from HTML.
        val contact = channelsAdapter?.getItem(position) as AlternativeChannelContact
        val message: String = getString(
            R.string.contact_details,
            contact.id,
            DateFormatter.format(contact.data),
            contact.cod_client,
            contact.eneltel,
            HtmlUtils.fromHtml(contact.tip_contact),
            HtmlUtils.fromHtml(contact.subiect)
        )

        val fragment: LayoutDialogFragment =
            AlternativeChannelDetailsDialog.newInstance(message)
        // Shown through childFragmentManager so the dialog is owned by this fragment.
        fragment.show(childFragmentManager, AlternativeChannelDetailsDialog.TAG)
    }

    private fun showProgress() {
        if (isVisible) {
            binding.layoutProgress.progress.visibility = View.VISIBLE
            // Hides the empty message so it does not appear alongside the progress indicator while
            // loading.
            binding.layoutEmpty.tvEmpty.visibility = View.GONE
        }
    }

    private fun hideProgress() {
        // Only the progress indicator is hidden here; updateList decides what replaces it.
        if (isVisible) binding.layoutProgress.progress.visibility = View.GONE
    }

    companion object {
        val TAG = AlternativeChannelsFragment::class.java.simpleName
    }
}
