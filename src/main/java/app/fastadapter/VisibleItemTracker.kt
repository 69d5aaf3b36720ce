package app.fastadapter

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Reports items as they scroll into view, skipping positions already inside the last reported
 * range. It needs a LinearLayoutManager and a FastAdapter.
 */
class VisibleItemTracker {

    data class ItemViewed(
            val item: GenericItem,
            val position: Int
    )

    private var recyclerView: RecyclerView? = null
    private var adapter: FastAdapter<GenericItem>? = null

    private var lastRange: IntRange? = null

    /**
     * Начинает отслеживать видимые элементы из RecyclerView,
     * возвращает поток видимых элементов с их позициями,
     * которые не входили в предыдущий видимый диапазон.
     *
     * Достаточно подключить для работы, далее трекает сам.
     * */
    fun observeViewedItems(recyclerView: RecyclerView): Observable<ItemViewed> {

        this.recyclerView = recyclerView
        // Throws if the RecyclerView's adapter is not a FastAdapter.
        this.adapter = recyclerView.adapter as FastAdapter<GenericItem>
        val mainHandler = Handler(Looper.getMainLooper())

        return Observable
                // Записали в RecyclerView слушатель скролла, и пропускаем его к следующим операторам
                .create<IntRange> { emitter ->

                    val listener = object : RecyclerView.OnScrollListener() {

                        // Ranges come only from scroll callbacks.
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            val range = getVisibleRange()
                            if (range.first == RecyclerView.NO_POSITION || range.second == RecyclerView.NO_POSITION) {
                                return
                            }
                            emitter.onNext(IntRange(range.first, range.second))
                        }
                    }

                    recyclerView.addOnScrollListener(listener)
                    emitter.setCancellable { recyclerView.removeOnScrollListener(listener) }
                }
                // Игнорируем дубликаты
                .distinctUntilChanged()
                // Вызываем не чаще чем 250 мс
                .throttleWithTimeout(250, TimeUnit.MILLISECONDS, Schedulers.from { command -> mainHandler.post(command) })
                // Вычисляем новый интервал который еще не был открыт
                //
                // Пару использую, потому что запомнить нужно
                // интервал полученный от события скролла,
                // а не интервал вычисленный, чтобы затем сравнить.
                .map { range ->
                    val newRange = when {
                        lastRange == null -> {
                            range
                        }
                        // Scrolling down: last 0..5 and new 3..9 gives 6..9, so only the positions
                        // past the old end are emitted.
                        rangeEndInside(range, lastRange) -> {
                            IntRange(lastRange!!.last + 1, range.last)
                        }
                        // Scrolling up: last 5..10 and new 2..7 gives 2 until 5, that is 2..4.
                        rangeStartInside(range, lastRange) -> {
                            range.first until lastRange!!.first
                        }
                        else -> {
                            // A range with no overlap passes whole. A range lying inside lastRange
                            // also lands here, and the filter below drops it.
                            range
                        }
                    }

                    newRange to range
                }
                // Если вычисленный диапазон целиком входит в последний запомненный,
                // то игнорируем этот диапазон,
                // то есть пропускаем дальше только диапазоны
                // с еще не отображавшимися итемами
                .filter { (range, _) ->
                    !range.contains(lastRange)
                }
                // Запоминаем положение
                .doOnNext { (_, range) -> lastRange = range }
                // Преобразуем интервал в поток итемов
                .flatMapIterable { (computedRange, _) -> computedRange.toViewedItems() }
    }

    /**
     * LinearLayoutManager returns RecyclerView.NO_POSITION (-1) when no item is visible.
     */
    private fun getVisibleRange(): Pair<Int, Int> {

        val layoutManager = recyclerView?.layoutManager

        if (layoutManager !is LinearLayoutManager) {
            throw IllegalStateException("Layout manager must be instance of LinearLayoutManager")
        }

        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        return firstVisibleItemPosition to lastVisibleItemPosition
    }

    // true, если этот диапазон целиком лежит внутри range
    private fun IntRange.contains(range: IntRange?): Boolean {

        if (range == null) {
            return false
        }

        // Bounds are inclusive, so equal ranges count as contained. Example: 3..5 inside 0..9 is
        // true.
        return first >= range.first && last <= range.last
    }

    // true, если конец last лежит внутри range, но не на его конце
    private fun rangeEndInside(range: IntRange, last: IntRange?): Boolean {

        if (last == null) {
            return false
        }

        val start = range.first
        val end = range.last

        val lastEnd = last.last

        // Example: range 3..9 and last 0..5 give 3 <= 5 < 9, which is true. A last range ending at
        // 9 gives false.
        return start <= lastEnd && lastEnd < end
    }

    // true, если начало last лежит внутри range, но не на его начале
    private fun rangeStartInside(range: IntRange, last: IntRange?): Boolean {

        if (last == null) {
            return false
        }

        // Shifted by one, so a last range that starts exactly at range.first gives false.
        val start = range.first + 1
        val end = range.last

        val lastStart = last.first

        return start <= lastStart && lastStart <= end
    }

    private fun IntRange.toViewedItems(): List<ItemViewed> {

        // This is only the initial capacity; the list grows for wider ranges.
        val items = ArrayList<ItemViewed>(10)

        for (position in this) {

            val item = adapter.requireAdapter().getItem(position) as GenericItem
            items += ItemViewed(item, position)
        }

        return items
    }

    private fun FastAdapter<GenericItem>?.requireAdapter(): FastAdapter<GenericItem> {

        return this
                ?: throw IllegalStateException("Adapter must be initialized by FastAdapter")
    }

    companion object

}
