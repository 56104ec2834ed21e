package com.ixnerix.shortdrama.di

import com.ixnerix.shortdrama.data.remote.ApiClient
import com.ixnerix.shortdrama.data.repository.AuthRepository
import com.ixnerix.shortdrama.data.repository.ContentRepository
import com.ixnerix.shortdrama.data.repository.OrderRepository

/** 全局依赖：各仓库共用一个 [ApiClient.api]。 */
object ServiceLocator {
    val authRepository by lazy { AuthRepository(ApiClient.api) }
    val contentRepository by lazy { ContentRepository(ApiClient.api) }
    val orderRepository by lazy { OrderRepository(ApiClient.api) }
}
