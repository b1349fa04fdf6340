package com.torsalia.server;

/**
 * Backend replacement for tests and tries: a coupon in the stub server's store. Field names are
 * the JSON names the app's CouponData reads; rStatus "0" is unused, "1" used up by an order.
 */
public class Coupon
{
    public String rId;
    public String rUid;
    public String rItem;
    /** Expiry in epoch seconds. */
    public String rExpire;
    public String rStatus;
    public String rAdd;
    public String rReward;
}
