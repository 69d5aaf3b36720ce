package app.order.state

import app.order.model.MyOrderInfo
import fl.b_2
import io.reactivex.Observable

class OrderInfoRelay {
    private val orderInfoSubject: b_2<MyOrderInfo> = b_2.d()
    /**
     * Exposed as a plain Observable so readers can't post; posting goes only through
     * postOrderInfo.
     */
    val orderInfoStream: Observable<MyOrderInfo> = orderInfoSubject

    fun postOrderInfo(orderInfo: MyOrderInfo) {
        orderInfoSubject.accept(orderInfo)
    }
}
