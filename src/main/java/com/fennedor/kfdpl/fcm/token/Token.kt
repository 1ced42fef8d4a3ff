/*
 * Holds a push token, serialized as the body SendTokenService posts.
 */
package com.fennedor.kfdpl.fcm.token

class Token(val token: String, private val id: Int = 0)
