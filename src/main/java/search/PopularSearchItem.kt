/*
 * Renders a popular search suggestion as a list item by binding its text into an inflated row.
 * Equality, hash code and identifier all come from the wrapped PopularSearch, so two items holding
 * equal suggestions count as the same row.
 */
package search

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemMainSearchPopularBinding
import com.talvovan.client.R
import ru.pridanor.core.data.model.requests.PopularSearch

class PopularSearchItem(
		val popularSearch: PopularSearch
) : BindingDelegateAdapter<ItemMainSearchPopularBinding>() {

	/**
	 * Set once at construction from hashCode, which works because popularSearch is assigned before
	 * this initializer runs.
	 */
	override var identifier: Long = hashCode().toLong()
	override val type = R.id.itemPopularSearchRoot

	override fun equals(other: Any?): Boolean {
		return popularSearch == (other as? PopularSearchItem)?.popularSearch
	}

	override fun hashCode(): Int {
		return popularSearch.hashCode()
	}

	override fun onBindingPartiallyBound(binding: ItemMainSearchPopularBinding, payloads: List<Any>) {
		// Only the text is bound, and the payloads are ignored.
		binding.searchText.text = popularSearch.text
	}

	override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemMainSearchPopularBinding =
		ItemMainSearchPopularBinding.inflate(inflater, parent, false)
}
