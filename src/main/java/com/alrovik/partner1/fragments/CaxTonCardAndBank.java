/*
 * A two-page swipe container. initViews builds both page fragments and serves them to a ViewPager
 * through an adapter on this fragment's child fragment manager, so the pages are tied to this
 * screen's lifecycle.
 */
package com.alrovik.partner1.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alrovik.partner1.R;
import com.alrovik.partner1.base.BaseFragment;

import java.util.ArrayList;

/**
 * The banking hub opened from Home's drawer when the business has issuing_service or
 * pouch_service: page 0 is the bank page (BASSBanking), page 1 the wallets and cards, as Home's
 * Back handling reads them.
 */
public class CaxTonCardAndBank extends BaseFragment {

    public ViewPager viewPager;
    /**
     * Public, so code outside this class can reach the wallet page directly instead of looking it
     * up in the pager.
     */
    public CaxTonIssuingCardList issuingCardList;

    public static CaxTonCardAndBank newInstance() {
        return new CaxTonCardAndBank();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cax_ton_card_and_bank, container, false);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        viewPager = view.findViewById(R.id.viewPager);
        ArrayList<Fragment> pages = new ArrayList<>();
        pages.add(new BASSBanking());
        issuingCardList = new CaxTonIssuingCardList();
        pages.add(issuingCardList);
        // With this behaviour only the page on screen is resumed, and the other is held at
        // started, so a page's resume hooks run each time it is swiped into view.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Position maps straight onto the list, so the order of the adds above fixes which
                // page is which.
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }
}
