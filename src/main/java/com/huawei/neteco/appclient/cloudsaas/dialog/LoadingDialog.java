/*
 * A KeepScreenDialog that shows the progress_dialog layout with a "loading" frame animation and a
 * text line. Its views are bound in onCreate, so setMessage does nothing until the dialog has been
 * created. The layout root is adapted with the landscape ScreenAdapter.
 */
package com.huawei.neteco.appclient.cloudsaas.dialog;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.ScreenAdapter;
import com.huawei.neteco.appclient.cloudsaas.util.AnimationHelper;
import com.huawei.neteco.appclient.cloudsaas.util.ImageUtil;

/**
 * 加载中的 dialog
 *
 */
public class LoadingDialog extends KeepScreenDialog {
    /**
     * ui helper
     */
    private ScreenAdapter uiHelper;

    /**
     * context
     */
    private Context context;

    /** 文字 */
    private TextView messageView;


    /**
     * 构造函数
     *
     * @param context    context
     * @param cancelable cancelable
     */
    public LoadingDialog(Context context, boolean cancelable) {
        super(context, R.style.CustomDialog);
        this.uiHelper = ScreenAdapter.getLandscape();
        // cancelable goes straight to setCancelable; the back key is still handled by
        // KeepScreenDialog.onKeyDown.
        this.setCancelable(cancelable);
        this.context = context;
    }

    /**
     * Looks the views up in the dialog's content, so it must run after setContentView.
     */
    private void bindViews(Context context) {
        ImageView view = this.findViewById(R.id.rotation_view);
        messageView = this.findViewById(R.id.progress_text);
        AnimationDrawable rotationAnimation = ImageUtil.getAnimationByName(context, "loading");
        AnimationHelper.playAnimation(view, rotationAnimation);
    }

    /**
     * Ignored while messageView is null, which is the case before onCreate.
     */
    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.progress_dialog);
        // Views are bound after the layout is set; the adapter then scales the root layout.
        bindViews(context);
        LinearLayout layout = this.findViewById(R.id.progress_dialog_parent);
        uiHelper.adapt(layout);
    }


}
