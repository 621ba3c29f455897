/*
 * Lists and edits PTZ presets, with a guard-position row always at position 0. Each time the
 * fragment is shown, the list is rebuilt in a fixed order: guard entry, a device fetch through the
 * presenter, the device presets, a sort by numeric index, then filling with new presets. That fill
 * creates presets on the device until the list has four rows, but only if the fetch succeeded. The
 * inner adapter reads presetList directly, and row buttons either save a preset with a SET command
 * (edit) or move to it with a GOTO command (go). Name input is capped by a filter that counts each
 * CJK ideograph as two characters.
 */
package com.huawei.sdt.ipcset.view.commission;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.sdk.PU_PTZ_PRESET_LIST_PARA_EX;
import com.huawei.sdk.PU_PTZ_PRESET_CMD;
import com.huawei.sdk.PU_PTZ_PRESET_PARA_EX;
import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.log.query.VideoPtzPresenter;
import com.huawei.sdt.ipcset.util2.DialogUtil;
import com.huawei.sdt.ipcset.model.bean.PresetBean;
import com.huawei.sdt.ipcset.view.activity.PercentView;
import com.huawei.sdt.ipcset.view.activity.imp.IpcPreviewCommissionMainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 预置位编辑fragment
 */
public class CommissionPresetFragment extends Fragment implements OnClickListener, OnTouchListener
{
    /**
     * 预置位list
     */
    private List<PresetBean> presetList;

    /**
     * 开启/关闭下拉框list
     */
    private ArrayList spinnerItems;

    /**
     * presenter实现类
     */
    private VideoPtzPresenter controller;

    /**
     * list适配器
     */
    private PresetListAdapter adapter;

    /**
     * 下拉框适配器
     */
    private ArrayAdapter<String> spinnerAdapter;

    /**
     * listview
     */
    private ListView listView;

    /**
     * 设备查询预置位结构体.
     */
    private PU_PTZ_PRESET_LIST_PARA_EX presetInfo;

    /**
     * 是否已获取设备预置位.
     */
    private boolean presetsLoaded;

    /**
     * 创建View.
     * 
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // bindViews needs getActivity() for resources and the presenter, and the activity is
        // attached by the time onCreateView runs.
        View presetView = inflater.inflate(R.layout.ipc_preview_commission_preset, container, false);
        bindViews(presetView);
        return presetView;
    }

    /**
     * 绑定View.
     * 
     * @param view 主View
     */
    private void bindViews(View view)
    {
        /*
         * 预置位list初始化
         */
        presetList = new ArrayList<PresetBean>(10);

        /*
         * 下拉框List初始化 0为开启,1表示关闭
         */
        spinnerItems = new ArrayList<String>(10);
        // Order matters: position 0 is the on label and 1 the off label, and getView selects by
        // those positions.
        spinnerItems.add(getActivity().getResources().getString(R.string.on));
        spinnerItems.add(getActivity().getResources().getString(R.string.off));

        ImageView returnButton = view.findViewById(R.id.ipc_controller_preset_back);

        listView = view.findViewById(R.id.ipc_commission_preset_listview);

        // One spinner adapter is shared by every row's spinner.
        spinnerAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner_item, spinnerItems);

        returnButton.setOnClickListener(this);

        // The presenter is built from the host activity, which must implement
        // PercentView.
        controller = new VideoPtzPresenter((PercentView) getActivity());

        // The adapter has no copy of the data; its count and rows come from presetList.
        adapter = new PresetListAdapter(getActivity());

