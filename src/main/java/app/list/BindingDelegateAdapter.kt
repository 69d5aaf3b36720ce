package app.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.mikepenz.fastadapter.IItemVHFactory
import com.mikepenz.fastadapter.binding.BindingViewHolder
import com.mikepenz.fastadapter.items.BaseItem

/**
 * Subclasses must supply inflateBinding; every open on* hook defaults to a no-op.
 */
abstract class BindingDelegateAdapter<Binding : ViewBinding> : BaseItem<BindingViewHolder<Binding>>(),
        IItemVHFactory<BindingViewHolder<Binding>> {

    open fun onBindingAttached(binding: Binding) { /* do nothing */ }
    override fun attachToWindow(holder: BindingViewHolder<Binding>) {
        // Each override calls super before its hook, so hooks run after the base handling.
        super.attachToWindow(holder)
        onBindingAttached(holder.binding)

    }

    open fun onBindingPartiallyBound(binding: Binding, payloads: List<Any>) { /* do nothing */
    }

    /**
     * Payloads are forwarded to the hook unchanged, including an empty list.
     */
    override fun bindView(holder: BindingViewHolder<Binding>, payloads: List<Any>) {
        super.bindView(holder, payloads)
        bindView(holder.binding, payloads)
    }

    /**
     * Binds through the binding alone; by default the partial-bind hook does the work.
     */
    open fun bindView(binding: Binding, payloads: List<Any>) {
        onBindingPartiallyBound(binding, payloads)
    }

    open fun onBindingDetached(binding: Binding) { /* do nothing */ }
    override fun detachFromWindow(holder: BindingViewHolder<Binding>) {
        super.detachFromWindow(holder)
        onBindingDetached(holder.binding)
    }

    /**
     * Inflating from the parent's context applies the parent's theme; override createViewHolder to
     * return a holder subclass.
     */
    override fun getViewHolder(parent: ViewGroup): BindingViewHolder<Binding> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = inflateBinding(inflater, parent)
        return createViewHolder(binding)
    }

    open fun createViewHolder(viewBinding: Binding): BindingViewHolder<Binding> {
        return BindingViewHolder(viewBinding)
    }

    open fun onBindingRecycled(binding: Binding) { /* do nothing */ }
    override fun unbindView(holder: BindingViewHolder<Binding>) {
        super.unbindView(holder)
        onBindingRecycled(holder.binding)
    }

    abstract fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): Binding
}
