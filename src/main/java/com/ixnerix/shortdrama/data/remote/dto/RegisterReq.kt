package com.ixnerix.shortdrama.data.remote.dto

// ==================== 认证 ====================

data class RegisterReq(
    val phone: String?,
    val password: String?,
    val code: String?,
    val nickname: String?
)
