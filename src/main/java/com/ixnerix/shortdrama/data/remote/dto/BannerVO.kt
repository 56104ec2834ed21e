/*
 * Banner data: an id, a nullable image and a nullable series id.
 */
package com.ixnerix.shortdrama.data.remote.dto

data class BannerVO(val id: Long, val image: String?, val seriesId: Long?)
