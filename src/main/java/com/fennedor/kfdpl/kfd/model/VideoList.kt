/*
 * Wraps the videos under items; the list stays null unless set.
 */
package com.fennedor.kfdpl.kfd.model

data class VideoList(val items: ArrayList<Video>? = null)
