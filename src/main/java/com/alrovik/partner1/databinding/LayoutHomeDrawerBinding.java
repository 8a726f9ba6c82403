/*
 * Holds typed references to the 67 views below the layout_home_drawer ScrollView: FrameLayout
 * rows, one LinearLayout, RadioButtons, two RadioGroups, two SwitchCompat toggles, count TextViews
 * and plain View fields. inflate builds the tree from R.layout.layout_home_drawer and passes it to
 * bind. bind looks each id up below the root in field order and, on the first null, jumps to a
 * single throw that names that id. Only when all 67 are found does it cast the root to ScrollView
 * and call the private constructor, which stores every reference unchanged.
 */
package com.alrovik.partner1.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alrovik.partner1.R;

/**
 * Binds layout_home_drawer, the drawer's items that activity_home includes as lHomeDrawer. The
 * radio buttons rbPayments and rbSelcetDevice are in the layout but have no field: HomeActivity
 * reads only their ids.
 */
public final class LayoutHomeDrawerBinding implements ViewBinding {
  /**
   * A ScrollView hosts a single direct child, so every lookup in bind descends through that one
   * child.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every field here, final and set once by the constructor, so a binding keeps pointing at
   * the views it was built from even if the tree is later changed.
   */
  @NonNull
  public final FrameLayout f1CashOption;

  @NonNull
  public final FrameLayout flBankingService;

  @NonNull
  public final FrameLayout flBusinessChange;

  @NonNull
  public final FrameLayout flCardReadrUsb;

  @NonNull
  public final FrameLayout flChangePrinter;

  @NonNull
  public final FrameLayout flChangePrinterIP;

  @NonNull
  public final FrameLayout flChats;

  @NonNull
  public final FrameLayout flCustomerInvoice;

  @NonNull
  public final FrameLayout flDirectDebit;

  @NonNull
  public final FrameLayout flDisconnectReader;

  @NonNull
  public final FrameLayout flMenu;

  @NonNull
  public final FrameLayout flMerchantLogin;

  @NonNull
  public final FrameLayout flMerchantOverview;

  @NonNull
  public final FrameLayout flMerchantSettings;

  @NonNull
  public final FrameLayout flOrders;

  @NonNull
  public final FrameLayout flOrdersHistory;

  @NonNull
  public final FrameLayout flOverview;

  @NonNull
  public final FrameLayout flPayments;

  @NonNull
  public final FrameLayout flReport;

  @NonNull
  public final FrameLayout flReservations;

  @NonNull
  public final FrameLayout flRestaurantLogin;

  @NonNull
  public final FrameLayout flReviewsRating;

  @NonNull
  public final FrameLayout flSelectdevice;

  @NonNull
  public final FrameLayout flSettings;

  @NonNull
  public final FrameLayout flSupervisorLogin;

  /**
   * The only LinearLayout looked up; its lookup sits between the FrameLayouts and the radio views
   * because fields and lookups both follow alphabetical order.
   */
  @NonNull
  public final LinearLayout llPaymentTheme;

  /**
   * Declared as RadioButton, so checked state can be read or set without a cast; the assignment in
   * bind has already confirmed the class.
   */
  @NonNull
  public final RadioButton rbChangeIP;

  @NonNull
  public final RadioButton rbChats;

  /**
   * A RadioGroup lets at most one of its RadioButton children be checked at a time; which rb
   * fields sit inside it is set by the layout.
   */
  @NonNull
  public final RadioGroup rbGroup;

  @NonNull
  public final RadioButton rbMenu;

  @NonNull
  public final RadioButton rbMerchantLogin;

  @NonNull
  public final RadioButton rbOrders;

  @NonNull
  public final RadioButton rbOrdersHistory;

  @NonNull
  public final RadioButton rbOverView;

  @NonNull
  public final RadioButton rbRatingReviews;

  @NonNull
  public final RadioButton rbReservations;

  @NonNull
  public final RadioButton rbRestaurantLogin;

  @NonNull
  public final RadioButton rbSettings;

  @NonNull
  public final RadioButton rbTheme1;

  @NonNull
  public final RadioButton rbTheme2;

