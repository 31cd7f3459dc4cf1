package com.belsalin.akcbrc.model;

/**
 * One entry of the pay screens' plan picker; the "Custom" plan has price 0.
 */
public class PlanDetail {

    private int planId;
    private String planName;
    /**
     * Left unset, this stays 0.0, the same price the Custom plan uses.
     */
    private double planPrice;

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public double getPlanPrice() {
        return planPrice;
    }

    public void setPlanPrice(double planPrice) {
        this.planPrice = planPrice;
    }
}
