/*
 * A ViewPager page-change listener whose three callbacks do nothing, so a subclass can override
 * only those it needs.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.tools;

import androidx.viewpager.widget.ViewPager;

public class FormOnPageChangeListener implements ViewPager.OnPageChangeListener {
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	
	}
	
	@Override
	public void onPageSelected(int arg0) {
	
	}
	
}
