/*
 * Shows each AppPermissionModel as a row with its permission name and an allow/deny label,
 * coloured from the current skin. The list is kept by reference, so later changes to it appear
 * only after the adapter is notified.
 */
package com.cyvenor.myapp.model.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.myapp.R;
import com.cyvenor.myapp.model.AppPermissionModel;
import com.cyvenor.myapp.skin.SkinManage;

import java.util.List;

public class PermissionItemAdapter extends RecyclerView.Adapter<PermissionItemAdapter.PermissionViewHolder>{

    List<AppPermissionModel> list;
    Context context;
    public PermissionItemAdapter(List<AppPermissionModel> list, Context context) {
        this.list = list;
        this.context=context;
    }

    @Override
    public PermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // attachToRoot is false because RecyclerView adds the row view itself; parent is still
         // passed so the layout's own params apply.
         return new PermissionViewHolder(LayoutInflater.from(context).inflate(R.layout.item_permission,parent,false));
    }

    @Override
    public void onBindViewHolder(PermissionViewHolder holder, int position) {
           holder.tv_app_permssion_name.setText(list.get(position).getPermissionName());
           // A status of 0 shows 允许 (allow); any other value shows 拒绝 (deny).
           holder.tv_app_permssion_state.setText(list.get(position).getPermissionStatue()==0? "允许": "拒绝");
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, since its size is read directly.
        return  list.size();
    }

    /**
     * Colours are applied once when a holder is created, not on each bind, so a recycled row keeps
     * the skin that was active when it was created.
     */
    public class PermissionViewHolder extends RecyclerView.ViewHolder {

         RelativeLayout relayout;
        TextView tv_app_permssion_name,tv_app_permssion_state;
        public PermissionViewHolder(View itemView) {
            super(itemView);

            relayout=(RelativeLayout)itemView.findViewById(R.id.item_detail);
            tv_app_permssion_name =(TextView)itemView.findViewById(R.id.tv_app_permssion_name);
            tv_app_permssion_state =(TextView)itemView.findViewById(R.id.tv_app_permssion_state);
            //设置皮肤主题
            relayout.setBackgroundColor(SkinManage.getInstance().getSkin().getDetailItemBgColor());
            tv_app_permssion_state.setTextColor(SkinManage.getInstance().getSkin().getDetailTvColor());
            tv_app_permssion_name.setTextColor(SkinManage.getInstance().getSkin().getDetailTvColor());
        }
    }


}
