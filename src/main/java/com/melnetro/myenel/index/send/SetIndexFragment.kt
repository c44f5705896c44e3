/*
 * Shows a spinner of consumption points and, for the chosen point, loads its meters and lets the
 * user type and send new meter indexes, with an optional phone flashlight. Choosing a point saves
 * the choice, posts it on the Otto bus and checks the reading interval; the result decides whether
 * the send button shows and whether the meter views can be edited, and then the readings load.
 * Sending checks every meter view, gathers their new indexes in one request and reloads the
 * readings with their result messages. The bus is registered in onResume and unregistered in
 * onPause, and the flash controller is opened and closed at the same points.
 */
package com.melnetro.myenel.index.send

import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.facebook.FacebookSdk
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.MeterReadingsRequest
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.Meter
import com.melnetro.myenel.common.service.responses.MeterReadingsResponse
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.common.view.MeterView
import app.binding.FragmentSetIndexBinding
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.debug.onItemSelected2
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import app.dialog.AlertDialogBuilder
import app.dialog.AlertDialogFragment
import app.analytics2.ScreenViewEvent
import flash.CameraFlashController
import flash.FallbackFlashController
import flash.FlashController
import java.util.Collections
import javax.inject.Inject
import permissions.dispatcher.PermissionRequest
import app.analytics2.AnalyticsScreen
import app.session.SessionRepository
import app.common.ui.BaseBalanceFragment
import app.common.ui.ConsumptionPointAdapter
import app.common.ui.ConsumptionPointHolder

class SetIndexFragment : BaseBalanceFragment(R.layout.fragment_set_index) {
    @Inject
    lateinit var eventBus: Bus

    /**
     * The factory calls requireView, so the binding can only be used once the view exists.
     */
    private val binding by viewBinding(FragmentBindingFactory())

    /**
     * Built only once, in onAttach, from the consumption points held in storage at that moment;
     * later attaches reuse it.
     */
    private var consumptionPointAdapter: ConsumptionPointAdapter? = null
    /**
     * Holds the point last handled by onConsumptionPointSelected and is the target of every send
     * and reload after a send.
     */
    private var selectedPoint: ConsumptionPoint? = null
    private var flashController: FlashController? = null
    /**
     * Whether the flash is believed to be on; onPause saves the controller's real state here
     * before closing it.
     */
    private var flashOn: Boolean = false

    /**
     * The isVisible guard lets late task callbacks call this after the user has left the screen.
     */
    private fun hideProgress() {
        if (isVisible) {
            binding.progressWheel.view.visibility = View.GONE
        }
    }

    private fun showProgress() {
        if (isVisible) {
            binding.progressWheel.view.visibility = View.VISIBLE
        }
    }

