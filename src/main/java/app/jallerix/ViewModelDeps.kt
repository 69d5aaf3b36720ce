/*
 * Bundles the application, its context, a logging flag, the payment store, command queue,
 * analytics listener and OAuth token storage that ViewModelFactory.create reads.
 */
package app.jallerix

import android.app.Application
import android.content.Context
import app.analytics5.AnalyticsListener
import app.pay.OAuthToken
import app.pay.navigation.CommandQueue
import storage.StateStore
import store.PaymentStore

class ViewModelDeps(val application: Application,
                    val applicationContext: Context,
                    val logging: Boolean,
                    val store: PaymentStore,
                    val router: CommandQueue,
                    val metrica: AnalyticsListener,
                    val oAuthTokenStorage: StateStore<OAuthToken>)
