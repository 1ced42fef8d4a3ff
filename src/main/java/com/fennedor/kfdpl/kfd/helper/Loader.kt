/*
 * Parses a JSON array asset into a list with Gson; the caller's Type picks the element class, and
 * the application instance supplies the assets.
 */
package com.fennedor.kfdpl.kfd.helper

import com.fennedor.kfdpl.kfd.KfdApplication
import com.fennedor.kfdpl.kfd.util.Files
import com.google.gson.Gson
import java.io.InputStreamReader
import java.lang.reflect.Type

/**
 * Reads a JSON list from the assets at Files.getPath(file).
 */
class Loader<T> {

    fun getList(type: Type, file: String?): List<T> {
        // A null file name throws at !! before any asset is opened.
        val stream = KfdApplication.instance.assets.open(Files.getPath(file!!))
        return InputStreamReader(stream, Charsets.UTF_8).use { Gson().fromJson<List<T>>(it, type) }
    }
}
