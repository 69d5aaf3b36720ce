/*
 * Holds the latest order info and replays it to each new subscriber. Subscribers receive nothing
 * until the first post.
 */
package app.order.state

import app.order.model.MyOrderInfo
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable

class OrderInfoRelay {
    private val orderInfoSubject: BehaviorRelay<MyOrderInfo> = BehaviorRelay.create()
    val orderInfoStream: Observable<MyOrderInfo> = orderInfoSubject

    fun postOrderInfo(orderInfo: MyOrderInfo) {
        orderInfoSubject.accept(orderInfo)
    }
}
