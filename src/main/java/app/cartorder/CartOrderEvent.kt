/*
 * Lists the cart-order analytics events, each constant storing the name string it is built with;
 * label exposes that string for Labeled.TitledItem. The constants are grouped by sheet: main
 * screen, delivery config, address picker, change money, recipient, comment, promo code and
 * out-of-stock goods.
 */
package app.cartorder

import app.basket.option.BasketOption
import app.common.Labeled

enum class CartOrderEvent(private val eventName: String) : Labeled.TitledItem, BasketOption.BasketOptionSecondary {
    /**
     * The order of the constants does not affect the name strings, but ordinal and values() follow
     * it, so reordering changes those.
     */
    ANON_CLOSE("CartOrderScreen_Not_Auth_Close"),
    ANON_LOGIN("CartOrderScreen_Not_Auth_Login"),
    APPEAR("CartOrderScreen_Appear"),
    LOADED("CartOrderScreen_Loaded"),
    SHOP("CartOrderScreen_Shop"),
    ADDRESS("CartOrderScreen_Address"),
    ADD_ORDER("CartOrderScreen_AddOrder"),
    HOW_GET("CartOrderScreen_HowGet"),
    ITEM_COUNT_CHANGED("CartOrderScreen_Item_Count_Changed"),
    /**
     * ITEM_OPEN_CARD is the only event CartOrderEventFilter lists for CleverTapAnalytics, so that
     * provider passes the filter for no other constant in this enum.
     */
    ITEM_OPEN_CARD("CartOrderScreen_Item_Open_Card"),
    ITEM_REMOVED("CartOrderScreen_Item_Removed"),
    HOW_PAY("CartOrderScreen_HowPay"),
    PROMO_CODE("CartOrderScreen_PromoCode"),
    DELETE_PROMO_CODE("CartOrderScreen_PromoCode_Removed"),
    RECIPIENT("CartOrderScreen_Recipient"),
    DELETE_RECIPIENT("CartOrderScreen_Recipient_Removed"),
    COMMENT("CartOrderScreen_Comment"),
    DELETE_COMMENT("CartOrderScreen_Comment_Removed"),
    CLOSE("CartOrderScreen_Close"),
    PAY("CartOrderScreen_Pay"),
    PAY_FAILED("CartOrderScreen_Pay_Failed"),
    PAY_SUCCESS("CartOrderScreen_Pay_Success"),
    FAILED("CartOrderScreen_Failed"),
    RETRY("CartOrderScreen_Retry"),
    DEPOSIT("CartOrderScreen_Deposit"),
    ORDER_AMOUNT("Cart_MinimumOrderAmount_Clicked "),

    /**
     * CartOrderAnalytics reports these config events, along with the two order-type events, using
     * PlaceDeliveryInfo keys rather than order keys.
     */
    CONFIG_APPEAR("CartOrderScreen_Config_Appear"),
    CONFIG_LOADED("CartOrderScreen_Config_Loaded"),
    CONFIG_CLOSE("CartOrderScreen_Config_Close"),
    CONFIG_FAILED("CartOrderScreen_Config_Failed"),
    CONFIG_RETRY("CartOrderScreen_Config_Retry"),
    ORDER_TYPE_DELIVERY("CartOrderScreen_OrderType_Delivery"),
    ORDER_TYPE_TAKEAWAY("CartOrderScreen_OrderType_Takeaway"),
    CONFIG_ADDRESS("CartOrderScreen_Config_Address"),
    CONFIG_CHANGE_ADDRESS("CartOrderScreen_Config_ChangeAddress"),
    CONFIG_DATE("CartOrderScreen_Config_Date"),
    CONFIG_TIME("CartOrderScreen_Config_Time"),
    CONFIG_CHOSEN("CartOrderScreen_Config_Choosen"),

    /**
     * The address-picker names lack the CartOrderScreen prefix that most other constants carry, so
     * matching on that prefix would miss them.
     */
    SELECT_ADDRESS_APPEAR("SelectAddress_Appear"),
    SELECT_ADDRESS_LOADED("SelectAddress_Loaded"),
    SELECT_ADDRESS_CLOSE("SelectAddress_Close"),
    SELECT_ADDRESS_FAILED("SelectAddress_Failed"),
    SELECT_ADDRESS_RETRY("SelectAddress_Retry"),
    SELECT_ADDRESS_NEW("SelectAddress_New"),
    SELECT_ADDRESS_REMOVE("SelectAddress_Remove"),
    SELECT_ADDRESS_CHOSEN("SelectAddress_Chosen"),

    CHANGE_MONEY_APPEAR("CartOrderScreen_ChangeMoney_Appear"),
    CHANGE_MONEY_CLOSE("CartOrderScreen_ChangeMoney_Close"),
    CHANGE_MONEY_CHOSEN("CartOrderScreen_ChangeMoney_Chosen"),
    CHANGE_MONEY_OTHER("CartOrderScreen_ChangeMoney_Other"),

    CHANGE_MONEY_OTHER_APPEAR("CartOrderScreen_ChangeMoney_Other_Appear"),
    CHANGE_MONEY_OTHER_CLOSE("CartOrderScreen_ChangeMoney_Other_Close"),
    CHANGE_MONEY_OTHER_INPUT("CartOrderScreen_ChangeMoney_Other_Input"),
    CHANGE_MONEY_OTHER_OK_BOTTOM("CartOrderScreen_ChangeMoney_Other_Ok_Bottom"),
    CHANGE_MONEY_OTHER_OK_TOP("CartOrderScreen_ChangeMoney_Other_Ok_Top"),

    RECIPIENT_APPEAR("CartOrderScreen_Recipient_Appear"),
    RECIPIENT_CLOSE("CartOrderScreen_Recipient_Close"),
    RECIPIENT_REMOVE("CartOrderScreen_Recipient_Remove"),
    RECIPIENT_OK_BOTTOM("CartOrderScreen_Recipient_Ok_Bottom"),
    RECIPIENT_OK_TOP("CartOrderScreen_Recipient_Ok_Top"),

    COMMENT_APPEAR("CartOrderScreen_Comment_Appear"),
    COMMENT_CLOSE("CartOrderScreen_Comment_Close"),
    COMMENT_OK_BOTTOM("CartOrderScreen_Comment_Ok_Bottom"),
    COMMENT_OK_TOP("CartOrderScreen_Comment_Ok_Top"),

    PROMO_CODE_APPEAR("CartOrderScreen_Promocode_Appear"),
    PROMO_CODE_CLOSE("CartOrderScreen_Promocode_Close"),
    PROMO_CODE_SOCIAL("CartOrderScreen_Promocode_Social"),
    PROMO_CODE_REMOVE("CartOrderScreen_Promocode_Remove"),
    PROMO_CODE_APPLY_BOTTOM("CartOrderScreen_Promocode_Apply_Bottom"),
    PROMO_CODE_APPLY_TOP("CartOrderScreen_Promocode_Apply_Top"),
    PROMO_CODE_FAILED_TO_VALIDATE("CartOrderScreen_Promocode_Failed_To_Validate"),


    /**
     * OUT_GOODS_APPEAR is sent with an item count and place keys built by hand, not through either
     * shared builder.
     */
    OUT_GOODS_APPEAR("CartOrderScreen_OutGoods_Appear"),
    OUT_GOODS_REMOVE("CartOrderScreen_OutGoods_Remove"),
    /**
     * This semicolon ends the constant list and is required before the label member that follows.
     */
    ;

    /**
     * label returns the constructor string, so editing a string changes label everywhere it is
     * read, while renaming a constant leaves label unchanged.
     */
    override val label: String
        get() = eventName
}
