package com.torsalia.server;

/**
 * Backend replacement for tests and tries: a registered shipper in the stub server's store. Field
 * names are the JSON names the app's UserData reads.
 */
public class User
{
    public String id;
    public String phone;
    /** Session code from login or registration; null once logged out. */
    public String code;
    public String name;
    public int gender;
    public String areaid;
    public String areaname;
    public String address;
    public String avatarimage;
    public String avatarimage_small;
    public String avatarimage_big;
}
