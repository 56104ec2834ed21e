/*
 * Holds nullable lists of banners, recommended series, categories and release series.
 */
package com.ixnerix.shortdrama.data.remote.dto

data class HomeVO(
    val banners: List<BannerVO>?,
    val recommend: List<SeriesVO>?,
    val categories: List<CategoryVO>?,
    val release: List<SeriesVO>?
)
