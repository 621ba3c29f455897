/*
 * Holds PTZ movement settings: a mode chosen with a spinner (continuous or inching) and a speed
 * taken from a seekbar. It sends no commands itself; the chosen values are kept in fields that
 * other code reads through getMode and getSpeed. The back button returns to the host's menu.
 */
package com.huawei.sdt.ipcset.view.commission;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.view.activity.imp.IpcPreviewCommissionMainActivity;

import java.util.ArrayList;

/**
 * 调试界面控制镜头移动fragment
 */
public class CommissionPtzFragment extends Fragment implements OnClickListener, OnTouchListener
{
    /**
     * 调速seekbar
     */
    private SeekBar speedSeek;

    /**
     * 模式下拉框
     */
    private Spinner modeSpinner;

    /**
     * 模式下拉框数据源
     */
    private ArrayList modeItems;

    /**
     * 模式下拉框适配器
     */
    private ArrayAdapter<String> modeAdapter;

    /**
     * 速度控制
     */
    private int speed;

    /**
     * 云台操作模式 连续/点动
     */
    private int mode;

    /**
     * constructor.
     */
    public CommissionPtzFragment()
    {
        // These defaults apply only until bindViews runs, which sets mode to 2. Speed stays 5
        // until the seekbar moves.
        mode = 0;
        speed = 5;
    }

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
        View ptzControllerView = inflater.inflate(R.layout.ipc_preview_commission_ptz, container, false);
        bindViews(ptzControllerView);
        return ptzControllerView;
    }

    /**
     * 绑定View.
     * 
     * @param view 主View
     */
    private void bindViews(View view)
    {
        ImageView returnButton = view.findViewById(R.id.ipc_controller_ptz_back);
        returnButton.setOnClickListener(this);
        modeSpinner = view.findViewById(R.id.ipc_preview_commission_mode_spinner);
        modeItems = new ArrayList<String>(10);
        // List order sets the mapping: position 0 is continuous and position 1 is inching.
        modeItems.add(getActivity().getResources().getString(R.string.continuous));
        modeItems.add(getActivity().getResources().getString(R.string.inching));
        modeAdapter = new ArrayAdapter<String>(getActivity(), R.layout.layout_spinner_item, modeItems);
        modeSpinner.setAdapter(modeAdapter);
        speedSeek = view.findViewById(R.id.ipc_ptz_seek);
        speedSeek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // speed follows every progress change, including changes made from code, without
                // scaling.
                speed = progress;
            }
        });
        modeSpinner.setSelection(0);
        // mode is set directly to match the initial selection at position 0, so it is correct
        // before any selection callback arrives.
        mode = 2;
        modeSpinner.setOnItemSelectedListener(new OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Position 0 maps to mode 2 and any other position to mode 1.
                if (position == 0)
                {
                    mode = 2;
                }
                else
                {
                    mode = 1;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        // The back button returns to the menu through the host activity.
        if (view.getId() == R.id.ipc_controller_ptz_back)
        {
            ((IpcPreviewCommissionMainActivity) getActivity()).showMenuFragment();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        return true;
    }

    /**
     * 获取调速模式变量.
     * 
     * @return 调速模式 连续或者点动
     */
    public int getMode()
    {
        // Both branches give the same result, so this returns mode as stored, including 0 before
        // bindViews runs.
        if (mode != 0)
        {
            return mode;
        }
        else
        {
            return 0;
        }
    }

    /**
     * 获取速度变量.
     * 
     * @return 速度值
     */
    public int getSpeed()
    {
        // Both branches give the same result, so this returns the last stored speed, 0 included.
        if (speed != 0)
        {
            return speed;
        }
        else
        {
            return 0;
        }
    }
}
