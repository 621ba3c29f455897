package com.huawei.neteco.appclient.cloudsaas.ui.tools;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Holds its target weakly, so get returns null once the target is collected.
 */
public class WeakHandler<V> extends Handler {
	private WeakReference<V> ref;
	
	public WeakHandler(V v) {
		ref = new WeakReference<V>(v);
	}
	
	public V get() {
		return ref.get();
	}
	
}
