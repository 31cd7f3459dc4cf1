/*
 * Lists bill receipts in a RecyclerView from a caller-owned list. Each row_bill_receipt row gets
 * its four text views cached in a holder once. onBindViewHolder fills them with the receipt
 * number, receipt date, paid amount and pay mode of the record at that position. The list is kept
 * by reference, so updates need a notify call.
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
import com.belsalin.akcbrc.model.LstBillReceiptInfo;

import java.util.ArrayList;

/**
 * Binds receipt rows (receipt no, date, paid amount, pay mode) into row_bill_receipt.
 */
public class BillReceiptAdapter extends RecyclerView.Adapter<BillReceiptAdapter.MyViewHolder> {

    private Context activity;
    /**
     * The caller's list object itself; getItemCount reads its size live, so it must be non-null.
     */
    private ArrayList<LstBillReceiptInfo> list;

    public BillReceiptAdapter(Activity activity, ArrayList<LstBillReceiptInfo> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached here because RecyclerView adds the row to the parent later.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_bill_receipt, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder hold, final int position) {
        // The amount and date strings are shown exactly as the record holds them, with no
        // formatting or parsing.
        final LstBillReceiptInfo model = list.get(position);
        hold.txtReceiptNo.setText(model.getReceiptno());
        hold.txtReceiptDate.setText(model.getReceiptDate());
        // Set on every bind, so a recycled row never shows a previous receipt's amount.
        hold.txtPaidAmount.setText(model.getPaidAmount());
        hold.txtPayMode.setText(model.getPayMode());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtReceiptNo;
        private TextView txtReceiptDate;
        private TextView txtPaidAmount;
        private TextView txtPayMode;

        MyViewHolder(View view) {
            super(view);
            // Found once per holder and reused across binds.
            txtReceiptNo = view.findViewById(R.id.txtReceiptNo);
            txtReceiptDate = view.findViewById(R.id.txtReceiptDate);
            txtPaidAmount = view.findViewById(R.id.txtPaidAmount);
            txtPayMode = view.findViewById(R.id.txtPayMode);
        }
    }
}
