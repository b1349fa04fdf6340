package com.torsalia.server;

import java.util.List;

/**
 * Backend replacement for tests and tries: an order in the stub server's store. Field names are
 * the JSON names the app's OrderData reads; the rating fields stay out of the JSON.
 */
public class Order
{
    public String id;
    public String status;
    public String statusdesc;
    public String addeddate;
    public String canceleddate;
    public String cancelednote;
    public String date;
    public List<String> startname;
    public String startlcode;
    public String startExtend;
    public List<String> endname;
    public String endlcode;
    public String endExtend;
    public String goodsCategory;
    public String goodname;
    public String goodweight;
    public String goodtype;
    public String goodpic;
    public String note;
    public String price;
    public String discountprice;
    public String realprice;
    public String vendorid;
    public String vendorname;
    public String vendorphone;
    public String drivername;
    public String driverphone;
    public String drivergrantdate;
    public String drivertakedate;
    public String driverdeliverdate;
    /** "99" until rated, then the rating times ten. */
    public String iscomment;

    public transient String multi, dest, good, time, commentnote;

    /** Status values of the app's Const: 1 to do, 2 taken, 3 picked up, 4 delivered, 9 cancelled. */
    void setStatus(int s)
    {
        status = "" + s;
        switch (s) {
            case 1: statusdesc = "等待接单"; break;
            case 2: statusdesc = "已接单"; break;
            case 3: statusdesc = "已取货"; break;
            case 4: statusdesc = "已送达"; break;
            case 9: statusdesc = "已取消"; break;
        }
    }
}
