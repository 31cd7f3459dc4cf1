/*
 * Feeds a RecyclerView from a caller-owned list of add-on package records. onCreateViewHolder
 * inflates a row and caches its four text views in the holder. onBindViewHolder then copies one
 * record's strings into those views by position. The list reference is kept as given, so the
 * caller must call a notify method after changing it.
 */
package com.belsalin.akcbrc.ViewHolder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.model.LstAddOnPkgInfo;

import java.util.ArrayList;

/**
 * Binds add-on package rows (device name, package name, start and end dates) into row_addon_package.
 */
public class AddOnPackageAdapter extends RecyclerView.Adapter<AddOnPackageAdapter.MyViewHolder> {

    private Context activity;
    /**
     * Kept by reference, not copied, and read live by getItemCount and onBindViewHolder, so it
     * must not be null.
     */
    private ArrayList<LstAddOnPkgInfo> list;

    public AddOnPackageAdapter(Activity activity, ArrayList<LstAddOnPkgInfo> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params resolve.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_addon_package, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder hold, final int position) {
        // position is valid (0..size-1) only while the list has not changed without a matching
        // notify call.
        final LstAddOnPkgInfo model = list.get(position);
        hold.txtDeviceName.setText(model.getDEVICENAME());
        hold.txtPackageName.setText(model.getPACKAGENAME());
        hold.txtStartDate.setText(model.getADDSTARTDATE());
        hold.txtEndDate.setText(model.getADDENDDATE());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtDeviceName;
        private TextView txtPackageName;
        private TextView txtStartDate;
        private TextView txtEndDate;

        MyViewHolder(View view) {
            super(view);
            // The lookups run once per holder, so a recycled row skips findViewById on each bind.
            txtDeviceName = view.findViewById(R.id.txtDeviceName);
            txtPackageName = view.findViewById(R.id.txtPackageName);
            txtStartDate = view.findViewById(R.id.txtStartDate);
            txtEndDate = view.findViewById(R.id.txtEndDate);
        }
    }
}
