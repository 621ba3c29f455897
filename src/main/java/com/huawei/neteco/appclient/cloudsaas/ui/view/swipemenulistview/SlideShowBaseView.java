/*
 * Shows caller-supplied views as swipeable pages inside a ViewPager that the constructor builds to
 * fill the whole frame. The pages list is the only source the adapter reads: getCount and
 * instantiateItem take their sizes and views from it, and each page view also serves as its own
 * adapter key. setViews rewrites that list and then notifies the adapter, which drops every old
 * page because getItemPosition always answers POSITION_NONE. It then jumps back to page 0.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of page views that the user swipes through. setViews replaces all pages and goes
 * back to the first one.
 */
public class SlideShowBaseView extends FrameLayout {
    /**
     * Owned here: setViews copies the caller's views into it, so later changes to the caller's
     * list do not reach the pager.
     */
    private final List<View> pages = new ArrayList<>();

    private final ViewPager viewPager;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = pages.get(position);
            // A page view handed in again may still sit in an old parent.
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            // The view itself is returned as the page key, which is why isViewFromObject compares
            // by identity.
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Pages are replaced wholesale, so every old page is dropped on notifyDataSetChanged.
            return POSITION_NONE;
        }
    };

    public SlideShowBaseView(Context context) {
        this(context, null);
    }

    public SlideShowBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // ViewPager saves its state under its view id, so the pager built in code gets a generated
        // id.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.setAdapter(adapter);
    }

    /**
     * Replaces the pages with the given views, in order. A null list leaves no page.
     */
    public void setViews(List<View> views) {
        pages.clear();
        if (views != null) {
            pages.addAll(views);
        }
        adapter.notifyDataSetChanged();
        // Passing false jumps straight to the first page without a scroll animation. With an empty
        // list the pager simply shows nothing.
        viewPager.setCurrentItem(0, false);
    }
}
