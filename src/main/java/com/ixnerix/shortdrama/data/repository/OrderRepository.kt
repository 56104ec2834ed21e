/*
 * Wraps the order and membership endpoints of ApiService as suspend calls that return each
 * response's data without checking its code. createOrder takes only an order type and a business
 * id. pay, orderStatus and mockPay each take an order number string instead.
 */
package com.ixnerix.shortdrama.data.repository

import com.ixnerix.shortdrama.data.remote.ApiService
import com.ixnerix.shortdrama.data.remote.dto.CreateOrderReq
import com.ixnerix.shortdrama.data.remote.dto.CreateOrderResp
import com.ixnerix.shortdrama.data.remote.dto.MemberPlan
import com.ixnerix.shortdrama.data.remote.dto.MemberStatusVO
import com.ixnerix.shortdrama.data.remote.dto.Order
import com.ixnerix.shortdrama.data.remote.dto.PayReq
import com.ixnerix.shortdrama.data.remote.dto.PayResp
import com.ixnerix.shortdrama.data.remote.dto.PurchaseVO

/** 订单与权益：会员套餐、会员状态、购买记录、下单、支付。 */
class OrderRepository(private val api: ApiService) {
    suspend fun memberPlans(): List<MemberPlan>? = api.memberPlans().data
    suspend fun member(): MemberStatusVO? = api.member().data
    suspend fun purchases(): List<PurchaseVO>? = api.purchases().data

    suspend fun createOrder(orderType: String, bizId: Long): CreateOrderResp? =
        api.createOrder(CreateOrderReq(orderType, bizId)).data

    /** 按指定渠道发起订单支付。 */
    suspend fun pay(orderNo: String, channel: String): PayResp? =
        api.pay(orderNo, PayReq(channel)).data

    suspend fun orderStatus(orderNo: String): Order? = api.orderStatus(orderNo).data

    /** 调试：请求服务端模拟支付该订单，结果忽略。 */
    suspend fun mockPay(orderNo: String) {
        // The response is discarded, so neither a failure code nor any data reaches the caller;
        // only a thrown exception does.
        api.mockPay(orderNo)
    }
}
