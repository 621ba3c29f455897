/*
 * Callbacks for a bound ImageView and for a change between two ints.
 */
package com.huawei.neteco.appclient.cloudsaas.listener;

import android.widget.ImageView;

public interface ImageListener {
    void onImageBound(ImageView imageView);

    void onSizeChanged(int i, int i2);
}
