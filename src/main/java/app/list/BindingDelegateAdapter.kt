package app.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Subclasses must supply inflateBinding; every open on* hook defaults to a no-op.
 */
abstract class BindingDelegateAdapter<Binding : ViewBinding> : tl.b_2<BindingViewHolder<Binding>>(),
        ol.n_2<BindingViewHolder<Binding>> {

    open fun onBindingAttached(binding: Binding) { /* do nothing */ }
    override fun d(holder: BindingViewHolder<Binding>) {
        // Each override calls super before its hook, so hooks run after the base handling.
        super.d(holder)
        onBindingAttached(holder.binding)

    }

    open fun onBindingPartiallyBound(binding: Binding, payloads: List<Any>) { /* do nothing */
    }

    /**
     * Payloads are forwarded to the hook unchanged, including an empty list.
     */
    override fun j(holder: BindingViewHolder<Binding>, payloads: List<Any>) {
        super.j(holder, payloads)
        onBindingPartiallyBound(holder.binding, payloads)
    }

    open fun onBindingDetached(binding: Binding) { /* do nothing */ }
    override fun l(holder: BindingViewHolder<Binding>) {
        super.l(holder)
        onBindingDetached(holder.binding)
    }

    /**
     * Inflating from the parent's context applies the parent's theme; override createViewHolder to
     * return a holder subclass.
     */
    override fun k(parent: ViewGroup): BindingViewHolder<Binding> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = inflateBinding(inflater, parent)
        return createViewHolder(binding)
    }

    open fun createViewHolder(viewBinding: Binding): BindingViewHolder<Binding> {
        return BindingViewHolder(viewBinding)
    }

    open fun onBindingRecycled(binding: Binding) { /* do nothing */ }
    override fun f(holder: BindingViewHolder<Binding>) {
        super.f(holder)
        onBindingRecycled(holder.binding)
    }

    abstract fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): Binding
}
