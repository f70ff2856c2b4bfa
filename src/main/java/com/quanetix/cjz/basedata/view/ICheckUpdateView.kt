/*
 * Callbacks a view gets when an update check succeeds or fails, each with a nullable result.
 */
package com.quanetix.cjz.basedata.view

interface ICheckUpdateView {
    fun <T> checkUpdateSuccessView(result: T?)

    fun <T> checkUpdateFailView(result: T?)
}
