/*
 * Base RecyclerView adapter that holds a list of items and a context for subclasses, which create
 * and bind the view holders. setItems replaces the list reference. addItems appends to it,
 * creating an ArrayList on first use. Both redraw the whole list.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.base;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.digitalpower.loglibrary.LogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * RecylerView适配器基类，封装公共方法
 *
 */
public abstract class BaseRecylerViewAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V>
{
    private static final String TAG = "BaseRecylerViewAdapter";

    protected List<T> items = null;

    protected Context context = null;

    /**
     * 构造方法
     *
     * @param context
     */
    public BaseRecylerViewAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * 追加列表数据
     *
     * @param item
     */
    public void addItems(List<T> item)
    {
        if (items == null)
        {
            // Created on demand so addItems works before any setItems call.
            items = new ArrayList<>();
        }
        
        items.addAll(item);
        notifyDataSetChanged();
    }

    /**
     * 设置列表
     *
     */
    public void setItems(List<T> objects)
    {
        LogManager.info(TAG,"setList size:" + objects.size());
        // The caller's list object is kept as is, so later changes to it, or appends through
        // addItems, act on that same list.
        items = objects;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        LogManager.info(TAG,"getItemCount:" + (items == null ? 0 : items.size()));
        return null != items ? items.size() : 0;
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }
}
