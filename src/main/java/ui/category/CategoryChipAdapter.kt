/*
 * Shows a CategoriesState as chips in a RecyclerView. onCreateViewHolder inflates the chip layout,
 * and onBindViewHolder gives each holder its category and the shared listener before calling bind.
 * The holder then wires the chip click to onCategoryClick. Adapter equality depends only on the
 * wrapped data.
 */
package ui.category

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.pridelin.CategoriesState
import com.talvovan.app.databinding.ItemRestaurantCategoryChipBinding
import com.talvovan.app.screens.place.restaurant.adapter.CategoryItemData
import com.talvovan.client.R

class CategoryChipAdapter(
    private val data: CategoriesState,
    private val listener: CategoryClickListener?
) : RecyclerView.Adapter<CategoryChipAdapter.CategoryChipHolder>() {

    override fun onBindViewHolder(holder: CategoryChipHolder, position: Int) {
        // item and listener must be set before bind(), because bind reads the lateinit item and
        // would throw if it had never been assigned.
        holder.item = data.categories[position]
        holder.listener = listener
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryChipHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_restaurant_category_chip, parent, false)
        return CategoryChipHolder(view)
    }

    override fun getItemCount(): Int = data.categories.size

    /**
     * Two adapters are equal when their CategoriesState values are equal. Any other argument
     * compares data with null, which gives false.
     */
    override fun equals(other: Any?) = data == (other as? CategoryChipAdapter)?.data

    override fun hashCode(): Int = data.hashCode()

    interface CategoryClickListener {

        fun onCategoryClick(data: CategoryItemData, position: Int)

        fun onShowAll()
    }

    class CategoryChipHolder(view: View) : PositionViewHolder(view) {

        private val binding = ItemRestaurantCategoryChipBinding.bind(view)

        lateinit var item: CategoryItemData

        var listener: CategoryClickListener? = null

        override fun onBind() {
        }

        override fun bind(position: Int) {
            super.bind(position)
            binding.textView.text = item.name
            with(binding.textView) {
                setOnClickListener {
                    // Reports the position captured at bind time. A null listener makes the click
                    // do nothing.
                    listener?.onCategoryClick(item, position)
                }
            }
        }
    }
}
