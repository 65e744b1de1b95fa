/*
 * Helpers for Bluetooth printing: listing bonded devices, checking a printer address before
 * printing, and deciding from a system parameter and the logged-in user's department whether
 * delivery stubs print.
 */
package com.prironor.main.moduleprint.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.prironor.main.core.util.X;
import com.prironor.main.core.util.log.ToastUtil;
import com.prironor.main.modulebase.cache.ConfigSystemAccess;
import com.prironor.main.modulebase.cache.SharedPreferencesUser;
import com.prironor.main.modulebase.entity.dicts.ParamCode;
import com.prironor.main.moduleprint.entity.bean.PrintConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 蓝牙打印机工具
 */
public class BluePrintUtil {

    /**
     * @return 已绑定的蓝牙设备：地址 -> 名称
     */
    public static Map<String, String> getAddressMap() {
        Map<String, String> map = new HashMap<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Without Bluetooth hardware the map stays empty.
        if (adapter == null || adapter.getBondedDevices() == null) {
            return map;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            // Keyed by address; the name may be null.
            map.put(device.getAddress(), device.getName());
        }
        return map;
    }

    /**
     * 地址是否可用于打印：不为空，蓝牙打印时须为已绑定的设备
     */
    public static boolean checkPrinter(String address) {
        // Blank or whitespace-only addresses fail; the bonded check applies only when
        // PrintConfig.IS_BLUE_ENABLE is set, so Wi-Fi addresses are not checked against Bluetooth
        // devices.
        if (TextUtils.isEmpty(address) || address.trim().isEmpty()
                || (PrintConfig.IS_BLUE_ENABLE && !getAddressMap().containsKey(address))) {
            ToastUtil.showToast("打印机不可用，请检查打印机设置");
            return false;
        }
        return true;
    }

    /**
     * 当前用户的部门是否打印送货存根（系统参数 printDeliveryStuDeptIds，逗号分隔的部门ID）
     */
    public static boolean isPrintDeliverySub() {
        String deptIds = new ConfigSystemAccess(X.app()).query(ParamCode.PRINT_DELIVERY_STU_DEPT_IDS).getParamValue();
        String deptId = SharedPreferencesUser.getInstance().getUser(X.app()).getDeptId();
        if (TextUtils.isEmpty(deptIds) || TextUtils.isEmpty(deptId)) {
            return false;
        }
        // Spaces are stripped before splitting, e.g. "12, 34" matches department 34 but not 3.
        return Arrays.asList(deptIds.replace(" ", "").split(",")).contains(deptId);
    }
}
