/*
 * Turns a list of plan records into RecyclerView rows, each inflated from the single_plan layout
 * and filled with the plan's type, its speed and a price line for six months. The constructor
 * keeps a reference to the caller's list, so getItemCount and onBindViewHolder read that same
 * list, and setCallBack stores a ClickCallback in the adapter.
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
import com.belsalin.akcbrc.model.PlanModel;

import java.util.ArrayList;

public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.MyViewHolder> {

    private ClickCallback clickCallback;
    private String TAG = PlanAdapter.class.getSimpleName();
    private Context activity;
    private ArrayList<PlanModel> planModels;

    public PlanAdapter(Activity activity, ArrayList<PlanModel> planModels) {
        this.activity = activity;
        this.planModels = planModels;
    }

    public void setCallBack(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so RecyclerView itself attaches the row; viewType is
        // not consulted, so every row uses the same layout.
        View view = LayoutInflater.from(activity).inflate(R.layout.single_plan, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder hold, final int position) {
        final PlanModel model = planModels.get(position);
        hold.txtType.setText(model.getType());
        // For a price of "499" this gives the Rs string resource, a space, then "499 /- FOR 6
        // MONTHS".
        String item = activity.getString(R.string.Rs) + " " + model.getPrice() + " /- FOR 6 MONTHS";
        // txtPrice is bound to the txtSpeed view, so it shows the speed, not the price.
        hold.txtPrice.setText(model.getSpeed());
        hold.txtPrice1.setText(item);
    }

    @Override
    public int getItemCount() {
        // Yields the list size in every case, e.g. 3 for three plans and 0 for an empty list; a
        // null list throws here.
        return planModels.size() > 0 ? planModels.size() : 0;
    }

    public interface ClickCallback {
        public void onView(int pos);

        public void onDownload(int pos);
    }

    // Each position gets its own view type
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtType;
        private TextView txtPrice;
        private TextView txtPrice1;

        MyViewHolder(View view) {
            super(view);

            txtType = view.findViewById(R.id.txtType);
            txtPrice = view.findViewById(R.id.txtSpeed);
            txtPrice1 = view.findViewById(R.id.txtPrice1);

        }
    }
}
