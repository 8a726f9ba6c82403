/*
 * Looks up the activity_home views by id once and keeps them as typed fields, so screen code reads
 * the fields instead of calling findViewById. inflate creates the layout and passes it to bind.
 * bind checks every required id and binds the two included layouts through their own bind methods.
 * If an id is not found, bind throws naming the first missing one.
 */
package com.alrovik.partner1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrovik.partner1.R;

/**
 * Binds activity_home: the drawer layout itself, the drawer header's views and the two includes,
 * lAppBarMain (AppBarMainBinding) and lHomeDrawer (LayoutHomeDrawerBinding).
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * The view that was inflated or passed to bind; getRoot returns it.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * This is the same object as the root view, not a separate child.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivProfile;

  /**
   * A binding object, not a View; its own fields reach the children of the included app bar.
   */
  @NonNull
  public final AppBarMainBinding lAppBarMain;

  /**
   * Likewise a binding, built from the view found under the include's id lHomeDrawer.
   */
  @NonNull
  public final LayoutHomeDrawerBinding lHomeDrawer;

  @NonNull
  public final LinearLayout llLogout;

  @NonNull
  public final RelativeLayout rlHeader;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvMenu;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so instances come only from bind, which has already found every view passed in.
   */
  private ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageView ivNext, @NonNull ImageView ivProfile,
      @NonNull AppBarMainBinding lAppBarMain, @NonNull LayoutHomeDrawerBinding lHomeDrawer,
      @NonNull LinearLayout llLogout, @NonNull RelativeLayout rlHeader, @NonNull TextView tvAddress,
      @NonNull TextView tvDeviceName, @NonNull TextView tvMenu, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.ivNext = ivNext;
    this.ivProfile = ivProfile;
    this.lAppBarMain = lAppBarMain;
    this.lHomeDrawer = lHomeDrawer;
    this.llLogout = llLogout;
    this.rlHeader = rlHeader;
    this.tvAddress = tvAddress;
    this.tvDeviceName = tvDeviceName;
    this.tvMenu = tvMenu;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added afterwards, so the layout root is returned whatever
    // attachToParent is. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so after a break it names the view that was not found.
    int id;
    // Labelled block: a missing view breaks out to the throw below, and only a full match returns
    // from inside it.
    missingId: {
      // The drawer gets no lookup or null check. The cast is its only check, and it throws
      // ClassCastException for any other root type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.ivNext;
      // findChildViewById searches the root's descendants, so these views may sit at any depth of
      // the layout.
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.lAppBarMain;
      View lAppBarMain = ViewBindings.findChildViewById(rootView, id);
      if (lAppBarMain == null) {
        break missingId;
      }
      // The include is found by its include id, then handed to the included layout's own bind.
      AppBarMainBinding binding_lAppBarMain = AppBarMainBinding.bind(lAppBarMain);

      id = R.id.lHomeDrawer;
      View lHomeDrawer = ViewBindings.findChildViewById(rootView, id);
      if (lHomeDrawer == null) {
        break missingId;
      }
      LayoutHomeDrawerBinding binding_lHomeDrawer = LayoutHomeDrawerBinding.bind(lHomeDrawer);

      id = R.id.llLogout;
      LinearLayout llLogout = ViewBindings.findChildViewById(rootView, id);
      if (llLogout == null) {
        break missingId;
      }

      id = R.id.rlHeader;
      RelativeLayout rlHeader = ViewBindings.findChildViewById(rootView, id);
      if (rlHeader == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tvMenu;
      TextView tvMenu = ViewBindings.findChildViewById(rootView, id);
      if (tvMenu == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point. The argument order must match the private
      // constructor.
      return new ActivityHomeBinding((DrawerLayout) rootView, drawerLayout, ivNext, ivProfile,
          binding_lAppBarMain, binding_lHomeDrawer, llLogout, rlHeader, tvAddress, tvDeviceName,
          tvMenu, tvVersion);
    }
    // getResourceName gives the full name with package and type, so the message points to the
    // exact id.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try. It means the layout and this binding
    // disagree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
