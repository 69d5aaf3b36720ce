/*
 * Holds the info card views and sets up the photo pager once at creation, using the photo of the
 * product it was made for. A page callback is stored when registered, so that the card item can
 * remove it from the pager on unbind.
 */
package app.product.option

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.mikepenz.fastadapter.binding.BindingViewHolder
import com.talvovan.app.databinding.ItemProductInfoCardBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import ru.pridanor.core.data.model.responses.Dish

class ProductInfoCardViewHolder(
    binding: ItemProductInfoCardBinding,
    product: Dish
) : BindingViewHolder<ItemProductInfoCardBinding>(binding) {
    /**
     * Keeps the last registered callback, the one unregisterPageCallback removes.
     */
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null

    init {
        val pictures = binding.vpProductPicturesList
        val photoList = listOf(product.photo)
        pictures.adapter = PhotosAdapter(photoList)
        // disable nested scrolling on the pager's inner RecyclerView
        (pictures.getChildAt(0) as? RecyclerView)?.isNestedScrollingEnabled = false
        if (photoList.size > 1) {
            TabLayoutMediator(binding.dotsContainer, pictures, ::configureTab).attach()
        }
    }

    // no per-tab configuration
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
    }

    fun registerPageCallback(callback: ViewPager2.OnPageChangeCallback) {
        pageCallback = callback
        binding.vpProductPicturesList.registerOnPageChangeCallback(callback)
    }

    fun unregisterPageCallback() {
        // The reference is not cleared, so a second call unregisters the same callback again.
        pageCallback?.let {
            binding.vpProductPicturesList.unregisterOnPageChangeCallback(it)
        }
    }
}
