/*
 * Binds a list of twelve-month plan records to RecyclerView rows built from the single_plan
 * layout, showing each plan's type, speed and a price line for twelve months. The list passed to
 * the constructor is kept by reference and read by both getItemCount and onBindViewHolder, and
 * setCallBack stores a ClickCallback in the adapter.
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
import com.belsalin.akcbrc.model.PlanModelIshanTwelve;

import java.util.ArrayList;

public class PlanAdapterIshanTwelve extends RecyclerView.Adapter<PlanAdapterIshanTwelve.MyViewHolder> {

    private ClickCallback clickCallback;
    private String TAG = PlanAdapterIshanTwelve.class.getSimpleName();
    private Context activity;
    private ArrayList<PlanModelIshanTwelve> planModels;

    public PlanAdapterIshanTwelve(Activity activity, ArrayList<PlanModelIshanTwelve> planModels) {
        this.activity = activity;
        this.planModels = planModels;
    }

    public void setCallBack(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same layout serves every view type; passing false for attachToRoot leaves attaching
        // the row to RecyclerView.
        View view = LayoutInflater.from(activity).inflate(R.layout.single_plan, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder hold, final int position) {
        final PlanModelIshanTwelve model = planModels.get(position);
        hold.txtType.setText(model.getType());
        // For a price of "999" the text is the Rs resource, a space, "999 /- FOR 12 MONTHS" and a
        // trailing space.
        String item = activity.getString(R.string.Rs) + " " + model.getPrice() + " /- FOR 12 MONTHS ";
        // The txtPrice field points at the txtSpeed view, which is why it receives the speed.
        hold.txtPrice.setText(model.getSpeed());
        hold.txtPrice1.setText(item);
    }

    @Override
    public int getItemCount() {
        return planModels.size() > 0 ? planModels.size() : 0;
    }

    public interface ClickCallback {
        public void onView(int pos);

        public void onDownload(int pos);
    }

    // Each position gets its own view type
    @Override
    public int getItemViewType(int position) {
        // RecyclerView pools holders by view type, so a holder made for one position is not reused
        // for a different position, and each new position gets a freshly created row.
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
