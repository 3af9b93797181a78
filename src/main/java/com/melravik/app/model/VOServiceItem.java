/*
 * One priced service item, tied to its class through service_class_id, with name, price and
 * creation time.
 */
package com.melravik.app.model;

/**
 * 服务类项
 */
public class VOServiceItem extends VOBase {
    private static final long serialVersionUID = -4162901718486367515L;
    public String _id = "";
    public String service_class_id = "";
    public String name = "";
    public String price = "";
    public String create_time = "";
}
