/*
 * Exposes member status, the plan list and a one-line tip as read-only state flows for the screen
 * to observe. load fetches the status and then the plans. buy places an order, runs the mock
 * payment and then reloads the status. All of this runs in viewModelScope, so pending work is
 * cancelled when the view model is cleared.
 */
package com.ixnerix.shortdrama.ui.member

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixnerix.shortdrama.data.remote.dto.MemberPlan
import com.ixnerix.shortdrama.data.remote.dto.MemberStatusVO
import com.ixnerix.shortdrama.data.repository.OrderRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * [MemberScreen] 的 ViewModel：会员状态、套餐列表与下单/支付模拟。
 *
 */
class MemberViewModel(private val repo: OrderRepository) : ViewModel() {
    private val _status = MutableStateFlow<MemberStatusVO?>(null)
    val status: StateFlow<MemberStatusVO?> = _status.asStateFlow()

    private val _plans = MutableStateFlow<List<MemberPlan>>(emptyList())
    val plans: StateFlow<List<MemberPlan>> = _plans.asStateFlow()

    private val _tip = MutableStateFlow<String?>(null)
    val tip: StateFlow<String?> = _tip.asStateFlow()

    fun load() {
        viewModelScope.launch {
            _status.value = repo.member()
            // A null plan list becomes an empty list, so observers never receive null here.
            _plans.value = repo.memberPlans() ?: emptyList()
        }
    }

    fun buy(planId: Long) {
        viewModelScope.launch {
            _tip.value = "下单中..."
            try {
                // If no order or order number comes back, the tip says so and the coroutine returns early.
                val orderNo = repo.createOrder("member", planId)?.orderNo ?: run {
                    _tip.value = "下单失败"
                    return@launch
                }
                repo.mockPay(orderNo)
                _tip.value = "开通成功"
                // Status is reloaded only after payment returns without throwing.
                _status.value = repo.member()
            } catch (e: Exception) {
                // An exception without a message falls back to the generic failure text.
                _tip.value = e.message ?: "开通失败"
            }
        }
    }
}