        listView.setAdapter(adapter);
    }

    /**
     * 显示状态改变时触发.
     * 
     * @param hidden 是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        // The list is rebuilt only when the hidden state changes to shown, so a successful fetch
        // each time replaces what the previous visit loaded.
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            /*
             * 切换到预置位页面时重新获取一下设备预置位
             */
            presetsLoaded = false;
            presetList.clear();
            // The guard is added before sorting, and getView and savePreset treat position 0 as
            // the guard. So the guard's index, taken from a string resource, must parse as an int
            // no larger than any device index.
            addGuardPreset();
            fetchPresetList();
            addDevicePresets();
            // The fill step must run after sorting, because it takes the next index from the last
            // element.
            sortPresets(presetList);
            addDefaultPresets();
        }
    }

    /**
     * 从sdk获取预置位
     * 
     * @return PU_PTZ_PRESET_LIST_PARA_EX预置位对象
     */
    public PU_PTZ_PRESET_LIST_PARA_EX fetchPresetList()
    {
        // A null result leaves presetsLoaded false and presetInfo null, so the list then holds
        // only the guard entry.
        presetInfo = controller.getPresetList();
        if (null != presetInfo)
        {
            presetsLoaded = true;
        }
        return presetInfo;
    }

    /**
     * 从设备获取预置位并添加到当前页面列表.
     */
    private void addDevicePresets()
    {
        // A missing info object or a null preset array adds nothing; an empty array also adds
        // nothing.
        if (null != presetInfo && null != presetInfo.stPtzPresetInfo)
        {
            for (int i = 0; i < presetInfo.stPtzPresetInfo.length; i++)
            {
                PresetBean bean = new PresetBean();
                bean.setIndex(String.valueOf(presetInfo.stPtzPresetInfo[i].ulIndex));
                bean.setName(String.valueOf(presetInfo.stPtzPresetInfo[i].szPresetName));
                if (presetInfo.stPtzPresetInfo[i].bEnableFocusInfo)
                {
                    // The focus flag is stored as the displayed on/off text, and the spinner and
                    // save code compare against that text.
                    bean.setFocusState(getActivity().getResources().getString(R.string.on));
                }
                else
                {
                    bean.setFocusState(getActivity().getResources().getString(R.string.off));
                }

                presetList.add(bean);
            }
        }
    }

    /**
     * 将预置位按index顺序排序
     * 
     * @param mList 预置位list
     */
    public void sortPresets(List mList)
    {
        // The sort is ascending by numeric index. Integer.parseInt throws NumberFormatException if
        // any bean's index is not a decimal integer.
        Collections.sort(mList, new Comparator<PresetBean>()
        {
            @Override
            public int compare(PresetBean bean1, PresetBean bean2)
            {
                int id1 = Integer.parseInt(bean1.getIndex());
                int id2 = Integer.parseInt(bean2.getIndex());
                if (id1 > id2)
                {
                    return 1;
                }
                else if (bean1.getIndex().equals(bean2.getIndex()))
                {
                    return 0;
                }
                else
                {
                    return -1;
                }
            }
        });
    }

    /**
     * 将监视位添加到预置位列表.
     */
    private void addGuardPreset()
    {
        PresetBean guardPresetBean = new PresetBean();

        // The guard row is built locally with focus on; it is not read from the device.
        guardPresetBean.setIndex(getActivity().getResources().getString(R.string.zero));
        guardPresetBean.setName(getActivity().getResources().getString(R.string.guarding_position));

        guardPresetBean.setFocusState(getActivity().getResources().getString(R.string.on));

        presetList.add(guardPresetBean);
    }

    /**
     * 列表不足四项时在设备上创建默认预置位并添加到预置位列表.
     */
    private void addDefaultPresets()
    {
        // If the fetch failed, the view is refreshed to show the guard row and no presets are
        // created.
        if (!presetsLoaded)
        {
            adapter.notifyDataSetChanged();
            return;
        }

        int maxPresetIndex = 0;

        boolean bsuccess = false;

        // The list is filled up to four rows, guard included. For example, guard plus device
        // preset 5 gives size 2, so the loop runs for i=2 and i=3 and creates presets 6 and then
        // 7.
        if (presetList.size() < 4)
        {
            for (int i = presetList.size(); i < 4; i++)
            {
                // The index is re-read from the last element each pass, so every new preset is one
                // above the current highest and the list stays sorted.
                maxPresetIndex = Integer.parseInt(presetList.get(presetList.size() - 1).getIndex()) + 1;

                PU_PTZ_PRESET_PARA_EX params = new PU_PTZ_PRESET_PARA_EX();
                params.szPresetName = getActivity().getResources().getString(R.string.ipc_preview_commission_preset)
                        + maxPresetIndex;
                params.bEnableFocusInfo = true;
                params.ulIndex = maxPresetIndex;
                params.enPresetCmd = PU_PTZ_PRESET_CMD.PU_PTZ_PRESET_SET;
                bsuccess = controller.setPreset(params);

                if (!bsuccess)
                {
                    // The loop stops at the first failed SET. Presets already created stay in the
                    // list and on the device.
                    break;
                }
                else
                {
                    PresetBean presetBean = new PresetBean();
                    presetBean.setIndex(String.valueOf(maxPresetIndex));
                    presetBean.setName(getActivity().getResources().getString(R.string.ipc_preview_commission_preset)
                            + maxPresetIndex);
                    presetBean.setFocusState(getActivity().getResources().getString(R.string.on));

                    presetList.add(presetBean);
                }
            }
        }

        adapter.notifyDataSetChanged();

        // bsuccess only holds the last attempt. No toast appears when no preset was needed or when
        // any attempt failed.
        if (bsuccess)
        {
            DialogUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.creat_succeed), false);
        }
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.ipc_controller_preset_back)
        {
            ((IpcPreviewCommissionMainActivity) getActivity()).showMenuFragment();
        }
    }

    @Override
    public void onDestroy()
    {
        controller = null;
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        return true;
    }

    /**
     * 预置位列表适配器
     */
    public class PresetListAdapter extends BaseAdapter
    {

        /**
         * 布局器
         */
        private LayoutInflater inflater;

        /**
         * 构造函数.
         * 
         * @param context 上下文参数
         */
        public PresetListAdapter(Context context)
        {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount()
        {
            return presetList.size();
        }

        @Override
        public Object getItem(int position)
        {
            // getItem returns the position, not the bean; callers must index presetList
            // themselves.
            return position;
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final PresetViewHolder viewHolder;

            // Rows are recycled, and the view holder is stored in the view's tag so lookups happen
            // only when a row is first inflated.
            if (null == convertView)
            {
                viewHolder = new PresetViewHolder();
                convertView = inflater.inflate(R.layout.ipc_preview_preset_listview_item, null);
                viewHolder.idText = convertView.findViewById(R.id.ipc_commission_preser_id);
                viewHolder.nameEdit = convertView.findViewById(R.id.ipc_commission_preser_name);
                viewHolder.presetModeSpinner = convertView.findViewById(R.id.ipc_commission_preser_remeber);
                viewHolder.editButton = convertView.findViewById(R.id.ipc_commission_preser_edit);
                viewHolder.deleteButton = convertView.findViewById(R.id.ipc_commission_preser_delete);
                viewHolder.goButton = convertView.findViewById(R.id.ipc_commission_preser_go);
                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (PresetViewHolder) convertView.getTag();
            }

            // Because rows are recycled, both branches reset visibility, focusability and enabled
            // state. Row 0, the guard, gets no edit or delete buttons, a name that cannot be
            // focused, and a disabled spinner.
            if (position == 0)
            {
                viewHolder.deleteButton.setVisibility(View.INVISIBLE);
                viewHolder.editButton.setVisibility(View.INVISIBLE);
                viewHolder.nameEdit.setFocusable(false);
                viewHolder.presetModeSpinner.setFocusable(false);
                viewHolder.presetModeSpinner.setEnabled(false);

                viewHolder.presetModeSpinner.setBackgroundColor(getActivity().getResources().getColor(R.color.ipc_spinner_bg));
            }
            else
            {
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
                viewHolder.editButton.setVisibility(View.VISIBLE);
                viewHolder.nameEdit.setFocusable(true);
                viewHolder.nameEdit.setFocusableInTouchMode(true);
                viewHolder.presetModeSpinner.setFocusable(true);
                viewHolder.presetModeSpinner.setEnabled(true);
            }
            viewHolder.nameEdit.setText(presetList.get(position).getName());

            // A new filter is set on each bind, limiting the name to 18 length units, with each
            // CJK ideograph counted as two.
            InputFilter[] filters = {new ChineseLengthFilter(18)};
            viewHolder.nameEdit.setFilters(filters);

            viewHolder.nameEdit.setOnFocusChangeListener(new OnFocusChangeListener()
            {
                /**
                 * 当焦点重现时，把光标至于文字的最后面. 防止编辑文字的时候跳到Text的前面
                 */
                @Override
                public void onFocusChange(View v, boolean hasFocus)
                {
                    if (hasFocus)
                    {
                        ((EditText) v).setSelection(((EditText) v).getText().toString().trim().length());
                    }
                }
            });
            viewHolder.idText.setText(presetList.get(position).getIndex());
            viewHolder.presetModeSpinner.setAdapter(spinnerAdapter);

            // Any focus text other than the on label selects position 1, which is off.
            if (presetList.get(position).getFocusState().equals(getActivity().getResources().getString(R.string.on)))
            {
                viewHolder.presetModeSpinner.setSelection(0);
            }
            else
            {
                viewHolder.presetModeSpinner.setSelection(1);
            }

            viewHolder.presetModeSpinner.setOnItemSelectedListener(new OnItemSelectedListener()
            {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id)
                {
                    // The chosen label is written straight into the bean. This lets a recycled row
                    // show the choice again on rebind even if edit was never pressed.
                    presetList.get(position).setFocusState((String) viewHolder.presetModeSpinner.getSelectedItem());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent)
                {
                }
            });
            // position is captured as final at bind time, so the listener acts on the row that was
            // bound here.
            viewHolder.editButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    editPreset(viewHolder, position);
                }
            });
            viewHolder.goButton.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The go button calls savePreset, which sends a GOTO for normal rows.
                    savePreset(position, viewHolder);
                }
            });

            return convertView;
        }
    }

    /**
     * 保存预置位.
     * 
     * @param position 位置索引
     * @param viewHolder 预置位句柄
     */
    private void savePreset(int position, PresetViewHolder viewHolder)
    {
        /*
         * 0号为监视位，直接发送云台控制命令
         */
        if (0 == position)
        {
            // The guard row sends a fixed ptzControl code and returns without reading the row's
            // name or spinner.
            controller.ptzControl(53, 0, 0);
            return;
        }

        PU_PTZ_PRESET_PARA_EX params = new PU_PTZ_PRESET_PARA_EX();
        // The name and focus are read from the row, but they are sent with a GOTO command, and the
        // presenter's result is ignored.
        params.szPresetName = viewHolder.nameEdit.getText().toString().trim();

        if (viewHolder.presetModeSpinner.getSelectedItem().equals(getActivity().getResources().getString(R.string.on)))
        {
            params.bEnableFocusInfo = true;
        }
        else
        {
            params.bEnableFocusInfo = false;
        }

        // The index comes from the bean, not from the row's text, so it always matches presetList.
        params.ulIndex = Integer.parseInt(presetList.get(position).getIndex());
        params.enPresetCmd = PU_PTZ_PRESET_CMD.PU_PTZ_PRESET_GOTO;
        controller.setPreset(params);
    }

    /**
     * 编辑预置位.
     * 
     * @param viewHolder List中的一行
     * @param position 位置索引
     */
    private void editPreset(PresetViewHolder viewHolder, int position)
    {
        // Sends a SET with the row's typed name and focus choice for that index.
        PU_PTZ_PRESET_PARA_EX params = new PU_PTZ_PRESET_PARA_EX();
        params.szPresetName = viewHolder.nameEdit.getText().toString().trim();

        if (viewHolder.presetModeSpinner.getSelectedItem().equals(getActivity().getResources().getString(R.string.on)))
        {
            params.bEnableFocusInfo = true;
        }
        else
        {
            params.bEnableFocusInfo = false;
        }
        params.ulIndex = Integer.parseInt(presetList.get(position).getIndex());
        params.enPresetCmd = PU_PTZ_PRESET_CMD.PU_PTZ_PRESET_SET;

        // The bean is updated only when SET succeeds. On failure the row keeps the typed text
        // until a rebind restores the bean's name.
        if (controller.setPreset(params))
        {
            presetList.get(position).setName(viewHolder.nameEdit.getText().toString().trim());
            if (viewHolder.presetModeSpinner.getSelectedItem().equals(getActivity().getResources().getString(R.string.on)))
            {
                presetList.get(position).setFocusState(getActivity().getResources().getString(R.string.on));
            }
            else
            {
                presetList.get(position).setFocusState(getActivity().getResources().getString(R.string.off));
            }
            DialogUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.edit_succeed), false);
        }
    }

    /**
     * 预置位在List里面的一行的控件的集合
     */
    public static class PresetViewHolder
    {
        /**
         * 预置位id
         */
        private TextView idText;

        /**
         * 预置位名称编辑框
         */
        private EditText nameEdit;

        /**
         * 预置位是/否聚焦下拉框
         */
        private Spinner presetModeSpinner;

        /**
         * 编辑预置位按钮
         */
        private ImageView editButton;

        /**
         * 删除预置位按钮
         */
        private ImageView deleteButton;

        /**
         * 执行预置位按钮
         */
        private ImageView goButton;
    }

    /**
     * 中文输入过滤器
     */
    private class ChineseLengthFilter implements InputFilter
    {

        /**
         * 最大长度，中文字符按两个字符计算
         */
        private int maxLength;

        /**
         * 中文字符匹配的正则表达式
         */
        private String chinesePattern = "[\\u4e00-\\u9fa5]";

        /**
         * The constructor.
         * 
         * @param mMaxLength The max length of the text.
         */
        ChineseLengthFilter(int mMaxLength)
        {
            // maxLength is counted in length units, where a CJK ideograph is two units.
            maxLength = mMaxLength;
        }

        /**
         * 计算中文字符的个数.
         * 
         * @param text Input text which is decided whether need to filter.
         * @return The count of the chinese characters.
         */
        private int countChineseChars(String text)
        {
            // The pattern is compiled on every call and matches one ideograph in the CJK Unified
            // Ideographs range per find, so the count equals the number of such characters.
            Pattern pattern = Pattern.compile(chinesePattern);
            Matcher matcher = pattern.matcher(text);
            int count = 0;
            while (matcher.find())
            {
                count++;
            }
            return count;
        }

        /**
         * 控件的filter回调.
         * 
         * @param source 新增输入文字
         * @param start 本次更改的起始位置
         * @param end 本次更改后的终止位置
         * @param dest 改变前EditText中原来的内容
         * @param dstart 本次更改后的起始位置
         * @param dend 本次更改后的终止位置
         * @return 输出文字，其中中文字符会按两个字符的长度来算
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
            // The total counts the whole existing text plus the whole new input, each with its
            // ideographs counted twice. The start, end, dstart and dend arguments are not used.
            // For example, 16 ASCII characters plus 中 gives 16+1+1=18, which is accepted, while
            // adding 中文 gives 20, which is rejected.
            String oldString = dest.toString();
            String sourceString = source.toString();

            /*
             * 原内容与新增内容的长度之和，中文按两个字符计
             */
            int totalLength = (oldString.length() + countChineseChars(oldString))
                    + (sourceString.length() + countChineseChars(sourceString));

            if (totalLength > maxLength)
            {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.to_long), Toast.LENGTH_SHORT)
                        .show();
                // Returning an empty string drops the entire new input rather than truncating it.
                return "";
            }
            return source;
        }
    }
}
