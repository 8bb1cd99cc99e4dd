/*
 * Feeds assigned-project fetch results into the dashboard UI state. The fetched data is dropped,
 * and only success or failure is recorded.
 */
package com.zallabex.rixotrixtimer.ui.dashboardScreen

import com.zallabex.rixotrixtimer.models.getAssinedProject.GetAssignedProject
import com.zallabex.rixotrixtimer.network.LoginUiState
import com.zallabex.rixotrixtimer.utils.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class GetAssignedProjectCollector(private val viewModel: DashboardViewModel):
    FlowCollector<NetworkResult<GetAssignedProject>> {
    override suspend fun emit(value: NetworkResult<GetAssignedProject>) {
        // Loading emissions pass through without change, so any earlier state, including a
        // previous error, stays visible.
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
