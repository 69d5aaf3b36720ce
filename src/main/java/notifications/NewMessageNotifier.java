/*
 * Sends an app-local broadcast for a NewMessage only when its id is not yet in the message table.
 * The lookup runs on the io scheduler and delivers its result on the main thread. A null row and
 * Room's EmptyResultSetException both count as not seen, and lead to the id being recorded and the
 * message broadcast. Any other error is only logged.
 */
package notifications;

import android.content.Intent;

import androidx.room.EmptyResultSetException;

import models.NewMessage;

import io.jaldafen.android.data.db.CarrotSdkDB;
import io.reactivex.Single;

import app.model3.ApiClientHolder;

import session.SessionHolder;
import logging.Logger2;
import entities.OrderItemData;

public class NewMessageNotifier {
    private static NewMessageNotifier instance;
    CarrotSdkDB database;

    /**
     * Lazily creates the singleton on the first call and takes its database from ApiClientHolder
     * at that moment.
     */
    public static NewMessageNotifier getInstance() {
        if (instance == null) {
            instance = new NewMessageNotifier();
            instance.database = ApiClientHolder.getInstance().getDatabase();
        }
        return instance;
    }

    public void onNewMessage(NewMessage message) {
        queryIsEmpty(message.getId()).subscribe(
          isEmpty -> notifyIfEmpty(message, isEmpty),
          error -> handleLoadError(message, error));
    }



    private Single<Boolean> queryIsEmpty(String messageId) {
        SessionHolder.getInstance().refresh();
        Single<Boolean> res = database.getMessageDao().findById(messageId)
          .subscribeOn(io.reactivex.schedulers.Schedulers.io())
          .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .map(NewMessageNotifier::isNull);
        return res;
    }

    private static Boolean isNull(OrderItemData it) {
        return it == null;
    }

    private void notifyIfEmpty(NewMessage message, Boolean empty) {
        if (empty) {
            broadcastNewMessage(message);
        }
    }

    private void handleLoadError(NewMessage message, Throwable thr) {
        if (thr instanceof EmptyResultSetException) {
            broadcastNewMessage(message);
        } else {
            Logger2.d("NotificationsAllHelper", thr);
        }
    }



    private void insertRecord(String messageId) {
        database.getMessageDao().insert(new OrderItemData(messageId));
    }

    /**
     * The id is inserted before broadcasting, so a later lookup of the same message finds a row
     * and does not broadcast again.
     */
    private void broadcastNewMessage(NewMessage newMessage) {
        insertRecord(newMessage.getId());

        android.content.Context context = ApiClientHolder.getInstance().getContext();
        Intent intent = new Intent("io.jaldafen.android.CQ_SDK_NEW_MESSAGE_ACTION");
        intent.setPackage(context.getPackageName());
        intent.putExtra("NEW_MESSAGE_ARG", newMessage);
        context.sendBroadcast(intent);
    }

    private NewMessageNotifier() {

    }
}
