/*
 * Printer settings screen that lets the user choose Bluetooth or Wi-Fi printing, with separate
 * order and label printer addresses and a forward-back flag. initPresenter loads the saved Printer
 * and collects bonded Bluetooth addresses. initView binds that list to both spinners and fills the
 * controls from the saved values, and the radio group switches which pair of inputs is visible.
 * Saving validates the input, writes a new Printer to preferences, copies the choice into the
 * static PrintConfig fields, and may open a Bluetooth connection before closing the screen.
 */
package com.prironor.main.modulemain.ui.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import com.prironor.main.core.ui.BaseActivity;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.modulemain.R;
import com.prironor.main.moduleprint.entity.bean.PrintConfig;
import com.prironor.main.moduleprint.entity.bean.Printer;
import com.prironor.main.moduleprint.utils.BluePrintUtil;
import com.prironor.main.moduleprint.utils.SharedPreferencesPrinter;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.posprinter.posprinterface.TaskCallback;

/**
 * 文件描述：打印机设置
 */
public class PrintSettingActivity extends BaseActivity {


    /**
     * Bonded device addresses shown by both spinners, with a blank entry at index 0 whenever at
     * least one device exists.
     */
    private List<String> mBlueToothList = new ArrayList<>();

    private CheckBox mForwardBackCbx;
    private RadioGroup mPrinterRgp;
    private RadioButton mBlueEnableRbt;
    private RadioButton mWifiEnableRbtn;
    private Spinner mBlueOrderSpn;
    private Spinner mBlueLabelSpn;
    private EditText mWifiOrderEt;
    private EditText mWifiLabelEt;
    private Button mSaveBtn;
    /**
     * Settings loaded at startup, used only to fill the controls; setPrinter builds a new Printer
     * rather than editing this one.
     */
    private Printer mPrinter;

    @Override
    protected void initPresenter() {
        mPrinter = SharedPreferencesPrinter.getInstance().getPrint(getContext());
        mBlueToothList = new ArrayList<>();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth adapter, the list stays empty and both spinners show nothing.
        if (bluetoothAdapter == null) {
            return;
        }
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The enable request is only started here; the bonded set is read immediately after,
            // without waiting for the result with request code 2.
            startActivityForResult(enableBtIntent, 2);
        }
        Set<BluetoothDevice> deviceSet = bluetoothAdapter.getBondedDevices();
        if (deviceSet.size() > 0) {
            for (BluetoothDevice device : deviceSet) {
                mBlueToothList.add(device.getAddress());
            }
            // The whitespace entry becomes the default selection and trims to empty, which
            // setPrinter treats as no address chosen.
            mBlueToothList.add(0,"                  ");
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.main_activity_print_setting;
    }

    @Override
    protected void initView() {
        setToolbarTitle("打印机设置");
        mPrinterRgp = findViewById(R.id.printSetting_printer_rgp);
        mBlueEnableRbt = findViewById(R.id.printSetting_blueEnable_rbt);
        mWifiEnableRbtn = findViewById(R.id.printSetting_wifiEnable_rbt);
        mBlueOrderSpn = findViewById(R.id.printSetting_blueOrder_spn);
        mBlueLabelSpn = findViewById(R.id.printSetting_blueLabel_spn);
        mWifiOrderEt = findViewById(R.id.printSetting_wifiOrder_et);
        mWifiLabelEt = findViewById(R.id.printSetting_wifiLabel_et);
        mForwardBackCbx = findViewById(R.id.printSetting_forwardBack_cbx);
        mSaveBtn = findViewById(R.id.printSetting_save_btn);

        // One adapter backs both spinners and wraps the list object present at this moment, so the
        // list must already be filled.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), R.layout.core_item_spinner, mBlueToothList);
        mBlueOrderSpn.setAdapter(adapter);
        mBlueLabelSpn.setAdapter(adapter);
        initControlValue();
    }

