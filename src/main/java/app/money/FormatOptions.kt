package app.money

import java.text.DecimalFormat

/**
 * This is the last step of CurrencyFormatter.format. It receives the finished price text and
 * returns what gets displayed.
 */
interface FormatOptions {

    fun format(formatInfo: FormatInfo): CharSequence

    /**
     * Опции форматирования - стандартная, то есть отсутствует.
     */
    object Default : FormatOptions {

        override fun format(formatInfo: FormatInfo): CharSequence {
            // Returns the templated price text unchanged.
            return formatInfo.value
        }
    }

    /**
     * Данная сущность содержит отформатированный готовый формат цены.
     */
    data class FormatInfo(
        val value: String,
        val formatter: DecimalFormat,
        val currency: String
    )
}
