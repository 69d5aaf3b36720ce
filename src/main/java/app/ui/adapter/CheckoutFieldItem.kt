/*
 * Connects text edits in CheckoutFieldView rows of a FastAdapter list to the row's item. onBind
 * passes the view returned by a subclass's createView to the event hook, and attachEvent registers
 * a text listener on it. Each change then reaches onValueChanged together with the item bound to
 * that holder.
 */
package app.ui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.talvovan.app.view.checkout.CheckoutFieldView
import com.talvovan.client.R

abstract class CheckoutFieldItem<T : com.mikepenz.fastadapter.IItem<out ViewHolder>> : com.mikepenz.fastadapter.listeners.CustomEventHook<T>() {

	override fun onBind(viewHolder: ViewHolder): View? = createView(viewHolder)

	abstract fun createView(viewHolder: ViewHolder): View?

	abstract fun onValueChanged(text: String, maskFilled: Boolean, item: T)

	/**
	 * Views that are not CheckoutFieldView get no listener.
	 */
	override fun attachEvent(view: View, viewHolder: ViewHolder) {
		if (view is CheckoutFieldView) {
			view.setOnTextChangedListener { value, maskFilled ->
				// Адаптер хранится в теге представления элемента; без него изменение не обрабатываем
				val adapter = viewHolder.itemView.getTag(R.id.fastadapter_item_adapter) as? com.mikepenz.fastadapter.FastAdapter<*>
					?: return@setOnTextChangedListener

				// Позиция берется из адаптера; без позиции элемент не обновляем
				val position = adapter.getHolderAdapterPosition(viewHolder)
				if (position == RecyclerView.NO_POSITION) return@setOnTextChangedListener

				// The item is looked up on every change rather than captured at attach time, so a
				// recycled holder reports the item it currently shows.
				val item = com.mikepenz.fastadapter.FastAdapter.getHolderAdapterItem<com.mikepenz.fastadapter.IItem<*>>(viewHolder)
					?: return@setOnTextChangedListener

				@Suppress("UNCHECKED_CAST")
				onValueChanged(value, maskFilled, item as T)
			}
		}
	}
}