  /**
   * A separate RadioGroup from rbGroup, so checking a button in one does not clear the checked
   * button in the other.
   */
  @NonNull
  public final RadioGroup rbThemePayment;

  /**
   * The switch keeps its own checked state; this binding stores only the reference, so any saved
   * setting must be applied to the view by the code that uses it.
   */
  @NonNull
  public final SwitchCompat switchCashOption;

  @NonNull
  public final SwitchCompat switchIsUsb;

  /**
   * Bound as TextView so setText can be called directly; the binding does not read or hold any
   * count value itself.
   */
  @NonNull
  public final TextView tvChatsCount;

  @NonNull
  public final TextView tvOrdersCount;

  @NonNull
  public final TextView tvReservationsCount;

  @NonNull
  public final TextView tvReviewRatingsCount;

  @NonNull
  public final TextView tvSupervisorLogin;

  /**
   * Typed as plain View, so only View methods such as setVisibility are available without a cast.
   */
  @NonNull
  public final View vBusinessChange;

  @NonNull
  public final View vChangePrinterIP;

  @NonNull
  public final View vChats;

  @NonNull
  public final View vCustomerInvoice;

  /**
   * Like the other View fields, it may be any view class in the layout, since no narrower type is
   * asked for.
   */
  @NonNull
  public final View vDeviceType;

  @NonNull
  public final View vDirectDebit;

  @NonNull
  public final View vMenu;

  @NonNull
  public final View vMerchantLogin;

  @NonNull
  public final View vMerchantOverview;

  @NonNull
  public final View vMerchantSettings;

  @NonNull
  public final View vOrders;

  @NonNull
  public final View vOrdersHistory;

  @NonNull
  public final View vOverview;

  @NonNull
  public final View vPayments;

  @NonNull
  public final View vReport;

  @NonNull
  public final View vReservations;

  @NonNull
  public final View vRestaurantLogin;

  @NonNull
  public final View vReviewsRating;

  @NonNull
  public final View vSettings;

