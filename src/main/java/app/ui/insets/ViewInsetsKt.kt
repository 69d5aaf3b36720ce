package app.ui.insets

import android.graphics.Rect
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Добавляет к верхнему отступу [View] верхнюю системную вставку.
 */
fun View.applyInsetsPadding(consumeInsets: Boolean = false) {
	// The top is computed from the padding captured at setup, so repeated dispatches don't stack:
	// top 8 plus inset 24 gives 32 each time, never 56.
	doOnApplyWindowInsets { view, insets, padding ->
		view.setPadding(
			view.paddingLeft,
			padding.top + insets.systemWindowInsetTop,
			view.paddingRight,
			view.paddingBottom,
		)

		// Возвращаем CONSUMED, если вам нужно, чтобы вставки обрабатывались только один раз
		if (consumeInsets) WindowInsetsCompat.CONSUMED else insets
	}
}

/**
 * Расширенная функция для простого обращения к изменению вставок в [View] с доступом к начальным отступам.
 * Вставки запрашиваются сразу или при присоединении представления к окну.
 * Этот метод также можно безопасно вызывать несколько раз.
 */
fun View.doOnApplyWindowInsets(block: (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat) {
	// Создаем снимок исходных отступов
	val initialPadding = recordInitialPaddingForView(this)
	// Установить переданный блок в качестве прослушивателя
	ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
		block(v, insets, initialPadding)
	}
	// hack: запросить вставки, когда к представлению присоединено окно,
	// или немедленно, если оно уже закреплено
	requestInsetsWhenAttached()
}

/**
 * Adds the bottom system inset to the bottom padding the view had when this was set.
 */
fun View.applyBottomInsets() = doOnApplyWindowInsets { view, insets, padding ->
	view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, padding.bottom + insets.systemWindowInsetBottom)
	insets
}

/**
 * Stops the view from reacting to later insets dispatches; padding already applied stays.
 */
fun View.removeInsets() = ViewCompat.setOnApplyWindowInsetsListener(this, null)

/**
 * Calls [block] with each insets dispatch and the padding the view had when this was set.
 */
fun View.setInsetsListener(block: (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat) =
	doOnApplyWindowInsets(block)

/**
 * Captured at call time, so any padding set later is not part of the base.
 */
internal fun recordInitialPaddingForView(view: View) = Rect(
	view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom
)

internal fun View.requestInsetsWhenAttached() {
	when {
		// Если представление подключено, запросите вставки
		ViewCompat.isAttachedToWindow(this) -> requestApplyInsets()
		// В противном случае ждем, пока мы подключимся
		else -> addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
			override fun onViewAttachedToWindow(v: View) {
				// Removed first so only the first attach requests insets; later reattaches don't
				// request again from here.
				v.removeOnAttachStateChangeListener(this)
				v.requestApplyInsets()
			}

			// Detach needs no action; the listener is already gone after the first attach.
			override fun onViewDetachedFromWindow(v: View) = Unit
		})
	}
}
