/*
 * Shows one web page inside a WebView, with a back image that closes the screen. onCreate inflates
 * the binding, pads the root by the system bar insets, reads the "url" extra and then calls
 * initIds, which wires the back button and hands off to initWebView to configure the WebView and
 * load the page. A progress view is shown as each page starts and hidden as it finishes. The
 * binding is held from onCreate until onDestroy clears it.
 */
package com.alrovik.partner1.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.alrovik.partner1.R
import com.alrovik.partner1.databinding.ActivityWebViewCommonBinding

class WebViewActivityCommon : AppCompatActivity() {
    private var binding: ActivityWebViewCommonBinding? = null
    private var url: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityWebViewCommonBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // enableEdgeToEdge lets content draw under the status and navigation bars, so this padding
        // keeps the layout clear of them. Returning the insets unconsumed lets child views still
        // see them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        if (intent != null) {
            // With no intent or no extra, url stays empty and is still passed to loadUrl later.
            url = intent.getStringExtra("url") ?: ""
        }
        // Must run after url is read, because initWebView loads url straight away.
        initIds()
    }

    private fun initIds() {
        binding!!.imgBack.setOnClickListener { finish() }
        initWebView()
    }

    private fun initWebView() {
        binding!!.webViewCommon.settings.loadsImagesAutomatically = true
        binding!!.webViewCommon.settings.javaScriptEnabled = true
        binding!!.webViewCommon.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        Log.e("webviewuerl", "Url is $url")
        val webViewClient: WebViewClient = object : WebViewClient() {
            // Each link the page follows opens in this same WebView rather than being handed to
            // another app. Returning true reports that the client handled the load itself.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                view?.loadUrl(request?.url.toString())
                return true
            }

            // This fires for every navigation, including the loads started in
            // shouldOverrideUrlLoading, so the progress view reappears for each followed link.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding?.progressWebView?.visibility = View.VISIBLE
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding?.progressWebView?.visibility = View.GONE
                super.onPageFinished(view, url)
            }
        }
        binding!!.webViewCommon.webViewClient = webViewClient
        binding!!.webViewCommon.loadUrl(url)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is released here; the page callbacks, which may still come while the page
        // loads, then change nothing.
        binding = null
    }
}
