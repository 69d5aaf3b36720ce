package com.talvovan.uikit.bottomNav

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import bottommenu.BottomMenuItemView
import bottommenu.MenuItem2
import com.talvovan.uikit.databinding.ViewBottomNavBinding
import kotlin.math.max
import kotlin.math.min
import res.Dimens

/**
 * Реализация кастомного BottomNavigation, которое поддерживает возможность появления
 * дополнительной карточки с информацией в верхней части навигации.
 */
class BBNavBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewBottomNavBinding.inflate(LayoutInflater.from(context), this)

    private val cardHeight = resources.getDimensionPixelOffset(Dimens.bb_nav_bottom_view_card_height)
    private val animDuration = resources.getInteger(android.R.integer.config_mediumAnimTime)

    private var expanded = false

    private val itemViews: MutableMap<MenuItem2, BottomMenuItemView> = mutableMapOf()
    private var selectedItem: BottomMenuItemView? = null

    var onCardClickListener: (() -> Unit)? = null
    private var onItemSelectorChanged: ((MenuItem2?, MenuItem2) -> Unit)? = null

    var onItemClickListener: ((MenuItem2?, MenuItem2) -> Unit)?
        get() = onItemSelectorChanged
        set(value) {
            onItemSelectorChanged = value
        }

    init {
        val padding = resources.getDimensionPixelSize(Dimens.bb_nav_bottom_view_padding)
        setPadding(padding, padding, padding, padding)
        clipToPadding = false

        // Устанавливаем обработчики на все кнопки, уже находящиеся в контейнере навигации
        (0 until binding.secondTab.childCount)
            .map { binding.secondTab.getChildAt(it) }
            .forEach {
                it.setOnClickListener(::selectItemView)
            }

        // Устанавливаем обработчик на клик по карточке
        binding.firstTab.setOnClickListener {
            onCardClickListener?.invoke()
        }
    }

    /**
     * Заполняет контейнер нижней навигации переданными элементами с помощью
     * [BottomMenuItemView]. Поверх этого добавляется обработчик нажатий и выделения
     * текущей кнопки
     * @param items - список кнопок для отрисовки
     */
    fun setMenuItems(items: List<MenuItem2>) {
        // Задаём layout params, чтобы все кнопки занимали одинаковое значение
        val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)

        // Views are appended to whatever the container already holds. An item equal to an earlier
        // one replaces its map entry, but its older view stays in the container.
        items.forEachIndexed { _, item ->
            val itemView = BottomMenuItemView(context).apply {
                // Создаём кнопку и задаём ей сам item
                setItem(item)
                // Сохраним MenuItem в теге, чтобы потом его найти
                tag = item
                setOnClickListener(::selectItemView)
            }
            // One params instance, width 0 and weight 1, is shared by every item view.
            binding.secondTab.addView(itemView, layoutParams)

            // Положим новый View для айтема в кэш Views
            itemViews[item] = itemView
        }
    }


    // Запускаем аниматор для expand/collapse нижней рамки.
    private fun animateCardHeight(startHeight: Int, endHeight: Int) {
        // The animator always counts upward from the smaller to the larger height. When
        // collapsing, each value is mirrored against the larger one: going from 120 to 0, values
        // 0..120 become heights 120..0.
        val reverse = startHeight > endHeight
        ValueAnimator.ofInt(min(startHeight, endHeight), max(startHeight, endHeight))
                .setDuration(animDuration.toLong())
                .apply {
                    addUpdateListener {
                        var progress = it.animatedValue as Int
                        if (reverse) {
                            progress = max(startHeight, endHeight) - progress
                        }
                        binding.firstTab.apply {
                            (layoutParams as FrameLayout.LayoutParams)
                                    .also { params ->
                                        params.height = progress
                                        // The card stands on the tabs rather than under them.
                                        params.bottomMargin = binding.secondTab.height
                                        // Assigning layoutParams back makes the view lay out again
                                        // at the new height. Changing params.height alone would
                                        // not.
                                        layoutParams = params
                                    }
                        }
                    }
                }
                .start()
    }

    /**
     * Показывает у кнопки [menu] счетчик [count]
     */
    fun setBadgeCount(menu: MenuItem2, count: Int) {
        // Items without a view are ignored.
        itemViews[menu]?.showBadge(count)
    }

    /**
     * Очищает счетчик у кнопки [menu], в случае если, например, проинформированный экран
     * уже открыт.
     */
    fun clearBadge(menu: MenuItem2) {
        itemViews[menu]?.clearBadge()
    }

    /**
     * Выделяет кнопку [menu] как текущую
     */
    fun selectMenu(menu: MenuItem2) {
        val itemView = itemViews[menu]
        // Checking is set directly, so the listener is not notified. An unknown menu leaves
        // nothing selected.
        selectedItem?.setChecked(false)
        itemView?.setChecked(true)
        selectedItem = itemView
    }


    /**
     * Отобразить текст header и subHeader в верхней карте. Анимированно сдвигает карту вверх.
     */
    fun showHeader(header: String, subHeader: String) {
        binding.firstLabel.text = header
        binding.secondLabel.text = subHeader
        // Repeated calls only update the text and never restart the animation.
        if (!expanded) {
            animateCardHeight(0, cardHeight)
            expanded = true
        }
    }

    /**
     * Анимированно задвигает верхнюю карту вниз.
     */
    fun collapse() {
        if (expanded) {
            expanded = false
            // Starts from the card's current laid-out height rather than cardHeight.
            animateCardHeight(binding.firstTab.height, 0)
        }
    }

    // Метод по нажатию на кнопку - выделяет нажатую кнопку и уведомляет слушателя
    private fun selectItemView(view: View) {
        if (view !is BottomMenuItemView)
            return

        // Tapping the already selected item changes nothing and does not notify the listener.
        if (selectedItem == view)
            return

        // Берём MenuItem предыдущей выделенной кнопки из её тега
        val selectedItemMenuItem = selectedItem?.tag as? MenuItem2

        view.apply {
            // A non-selectable item keeps the current selection unchanged, but the listener below
            // is still notified.
            if (isSelectable()) {
                setChecked(true)
                selectedItem?.setChecked(false)
                selectedItem = this
            }
        }

        // The previous item is null on the first selection.
        onItemSelectorChanged?.invoke(selectedItemMenuItem, view.tag as MenuItem2)
    }
}
