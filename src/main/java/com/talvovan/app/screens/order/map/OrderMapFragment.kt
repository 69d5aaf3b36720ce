/*
 * Shows an order on a map, with an order-info bottom sheet laid over it. onViewCreated adds
 * OrderInfoFragment to the info container once, sizes the map, the close button and the sheet from
 * the system-bar insets, and creates the map through DelegatingMapController. It then reapplies
 * the sheet state remembered in onStop. The Moxy presenter gets the same OrderInfoRelay that is
 * exposed as orderInfoRelay and pushes each MyOrderInfo to showOrderInfo, which rebuilds the
 * markers and fits the camera to them. The lifecycle callbacks overridden here call super first
 * and then forward to mapFacade.
 */
package com.talvovan.app.screens.order.map

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.map2.BitmapMarker
import app.map2.LogoAlignment
import app.map2.MapAnchor
import app.order.di.OrderDependencies
import app.order.di.OrderInjectors
import app.order.model.MyOrderInfo
import app.order.state.OrderInfoRelay
import app.order.state.OrderScreenRepositoryProvider
import app.order4.OrderInfoView
import app.ui.bottomsheet.BaseFragment
import app.ui.insets.setInsetsListener
import app.util.rootContext
import com.talvovan.app.databinding.FragmentOrderMapBinding
import com.talvovan.app.screens.order.info.OrderInfoFragment
import com.talvovan.client.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.order.state.OrderState
import app.di5.instance
import map.DelegatingMapController
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf

