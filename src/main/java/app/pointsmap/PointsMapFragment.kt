package app.pointsmap

import android.os.Bundle
import android.view.View
import app.base.BasePointsFragment
import app.binding.MapLayoutBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MarkerOptions
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.responses.EnelPoint
import com.melnetro.myenel.main.MainActivity
import com.melnetro.myenel.points.map.overlays.LayoutNotReadyException
import com.melnetro.myenel.points.map.overlays.OverlayController

/**
 * The points as markers on a map; a tapped marker, or a point chosen in the list, shows its card
 * over the map. Panning the map puts the card away.
 */
class PointsMapFragment : BasePointsFragment(R.layout.map_layout), OnMapReadyCallback {

    private val binding: MapLayoutBinding by viewBinding(MapLayoutBinding::bind)

    private var map: GoogleMap? = null
    private var points: List<EnelPoint?>? = null
    private var pendingPoint: EnelPoint? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        OverlayController.attach(this)
        binding.mapWrapper.setOnMapPanListener { OverlayController.getInstance().reset() }
        binding.mapview.onCreate(savedInstanceState)
        binding.mapview.getMapAsync(this)
        analyticsTracker().track(PageViewFactory.servicePointsMapPage(storage))
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        googleMap.setOnMarkerClickListener { marker ->
            OverlayController.getInstance().onPointSelected(marker)
            true
        }
        googleMap.setOnMapClickListener { OverlayController.getInstance().reset() }
        drawPoints()
        pendingPoint?.let { moveToPoint(it) }
        pendingPoint = null
    }

    override fun resetToolbar() {
        val mainActivity = activity as MainActivity? ?: return
        mainActivity.setBackButtonVisible(true)
        mainActivity.setTitleRes(true, R.string.enel_points)
    }

    override fun showPoints(points: List<EnelPoint?>?) {
        this.points = points
        OverlayController.getInstance().setPoints(points)
        drawPoints()
    }

    /**
     * Centres the map on the point and shows its card; before the map is ready this waits for it.
     */
    fun moveToPoint(point: EnelPoint) {
        val googleMap = map
        if (googleMap == null) {
            pendingPoint = point
            return
        }
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(point.latLng, POINT_ZOOM))
        OverlayController.getInstance().reset()
        try {
            OverlayController.getInstance().showPoint(point)
        } catch (e: LayoutNotReadyException) {
            // the overlay layer gets its height at the next layout
            binding.layOverlays.post { OverlayController.getInstance().showPoint(point) }
        }
    }

    /**
     * Each marker carries its point's id as title, which OverlayController reads back.
     */
    private fun drawPoints() {
        val googleMap = map ?: return
        googleMap.clear()
        points?.filterNotNull()?.forEach { point ->
            googleMap.addMarker(MarkerOptions().position(point.latLng).title(point.id.toString()))
        }
    }

    override fun onStart() {
        super.onStart()
        binding.mapview.onStart()
    }

    override fun onResume() {
        super.onResume()
        binding.mapview.onResume()
    }

    override fun onPause() {
        binding.mapview.onPause()
        super.onPause()
    }

    override fun onStop() {
        binding.mapview.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        binding.mapview.onDestroy()
        map = null
        super.onDestroyView()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapview.onLowMemory()
    }

    companion object {
        private const val POINT_ZOOM = 15f
    }
}
