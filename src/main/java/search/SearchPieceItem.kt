/*
 * Binds one search result row for a place, showing its name, cuisine, rating, delivery time or
 * status, a separator dot and a logo loaded with Glide. The preorder and open flags together
 * decide the status text, the row's opacity and whether the rating and dot appear. Equality and
 * identifier derive from the wrapped SearchItem.
 */
package search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.list.BindingDelegateAdapter
import app.ui.applyScaleType
import app.util.getRootContext
import com.talvovan.app.databinding.ItemMainSearchPieceBinding
import com.talvovan.app.screens.main.search.model.SearchItem
import com.talvovan.client.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class SearchPieceItem(val searchItem: SearchItem) : BindingDelegateAdapter<ItemMainSearchPieceBinding>() {

	/**
	 * Set once from searchItem's hash code, so equal search items share an identifier.
	 */
	override var identifier: Long = hashCode().toLong()
	override val type = R.id.itemMainSearchPiece

	override fun equals(other: Any?): Boolean {
		return searchItem == (other as? SearchPieceItem)?.searchItem
	}

	override fun hashCode(): Int {
		return searchItem.hashCode()
	}

	override fun onBindingPartiallyBound(binding: ItemMainSearchPieceBinding, payloads: List<Any>) {
		binding.headline.text = searchItem.placeName
		binding.cuisine.text = searchItem.cuisineName
		// The rating is shown only for places that are open and not on preorder; otherwise it is
		// blanked.
		binding.rating.text = if (searchItem.isOpen && !searchItem.isPreorder) searchItem.rating else ""

		// Preorder is checked before open, so an item with both flags set shows the preorder text
		// at full opacity. Only items that are neither preorder nor open are dimmed to 0.7.
		when {
			searchItem.isPreorder -> {
				binding.deliveryTime.text = binding.getRootContext().getString(R.string.place_list__preorder)
				binding.root.alpha = 1f
			}
			searchItem.isOpen -> {
				binding.deliveryTime.text = searchItem.time
				binding.root.alpha = 1f
			}
			else -> {
				binding.deliveryTime.text = binding.getRootContext().getString(R.string.place__pridelin_header_closed)
				binding.root.alpha = 0.7f
			}
		}

		// The dot separates the time and the rating, so it appears only when both texts are
		// non-empty and the place is open without preorder.
		binding.dot.isVisible = binding.deliveryTime.text.isNotEmpty()
				&& binding.rating.text.isNotEmpty()
				&& searchItem.isOpen && !searchItem.isPreorder

		// The logo and its resize type are both nullable, so an item without a logo passes null to
		// both the load and the scale type.
		Glide.with(binding.root)
				.load(searchItem.logo?.aspect900)
				.apply(RequestOptions.centerCropTransform().applyScaleType(searchItem.logo?.resizeType))
				.into(binding.image)
	}

	override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemMainSearchPieceBinding =
		ItemMainSearchPieceBinding.inflate(inflater, parent, false)

	private companion object
}
