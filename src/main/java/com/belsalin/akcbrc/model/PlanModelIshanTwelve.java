package com.belsalin.akcbrc.model;

/**
 * One plan card of the View plans screen; type, price and speed are display strings.
 */
public class PlanModelIshanTwelve {

    private String type;
    private String price;
    private String speed;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }
}
