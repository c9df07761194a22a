/*
 * Sets Glide's app-wide default request options. The decode format is chosen by the device's RAM
 * class, hardware bitmaps are disallowed, and scanning the manifest for modules is turned off.
 */
package com.cytaria.clear.kyushu.app

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

@GlideModule
class MyJGlideModule :AppGlideModule(){

    @SuppressLint("CheckResult")
    override fun applyOptions(context: Context, builder: GlideBuilder) {

        val requestOptions = RequestOptions()
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Low-RAM devices get RGB_565 at 2 bytes per pixel instead of 4, so a 1000×1000 image
        // takes about 2 MB rather than 4 MB.
        setDefaultOptions(requestOptions, if (activityManager.isLowRamDevice) DecodeFormat.PREFER_RGB_565 else DecodeFormat.PREFER_ARGB_8888, builder)
    }

    @SuppressLint("CheckResult")
    fun setDefaultOptions(
        options: RequestOptions,
        format: DecodeFormat,
        builder: GlideBuilder
    ) {
        // On an unlocked RequestOptions these setters change options itself, so their return
        // values can be ignored.
        options.format(format)
        options.disallowHardwareConfig()
        builder.setDefaultRequestOptions(options)
    }

    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

}
