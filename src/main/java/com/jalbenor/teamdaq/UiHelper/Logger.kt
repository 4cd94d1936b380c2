/*
 * Companion-object calls that take nullable errors, exceptions, tags and messages, and return
 * without acting on them.
 */
package com.jalbenor.teamdaq.UiHelper

class Logger{
    companion object{
        fun printException(error: Error?) {
        }

        fun printException(exception: Exception?) {
        }

        fun showDebugLog(tag: String?, msg: String?) {
        }

        fun showErrorLog(tag: String?, msg: String?) {
        }
    }
}
