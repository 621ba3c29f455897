/*
 * Header row for a region-settings group: a text label plus a select box with three looks, full,
 * half and none. A click anywhere on the inflated row container is forwarded, with the box's
 * ImageView, to the ImageListener set through setOnClicRegionSettingListner; with no listener the
 * click is dropped. The row keeps no selection state of its own: callers decide the state and push
 * it in through setCheckState.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.listener.ImageListener;

/**
 * 设置-区域设置页面，全选按钮自定义RelativeLayout
 * 
 * 
 */
public class SettingRelativeLayout extends RelativeLayout implements View.OnClickListener
{
    /**
     * 图片监听器
     */
    private ImageListener listener;
    
    private ImageView selectBox;
    
    /**
     * Label showing the group's name, set through setTextLevel.
     */
    private JustifyTextView levelText;
    
    public SettingRelativeLayout(Context context)
    {
        this(context, null);
    }
    
    public SettingRelativeLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    public SettingRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }
    
    private void initView(Context context)
    {
        View.inflate(context, R.layout.view_list_item, this);
        levelText = findViewById(R.id.setting_list_item_text);
        LinearLayout layout = findViewById(R.id.setting_item_ll);
        selectBox = findViewById(R.id.setting_select);
        // The click listener sits on the inner container, not on this layout, so only taps inside
        // that container are forwarded.
        layout.setOnClickListener(this);
    }
    

    /**
     * 设置当前组选中状态
     * 
     * @param isAllState
     *           全选标识 true-全选/false
     * @param isSelest
     *           半选标识 true-半选/false        
     */
    public void setCheckState(boolean isAllState, boolean isSelest)
    {
        // Full selection takes precedence: setCheckState(true, true) shows the full box, not the
        // half one.
        if (isAllState)
        {
            selectBox.setImageResource(R.drawable.box_select);
        }
        else
        {
            if (isSelest)
            {
                selectBox.setImageResource(R.drawable.half_select);
                
            }
            else
            {
                selectBox.setImageResource(R.drawable.box_not_select);
            }
        }
    }
    
    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.setting_item_ll:
                // A tap before any listener is registered does nothing.
                if (listener != null)
                {
                    listener.onImageBound(selectBox);
                }
                break;
        }
        
    }
    
    /**
     * 图片监听器
     * @param listener
     *            监听器
     */
    public void setOnClicRegionSettingListner(ImageListener listener)
    {
        this.listener = listener;
    }
    
    /**
     * 设置选择框是否可见
     * 
     * @param isVisible
     *            参数 是否可见
     */
    public void setSelectBoxIsVisible(boolean isVisible)
    {
        if (isVisible)
        {
            selectBox.setVisibility(View.VISIBLE);
        }
        else
        {
            // GONE rather than INVISIBLE, so the hidden box takes no space in the row.
            selectBox.setVisibility(View.GONE);
        }
    }
    
    /**
     * 设置文字
     * 
     * @param text
     *            参数文字
     */
    public void setTextLevel(String text)
    {
        levelText.setText(text);
    }
    
}