    /**
     * Runs only after a send. With a null list nothing is shown. The first reading that carries a
     * message produces a single error dialog and no success dialog; an empty list or one with no
     * messages produces the success dialog.
     */
    private fun showReadingMessages(response: MeterReadingsResponse) {
        val list = response.meterReadings
        if (list != null) {
            for (reading in list) {
                val message = reading.message
                if (message != null) {
                    // show error dialog on first error encountered
                    val fault = Fault(message)
                    DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Index, fault)
                    return
                }
            }
            val factory = AlertDialogFragment

            // show success dialog when we know all readings are ok
            val builder = factory.createFromResource(requireContext(), R.string.successfully_updated_index)
            builder.show(childFragmentManager, factory.tag)
        }
    }

    /**
     * Expects a non-null point, since its id is read with !!. Each path, whether the check
     * succeeds or fails, ends in loadMeterReadings, so readings always load after the interval
     * check; the check only decides whether they can be edited.
     */
    private fun sendIndex(point: ConsumptionPoint?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // The retry callback runs the whole method again with the same point.
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Index, { _: DialogInterface?, _: Int -> sendIndex(point) })
            return
        }

        // hide send button until the interval is checked
        binding.btnSendIndex.visibility = View.GONE

        showProgress()

        // The CheckIntervalTask subclass is anonymous and sends its result straight back to this
        // fragment.
        object : CheckIntervalTask(storage) {
            override fun onFailure(fault: Fault) {
                // ignore error if user may have already switched to another view
                if (isVisible) {
                    DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Index, fault)
                    // After a failed check the readings still load as editable, and the send
                    // button stays hidden because it was set to GONE above.
                    loadMeterReadings(point!!.idConsumptionLocation, true, false)
                }
            }

            override fun onSuccess(successValue: CheckIntervalTask.CheckIntervalResult) {
                hideProgress()

                // readings may be sent unless the point is outside the interval and a message was returned
                var flag = true
                if (!successValue.isInInterval && successValue.message != null) {
                    flag = false
                }
                val sendAvailable = flag

                // ignore result if user may have already switched to another view
                if (isVisible) {
                    if (sendAvailable){
                        binding.btnSendIndex.visibility = View.VISIBLE
                    }
                    else {
                        binding.btnSendIndex.visibility = View.GONE
                        val fault = Fault(successValue.message)
                        DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Index, fault)
                    }
                    loadMeterReadings(point!!.idConsumptionLocation, sendAvailable, false)
                }
            }
        }.execute(point!!.idConsumptionLocation)
    }

    private fun initAdapter(context: Context?) {
        if (consumptionPointAdapter == null) {
            val consumptionPoints = storage.consumptionPoints
            consumptionPointAdapter = ConsumptionPointAdapter(
                    context, R.layout.spinner_consumption_point_item, R.layout.spinner_consumption_point_dropdown_item,
                    consumptionPoints)
        }
    }

    /**
     * editable and showSuccessMessage are not used here. They travel through MeterReadingsTask to
     * displayMeterReadings.
     */
    private fun loadMeterReadings(idConsumptionLocation: String,
                                  editable: Boolean,
                                  showSuccessMessage: Boolean) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Index
            ) { _: DialogInterface?, _: Int -> loadMeterReadings(idConsumptionLocation, editable, showSuccessMessage) }
            return
        }
        val request = MeterReadingsRequest()
        request.idConsumptionLocation = idConsumptionLocation
        showProgress()
        // Gets a reference to this fragment, and its callbacks go to showLoadError or
        // displayMeterReadings.
        MeterReadingsTask(request, this, editable, showSuccessMessage, activity, storage,
                ApiOperation.MeterReadings, MeterReadingsResponse::class.java).execute()
    }

    /**
     * Clearing layoutMeters means a failed load leaves no stale meter views that could be sent
     * later.
     */
    private fun showLoadError(fault: Fault) {
        if (isVisible) {
            hideProgress()
            binding.layoutMeters.removeAllViews()
            DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Index, fault)
        }
    }

    /**
     * Reloads the selected point as editable so the user can fix the values and send again.
     */
    private fun showSendError(fault: Fault) {
        if (isVisible) {
            hideProgress()

            // show error & reload
            DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Index, fault)
            loadMeterReadings(selectedPoint!!.idConsumptionLocation, true, false)
        }
    }

    /**
     * A spinner callback. It does nothing when the item at position is the point already selected,
     * so selecting the same item again makes no extra network calls.
     */
    private fun onConsumptionPointSelected(position: Int) {

        // get newly selected consumption point
        var point: ConsumptionPoint? = null
        if (consumptionPointAdapter != null) {
            point = consumptionPointAdapter!!.getItem(position)
        }

        if (selectedPoint != point) {

            // update & persist current selection
            selectedPoint = point
            // The id and the index are stored together; onResume and setupSpinner restore the
            // spinner from consumptionIndex.
            if (point != null && storage.consumptionId != point.idConsumptionLocation) {
                storage.consumptionId = point.idConsumptionLocation
                storage.consumptionIndex = position
            }

            // notify listeners of the new selection
            val holder = ConsumptionPointHolder()
            holder.consumptionPoint = point
            holder.supplyKind = position
            // This fragment is registered while resumed, so it also gets this event. The position
            // check in onLocationChanged keeps that from selecting the item again.
            eventBus.post(holder)

            // show content and flash button, hide empty view
            binding.layContent.visibility = View.VISIBLE
            binding.emptyView.view.visibility = View.GONE
            binding.btnFlashLight.visibility = View.VISIBLE

            // check the reading interval, then load meter readings of the selected point
            sendIndex(selectedPoint)
        }
    }

    /**
     * The response list is sorted in place with MeterComparator before the messages are shown and
     * the views are built, so both use the sorted order.
     */
    private fun displayMeterReadings(response: MeterReadingsResponse, editable: Boolean, showSuccessMessage: Boolean) {
        // ignore result if user may have already switched to another view
        if (!isVisible) return
        hideProgress()
        response.meterReadings?.let { Collections.sort(it, MeterComparator()) }

        // show notifications with result of operation, if any
        if (showSuccessMessage) {
            showReadingMessages(response)
        }
        val readings = response.meterReadings

        // mark meters as active, if we have readings available
        var sendAvailable = readings != null && readings.size > 0

        // display each reading in a separate view
        binding.btnSendIndex.isEnabled = sendAvailable
        binding.layoutMeters.removeAllViews()
        if (readings != null) {
            for (reading in readings) {
                val meterView = MeterView(activity)
                binding.layoutMeters.addView(meterView, LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                // hasDifferentMeters gets the whole list, so every view gets the same flag.
                meterView.setMeter(reading, hasDifferentMeters(readings))
                meterView.setEnabled(editable && sendAvailable)
            }
        }
    }

    /**
     * Called only after a successful send. Passing true for showSuccessMessage makes
     * displayMeterReadings show the per-reading result dialogs.
     */
    private fun reloadAfterSend() {
        // ignore result if user may have already switched to another view
        if (!isVisible) return
        hideProgress()

        // reload readings, showing their result messages
        loadMeterReadings(selectedPoint!!.idConsumptionLocation, true, true)
    }

    // camera flash control needs api 23+, older versions get a fallback
    private fun createFlashController(): FlashController {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CameraFlashController(FacebookSdk.getApplicationContext())
        } else {
            FallbackFlashController()
        }
    }

    /**
     * Runs on the Otto bus while the fragment is registered. It only moves the spinner when the
     * position differs, which keeps a selection from looping through the bus.
     */
    @Subscribe
    fun onLocationChanged(event: ConsumptionPointHolder) {
        // update spinner with new position
        if (event.supplyKind != binding.spinnerLocations.spinnerLocation.selectedItemPosition) {
            binding.spinnerLocations.spinnerLocation.setSelection(event.supplyKind)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // dependency injection
        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)

        // initialize adapters
        initAdapter(activity)
    }

    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
        // This is read before close, so the saved state reflects whether the flash was lit at the
        // moment of pausing.
        flashOn = flashController != null && !flashController!!.isFlashOff
         flashController?.close()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permission result goes to CameraPermissionHelper, which decides what happens after a
        // grant or a denial.
        CameraPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Registers on the bus before the selection is restored, so events posted from then on
        // reach onLocationChanged.
        eventBus.register(this)

        // display selected location
        binding.spinnerLocations.spinnerLocation.setSelection(storage.consumptionIndex)

        // open the flash controller
        flashController = createFlashController().open(0)
        analytics.track(ScreenViewEvent(AnalyticsScreen.INDEX_MAIN.screenName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the adapter and restores the stored position before the click and selection
        // listeners are attached below.
        setupSpinner()
        checkFlashAvailability()
        analytics.track(PageViewFactory.indexPage(storage))

        binding.run {
            emptyView.view.setText(R.string.non_ee)
            btnSendIndex.onClick { submitReadings() }
            spinnerLocations.spinnerLocation.onItemSelected2 { onConsumptionPointSelected(it) }
            btnFlashLight.onClick { toggleFlash() }
        }
    }
    
    private fun setupSpinner() {
        binding.spinnerLocations.spinnerLocation.adapter = consumptionPointAdapter
        binding.spinnerLocations.spinnerLocation.setSelection(storage.consumptionIndex)
    }

    /**
     * Uses the application context from FacebookSdk to ask the PackageManager whether the device
     * has a camera flash.
     */
    private fun checkFlashAvailability() {
        val appContext = FacebookSdk.getApplicationContext()
        val packMan = appContext.packageManager
        if (!packMan.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            binding.btnFlashLight.visibility = View.GONE
        } else {
            binding.btnFlashLight.visibility = View.VISIBLE
        }
    }

    /**
     * Returns true as soon as any meter's idMeter differs from the first one. For example ids [A,
     * A, B] give true, while [A, A], a single meter or an empty list give false.
     */
    fun hasDifferentMeters(meters: List<Meter>): Boolean {
        if (meters.size > 1) {
            val meterId = meters[0].idMeter
            for (i in 1..<meters.size) {
                if (meterId == meters[i].idMeter) continue
                return true
            }
        }
        return false
    }

    /**
     * Turning the flash on is never done directly here: it first goes through the camera
     * permission request.
     */
    fun toggleFlash() {
        if (flashOn) {
            turnOffFlash()
        } else {
            CameraPermissionHelper.requestCamera(this)
        }
    }

    /**
     * Needs flashController, which is opened in onResume. flashOn takes the Boolean returned by
     * turnOn, so the icon can change even if the flash does not light.
     */
    fun turnOnFlash() {
        if (!flashOn) {
            binding.btnFlashLight.setImageResource(R.drawable.ic_flashlight)
            flashOn = flashController!!.turnOn()
        }
    }

    /**
     * Checks the network here and again in sendAllReadings, since the retry dialog there can also
     * be reached after this check passes.
     */
    fun submitReadings() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account
            ) { _: DialogInterface?, _: Int -> submitReadings() }
            return
        }

        // check validity of indexes and proceed with submitting indexes
        if (!allMetersValid()) return
        sendAllReadings()
    }

    fun showCameraDeniedToast() {
        // Respond to user's denial. Do not request permission again!
        val activity = activity ?: return
        Toast.makeText(activity, R.string.permission_camera_denied, Toast.LENGTH_SHORT).show()
    }

    fun showCameraNeverAskAgainToast() {
        // Respond to user's denial. Do not request permission again!
        val activity = activity ?: return
        Toast.makeText(activity, R.string.permission_camera_never_ask_again, Toast.LENGTH_SHORT).show()
    }

    /**
     * Both buttons resolve the PermissionsDispatcher request, either with proceed or with cancel,
     * so the request is always ended one way or the other.
     */
    fun showCameraRationale(request: PermissionRequest) {
        val activity = activity ?: return

        AlertDialogBuilder(activity, R.style.DialogTheme_Alert_Index)
                .setMessage(R.string.permission_camera_rationale)
                .setPositiveButton(R.string.button_allow) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    request.proceed()

                }
                .setNegativeButton(R.string.button_deny) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    request.cancel()

                }.show()
    }

    /**
     * Hides the keyboard when the page is hidden, so it does not stay open over other content.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
             hideKeyboard()
        }
    }

    private fun turnOffFlash() {
        if (flashOn) {
            binding.btnFlashLight.setImageResource(R.drawable.ic_flashlight_off)
            flashController!!.turnOff()
            // flashOn is taken from the controller's isFlashOff instead of being set to false, so
            // it stays true if the flash is still reported on.
            flashOn = !flashController!!.isFlashOff
        }
    }

    private fun allMetersValid(): Boolean {
        // validate all meter input until we have at least one invalid
        var valid = true
        val childCount = binding.layoutMeters.childCount
        for (i in 0..<childCount) {
            val view = binding.layoutMeters.getChildAt(i)
            if (view is MeterView) {
                // The && short-circuits, so validateInput is not called on views after the first
                // invalid one. With three views where the second is invalid, the third is never
                // checked.
                valid = valid && view.validateInput()
            }
        }
        return valid
    }

    /**
     * Reads the indexes from the MeterView children in layout order, which is the sorted order
     * from displayMeterReadings. Any child that is not a MeterView is skipped.
     */
    private fun sendAllReadings() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Index
            ) { _: DialogInterface?, _: Int -> sendAllReadings() }
            return
        }
        // gather indexes for all available meters
        val indexes = arrayListOf<MeterIndex>()
        val childCount = binding.layoutMeters.childCount
        for (i in 0..<childCount) {
            val view = binding.layoutMeters.getChildAt(i)
            if (view is MeterView) {

                // capture this meter's new index
                val meterIndex = view.getNewIndex()
                indexes.add(meterIndex)
            }
        }

        // send indexes for all meters at supply point
        showProgress()
        // On success the readings reload with their result messages, and on error an error dialog
        // is shown and the readings reload as editable.
        object : UpdateMeterIndexTask(storage) {
            override fun onError(fault: Fault) {
                showSendError(fault)
            }

            override fun onSuccess(successValue: UpdateMeterIndexTask.UpdateIndexResult) {
                reloadAfterSend()
            }

        }.execute(ConsumptionPointMeters(selectedPoint, indexes))
    }

    class FragmentBindingFactory : (Fragment) -> FragmentSetIndexBinding {
        override fun invoke(fragment: Fragment) = FragmentSetIndexBinding.bind(fragment.requireView())
    }

    /**
     * A nested class, so it reaches the fragment's private methods through the reference it holds.
     * The two flags are only carried through to displayMeterReadings.
     */
    class MeterReadingsTask(
            request: MeterReadingsRequest, private val fragment: SetIndexFragment,
                            private val editable: Boolean, private val showSuccessMessage: Boolean,
            activity: FragmentActivity?, session: SessionRepository, apiOperation: ApiOperation,
            resultClass: Class<MeterReadingsResponse>
        ) : RetryingServiceTask<MeterReadingsResponse>(activity, session,
            apiOperation, request, resultClass) {

        override fun onError(fault: Fault) {
            fragment.showLoadError(fault)
        }

        override fun onSuccess(response: MeterReadingsResponse) {
            fragment.displayMeterReadings(response, editable, showSuccessMessage)
        }
    }

    companion object {
        private val TAG = SetIndexFragment::class.java.simpleName
    }
}
