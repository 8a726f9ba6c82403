/*
 * Gives typed access to the views of activity_web_view_common: a back image, a progress bar and a
 * WebView under a LinearLayout root. inflate builds the tree and passes it to bind, which finds
 * the three children by id, takes main from the root itself, and throws naming the first child not
 * found. The private constructor only stores what bind found.
 */
package com.alrovik.partner1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrovik.partner1.R;

/**
 * Holds direct references to the views of the activity_web_view_common layout. Only bind builds
 * it, so every view is present once constructed.
 */
public final class ActivityWebViewCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final ProgressBar progressWebView;

  @NonNull
  public final WebView webViewCommon;

  /**
   * Reached only from bind once every view is found; rootView and main receive the same object.
   */
  private ActivityWebViewCommonBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull LinearLayout main, @NonNull ProgressBar progressWebView,
      @NonNull WebView webViewCommon) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.main = main;
    this.progressWebView = progressWebView;
    this.webViewCommon = webViewCommon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so bind receives the layout root rather than the parent; the parent still
    // lets the root's layout attributes become LayoutParams.
    View root = inflater.inflate(R.layout.activity_web_view_common, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the views in field order. The first one absent is named in the NullPointerException, and
   * none after it are checked. The root must be a LinearLayout (main).
   */
  @NonNull
  public static ActivityWebViewCommonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break skips the return and lands on the throw with id set to the last id tried; a missing
    // webViewCommon is reported by name even though imgBack and progressWebView were found.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      // Taken from the root itself, so this one cannot be missing.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.progressWebView;
      ProgressBar progressWebView = ViewBindings.findChildViewById(rootView, id);
      if (progressWebView == null) {
        break missingId;
      }

      id = R.id.webViewCommon;
      WebView webViewCommon = ViewBindings.findChildViewById(rootView, id);
      if (webViewCommon == null) {
        break missingId;
      }

      return new ActivityWebViewCommonBinding((LinearLayout) rootView, imgBack, main,
          progressWebView, webViewCommon);
    }
    // Only reached through a break, so id is always assigned here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
