/*
 * Registers one shared AuthRepository and builds a new AppViewModel, LoginViewModel or
 * DashboardViewModel on each request, each given that repository.
 */
package com.zallabex.rixotrixtimer.di

import com.zallabex.rixotrixtimer.AppViewModel
import com.zallabex.rixotrixtimer.repository.AuthRepository
import com.zallabex.rixotrixtimer.ui.dashboardScreen.DashboardViewModel
import com.zallabex.rixotrixtimer.ui.loginScreen.LoginViewModel
import org.koin.dsl.module

val appModule = module {
    single { AuthRepository() }
    factory { AppViewModel(get()) }
    factory { LoginViewModel(get()) }
    factory { DashboardViewModel(get()) }
}
