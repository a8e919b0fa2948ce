/*
 * Binds a row header: it sets the module's row title in a bold typeface and loads the module icon
 * from its URL, or hides the icon when the module has none.
 */
package com.cyvenor.program.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.program.R;
import com.cyvenor.program.core.bean.ModuleBean;
import com.cyvenor.tv.base.core.FontTypeUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;

public class ItemHeadDataBindHandler implements VerticalRecyclerView.OnRowHeadDataBindHandler<ModuleBean> {

    @Override
    public void onHeadDataBind(View view, ModuleBean data) {
        if (data == null) {
            return;
        }

        ImageView iconView = view.findViewById(R.id.ott_program_prj_title_icon);
        TextView titleView = view.findViewById(R.id.ott_program_prj_title);
        titleView.setText(data.getRowTitle());
        titleView.setTypeface(FontTypeUtils.getFontBoldFace());
        // GONE rather than INVISIBLE, so the header lays out without reserving the icon's space.
        if (StringUtils.equalsNull(data.getModuleIcon())) {
            iconView.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches, so an icon hidden by an earlier bind of this
            // view shows again.
            iconView.setVisibility(View.VISIBLE);
            ImageLoader.get().loadImage(view.getContext(), data.getModuleIcon(), iconView);
        }
    }
}
