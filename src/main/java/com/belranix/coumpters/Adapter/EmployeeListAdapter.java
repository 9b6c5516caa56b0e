/*
 * Backs the user-management ListView, drawing each employee from list_item_employee with name,
 * designation, mobile, address and an on/off switch set from Status. The row's controls call back
 * into the owning GetAllUserList. The reset-password row opens a dialog whose save button passes
 * the typed passwords and the dialog to ChangePassword. A switch tap passes the requested status
 * to UserSuspend. The list is filled with addAll, add or clearAll, and each of these notifies the
 * ListView.
 */
package com.belranix.coumpters.Adapter;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belranix.coumpters.ActivityClass.ManageUser.GetAllUserList;
import com.belranix.coumpters.CommanClass.Utils;
import com.belranix.coumpters.R;
import com.belranix.coumpters.ReqNRepClass.GetAllEmpListInfo;
import com.belranix.coumpters.ToggleSwitch.widget.LabeledSwitch;

import java.util.ArrayList;

public class EmployeeListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private GetAllUserList mContext;
    int ListCounter = 0;
    private ArrayList<GetAllEmpListInfo> data = new ArrayList<>();

    /**
     * The constructor ignores the view it is given, so getView looks up every field on each call.
     */
    public class ViewHolder{
        TextView Txt_Name,Txt_Designation,Txt_MobileNo,Txt_Address;
        LinearLayout LL_ResetPasword,LL_SuspendUser;
        LabeledSwitch switch1;

        public ViewHolder(View view) {}
    }

    public EmployeeListAdapter(GetAllUserList mContext) {
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public GetAllEmpListInfo getItem(int p) {
        return data.get(p);
    }

    @Override
    public long getItemId(int p) {
        return p;
    }
    /**
     * Replaces the contents. If the argument is null, the list stays cleared, the exception is
     * printed and the view is still notified.
     */
    public void addAll(ArrayList<GetAllEmpListInfo> data) {
        try {
            this.data.clear();
            this.data.addAll(data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void add(GetAllEmpListInfo data) {
        try {
            this.data.add(data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        try {
            this.data.clear();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final ViewHolder holder;
        if (view == null) {
            // With a null parent, the root's layout_* attributes from the layout are not applied.
            view = inflater.inflate(R.layout.list_item_employee, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
       // Exceptions anywhere below, including a position beyond data, are printed, and the row is
       // returned as far as it was filled.
       try{
           holder.Txt_Name= (TextView)view.findViewById(R.id.Txt_Name);
           holder.Txt_Designation= (TextView)view.findViewById(R.id.Txt_Designation);
           holder.Txt_MobileNo= (TextView)view.findViewById(R.id.Txt_MobileNo);
           holder.Txt_Address= (TextView)view.findViewById(R.id.Txt_Address);
           holder.LL_ResetPasword=(LinearLayout)view.findViewById(R.id.LL_ResetPasword);
           holder.LL_SuspendUser=(LinearLayout)view.findViewById(R.id.LL_SuspendUser);
           holder.switch1=(LabeledSwitch)view.findViewById(R.id.switch1);


           // Each text falls back to "-" when Utils reports the field empty.
           holder.Txt_Name.setText((Utils.isNotEmpty(data.get(position).Name)? data.get(position).Name:"-"));
           holder.Txt_Designation.setText((Utils.isNotEmpty(data.get(position).Designation)? data.get(position).Designation:"-"));
           holder.Txt_MobileNo.setText((Utils.isNotEmpty(data.get(position).MobileNo)? data.get(position).MobileNo:"-"));
           holder.Txt_Address.setText((Utils.isNotEmpty(data.get(position).Address)? data.get(position).Address:"-"));

           // The switch is set in both directions on every bind, so a recycled row never keeps
           // another employee's state.
           if (data.get(position).Status){
               holder.switch1.setOn(true);
           }else {
               holder.switch1.setOn(false);
           }

           // The listener is reattached on every bind, so a recycled row opens the dialog for its
           // current position. Each tap builds a fresh dialog from user_changpasswrod_dialog, and
           // its controls are looked up on the dialog's view, not on the row.
           holder.LL_ResetPasword.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
                   LayoutInflater inflater = mContext.getLayoutInflater();
                   final View dialogView = inflater.inflate(R.layout.user_changpasswrod_dialog, null);
                   dialogBuilder.setView(dialogView);


                   final AlertDialog alertDialog = dialogBuilder.create();
                   ImageView Img_Close = (ImageView) dialogView.findViewById(R.id.Img_Close);
                   ImageView Img_Save = (ImageView) dialogView.findViewById(R.id.Img_Save);

                   final EditText editTextOldPassword = (EditText) dialogView.findViewById(R.id.editTextOldPassword);
                   final EditText editTextNewPassword = (EditText) dialogView.findViewById(R.id.editTextNewPassword);
                   final EditText editTextConfirmPassword = (EditText) dialogView.findViewById(R.id.editTextConfirmPassword);

                   // The animation style goes into the window attributes before show(), so it
                   // applies when the dialog appears.
                   alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
                   // Touches outside the dialog do not close it. Img_Close dismisses it, and
                   // saving leaves closing to the activity.
                   alertDialog.setCanceledOnTouchOutside(false);
                   alertDialog.show();

                   Img_Close.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           alertDialog.dismiss();
                       }
                   });
                   // Saving does not dismiss the dialog. It is handed to ChangePassword so the
                   // activity decides when to close it. data.get(position) is evaluated at click
                   // time, not at bind time.
                   Img_Save.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // Only the new and confirm fields are read. Both raw strings are passed
                           // on with no check made here.
                           String NewPassword = editTextNewPassword.getText().toString();
                           String ConfirmPassword = editTextConfirmPassword.getText().toString();
                           mContext.ChangePassword(position,data.get(position),NewPassword,ConfirmPassword,alertDialog);
                       }
                   });
               }
           });

           // The value passed is the inverse of isOn() at click time: on gives false, off gives
           // true. Whether isOn() reports the state before or after the tap depends on
           // LabeledSwitch. The holder is final, so this listener reads the same switch it was set
           // on.
           holder.switch1.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   if (holder.switch1.isOn()) {
                       mContext.UserSuspend(position,data.get(position),false);
                   } else {
                       mContext.UserSuspend(position,data.get(position),true);
                   }
               }
           });
        }catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }
}
