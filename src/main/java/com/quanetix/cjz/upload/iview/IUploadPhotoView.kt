/*
 * Callbacks through which the upload presenter hands back a parsed result or an error.
 */
package com.quanetix.cjz.upload.iview

interface IUploadPhotoView {

    fun <T> uploadPhotoSuccessView(t:T)
    fun <T> uploadPhotoFailView(t:T)
}
