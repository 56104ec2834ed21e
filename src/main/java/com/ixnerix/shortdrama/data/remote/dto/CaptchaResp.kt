/*
 * Captcha response pairing a nullable captcha id with a nullable image.
 */
package com.ixnerix.shortdrama.data.remote.dto

data class CaptchaResp(val captchaId: String?, val image: String?)
