/*
 * Code-send request: phone is non-null, while both captcha fields may be null.
 */
package com.ixnerix.shortdrama.data.remote.dto

data class SendCodeReq(
    val phone: String,
    val captchaId: String?,
    val captchaCode: String?
)
