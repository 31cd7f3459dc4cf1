package com.belsalin.akcbrc.model;

/**
 * One plan card of the View plans screen; the same fields as PlanModel.
 */
public class PlanModelRail extends PlanModel {
}
