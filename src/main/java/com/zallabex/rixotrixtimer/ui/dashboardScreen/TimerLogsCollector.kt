/*
 * Collects timer-log results and reports only their outcome to the dashboard UI state, discarding
 * the logs themselves.
 */
package com.zallabex.rixotrixtimer.ui.dashboardScreen

import com.zallabex.rixotrixtimer.models.logsTimerModel.LogTimerModels
import com.zallabex.rixotrixtimer.network.LoginUiState
import com.zallabex.rixotrixtimer.utils.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * The other dashboard collectors here write the same dashboardUiState, so whichever one emits last
 * decides what the screen shows.
 */
class TimerLogsCollector(private val viewModel: DashboardViewModel):
    FlowCollector<NetworkResult<LogTimerModels>> {
    override suspend fun emit(value: NetworkResult<LogTimerModels>) {
        when(value)
        {
            is NetworkResult.Success -> {
                viewModel.dashboardUiState.value = LoginUiState.Success
            }
            is NetworkResult.Error -> {
                viewModel.dashboardUiState.value= LoginUiState.Error(value.message.toString())
            }
            is NetworkResult.Loading -> {
            }
        }
    }
}
