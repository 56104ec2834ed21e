package com.ixnerix.shortdrama.ui.series

import androidx.lifecycle.viewmodel.CreationExtras

import com.ixnerix.shortdrama.di.ServiceLocator

/** 创建详情页 ViewModel */
internal val SeriesDetailViewModelInitializer: CreationExtras.() -> SeriesDetailViewModel =
    { SeriesDetailViewModel(ServiceLocator.contentRepository, ServiceLocator.authRepository, ServiceLocator.orderRepository) }
