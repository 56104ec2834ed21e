/*
 * Keeps the stored user in a StateFlow for the profile screen; the value is a snapshot that
 * changes only when refresh re-reads it.
 */
package com.ixnerix.shortdrama.ui.profile

import androidx.lifecycle.ViewModel

import com.ixnerix.shortdrama.data.remote.TokenManager
import com.ixnerix.shortdrama.data.remote.dto.UserInfoVO

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ProfileViewModel : ViewModel() {
    private val _user = MutableStateFlow(TokenManager.user)
    val user: StateFlow<UserInfoVO?> = _user.asStateFlow()

    /**
     * An equal value causes no recomposition, because StateFlow does not emit equal values.
     */
    fun refresh() { _user.value = TokenManager.user }
}
