/*
 * Makes a new Compose state for the phone number input, starting empty.
 */
package com.ixnerix.shortdrama.ui.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object PhoneStateInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
