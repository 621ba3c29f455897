/*
 * Runs its ScreenAdapter again on the parent whenever a child is added, so the new child is scaled
 * while already tagged views are skipped; removals do nothing.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.tools;

import android.view.View;
import android.view.ViewGroup;

public class ViewHierarchyListener implements ViewGroup.OnHierarchyChangeListener {
	
	ScreenAdapter screenAdapter = null;
	
	public ViewHierarchyListener(ScreenAdapter adapter) {
		screenAdapter = adapter;
	}
	
	@Override
	public void onChildViewAdded(View arg0, View arg1) {
		if (arg0 != null) {
			screenAdapter.adapt(arg0);
		}
	}
	
	@Override
	public void onChildViewRemoved(View arg0, View arg1) {
	
	}
	
	
}
