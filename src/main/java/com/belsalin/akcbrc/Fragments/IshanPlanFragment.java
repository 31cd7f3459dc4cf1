/*
 * Shows two horizontal carousels of fixed plan cards, one backed by PlanModel entries and one by
 * PlanModelIshanTwelve entries; no request is made. onCreateView first calls setArray, which
 * builds six entries for each list in code and wraps each list in its adapter. It then calls
 * initUI, which finds both DiscreteScrollViews and attaches those adapters. setArray must run
 * first, because initUI passes the adapter fields as they stand.
 */
package com.belsalin.akcbrc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.ViewHolder.PlanAdapter;
import com.belsalin.akcbrc.ViewHolder.PlanAdapterIshanTwelve;
import com.belsalin.akcbrc.model.PlanModel;
import com.belsalin.akcbrc.model.PlanModelIshanTwelve;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;

public class IshanPlanFragment extends Fragment {
    View view;
    /**
     * Carousels for the two plan lists: scrollViewSix gets planAdapter and scrollViewTwelve gets
     * planAdapterIshanTwelve.
     */
    DiscreteScrollView scrollViewSix, scrollViewTwelve;

    private ArrayList<PlanModel> planModelArrayListmodels;
    private ArrayList<PlanModelIshanTwelve> planModelIshanTwelvesArrayList;

    PlanAdapter planAdapter;
    PlanAdapterIshanTwelve planAdapterIshanTwelve;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ishan_plan, container, false);
        setArray();
        initUI();
        return view;
    }

    private void initUI() {

        scrollViewSix = view.findViewById(R.id.scrollViewSix);
        scrollViewTwelve = view.findViewById(R.id.scrollViewTwelve);
        // Both adapters were built in setArray; if initUI ran first, these fields would still be
        // null.
        scrollViewSix.setAdapter(planAdapter);
        scrollViewTwelve.setAdapter(planAdapterIshanTwelve);
    }


    /**
     * Builds both lists and their adapters. Each entry has the type "Plan", a price and a speed,
     * all stored as plain strings.
     */
    private void setArray() {
        planModelArrayListmodels = new ArrayList<>();
        planModelIshanTwelvesArrayList = new ArrayList<>();

        // Prices are strings with no currency sign; for example, "3000" is paired with "10 mbps".
        PlanModel planModel = new PlanModel();
        planModel.setType("Plan");
        planModel.setPrice("3000");
        planModel.setSpeed("10 mbps");

        PlanModel planModel1 = new PlanModel();
        planModel1.setType("Plan");
        planModel1.setPrice("3200");
        planModel1.setSpeed("20 mbps");

        PlanModel planModel2 = new PlanModel();
        planModel2.setType("Plan");
        planModel2.setPrice("3300");
        planModel2.setSpeed("30 mbps");

        PlanModel planModel3 = new PlanModel();
        planModel3.setType("Plan");
        planModel3.setPrice("3400");
        planModel3.setSpeed("40 mbps");

        PlanModel planModel4 = new PlanModel();
        planModel4.setType("Plan");
        planModel4.setPrice("4000");
        planModel4.setSpeed("50 mbps");

        PlanModel planModel5 = new PlanModel();
        planModel5.setType("Plan");
        planModel5.setPrice("6000");
        planModel5.setSpeed("100 mbps");

        // The second list repeats the same six speeds with its own prices, from "5000" for 10 mbps
        // up to "10200" for 100 mbps.
        PlanModelIshanTwelve twelve = new PlanModelIshanTwelve();
        twelve.setType("Plan");
        twelve.setPrice("5000");
        twelve.setSpeed("10 mbps");

        PlanModelIshanTwelve twelve1 = new PlanModelIshanTwelve();
        twelve1.setType("Plan");
        twelve1.setPrice("5300");
        twelve1.setSpeed("20 mbps");

        PlanModelIshanTwelve twelve2 = new PlanModelIshanTwelve();
        twelve2.setType("Plan");
        twelve2.setPrice("5400");
        twelve2.setSpeed("30 mbps");

        PlanModelIshanTwelve twelve3 = new PlanModelIshanTwelve();
        twelve3.setType("Plan");
        twelve3.setPrice("5500");
        twelve3.setSpeed("40 mbps");

        PlanModelIshanTwelve twelve4 = new PlanModelIshanTwelve();
        twelve4.setType("Plan");
        twelve4.setPrice("6000");
        twelve4.setSpeed("50 mbps");

        PlanModelIshanTwelve twelve5 = new PlanModelIshanTwelve();
        twelve5.setType("Plan");
        twelve5.setPrice("10200");
        twelve5.setSpeed("100 mbps");

        // Insertion order fixes list order, so both lists run from 10 mbps up to 100 mbps.
        planModelArrayListmodels.add(planModel);
        planModelArrayListmodels.add(planModel1);
        planModelArrayListmodels.add(planModel2);
        planModelArrayListmodels.add(planModel3);
        planModelArrayListmodels.add(planModel4);
        planModelArrayListmodels.add(planModel5);

        planModelIshanTwelvesArrayList.add(twelve);
        planModelIshanTwelvesArrayList.add(twelve1);
        planModelIshanTwelvesArrayList.add(twelve2);
        planModelIshanTwelvesArrayList.add(twelve3);
        planModelIshanTwelvesArrayList.add(twelve4);
        planModelIshanTwelvesArrayList.add(twelve5);

        // The adapters are created only after all six entries of each list have been added.
        planAdapter = new PlanAdapter(getActivity(), planModelArrayListmodels);
        planAdapterIshanTwelve = new PlanAdapterIshanTwelve(getActivity(), planModelIshanTwelvesArrayList);
    }

}
