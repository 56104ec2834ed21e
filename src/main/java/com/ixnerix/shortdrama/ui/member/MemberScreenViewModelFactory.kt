package com.ixnerix.shortdrama.ui.member

import androidx.lifecycle.viewmodel.CreationExtras

import com.ixnerix.shortdrama.di.ServiceLocator

/**
 * [MemberViewModel] 工厂。
 */
val memberScreenViewModelFactory: (CreationExtras) -> MemberViewModel = {
    MemberViewModel(ServiceLocator.orderRepository)
}
