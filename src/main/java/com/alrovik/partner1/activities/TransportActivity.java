/*
 * Serves three setup pickers from one ListView, switching on the destination string read in
 * manageIntents. initViews fills choiceNames, at once for printers and countries or after a
 * network fetch for businesses. onChoice maps the tapped row back through the same index to the
 * value it saves. After saving, openNext either moves to the next step or restarts SplashActivity
 * in a cleared task, where the stored values decide what comes next; the country branch returns to
 * the login screen instead.
 */
package com.alrovik.partner1.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.alrovik.partner1.R;
import com.alrovik.partner1.base.BaseActivity;
import com.alrovik.partner1.models.ApiError;
import com.alrovik.partner1.models.MerchantBusinesses;
import com.alrovik.partner1.network.ApiEndPoints;
import com.alrovik.partner1.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One list of choices, by the "destination" extra:
 * restaurant_selection: the logged-in merchant's businesses; the one picked is saved, then the
 * printer choice (when no printer is saved yet, and not on a business change) or the start again.
 * printer_selection: the printer names the app prints by; the one picked is saved as the default
 * printer, then the start again (SplashActivity, on to Home).
 * select_country: UK or IN, saved as the selected country, then back to the login screen.
 * "finish": this screen closes once it has opened the next one. "hideToolbar": no toolbar.
 */
public class TransportActivity extends BaseActivity {

    /**
     * Parallel to COUNTRY_NAMES: row i shows COUNTRY_NAMES[i] and saves COUNTRY_CODES[i], so
     * tapping row 1 shows India (IN) and saves IN. Both arrays must keep the same order and
     * length.
     */
    private static final String[] COUNTRY_CODES = {"UK", "IN"};
    private static final String[] COUNTRY_NAMES = {"United Kingdom (UK)", "India (IN)"};

    /**
     * Any value other than the two known strings, this empty default included, gives the country
     * picker in both initViews and onChoice.
     */
    private String destination = "";
    private boolean finishOnNext;
    private boolean hideToolbar;
    /**
     * Set on a business change. It skips the printer step, so the business choice goes straight
     * back to the splash.
     */
    private boolean isFromBusinessChange;

    private ListView lvChoices;
    /**
     * The adapter is built over this very list, so the list is refilled in place and never
     * replaced.
     */
    private final List<String> choiceNames = new ArrayList<>();
    /**
     * Filled in the same order as choiceNames, so a row's position is also its business's index.
     */
    private final List<MerchantBusinesses> businesses = new ArrayList<>();
    private ArrayAdapter<String> choiceAdapter;

    @Override
    protected void setXML() {
        super.setXML();
        setContentView(R.layout.activity_transport);
    }

