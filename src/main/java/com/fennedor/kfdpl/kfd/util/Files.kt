/*
 * Builds asset paths by putting DATA in front of a file name, so getPath(PLANS) gives
 * Data/PlanyDataSource.json.
 */
package com.fennedor.kfdpl.kfd.util

object Files {
    val DATA = "Data/"

    val ARTICLES = "ArtykuyDataSource.json"
    val CATEGORIES = "CwiczeniaDataSource.json"
    val PLANS = "PlanyDataSource.json"

    fun getPath(file: String): String {
        val stringBuilder = StringBuilder(32)
        stringBuilder.append(DATA).append(file)
        return stringBuilder.toString()
    }
}
