/*
 * Builds a non-cancelable alert dialog whose only view is a WebView with JavaScript on and zoom
 * off, showing the HTML passed to setContenText. getInstance always builds a new dialog and
 * records it in mInstance.
 */
package com.garvorix.max_library.common

import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.appcompat.app.AlertDialog

class WebViewDialog private constructor(context: Context) : AlertDialog.Builder(context) {
    var webView: WebView? = null
    var content: String = ""

    init {
        setCancelable(false)
        webView = WebView(context)
        setView(webView)
        initWebview()
    }

    fun initWebview() {
        val settings = webView?.settings
        settings?.javaScriptEnabled = true
        settings?.setSupportZoom(false)
        settings?.builtInZoomControls = false
        settings?.displayZoomControls = false
        webView?.webChromeClient = object : WebChromeClient() {}
    }

    fun setContenText(content: String): WebViewDialog {
        this.content = content
        webView?.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
        // Returns the builder last made by getInstance, which is this one only if no newer one was
        // made since.
        return mInstance!!
    }

    companion object {

        private var mInstance: WebViewDialog? = null

        @Synchronized
        fun getInstance(context: Context): WebViewDialog {
            mInstance = WebViewDialog(context)
            return mInstance!!
        }
    }

}
