/*
 * Mirrors slot-creation network results into the dashboard view model's UI state: success and
 * error replace the state, and loading leaves it unchanged.
 */
package com.zallabex.rixotrixtimer.ui.dashboardScreen

import com.zallabex.rixotrixtimer.models.createSlot.CreateSlotModel
import com.zallabex.rixotrixtimer.network.LoginUiState
import com.zallabex.rixotrixtimer.utils.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

class CreateSlotCollector(private val viewModel: DashboardViewModel):
    FlowCollector<NetworkResult<CreateSlotModel>> {
    override suspend fun emit(value: NetworkResult<CreateSlotModel>) {
        when(value)
        {
            is NetworkResult.Success -> {
                viewModel.dashboardUiState.value = LoginUiState.Success
            }
            is NetworkResult.Error -> {
                // A null error message becomes the literal text "null", because toString is called
                // on the nullable value.
                viewModel.dashboardUiState.value= LoginUiState.Error(value.message.toString())
            }
            is NetworkResult.Loading -> {
            }
        }
    }
}
