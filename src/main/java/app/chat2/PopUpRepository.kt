/*
 * Stores pop-ups in the database and deletes each one once its expiration time passes. savePopUp
 * inserts the row and, when an expiration time is set, starts a delayed task. When the delay ends,
 * the task deletes the row and emits the id on observeDismissedIds. observePopUps subscribes to
 * the DAO's query on the io scheduler and turns each emitted list into an ArrayList.
 */
package app.chat2

import io.reactivex.schedulers.Schedulers
import database.DatabaseManager
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.sql.Timestamp
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import logging.Logger2
import popupdb.PopUpEntity

class PopUpRepository {
    companion object {
        private val idSubject = PublishSubject.create<String>()

        fun observeDismissedIds(): Observable<String> =
            idSubject

        fun observePopUps(): Observable<ArrayList<PopUpEntity>> {
            return DatabaseManager.getInstance().database.popUpDao().getAll().subscribeOn(Schedulers.io()).toObservable()
                .map { toArrayList(it) }
        }

        private fun toArrayList(dbEntities: List<PopUpEntity>): ArrayList<PopUpEntity> {
            return ArrayList(dbEntities)
        }

        fun deletePopUp(id: String) {
            DatabaseManager.getInstance().database.popUpDao().deleteById(id)
        }

        fun savePopUp(popUp: PopUpEntity) {
            DatabaseManager.getInstance().database.popUpDao().insert(popUp)
            // An expiration date of zero or less means the pop-up is never hidden on a timer.
            if (popUp.expirationDate > 0L) {
                schedulePopUpHide(popUp.id, popUp.expirationDate)
            }
        }

        private fun schedulePopUpHide(id: String, expirationDate: Long) {
            // expirationDate is in seconds and the current time is in milliseconds. Example: an
            // expiry 10 s from now gives 10000 ms, which is then raised to 30000.
            var timeDiff = expirationDate * 1000 - Timestamp((System.currentTimeMillis())).getTime()
            // Wait at least 30 seconds before hiding
            if (timeDiff < 30000L) {
                timeDiff = 30000L

            }

            // delay runs on RxJava's computation scheduler by default. The subscription is not
            // kept, so the timer cannot be cancelled here.
            Observable.just(true)
                .delay(
                    timeDiff,
                    TimeUnit.MILLISECONDS
                )
                .subscribe({ hideAndNotify(id, it) }, { logError(it) })
        }

        private fun hideAndNotify(id: String, part: Boolean) {
            // The row is deleted before the id is emitted, so listeners already see it gone.
            deletePopUp(id)
            idSubject.onNext(id)
        }

        private fun logError(e: Throwable) {
            Logger2.d("", e)
        }
    }
}