    @Override
    protected void manageIntents() {
        super.manageIntents();
        if (getIntent() != null) {
            if (getIntent().getStringExtra("destination") != null)
                destination = getIntent().getStringExtra("destination");
            finishOnNext = getIntent().getBooleanExtra("finish", false);
            hideToolbar = getIntent().getBooleanExtra("hideToolbar", false);
            isFromBusinessChange = getIntent().getBooleanExtra("is_from_business_change", false);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        View llToolbar = findViewById(R.id.llToolbar);
        ImageView imgBack = findViewById(R.id.imgBack);
        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvHeading = findViewById(R.id.tvHeading);
        lvChoices = findViewById(R.id.lvChoices);

        String title;
        if (destination.equals("restaurant_selection"))
            title = "Select business";
        else if (destination.equals("printer_selection"))
            title = "Select printer";
        else
            title = "Select country";
        tvTitle.setText(title);
        tvHeading.setText(title);
        llToolbar.setVisibility(hideToolbar ? View.GONE : View.VISIBLE);
        // The toolbar and the plain heading are shown one at a time, so the title appears exactly
        // once.
        tvHeading.setVisibility(hideToolbar ? View.VISIBLE : View.GONE);
        imgBack.setOnClickListener(view -> finish());

        choiceAdapter = new ArrayAdapter<>(this, R.layout.item_transport_choice, R.id.tvChoice, choiceNames);
        lvChoices.setAdapter(choiceAdapter);
        lvChoices.setOnItemClickListener((parent, view, position, id) -> onChoice(position));

        // The business list starts empty and fills when the request returns, so there is nothing
        // to tap until then.
        if (destination.equals("restaurant_selection"))
            fetchBusinesses();
        else if (destination.equals("printer_selection"))
            showChoices(getPrinterNames());
        else {
            List<String> countries = new ArrayList<>();
            for (String name : COUNTRY_NAMES)
                countries.add(name);
            showChoices(countries);
        }
    }

    // The names HomeActivity compares the default printer against; any other name prints on the
    // built-in printer (printSunmi).
    private List<String> getPrinterNames() {
        List<String> printers = new ArrayList<>();
        printers.add(getString(R.string.printer_mobile));
        printers.add(getString(R.string.printer_ip));
        printers.add(getString(R.string.printer_kp80));
        printers.add(getString(R.string.ubsidi_cs30));
        printers.add(getString(R.string.ubsidi_zcs));
        printers.add(getString(R.string.printer_imin));
        printers.add(getString(R.string.printer_built_in));
        return printers;
    }

    /**
     * Clear, add, then notify: the adapter reads choiceNames directly, so it must be told only
     * after the list holds the new rows.
     */
    private void showChoices(List<String> names) {
        choiceNames.clear();
        choiceNames.addAll(names);
        choiceAdapter.notifyDataSetChanged();
    }

    private void fetchBusinesses() {
        progressDialog.show();
        AndroidNetworking.get(ApiEndPoints.MERCHANT_BUSINESSES)
                .build().getAsObjectList(MerchantBusinesses.class, new ParsedRequestListener<ArrayList<MerchantBusinesses>>() {
                    @Override
                    public void onResponse(ArrayList<MerchantBusinesses> response) {
                        progressDialog.dismiss();
                        // Clearing first keeps a repeated fetch from doubling the list.
                        businesses.clear();
                        businesses.addAll(response);
                        List<String> names = new ArrayList<>();
                        for (MerchantBusinesses business : businesses)
                            names.add(business.name);
                        showChoices(names);
                        if (businesses.isEmpty())
                            ToastUtils.makeToast(TransportActivity.this, "No business found");
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        anError.printStackTrace();
                        ApiError apiError = null;
                        // Both 400 and 401 bodies are read as ApiError; other codes, or a body
                        // without a message, show Unknown Error.
                        if (anError.getErrorCode() == 400 || anError.getErrorCode() == 401)
                            apiError = anError.getErrorAsObject(ApiError.class);
                        ToastUtils.makeToast(TransportActivity.this, apiError != null && apiError.getMessage() != null ? apiError.getMessage() : "Unknown Error");
                    }
                });
    }

    private void onChoice(int position) {
        if (destination.equals("restaurant_selection")) {
            myApp.getMyPreferences().saveMerchantBusinesses(businesses.get(position));
            // A first login with no printer saved and no change flag goes on to the printer choice
            // with finish set. A business change, or a printer already saved, restarts the splash,
            // whose NEW_TASK and CLEAR_TASK flags empty the back stack so its checks run again and
            // find the saved business.
            if (!isFromBusinessChange && myApp.getMyPreferences().getDefaultPrinter() == null)
                openNext(new Intent(this, TransportActivity.class).putExtra("destination", "printer_selection").putExtra("finish", true));
            else
                openNext(new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else if (destination.equals("printer_selection")) {
            // The stored printer is the resolved display text of the tapped row.
            myApp.getMyPreferences().saveDefaultPrinter(choiceNames.get(position));
            // The splash then finds a saved printer and, once the business step is done, goes to
            // Home.
            openNext(new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        } else {
            myApp.getMyPreferences().saveSelectedCountry(COUNTRY_CODES[position]);
            // The login screen reads the country when it is created, so it is recreated rather
            // than resumed.
            startActivity(new Intent(this, LoginActivity.class).putExtra("select_restaurant", false).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            // This branch always closes, whatever finishOnNext says.
            finish();
        }
    }

    /**
     * Used by the business and printer branches; finishOnNext decides whether this screen stays
     * under the next one.
     */
    private void openNext(Intent intent) {
        startActivity(intent);
        if (finishOnNext)
            finish();
    }
}