class OrderMapFragment(
    private val mapFacade: DelegatingMapController,
    private val orderScreenRepository: OrderInfoRelay,
    private val deps: OrderDependencies,
) : BaseFragment(),
    OrderInfoView,
    OrderScreenRepositoryProvider {

    companion object {

        /**
         * createArgs builds the bundle that onViewCreated reads; without it onViewCreated throws.
         */
        private const val ARGS_ORDER_ID = "OrderMapFragment.ARGS_ORDER_ID"

        fun createArgs(orderId: String) = bundleOf(ARGS_ORDER_ID to orderId)
    }

    @InjectPresenter
    lateinit var presenter: OrderMapPresenter

    private val binding by viewBinding<FragmentOrderMapBinding>(CreateMethod.BIND)

    /**
     * Captured in onStop and reapplied at the end of onViewCreated, so a recreated view keeps the
     * sheet as the user left it. It is not written to the saved bundle, so it survives only while
     * this fragment instance lives.
     */
    private var sheetState: Int = 4

    override val title: String
        get() = "OrderScreen"

    override fun getLayoutId(): Int {
        return R.layout.fragment_order_map
    }

    /**
     * The same relay instance is handed to the presenter in createPresenter, so the presenter
     * reads orders from the source this fragment provides.
     */
    override val orderInfoRelay: OrderInfoRelay
        get() = orderScreenRepository

    override fun showOrderInfo(orderInfo: MyOrderInfo) {
        // Markers are added in this order: the courier if its location is known, then the pickup,
        // then the destination if present. fitBounds then frames all of them.
        val markers = arrayListOf<BitmapMarker>()

        orderInfo.courier?.location?.let { location ->
            val bitmap = deps.getAnalytics().getBitmap(requireContext())
            markers += BitmapMarker(bitmap, location.latitude, location.longitude, MapAnchor.CENTER)
        }
        // The place logo is preferred; otherwise the marker depends on the order state
        val placeBitmap = orderInfo.place?.name?.let { name ->
            deps.getMapRepository().getBitmap(requireContext(), name)
        } ?: if (orderInfo.state == OrderState.ON_WAY) {
            deps.getOrderRepository().getBitmap(requireContext())
        } else {
            deps.getLogger().getBitmap(requireContext())
        }
        val fromAddress = orderInfo.fromAddress
        // fromAddress is non-null, so the pickup marker is always present. The bottom anchor puts
        // the pin's tip on the point, whereas the courier marker is centred.
        markers += BitmapMarker(placeBitmap, fromAddress.latitude, fromAddress.longitude, MapAnchor.CENTER_BOTTOM)
        orderInfo.toAddress?.let { toAddress ->
            val bitmap = deps.getPresenterDeps().getBitmap(requireContext())
            markers += BitmapMarker(bitmap, toAddress.latitude, toAddress.longitude, MapAnchor.CENTER_BOTTOM)
        }
        // showMarkers receives the full list on each update.
        mapFacade.showMarkers(markers)
        mapFacade.fitBounds(
            markers.map { LatLng(it.lat, it.lon) },
            resources.getDimensionPixelSize(com.talvovan.client.R.dimen.margin_m),
        )
    }

    @ProvidePresenter
    fun createPresenter(): OrderMapPresenter {
        // parametersOf passes this fragment's relay to the presenter's factory.
        return OrderInjectors.MAP_PRESENTER
            .instance(parameters = { parametersOf(orderInfoRelay) })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mapFacade.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapFacade.onLowMemory()
    }

    override fun onPause() {
        super.onPause()
        mapFacade.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapFacade.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapFacade.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        mapFacade.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapFacade.onStop()
        // The sheet state is read here, while binding.info still exists, and restored on the next
        // onViewCreated.
        sheetState = BottomSheetBehavior.from(binding.info).getState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // After recreation the fragment manager restores the child itself, so the transaction runs
        // only when the container is empty. This prevents a second OrderInfoFragment from being
        // stacked.
        if (childFragmentManager.findFragmentById(com.talvovan.client.R.id.info) == null) {
            // A missing or non-String argument throws IllegalArgumentException with the key as the
            // message.
            val orderId = requireNotNull(arguments?.get(ARGS_ORDER_ID) as? String) { ARGS_ORDER_ID }
            childFragmentManager.beginTransaction().apply {
                replace(com.talvovan.client.R.id.info, OrderInfoFragment::class.java, OrderInfoFragment.createArgs(orderId))
            }.commit()
        }

        // Runs on each insets dispatch and recomputes all sizes from the current top inset.
        binding.root.setInsetsListener({ _, insets, _ ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            val peekHeight = resources.getDimensionPixelSize(com.talvovan.client.R.dimen.order_map__peek_height)
            binding.map.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // For example, a peek of 200, a radius_l of 16 and a margin_s of 8 give a bottom
                // margin of 176 px, so the map reaches radius_l plus margin_s beneath the peek
                // line.
                this.bottomMargin = peekHeight -
                    resources.getDimensionPixelSize(com.talvovan.client.R.dimen.radius_l) -
                    resources.getDimensionPixelSize(com.talvovan.client.R.dimen.margin_s)
            }
            binding.close.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.topMargin = systemBars + resources.getDimensionPixelSize(com.talvovan.client.R.dimen.margin_s)
            }
            BottomSheetBehavior.from(binding.info).apply {
                // The top inset is added because the sheet gets the same top padding below, which
                // keeps the visible content at order_map__peek_height when collapsed.
                this.setPeekHeight(systemBars + peekHeight)
            }
            binding.info.updatePadding(top = systemBars)
            insets
        })
        binding.close.setOnClickListener { presenter.closeScreen() }

        // offsetBottom reuses the horizontal margin and is applied to both logo paddings.
        val offsetHorizontal = binding.rootContext.resources.getDimensionPixelSize(com.talvovan.client.R.dimen.margin_m)
        val offsetBottom = offsetHorizontal
        val mapController = mapFacade.createMap(
            context = binding.rootContext,
            googleLogoBottomPadding = offsetBottom,
            yandexLogoBottomPadding = offsetBottom,
            yandexLogoOptions = LogoAlignment.BOTTOM_RIGHT,
        )
        mapController.attachTo(binding.map)
        // The map is attached first and then given the saved state, which its own
        // onSaveInstanceState forwarding wrote.
        mapController.onCreate(savedInstanceState)
        BottomSheetBehavior.from(binding.info).apply {
            // On first creation this applies the field's initial value.
            this.setState(sheetState)
        }
    }
}
