/*
 * Shows a bottom-sheet dialog that lists up to two delivery choices and passes the tapped one to
 * its presenter. newInstance stores a tag and a DeliveryTypeSelectorData in the arguments, and
 * providePresenter reads both back to resolve the presenter with them as parameters. The presenter
 * pushes DeliveryTypeSelectorState through showState, which replaces the adapter's items, and
 * calls close to dismiss the dialog. The adapter is created with the fragment but is attached to
 * the list only once the view exists.
 */
package com.talvovan.app.screens.basket.deliveryTypeSelector

import eu.davidea.flexibleadapter.FlexibleAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.basket2.DeliveryType
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.DialogDeliveryTypeSelectorBinding
import com.talvovan.client.R
import app.delivery3.DeliverySelectorItem
import deliveryselector.DeliveryTypeSelectorState
import deliveryselector.DeliveryTypeSelectorView
import app.di3.PresenterDependencies
import app.di5.resolve
import moxy.MvpBottomSheetDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf

class DeliveryTypeSelectorDialog : MvpBottomSheetDialogFragment(), DeliveryTypeSelectorView {

	companion object {
		fun newInstance(
			tag: String,
			deliveries: DeliveryTypeSelectorData,
		) = DeliveryTypeSelectorDialog().also {
			it.arguments = bundleOf(
				DELIVERIES_TAG_KEY to tag,
				DELIVERY_TYPE_KEY to deliveries,
			)
		}
	}

	@InjectPresenter
	lateinit var presenter: DeliveryTypeSelectorPresenter

	private val binding: DialogDeliveryTypeSelectorBinding by viewBinding(CreateMethod.BIND)

	private val adapter = FlexibleAdapter<DeliverySelectorItem>(emptyList())

	/**
	 * The primary model goes before the secondary one and a null model is skipped, so the list
	 * holds zero, one or two rows, each routing taps to onItemPressed.
	 */
	override fun showState(state: DeliveryTypeSelectorState) {
		val items = mutableListOf<DeliverySelectorItem>()
		state.primaryModel?.let {
			items += DeliverySelectorItem(it, ::onItemPressed)
		}
		state.secondaryModel?.let {
			items += DeliverySelectorItem(it, ::onItemPressed)
		}
		adapter.updateDataSet(items)
	}

	@ProvidePresenter
	fun providePresenter(): DeliveryTypeSelectorPresenter =
		PresenterDependencies.DELIVERY_TYPE_SELECTOR_PRESENTER.resolve {
			// A missing or wrongly typed argument fails requireNotNull with its key as the
			// message; the tag and the data are then passed to the resolver in that order.
			val delivery = requireNotNull(arguments?.get(DELIVERIES_TAG_KEY) as? String) { DELIVERIES_TAG_KEY }
			val type = requireNotNull(
				arguments?.get(DELIVERY_TYPE_KEY) as? DeliveryTypeSelectorData,
			) { DELIVERY_TYPE_KEY }
			parametersOf(delivery, type)
		}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
		inflater.inflate(R.layout.dialog_delivery_type_selector, container, false)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// The layout is inflated in onCreateView because the binding uses CreateMethod.BIND, which
		// binds to that existing view.
		binding.deliveryList.adapter = adapter
	}

	override fun close() = dismiss()

	private fun onItemPressed(
		deliveryType: DeliveryType,
	) = presenter.onDeliverySelected(deliveryType)
}

private const val DELIVERIES_TAG_KEY = "ARG_TAG"
private const val DELIVERY_TYPE_KEY = "ARG_DELIVERY"
