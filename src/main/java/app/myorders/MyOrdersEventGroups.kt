package app.myorders

// Events let through the analytics filter of MyOrdersAnalytics
val analyticsEvents = listOf(
    MyOrdersEvent.APPEAR,
    MyOrdersEvent.TAPPED_ORDER
)
