/*
 * Renders a search category header row showing the category name. Equality, hash code and
 * identifier all derive from that name alone.
 */
package search

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemMainSearchCategoryBinding
import com.talvovan.client.R

class SearchCategoryItem(
		private val categoryName: String
) : BindingDelegateAdapter<ItemMainSearchCategoryBinding>() {

	/**
	 * Set once from the name's hash, so two items with the same name get the same identifier.
	 */
	override var identifier: Long = hashCode().toLong()
	override val type = R.id.itemMainSearchCategory

	override fun equals(other: Any?): Boolean {
		// Any object that is not a SearchCategoryItem yields a null name here, so the comparison
		// returns false.
		return categoryName == (other as? SearchCategoryItem)?.categoryName
	}

	override fun hashCode(): Int {
		return categoryName.hashCode()
	}

	override fun onBindingPartiallyBound(binding: ItemMainSearchCategoryBinding, payloads: List<Any>) {
		binding.category.text = categoryName
	}

	override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemMainSearchCategoryBinding =
		ItemMainSearchCategoryBinding.inflate(inflater, parent, false)
}
