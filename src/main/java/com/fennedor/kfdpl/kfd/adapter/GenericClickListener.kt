/*
 * Callback for a tapped list item; the in modifier lets a listener for a supertype serve a list of
 * a subtype.
 */
package com.fennedor.kfdpl.kfd.adapter

interface GenericClickListener<in ITEM> {
    fun onClick(item: ITEM)
}
