package app.basket.model

import androidx.annotation.DrawableRes
import ru.pridanor.core.utils.TextContainer

/**
 * Модель описания способа получения заказа.
 */
data class DeliveryTypeDescription(

    val isError: Boolean = false,

    @DrawableRes val iconRes: Int,

    val title: TextContainer,

    val message: TextContainer,

    /**
     * Сообщение об ошибке.
     */
    val error: TextContainer? = null,
)
