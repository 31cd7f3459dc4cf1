/*
 * Shows base-package records in a RecyclerView, one row_base_package row per list element. Holders
 * are created once with their four text views found up front. Each bind then writes the record's
 * device number, MQ number, package name and update time into them. The list is the caller's own
 * object, so changes to it appear only after a notify call.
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
import com.belsalin.akcbrc.model.LstBasePkgInfo;

import java.util.ArrayList;

/**
 * Binds base-package rows (device no, MQ no, package name, updated on) into row_base_package.
 */
public class BasePackageAdapter extends RecyclerView.Adapter<BasePackageAdapter.MyViewHolder> {

    private Context activity;
    /**
     * Shared with the caller rather than copied; a null list would make getItemCount throw.
     */
    private ArrayList<LstBasePkgInfo> list;

    public BasePackageAdapter(Activity activity, ArrayList<LstBasePkgInfo> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_base_package, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder hold, final int position) {
        // All four setText calls run on every bind, so reused holders show only the current
        // record.
        final LstBasePkgInfo model = list.get(position);
        hold.txtDeviceNo.setText(model.getDeviceNo());
        hold.txtMqNo.setText(model.getMQNo());
        hold.txtPkgName.setText(model.getPkgName());
        hold.txtUpdatedOn.setText(model.getUpdatedOn());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtDeviceNo;
        private TextView txtMqNo;
        private TextView txtPkgName;
        private TextView txtUpdatedOn;

        MyViewHolder(View view) {
            super(view);
            // Looked up once here so that binding does no view searches.
            txtDeviceNo = view.findViewById(R.id.txtDeviceNo);
            txtMqNo = view.findViewById(R.id.txtMqNo);
            txtPkgName = view.findViewById(R.id.txtPkgName);
            txtUpdatedOn = view.findViewById(R.id.txtUpdatedOn);
        }
    }
}
