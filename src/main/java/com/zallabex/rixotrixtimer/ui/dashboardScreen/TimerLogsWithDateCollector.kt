/*
 * Maps a second stream of timer-log results onto the dashboard UI state: success sets Success,
 * error sets Error with the message, and loading changes nothing.
 */
package com.zallabex.rixotrixtimer.ui.dashboardScreen

import com.zallabex.rixotrixtimer.models.logsTimerModel.LogTimerModels
import com.zallabex.rixotrixtimer.network.LoginUiState
import com.zallabex.rixotrixtimer.utils.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class TimerLogsWithDateCollector(private val viewModel: DashboardViewModel):
    FlowCollector<NetworkResult<LogTimerModels>> {
    override suspend fun emit(value: NetworkResult<LogTimerModels>) {
        when(value)
        {
            is NetworkResult.Success -> {
                viewModel.dashboardUiState.value = LoginUiState.Success
            }
            is NetworkResult.Error -> {
                // The error text comes from message via toString, so an absent message shows as
                // "null".
                viewModel.dashboardUiState.value= LoginUiState.Error(value.message.toString())
            }
            is NetworkResult.Loading -> {
            }
        }
    }
}