    @Override
    protected void initEvent() {
        mPrinterRgp.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.printSetting_blueEnable_rbt) {
                mBlueOrderSpn.setVisibility(View.VISIBLE);
                mBlueLabelSpn.setVisibility(View.VISIBLE);
                mWifiOrderEt.setVisibility(View.GONE);
                mWifiLabelEt.setVisibility(View.GONE);
            } else if (checkedId == R.id.printSetting_wifiEnable_rbt) {
                mBlueOrderSpn.setVisibility(View.GONE);
                mBlueLabelSpn.setVisibility(View.GONE);
                mWifiOrderEt.setVisibility(View.VISIBLE);
                mWifiLabelEt.setVisibility(View.VISIBLE);
            }
        });
        mSaveBtn.setOnClickListener(v -> setPrinter());
    }

    /**
     * Selects the spinner position whose address equals the saved one. An address no longer bonded
     * leaves the spinner at index 0, the blank entry. If neither printer type is enabled,
     * visibility is left as the layout set it.
     */
    private void initControlValue() {
        if (!TextUtils.isEmpty(mPrinter.getBlueOrderAddress())) {
            for (int i = 0; i < mBlueToothList.size(); i++) {
                if (mBlueToothList.get(i).equals(mPrinter.getBlueOrderAddress())) {
                    mBlueOrderSpn.setSelection(i, true);
                }
            }
        }
        if (!TextUtils.isEmpty(mPrinter.getBlueLabelAddress())) {
            for (int i = 0; i < mBlueToothList.size(); i++) {
                if (mBlueToothList.get(i).equals(mPrinter.getBlueLabelAddress())) {
                    mBlueLabelSpn.setSelection(i, true);
                }
            }
        }
        mBlueEnableRbt.setChecked(mPrinter.isBlueEnable());
        mWifiEnableRbtn.setChecked(mPrinter.isWifiEnabel());
        mWifiOrderEt.setText(mPrinter.getWifiOrderAddress());
        mWifiLabelEt.setText(mPrinter.getWifiLabelAddress());
        mForwardBackCbx.setChecked(mPrinter.isForwardBack());
        if (mPrinter.isBlueEnable()) {
            mBlueOrderSpn.setVisibility(View.VISIBLE);
            mBlueLabelSpn.setVisibility(View.VISIBLE);
            mWifiOrderEt.setVisibility(View.GONE);
            mWifiLabelEt.setVisibility(View.GONE);
        } else if (mPrinter.isWifiEnabel()) {
            mBlueOrderSpn.setVisibility(View.GONE);
            mBlueLabelSpn.setVisibility(View.GONE);
            mWifiOrderEt.setVisibility(View.VISIBLE);
            mWifiLabelEt.setVisibility(View.VISIBLE);
        }
    }

    private void setPrinter() {
        // A printer type must be chosen. In Bluetooth mode, a device must be bonded and at least
        // one spinner must be non-blank.
        if (!mBlueEnableRbt.isChecked() && !mWifiEnableRbtn.isChecked()) {
            Toast.makeText(getContext(), "请选择一种打印机后再保存", Toast.LENGTH_SHORT).show();
            return;
        }
        Printer printer = new Printer();
        if (mBlueEnableRbt.isChecked()) {
            if (mBlueToothList.size() == 0) {
                ToastUtil.showToast("未绑定蓝牙设备，请绑定!");
                return;
            }
            // Only both blank is refused; one blank spinner is saved as-is, so its stored address
            // is the whitespace entry.
            if (String.valueOf(mBlueOrderSpn.getSelectedItem()).trim().isEmpty() && String.valueOf(mBlueLabelSpn.getSelectedItem()).trim().isEmpty()) {
                ToastUtil.showToast("请选择蓝牙打印机地址");
                return;
            }
            printer.setBlueOrderAddress(String.valueOf(mBlueOrderSpn.getSelectedItem()));
            printer.setBlueLabelAddress(String.valueOf(mBlueLabelSpn.getSelectedItem()));
            printer.setBlueEnable(mBlueEnableRbt.isChecked());
            printer.setWifiEnabel(false);
        }
        if (mWifiEnableRbtn.isChecked()) {
            // The Wi-Fi text is not trimmed, unlike the spinner values, so a field holding only
            // spaces passes this check.
            if (String.valueOf(mWifiOrderEt.getText()).isEmpty() && String.valueOf(mWifiLabelEt.getText()).isEmpty()) {
                ToastUtil.showToast("请选择WIFI打印机地址");
                return;
            }
            printer.setWifiOrderAddress(mWifiOrderEt.getText().toString());
            printer.setWifiLabelAddress(mWifiLabelEt.getText().toString());
            printer.setWifiEnabel(mWifiEnableRbtn.isChecked());
            printer.setBlueEnable(false);
        }
        printer.setForwardBack(mForwardBackCbx.isChecked());
        SharedPreferencesPrinter.getInstance().savePrinter(printer, getContext());
        // The static PrintConfig fields are updated alongside the saved preferences, so the new
        // choice takes effect in the running process without reloading.
        if (mBlueEnableRbt.isChecked()) {
            PrintConfig.IS_BLUE_ENABLE = true;
            PrintConfig.IS_WIFI_ENABLE = false;
            PrintConfig.ADDRESS_ORDER = String.valueOf(mBlueOrderSpn.getSelectedItem());
            PrintConfig.ADDRESS_LABEL = String.valueOf(mBlueLabelSpn.getSelectedItem());
        }
        if (mWifiEnableRbtn.isChecked()) {
            PrintConfig.IS_BLUE_ENABLE = false;
            PrintConfig.IS_WIFI_ENABLE = true;
            PrintConfig.ADDRESS_ORDER = mWifiOrderEt.getText().toString();
            PrintConfig.ADDRESS_LABEL = mWifiLabelEt.getText().toString();
        }
        PrintConfig.FORWARD_BACK = mForwardBackCbx.isChecked();
        Toast.makeText(getContext(), "保存成功", Toast.LENGTH_SHORT).show();
        String orderPrinterType = BluePrintUtil.getAddressMap().get(PrintConfig.ADDRESS_ORDER);
        String labelPrinterType = BluePrintUtil.getAddressMap().get(PrintConfig.ADDRESS_LABEL);
        // 地址不在蓝牙设备表中（如WIFI地址）时类型为null
        boolean orderIsPos = orderPrinterType != null && orderPrinterType.contains("Printer") && !orderPrinterType.contains("Printer_");
        if (orderIsPos
                || (labelPrinterType != null && labelPrinterType.contains("Printer") && !labelPrinterType.contains("Printer_"))) {
            // The order address is preferred when it passes; otherwise the label address is used.
            // Either callback records the outcome in PrintConfig.ISCONNECT and closes the screen,
            // so a failed connection still leaves the settings saved.
            binder.ConnectBtPort(orderIsPos ? PrintConfig.ADDRESS_ORDER : PrintConfig.ADDRESS_LABEL, new TaskCallback() {
                @Override
                public void OnSucceed() {
                    PrintConfig.ISCONNECT = true;
                    PrintSettingActivity.this.finish();
                }

                @Override
                public void OnFailed() {
                    PrintConfig.ISCONNECT = false;
                    PrintSettingActivity.this.finish();
                }
            });
        } else {
            // When neither address passes the test, including every Wi-Fi address, the screen
            // closes without connecting.
            PrintSettingActivity.this.finish();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
