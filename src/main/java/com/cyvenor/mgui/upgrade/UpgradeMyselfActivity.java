package com.cyvenor.mgui.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvenor.mgui.upgrade.request.UpgradeModel;
import com.cyvenor.mgui.upgrade.utils.ApkFileUtil;
import com.cyvenor.mgui.upgrade.view.FocusButton;

/**
 * The upgrade dialog the launcher shows for a downloaded version (HomeActivity, extra
 * "UpgradeModel_entry"): version, notes, "upgrade now" and, unless the version is forced, "later".
 */
public class UpgradeMyselfActivity {

    public static Dialog UpgradeInflateView(final Context context, final UpgradeModel upgradeModel) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_upgrade_myself, null);
        TextView version = (TextView) view.findViewById(R.id.upgrade_version);
        TextView desc = (TextView) view.findViewById(R.id.upgrade_desc);
        FocusButton install = (FocusButton) view.findViewById(R.id.upgrade_install);
        FocusButton later = (FocusButton) view.findViewById(R.id.upgrade_later);
        version.setText(context.getString(R.string.upgrade_version, upgradeModel.getVer()));
        desc.setText(upgradeModel.getDesc());
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApkFileUtil.toInstall(context, upgradeModel);
                dialog.dismiss();
            }
        });
        final boolean force = upgradeModel.isForceType();
        if (force) {
            later.setVisibility(View.GONE);
        } else {
            later.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.setCancelable(!force);
        dialog.setContentView(view);
        install.requestFocus();
        return dialog;
    }
}
