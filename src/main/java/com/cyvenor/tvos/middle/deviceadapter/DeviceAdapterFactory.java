/*
 * Picks the jump adapter for the current device from four strings: brand, model, chip model and
 * jump type. createDeviceAdapter reads them from DeviceInfoManager and stores them in a private
 * DeviceInfo value. Only when none is null or empty does it dispatch on the jump type. The NUNAI,
 * DZ and CVTE types then narrow the choice by chip model or model. An incomplete record or an
 * unlisted jump type ends in a plain AndroidJumpAdapter, so every path returns a new adapter. The
 * nested DeviceInfoDef classes hold the exact, case-sensitive strings the switch cases compare
 * against.
 */
package com.cyvenor.tvos.middle.deviceadapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;
import com.cyvenor.tvos.middle.deviceadapter.api.IDeviceAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.Android2JumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.Android3JumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.AndroidJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.BenqJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.CVTEJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.DZJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.DZSuperJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.FZSuperJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.GMSYCNCSuperJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.GMSYSuperJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.HKJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.HaoWenJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.LCJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.NunaiJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.SYObleeJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.SumaJumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.Universal1JumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.V960JumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.YP2JumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.YP3JumpAdapter;
import com.cyvenor.tvos.middle.deviceadapter.impl.YPJumpAdapter;

public class DeviceAdapterFactory {
    /**
     * Tag for the info line that records which device values drove the choice.
     */
    private static String TAG = DeviceAdapterFactory.class.getSimpleName();

    /**
     * Builds a new adapter on each call. Nothing is cached, so repeated calls query
     * DeviceInfoManager again and return distinct instances.
     */
    public static IDeviceAdapter createDeviceAdapter(Context context) {
        // The brand is stored as the DeviceInfo branch field; isValid checks it, but no case below
        // switches on it.
        String branch = DeviceInfoManager.getInstance(context).getDeviceBrand();
        String model = DeviceInfoManager.getInstance(context).getDeviceModel();
        String chipModel = DeviceInfoManager.getInstance(context).getChipModel();
        // Unlike the other three lookups, the jump type lookup takes the context as an argument.
        String jumpType = DeviceInfoManager.getInstance(context).getDeviceJumpType(context);
        DeviceInfo deviceInfo = new DeviceInfo(branch, model, chipModel, jumpType);
        // Logs DeviceInfo.toString, so the four raw values appear even when validation fails.
        Log.i(TAG, "createDeviceAdapter:" + deviceInfo);

        // All four values must be non-empty. For example, jump type "YP" with an empty chip model
        // fails here and yields AndroidJumpAdapter, not YPJumpAdapter. Passing this check also
        // ensures the string switches below never see null, which would throw
        // NullPointerException.
        if (deviceInfo.isValid()) {
            // A string switch compares with equals, so case matters: "android" matches no case,
            // breaks out and reaches the fallback at the end.
            switch (deviceInfo.getJumpType()) {
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_GENERAL:
                    return new Universal1JumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_YP:
                    return new YPJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_YP_2:
                    return new YP2JumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_YP_3:
                    return new YP3JumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_ANDROID_2:
                    return new Android2JumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_ANDROID_3:
                    return new Android3JumpAdapter(context);
                // This is the same class the fallback returns, so an explicit "Android" and an
                // unknown jump type get the same adapter type.
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_ANDROID:
                    return new AndroidJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_LC:
                    return new LCJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_SUMA:
                    return new SumaJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_HK:
                    return new HKJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_NUNAI:
                    // Nunai devices with a T960 or T920L chip get V960JumpAdapter. For example,
                    // chip "T920L" selects it, while any other chip string falls to
                    // NunaiJumpAdapter.
                    switch (deviceInfo.getChipModel()) {
                        case DeviceInfoDef.DeviceChipModelDef.CHIP_MODEL_T960:
                        case DeviceInfoDef.DeviceChipModelDef.CHIP_MODEL_T920L:
                            return new V960JumpAdapter(context);
                        default:
                            return new NunaiJumpAdapter(context);
                    }
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_DZ:
                    // Only the two Toshiba model strings get DZSuperJumpAdapter, which is also
                    // handed the matched model string; other DZ models use DZJumpAdapter.
                    switch (deviceInfo.getModel()) {
                        case DeviceInfoDef.DeviceModelDef.DEVICE_MODEL_TOSHIBA_RT2969:
                        case DeviceInfoDef.DeviceModelDef.DEVICE_MODEL_TOSHIBA_MS638:
                            return new DZSuperJumpAdapter(context, deviceInfo.getModel());
                        default:
                            return new DZJumpAdapter(context);
                    }
                // CVTE devices get a second switch on the model value, with CVTEJumpAdapter as its
                // default.
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_CVTE:
                    switch (deviceInfo.getModel()) {
                        case DeviceInfoDef.DeviceBranchDef.DEVICE_BRANCH_SY:
                        case DeviceInfoDef.DeviceBranchDef.DEVICE_BRANCH_Obolee:
                            return new SYObleeJumpAdapter(context);
                        default:
                            return new CVTEJumpAdapter(context);
                    }
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_FZ_SUPER:
                    return new FZSuperJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_GMSY_SUPER:
                    return new GMSYSuperJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_GMSY_CNC_SUPER:
                    return new GMSYCNCSuperJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_BENQ:
                    return new BenqJumpAdapter(context);
                case DeviceInfoDef.DeviceJumpTypeDef.JUMP_TYPE_HAOWEN:
                    return new HaoWenJumpAdapter(context);
                // Unlisted jump types leave the switch instead of returning, so control reaches
                // the same fallback as an invalid record.
                default:
                    break;
            }
        }
        // Shared fallback for invalid records and unmatched jump types.
        return new AndroidJumpAdapter(context);
    }

