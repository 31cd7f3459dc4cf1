/*
 * Fills RecyclerView rows from the single_plan layout with monthly plan records: the plan type,
 * its speed, and a price line charged per month. Rows are built in onCreateViewHolder and filled
 * in onBindViewHolder from the list given to the constructor, which is kept by reference, so later
 * changes to that list show up once RecyclerView is notified.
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
import com.belsalin.akcbrc.model.PlanModelRail;

import java.util.ArrayList;

public class PlanAdapterRail extends RecyclerView.Adapter<PlanAdapterRail.MyViewHolder> {

    private ClickCallback clickCallback;
    private String TAG = PlanAdapterRail.class.getSimpleName();
    private Context activity;
    private ArrayList<PlanModelRail> planModels;

    public PlanAdapterRail(Activity activity, ArrayList<PlanModelRail> planModels) {
        this.activity = activity;
        this.planModels = planModels;
    }

    public void setCallBack(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.single_plan, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder hold, final int position) {
        final PlanModelRail model = planModels.get(position);
        hold.txtType.setText(model.getType());
        // A price of "300" gives the Rs resource, a space, then "300 /- PER MONTH".
        String item = activity.getString(R.string.Rs) + " " + model.getPrice() + " /- PER MONTH";
        // The view looked up by R.id.txtSpeed is stored in txtPrice, so this line shows the speed.
        hold.txtPrice.setText(model.getSpeed());
        hold.txtPrice1.setText(item);
    }

    @Override
    public int getItemCount() {
        // Returns the size for any list, 0 when it is empty; a null list fails with a
        // NullPointerException.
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
