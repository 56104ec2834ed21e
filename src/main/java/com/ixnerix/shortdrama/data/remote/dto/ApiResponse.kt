package com.ixnerix.shortdrama.data.remote.dto

/** 后端统一响应 {code, message, data} */
data class ApiResponse<T>(val code: Int, val message: String?, val data: T?)
