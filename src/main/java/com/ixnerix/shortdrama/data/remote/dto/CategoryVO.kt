/*
 * Category with a nullable name and a nullable list of SeriesVO entries.
 */
package com.ixnerix.shortdrama.data.remote.dto

data class CategoryVO(val id: Long, val name: String?, val series: List<SeriesVO>?)
