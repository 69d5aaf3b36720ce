/*
 * Wraps the login view model that ViewModelFactory.create returns.
 */
package app.jallerix

import pay.viewmodel.LoginViewModel

class ViewModelHolder(val viewModel: LoginViewModel)