    /**
     * Holds the four values read for one call. They are set only in the constructor and read
     * through the getters and toString.
     */
    private static class DeviceInfo {
        private String branch;
        private String model;
        private String chipModel;
        private String jumpType;

        public DeviceInfo(String branch, String model, String chipModel, String jumpType) {
            this.branch = branch;
            this.model = model;
            this.chipModel = chipModel;
            this.jumpType = jumpType;
        }

        /**
         * TextUtils.isEmpty treats null and "" alike and does not trim, so a value of " " or the
         * string "null" passes.
         */
        public boolean isValid() {
            return !(TextUtils.isEmpty(branch) || TextUtils.isEmpty(model) || TextUtils.isEmpty(chipModel) || TextUtils.isEmpty(jumpType));
        }

        public String getBranch() {
            return branch;
        }

        public String getModel() {
            return model;
        }

        public String getChipModel() {
            return chipModel;
        }

        public String getJumpType() {
            return jumpType;
        }

        /**
         * Puts all four fields in quotes for the log line in createDeviceAdapter, which makes an
         * empty value visible as ''.
         */
        @Override
        public String toString() {
            return "DeviceInfo{" +
                    "branch='" + branch + '\'' +
                    ", model='" + model + '\'' +
                    ", chipModel='" + chipModel + '\'' +
                    ", jumpType='" + jumpType + '\'' +
                    '}';
        }
    }

    /**
     * Groups of constants for the values compared in createDeviceAdapter. A new device type needs
     * its string here and a matching case there.
     */
    public static final class DeviceInfoDef {
        /**
         * Brand strings; matching is exact, so spelling and case must equal the reported value.
         */
        public static final class DeviceBranchDef {
            public static final String DEVICE_BRANCH_GENERAL = "GENERAL";
            public static final String DEVICE_BRANCH_IMGO = "IMGO";
            public static final String DEVICE_BRANCH_MGTV = "MGTV";
            public static final String DEVICE_BRANCH_MK = "MK";
            public static final String DEVICE_BRANCH_YP = "ViewSonic";
            public static final String DEVICE_BRANCH_SY = "SANYANG";
            public static final String DEVICE_BRANCH_Epson = "Epson";
            public static final String DEVICE_BRANCH_Obolee = "OBOLEE";
            public static final String DEVICE_BRANCH_DZ = "DZ";
            public static final String DEVICE_BRANCH_GMSY = "GMSY";
            public static final String DEVICE_BRANCH_FZ = "FZ";
        }

        /**
         * Model strings; the two Toshiba entries select DZSuperJumpAdapter within the DZ jump
         * type.
         */
        public static final class DeviceModelDef {
            public static final String DEVICE_MODEL_UNIVERSAL1 = "UNIVERSAL-1";
            public static final String DEVICE_MODEL_50_CVTE_PHAWD = "50_CVTE_PHAWD";
            public static final String DEVICE_MODEL_55_CVTE_PHAWD = "55_CVTE_PHAWD";
            public static final String DEVICE_MODEL_SANYANG_CE_HISI = "SANYANG-HISI-CE";
            public static final String DEVICE_MODEL_32_CVTE_Q1 = "32_CVTE_Q1";
            public static final String DEVICE_MODEL_32_CVTE_Q2_B9 = "32_CVTE_Q2_B9";
            public static final String DEVICE_MODEL_NUNAIM1 = "NunaiM1";
            public static final String DEVICE_MODEL_TOSHIBA_RT2969 = "toshiba_RT2969";
            public static final String DEVICE_MODEL_TOSHIBA_MS638 = "toshiba_MS638";
            public static final String DEVICE_MODEL_GMSY_43CE = "43CE2562A1";
            public static final String DEVICE_MODEL_43MQ3 = "43MQ3";
        }

        /**
         * Chip model strings that route Nunai devices to V960JumpAdapter.
         */
        public static final class DeviceChipModelDef {
            public static final String CHIP_MODEL_T960 = "T960";
            public static final String CHIP_MODEL_T920L = "T920L";
        }


        /**
         * Each constant here is one case label in createDeviceAdapter, so the constants must stay
         * compile-time constants. The stored value, not the constant name, is what must match:
         * JUMP_TYPE_HK is "WHITESKY".
         */
        public static final class DeviceJumpTypeDef {
            public static final String JUMP_TYPE_YP = "YP";
            public static final String JUMP_TYPE_YP_2 = "YP_2";
            public static final String JUMP_TYPE_YP_3 = "YP_3";
            public static final String JUMP_TYPE_ANDROID = "Android";
            public static final String JUMP_TYPE_ANDROID_2 = "Android_2";
            public static final String JUMP_TYPE_ANDROID_3 = "Android_3";
            public static final String JUMP_TYPE_LC = "LC";
            public static final String JUMP_TYPE_GENERAL = "GENERAL";
            public static final String JUMP_TYPE_SUMA = "Suma";
            public static final String JUMP_TYPE_NUNAI = "Nunai";
            public static final String JUMP_TYPE_HK = "WHITESKY";
            public static final String JUMP_TYPE_DZ = "DZ";
            public static final String JUMP_TYPE_CVTE = "CVTE";
            public static final String JUMP_TYPE_GMSY_SUPER = "GMSY_SUPER";
            public static final String JUMP_TYPE_GMSY_CNC_SUPER = "GMSY_CNC_SUPER";
            public static final String JUMP_TYPE_FZ_SUPER = "FZ_SUPER";
            public static final String JUMP_TYPE_BENQ = "Benq";
            public static final String JUMP_TYPE_HAOWEN = "HAOWEN";
        }
    }

}