  /**
   * Private, taking the root plus 67 views that bind has already found, in field order, and
   * assigning each unchanged. Adding or removing a view means changing the field, this signature,
   * its assignment and the call in bind together, with the argument order kept in step.
   */
  private LayoutHomeDrawerBinding(@NonNull ScrollView rootView, @NonNull FrameLayout f1CashOption,
      @NonNull FrameLayout flBankingService, @NonNull FrameLayout flBusinessChange,
      @NonNull FrameLayout flCardReadrUsb, @NonNull FrameLayout flChangePrinter,
      @NonNull FrameLayout flChangePrinterIP, @NonNull FrameLayout flChats,
      @NonNull FrameLayout flCustomerInvoice, @NonNull FrameLayout flDirectDebit,
      @NonNull FrameLayout flDisconnectReader, @NonNull FrameLayout flMenu,
      @NonNull FrameLayout flMerchantLogin, @NonNull FrameLayout flMerchantOverview,
      @NonNull FrameLayout flMerchantSettings, @NonNull FrameLayout flOrders,
      @NonNull FrameLayout flOrdersHistory, @NonNull FrameLayout flOverview,
      @NonNull FrameLayout flPayments, @NonNull FrameLayout flReport,
      @NonNull FrameLayout flReservations, @NonNull FrameLayout flRestaurantLogin,
      @NonNull FrameLayout flReviewsRating, @NonNull FrameLayout flSelectdevice,
      @NonNull FrameLayout flSettings, @NonNull FrameLayout flSupervisorLogin,
      @NonNull LinearLayout llPaymentTheme, @NonNull RadioButton rbChangeIP,
      @NonNull RadioButton rbChats, @NonNull RadioGroup rbGroup, @NonNull RadioButton rbMenu,
      @NonNull RadioButton rbMerchantLogin, @NonNull RadioButton rbOrders,
      @NonNull RadioButton rbOrdersHistory, @NonNull RadioButton rbOverView,
      @NonNull RadioButton rbRatingReviews, @NonNull RadioButton rbReservations,
      @NonNull RadioButton rbRestaurantLogin, @NonNull RadioButton rbSettings,
      @NonNull RadioButton rbTheme1, @NonNull RadioButton rbTheme2,
      @NonNull RadioGroup rbThemePayment, @NonNull SwitchCompat switchCashOption,
      @NonNull SwitchCompat switchIsUsb, @NonNull TextView tvChatsCount,
      @NonNull TextView tvOrdersCount, @NonNull TextView tvReservationsCount,
      @NonNull TextView tvReviewRatingsCount, @NonNull TextView tvSupervisorLogin,
      @NonNull View vBusinessChange, @NonNull View vChangePrinterIP, @NonNull View vChats,
      @NonNull View vCustomerInvoice, @NonNull View vDeviceType, @NonNull View vDirectDebit,
      @NonNull View vMenu, @NonNull View vMerchantLogin, @NonNull View vMerchantOverview,
      @NonNull View vMerchantSettings, @NonNull View vOrders, @NonNull View vOrdersHistory,
      @NonNull View vOverview, @NonNull View vPayments, @NonNull View vReport,
      @NonNull View vReservations, @NonNull View vRestaurantLogin, @NonNull View vReviewsRating,
      @NonNull View vSettings) {
    // Assignments follow the parameter list one to one; swapping two arguments of the same type in
    // bind would still compile and bind the wrong views.
    this.rootView = rootView;
    this.f1CashOption = f1CashOption;
    this.flBankingService = flBankingService;
    this.flBusinessChange = flBusinessChange;
    this.flCardReadrUsb = flCardReadrUsb;
    this.flChangePrinter = flChangePrinter;
    this.flChangePrinterIP = flChangePrinterIP;
    this.flChats = flChats;
    this.flCustomerInvoice = flCustomerInvoice;
    this.flDirectDebit = flDirectDebit;
    this.flDisconnectReader = flDisconnectReader;
    this.flMenu = flMenu;
    this.flMerchantLogin = flMerchantLogin;
    this.flMerchantOverview = flMerchantOverview;
    this.flMerchantSettings = flMerchantSettings;
    this.flOrders = flOrders;
    this.flOrdersHistory = flOrdersHistory;
    this.flOverview = flOverview;
    this.flPayments = flPayments;
    this.flReport = flReport;
    this.flReservations = flReservations;
    this.flRestaurantLogin = flRestaurantLogin;
    this.flReviewsRating = flReviewsRating;
    this.flSelectdevice = flSelectdevice;
    this.flSettings = flSettings;
    this.flSupervisorLogin = flSupervisorLogin;
    this.llPaymentTheme = llPaymentTheme;
    this.rbChangeIP = rbChangeIP;
    this.rbChats = rbChats;
    this.rbGroup = rbGroup;
    this.rbMenu = rbMenu;
    this.rbMerchantLogin = rbMerchantLogin;
    this.rbOrders = rbOrders;
    this.rbOrdersHistory = rbOrdersHistory;
    this.rbOverView = rbOverView;
    this.rbRatingReviews = rbRatingReviews;
    this.rbReservations = rbReservations;
    this.rbRestaurantLogin = rbRestaurantLogin;
    this.rbSettings = rbSettings;
    this.rbTheme1 = rbTheme1;
    this.rbTheme2 = rbTheme2;
    this.rbThemePayment = rbThemePayment;
    this.switchCashOption = switchCashOption;
    this.switchIsUsb = switchIsUsb;
    this.tvChatsCount = tvChatsCount;
    this.tvOrdersCount = tvOrdersCount;
    this.tvReservationsCount = tvReservationsCount;
    this.tvReviewRatingsCount = tvReviewRatingsCount;
    this.tvSupervisorLogin = tvSupervisorLogin;
    this.vBusinessChange = vBusinessChange;
    this.vChangePrinterIP = vChangePrinterIP;
    this.vChats = vChats;
    this.vCustomerInvoice = vCustomerInvoice;
    this.vDeviceType = vDeviceType;
    this.vDirectDebit = vDirectDebit;
    this.vMenu = vMenu;
    this.vMerchantLogin = vMerchantLogin;
    this.vMerchantOverview = vMerchantOverview;
    this.vMerchantSettings = vMerchantSettings;
    this.vOrders = vOrders;
    this.vOrdersHistory = vOrdersHistory;
    this.vOverview = vOverview;
    this.vPayments = vPayments;
    this.vReport = vReport;
    this.vReservations = vReservations;
    this.vRestaurantLogin = vRestaurantLogin;
    this.vReviewsRating = vReviewsRating;
    this.vSettings = vSettings;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // The ScrollView passed to bind; the views in the fields all lie below it.
    return rootView;
  }

