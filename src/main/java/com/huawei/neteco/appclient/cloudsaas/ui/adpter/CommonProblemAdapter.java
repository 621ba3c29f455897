/*
 * Lists CommonProblemBean names, one text view per row, keeping the found view in a holder
 * attached as the row's tag so recycled rows reuse it.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.domain.CommonProblemBean;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseListAdapter;

import java.util.List;

/**
 * Adapter for the common problem list
 */
public class CommonProblemAdapter extends BaseListAdapter<CommonProblemBean> {
    /**
     * Created once from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;

    /**
     * Overwritten at the start of each getView, so it only holds the row being bound during that
     * call and carries no state between calls.
     */
    CommonProblemHolder holder = null;

    public CommonProblemAdapter(Context context, List<CommonProblemBean> list) {
        super(context);
        inflater = LayoutInflater.from(context);
        items = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new CommonProblemHolder();

            convertView = inflater.inflate(R.layout.commonproblem_list_item, null);

            holder.nameText = convertView.findViewById(R.id.commomproblem_list_item_text);

            convertView.setTag(holder);
        } else {
            holder = (CommonProblemHolder) convertView.getTag();
        }

        // Reads items directly, so the position must lie within the list.
        holder.nameText.setText(items.get(position).getName());

        return convertView;
    }

    static class CommonProblemHolder {

        private TextView nameText = null;
    }
}
