/*
 * Fills a RecyclerView with bill records from a caller-owned list. Each row_bill_history row shows
 * two strings, the bill month and the current outstanding figure. Holders cache both text views
 * when they are created, and onBindViewHolder refills them by position. The caller must notify the
 * adapter after changing the list.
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
import com.belsalin.akcbrc.model.LstBillInfo;

import java.util.ArrayList;

/**
 * Binds bill rows (bill month, amount) into row_bill_history; BillFragment stores the amount as display text.
 */
public class BillHistoryAdapter extends RecyclerView.Adapter<BillHistoryAdapter.MyViewHolder> {

    private Context activity;
    /**
     * Not copied; the adapter sees the caller's later edits only once it is notified of them.
     */
    private ArrayList<LstBillInfo> list;

    public BillHistoryAdapter(Activity activity, ArrayList<LstBillInfo> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false; RecyclerView attaches the row.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_bill_history, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder hold, final int position) {
        final LstBillInfo model = list.get(position);
        hold.txtBillMonth.setText(model.getBillMonth());
        // The amount column is filled from getCurrentOutstanding as plain text, with no formatting
        // applied here.
        hold.txtBillAmount.setText(model.getCurrentOutstanding());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtBillMonth;
        private TextView txtBillAmount;

        MyViewHolder(View view) {
            super(view);
            txtBillMonth = view.findViewById(R.id.txtBillMonth);
            txtBillAmount = view.findViewById(R.id.txtBillAmount);
        }
    }
}
