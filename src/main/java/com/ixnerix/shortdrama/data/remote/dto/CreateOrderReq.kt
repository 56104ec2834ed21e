package com.ixnerix.shortdrama.data.remote.dto

// ---- 订单 ----
data class CreateOrderReq(val orderType: String?, val bizId: Long?)