  @NonNull
  public static LayoutHomeDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into LayoutParams;
    // the container it is later added to supplies defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so bind always receives the ScrollView rather than the
    // parent.
    View root = inflater.inflate(R.layout.layout_home_drawer, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; the one-argument inflate passes null and
      // false, so it skips this.
      parent.addView(root);
    }
    // bind runs on the freshly inflated tree, so a layout missing any of the 67 ids fails at
    // inflate time rather than at first use.
    return bind(root);
  }

  @NonNull
  public static LayoutHomeDrawerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves the failing id for the throw after
    // this block; on success the block is left only by the return.
    missingId: {
      id = R.id.f1CashOption;
      // findChildViewById walks the root's children and their subtrees, never the root itself, and
      // returns null when rootView is not a ViewGroup, so such a root fails here naming
      // f1CashOption.
      FrameLayout f1CashOption = ViewBindings.findChildViewById(rootView, id);
      if (f1CashOption == null) {
        break missingId;
      }

      id = R.id.flBankingService;
      FrameLayout flBankingService = ViewBindings.findChildViewById(rootView, id);
      if (flBankingService == null) {
        break missingId;
      }

      id = R.id.flBusinessChange;
      FrameLayout flBusinessChange = ViewBindings.findChildViewById(rootView, id);
      if (flBusinessChange == null) {
        break missingId;
      }

      id = R.id.flCardReadrUsb;
      FrameLayout flCardReadrUsb = ViewBindings.findChildViewById(rootView, id);
      if (flCardReadrUsb == null) {
        break missingId;
      }

      id = R.id.flChangePrinter;
      FrameLayout flChangePrinter = ViewBindings.findChildViewById(rootView, id);
      if (flChangePrinter == null) {
        break missingId;
      }

      id = R.id.flChangePrinterIP;
      FrameLayout flChangePrinterIP = ViewBindings.findChildViewById(rootView, id);
      if (flChangePrinterIP == null) {
        break missingId;
      }

      id = R.id.flChats;
      FrameLayout flChats = ViewBindings.findChildViewById(rootView, id);
      if (flChats == null) {
        break missingId;
      }

      id = R.id.flCustomerInvoice;
      FrameLayout flCustomerInvoice = ViewBindings.findChildViewById(rootView, id);
      if (flCustomerInvoice == null) {
        break missingId;
      }

      id = R.id.flDirectDebit;
      FrameLayout flDirectDebit = ViewBindings.findChildViewById(rootView, id);
      if (flDirectDebit == null) {
        break missingId;
      }

      id = R.id.flDisconnectReader;
      FrameLayout flDisconnectReader = ViewBindings.findChildViewById(rootView, id);
      if (flDisconnectReader == null) {
        break missingId;
      }

      id = R.id.flMenu;
      FrameLayout flMenu = ViewBindings.findChildViewById(rootView, id);
      if (flMenu == null) {
        break missingId;
      }

      id = R.id.flMerchantLogin;
      FrameLayout flMerchantLogin = ViewBindings.findChildViewById(rootView, id);
      if (flMerchantLogin == null) {
        break missingId;
      }

      id = R.id.flMerchantOverview;
      FrameLayout flMerchantOverview = ViewBindings.findChildViewById(rootView, id);
      if (flMerchantOverview == null) {
        break missingId;
      }

      id = R.id.flMerchantSettings;
      FrameLayout flMerchantSettings = ViewBindings.findChildViewById(rootView, id);
      if (flMerchantSettings == null) {
        break missingId;
      }

      id = R.id.flOrders;
      FrameLayout flOrders = ViewBindings.findChildViewById(rootView, id);
      if (flOrders == null) {
        break missingId;
      }

      id = R.id.flOrdersHistory;
      // There are 67 separate tree searches on each bind, so one binding should be kept per
      // inflated tree rather than bound again for every access.
      FrameLayout flOrdersHistory = ViewBindings.findChildViewById(rootView, id);
      if (flOrdersHistory == null) {
        break missingId;
      }

      id = R.id.flOverview;
      FrameLayout flOverview = ViewBindings.findChildViewById(rootView, id);
      if (flOverview == null) {
        break missingId;
      }

      // A missing flPayments ends bind here; the seventeen lookups before it have succeeded and
      // none after it run.
      id = R.id.flPayments;
      FrameLayout flPayments = ViewBindings.findChildViewById(rootView, id);
      if (flPayments == null) {
        break missingId;
      }

      id = R.id.flReport;
      FrameLayout flReport = ViewBindings.findChildViewById(rootView, id);
      if (flReport == null) {
        break missingId;
      }

      id = R.id.flReservations;
      FrameLayout flReservations = ViewBindings.findChildViewById(rootView, id);
      if (flReservations == null) {
        break missingId;
      }

      id = R.id.flRestaurantLogin;
      FrameLayout flRestaurantLogin = ViewBindings.findChildViewById(rootView, id);
      if (flRestaurantLogin == null) {
        break missingId;
      }

      id = R.id.flReviewsRating;
      FrameLayout flReviewsRating = ViewBindings.findChildViewById(rootView, id);
      if (flReviewsRating == null) {
        break missingId;
      }

      // Found the same way as the other rows; views are matched only through the R.id constant, so
      // the id in the layout must be spelt exactly as flSelectdevice.
      id = R.id.flSelectdevice;
      FrameLayout flSelectdevice = ViewBindings.findChildViewById(rootView, id);
      if (flSelectdevice == null) {
        break missingId;
      }

      id = R.id.flSettings;
      FrameLayout flSettings = ViewBindings.findChildViewById(rootView, id);
      if (flSettings == null) {
        break missingId;
      }

      id = R.id.flSupervisorLogin;
      FrameLayout flSupervisorLogin = ViewBindings.findChildViewById(rootView, id);
      if (flSupervisorLogin == null) {
        break missingId;
      }

      // The 25 FrameLayout lookups end before this one; a failure among them leaves this and every
      // later view unchecked.
      id = R.id.llPaymentTheme;
      LinearLayout llPaymentTheme = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentTheme == null) {
        break missingId;
      }

      // Radio views follow in alphabetical field order, so rbGroup is checked between rbChats and
      // rbMenu, not before the buttons it may hold.
      id = R.id.rbChangeIP;
      RadioButton rbChangeIP = ViewBindings.findChildViewById(rootView, id);
      if (rbChangeIP == null) {
        break missingId;
      }

      // If two views below the root share an id, the first one reached by the depth-first search
      // is bound and the other is ignored.
      id = R.id.rbChats;
      RadioButton rbChats = ViewBindings.findChildViewById(rootView, id);
      if (rbChats == null) {
        break missingId;
      }

      // Every lookup starts again from the root, so a button inside this group is found directly,
      // not through rbGroup.
      id = R.id.rbGroup;
      RadioGroup rbGroup = ViewBindings.findChildViewById(rootView, id);
      if (rbGroup == null) {
        break missingId;
      }

      id = R.id.rbMenu;
      RadioButton rbMenu = ViewBindings.findChildViewById(rootView, id);
      if (rbMenu == null) {
        break missingId;
      }

      // Each RadioButton must exist even if the layout hides it; visibility does not affect the
      // search, so a GONE view is still found.
      id = R.id.rbMerchantLogin;
      RadioButton rbMerchantLogin = ViewBindings.findChildViewById(rootView, id);
      if (rbMerchantLogin == null) {
        break missingId;
      }

      id = R.id.rbOrders;
      RadioButton rbOrders = ViewBindings.findChildViewById(rootView, id);
      if (rbOrders == null) {
        break missingId;
      }

      id = R.id.rbOrdersHistory;
      RadioButton rbOrdersHistory = ViewBindings.findChildViewById(rootView, id);
      if (rbOrdersHistory == null) {
        break missingId;
      }

      id = R.id.rbOverView;
      RadioButton rbOverView = ViewBindings.findChildViewById(rootView, id);
      if (rbOverView == null) {
        break missingId;
      }

      id = R.id.rbRatingReviews;
      RadioButton rbRatingReviews = ViewBindings.findChildViewById(rootView, id);
      if (rbRatingReviews == null) {
        break missingId;
      }

      id = R.id.rbReservations;
      RadioButton rbReservations = ViewBindings.findChildViewById(rootView, id);
      if (rbReservations == null) {
        break missingId;
      }

      id = R.id.rbRestaurantLogin;
      RadioButton rbRestaurantLogin = ViewBindings.findChildViewById(rootView, id);
      if (rbRestaurantLogin == null) {
        break missingId;
      }

      // rbSettings is the last RadioButton before the theme pair; the theme buttons and their
      // group are checked next.
      id = R.id.rbSettings;
      RadioButton rbSettings = ViewBindings.findChildViewById(rootView, id);
      if (rbSettings == null) {
        break missingId;
      }

      // rbTheme1 and rbTheme2 are resolved before rbThemePayment; if only that group is absent,
      // both buttons are found and then dropped when bind throws.
      id = R.id.rbTheme1;
      RadioButton rbTheme1 = ViewBindings.findChildViewById(rootView, id);
      if (rbTheme1 == null) {
        break missingId;
      }

      id = R.id.rbTheme2;
      RadioButton rbTheme2 = ViewBindings.findChildViewById(rootView, id);
      if (rbTheme2 == null) {
        break missingId;
      }

      id = R.id.rbThemePayment;
      RadioGroup rbThemePayment = ViewBindings.findChildViewById(rootView, id);
      if (rbThemePayment == null) {
        break missingId;
      }

      // A view with this id that is not a SwitchCompat throws ClassCastException at this
      // assignment, since the generic result is cast to the variable's type; it never reaches the
      // missing-view message.
      id = R.id.switchCashOption;
      SwitchCompat switchCashOption = ViewBindings.findChildViewById(rootView, id);
      if (switchCashOption == null) {
        break missingId;
      }

      // Both switches must be present before any TextView is checked.
      id = R.id.switchIsUsb;
      SwitchCompat switchIsUsb = ViewBindings.findChildViewById(rootView, id);
      if (switchIsUsb == null) {
        break missingId;
      }

      id = R.id.tvChatsCount;
      TextView tvChatsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChatsCount == null) {
        break missingId;
      }

      // Each count TextView is required like every other view; a layout variant lacking one makes
      // bind throw instead of leaving the field null.
      id = R.id.tvOrdersCount;
      TextView tvOrdersCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrdersCount == null) {
        break missingId;
      }

      id = R.id.tvReservationsCount;
      TextView tvReservationsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReservationsCount == null) {
        break missingId;
      }

      // Checked after tvReservationsCount and before tvSupervisorLogin; only this order, not the
      // position in the layout, decides which missing TextView is reported.
      id = R.id.tvReviewRatingsCount;
      TextView tvReviewRatingsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewRatingsCount == null) {
        break missingId;
      }

      id = R.id.tvSupervisorLogin;
      TextView tvSupervisorLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvSupervisorLogin == null) {
        break missingId;
      }

      // The View fields accept a view of any class, so from here on only an absent view can make
      // bind fail.
      id = R.id.vBusinessChange;
      View vBusinessChange = ViewBindings.findChildViewById(rootView, id);
      if (vBusinessChange == null) {
        break missingId;
      }

      id = R.id.vChangePrinterIP;
      View vChangePrinterIP = ViewBindings.findChildViewById(rootView, id);
      if (vChangePrinterIP == null) {
        break missingId;
      }

      id = R.id.vChats;
      View vChats = ViewBindings.findChildViewById(rootView, id);
      if (vChats == null) {
        break missingId;
      }

      id = R.id.vCustomerInvoice;
      View vCustomerInvoice = ViewBindings.findChildViewById(rootView, id);
      if (vCustomerInvoice == null) {
        break missingId;
      }

      id = R.id.vDeviceType;
      View vDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (vDeviceType == null) {
        break missingId;
      }

      id = R.id.vDirectDebit;
      View vDirectDebit = ViewBindings.findChildViewById(rootView, id);
      if (vDirectDebit == null) {
        break missingId;
      }

      id = R.id.vMenu;
      View vMenu = ViewBindings.findChildViewById(rootView, id);
      if (vMenu == null) {
        break missingId;
      }

      id = R.id.vMerchantLogin;
      View vMerchantLogin = ViewBindings.findChildViewById(rootView, id);
      if (vMerchantLogin == null) {
        break missingId;
      }

      id = R.id.vMerchantOverview;
      View vMerchantOverview = ViewBindings.findChildViewById(rootView, id);
      if (vMerchantOverview == null) {
        break missingId;
      }

      id = R.id.vMerchantSettings;
      View vMerchantSettings = ViewBindings.findChildViewById(rootView, id);
      if (vMerchantSettings == null) {
        break missingId;
      }

      // An id carried by a view outside this ScrollView, elsewhere in the activity, is not found,
      // because the search never leaves the root.
      id = R.id.vOrders;
      View vOrders = ViewBindings.findChildViewById(rootView, id);
      if (vOrders == null) {
        break missingId;
      }

      id = R.id.vOrdersHistory;
      View vOrdersHistory = ViewBindings.findChildViewById(rootView, id);
      if (vOrdersHistory == null) {
        break missingId;
      }

      // Reordering the field declarations alone changes nothing here; the order of these lookups,
      // which decides which missing view is named, is set by the statements in bind.
      id = R.id.vOverview;
      View vOverview = ViewBindings.findChildViewById(rootView, id);
      if (vOverview == null) {
        break missingId;
      }

      id = R.id.vPayments;
      View vPayments = ViewBindings.findChildViewById(rootView, id);
      if (vPayments == null) {
        break missingId;
      }

      id = R.id.vReport;
      View vReport = ViewBindings.findChildViewById(rootView, id);
      if (vReport == null) {
        break missingId;
      }

      id = R.id.vReservations;
      View vReservations = ViewBindings.findChildViewById(rootView, id);
      if (vReservations == null) {
        break missingId;
      }

      id = R.id.vRestaurantLogin;
      View vRestaurantLogin = ViewBindings.findChildViewById(rootView, id);
      if (vRestaurantLogin == null) {
        break missingId;
      }

      id = R.id.vReviewsRating;
      View vReviewsRating = ViewBindings.findChildViewById(rootView, id);
      if (vReviewsRating == null) {
        break missingId;
      }

      // The last of the 67 lookups; reaching the return below means none of them returned null.
      id = R.id.vSettings;
      View vSettings = ViewBindings.findChildViewById(rootView, id);
      if (vSettings == null) {
        break missingId;
      }

      // The ScrollView cast runs only after every lookup passes, so a ViewGroup root of another
      // type that has all 67 children fails here with ClassCastException.
      return new LayoutHomeDrawerBinding((ScrollView) rootView, f1CashOption, flBankingService,
          flBusinessChange, flCardReadrUsb, flChangePrinter, flChangePrinterIP, flChats,
          flCustomerInvoice, flDirectDebit, flDisconnectReader, flMenu, flMerchantLogin,
          flMerchantOverview, flMerchantSettings, flOrders, flOrdersHistory, flOverview, flPayments,
          flReport, flReservations, flRestaurantLogin, flReviewsRating, flSelectdevice, flSettings,
          flSupervisorLogin, llPaymentTheme, rbChangeIP, rbChats, rbGroup, rbMenu, rbMerchantLogin,
          rbOrders, rbOrdersHistory, rbOverView, rbRatingReviews, rbReservations, rbRestaurantLogin,
          rbSettings, rbTheme1, rbTheme2, rbThemePayment, switchCashOption, switchIsUsb,
          tvChatsCount, tvOrdersCount, tvReservationsCount, tvReviewRatingsCount, tvSupervisorLogin,
          vBusinessChange, vChangePrinterIP, vChats, vCustomerInvoice, vDeviceType, vDirectDebit,
          vMenu, vMerchantLogin, vMerchantOverview, vMerchantSettings, vOrders, vOrdersHistory,
          vOverview, vPayments, vReport, vReservations, vRestaurantLogin, vReviewsRating,
          vSettings);
    }
    // Reached only through a break; e.g. if vMenu is absent, id is R.id.vMenu, the message ends
    // with com.alrovik.partner1:id/vMenu, and later views such as vSettings are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
