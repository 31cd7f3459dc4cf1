/*
 * Shows a fixed catalogue of eight plans in a DiscreteScrollView. When the view is created,
 * setArray builds the plan models and wraps them in a PlanAdapterRail, then initUI finds the
 * scroll view and attaches that adapter, so setArray has to run first. Nothing is fetched: every
 * price and speed is a literal, so changing the catalogue means editing setArray.
 */
package com.belsalin.akcbrc.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.belsalin.akcbrc.R;
import com.belsalin.akcbrc.ViewHolder.PlanAdapterRail;
import com.belsalin.akcbrc.model.PlanModelRail;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.ArrayList;

public class RailwirePlanFragment extends Fragment {

    /**
     * Inflated root, kept so initUI can look up child views after onCreateView assigns it.
     */
    View view;

    DiscreteScrollView scrollViewSix;

    /**
     * Created in setArray and attached in initUI; it stays null until setArray runs.
     */
    PlanAdapterRail planAdapter;
    private ArrayList<PlanModelRail> planModelArrayListmodels;

    public RailwirePlanFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_railwire_plan, container, false);
        // setArray must come before initUI, because initUI hands planAdapter to the scroll view
        // and it is null until setArray creates it.
        setArray();
        initUI();
        return view;
    }
    private void initUI() {
        scrollViewSix = view.findViewById(R.id.scrollViewSixRail);
        scrollViewSix.setAdapter(planAdapter);
    }

    /**
     * Builds the list in display order, from 349 at 10 mbps up to 1886 at 200 mbps. Price and
     * speed are kept as display strings, not numbers, so the adapter shows them as given. Each
     * call creates a new list and a new adapter.
     */
    private void setArray() {
        planModelArrayListmodels = new ArrayList<>();
        PlanModelRail railwirePlanModel = new PlanModelRail();
        railwirePlanModel.setType("Plan");
        railwirePlanModel.setPrice("349");
        railwirePlanModel.setSpeed("10 mbps");

        PlanModelRail railwirePlanModel1 = new PlanModelRail();
        railwirePlanModel1.setType("Plan");
        railwirePlanModel1.setPrice("399");
        railwirePlanModel1.setSpeed("15 mbps");

        PlanModelRail railwirePlanModel2 = new PlanModelRail();
        railwirePlanModel2.setType("Plan");
        railwirePlanModel2.setPrice("435");
        railwirePlanModel2.setSpeed("20 mbps");


        PlanModelRail railwirePlanModel3 = new PlanModelRail();
        railwirePlanModel3.setType("Plan");
        railwirePlanModel3.setPrice("499");
        railwirePlanModel3.setSpeed("30 mbps");

        PlanModelRail railwirePlanModel4 = new PlanModelRail();
        railwirePlanModel4.setType("Plan");
        railwirePlanModel4.setPrice("549");
        railwirePlanModel4.setSpeed("50 mbps");

        PlanModelRail railwirePlanModel5 = new PlanModelRail();
        railwirePlanModel5.setType("Plan");
        railwirePlanModel5.setPrice("749");
        railwirePlanModel5.setSpeed("100 mbps");


        PlanModelRail railwirePlanModel6 = new PlanModelRail();
        railwirePlanModel6.setType("Plan");
        railwirePlanModel6.setPrice("1451");
        railwirePlanModel6.setSpeed("150 mbps");

        PlanModelRail railwirePlanModel7 = new PlanModelRail();
        railwirePlanModel7.setType("Plan");
        railwirePlanModel7.setPrice("1886");
        railwirePlanModel7.setSpeed("200 mbps");

        planModelArrayListmodels.add(railwirePlanModel);
        planModelArrayListmodels.add(railwirePlanModel1);
        planModelArrayListmodels.add(railwirePlanModel2);
        planModelArrayListmodels.add(railwirePlanModel3);
        planModelArrayListmodels.add(railwirePlanModel4);
        planModelArrayListmodels.add(railwirePlanModel5);
        planModelArrayListmodels.add(railwirePlanModel6);
        planModelArrayListmodels.add(railwirePlanModel7);

        // getActivity() is available here because setArray is only called from onCreateView, while
        // the fragment is attached.
        planAdapter = new PlanAdapterRail(getActivity(), planModelArrayListmodels);
    }
}
