/*
 * Lists the three states EpisodeCell maps to tile colours.
 */
package com.ixnerix.shortdrama.ui.components

enum class EpisodeState { Playable, Playing, Locked }
