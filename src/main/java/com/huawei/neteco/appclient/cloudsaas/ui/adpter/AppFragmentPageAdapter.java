/*
 * Serves a fixed set of fragments to a ViewPager by position, from a copy of the list taken at
 * construction, so later changes to the caller's list are not seen.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.adpter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AppFragmentPageAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public AppFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments) {
        // With this behavior only the current page's fragment reaches the resumed state; the
        // others stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = new ArrayList<>(fragments);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside 0 to size-1 throws IndexOutOfBoundsException from the list.
        return fragments == null ? null : fragments.get(position);
    }
}
