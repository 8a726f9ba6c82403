/*
 * Gives fragments a common setup in onViewCreated. The stored business is read from MyPreferences
 * into two fields holding the same reference. A progress dialog is then built on the fragment's
 * context, and finally initViews receives the created view.
 */
package com.alrovik.partner1.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.alrovik.partner1.MyApp;
import com.alrovik.partner1.common.CommonFunctions;
import com.alrovik.partner1.models.MerchantBusinesses;

/**
 * Base of the app's fragments. Once the view exists it loads the business, makes the progress
 * dialog and calls initViews(view).
 */
public abstract class BaseFragment extends Fragment {
    protected MyApp myApp = MyApp.getInstance();
    protected MerchantBusinesses merchantBusinesses;
    // The same business, under the name BASSBanking reads.
    protected MerchantBusinesses merchantBusiness;
    protected AlertDialog progressDialog;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is read on every view creation, so a recreated view picks up a business saved in
        // the meantime. It is null when none is stored.
        merchantBusinesses = myApp.getMyPreferences().getMerchantBusinesses();
        merchantBusiness = merchantBusinesses;
        progressDialog = CommonFunctions.customProgressDialog(requireContext(), "Please wait...");
        // Runs last, so an override can already use both business fields and progressDialog.
        initViews(view);
    }

    protected void initViews(View view) {
    }
}
