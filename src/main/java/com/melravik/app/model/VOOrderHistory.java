/*
 * One order history entry: its id, the administrator id, order id, content and creation time.
 */
package com.melravik.app.model;

public class VOOrderHistory extends VOBase {
    private static final long serialVersionUID = 1132921490501252978L;
    public String _id;
    public String adminstrator_id;
    public String order_id;
    public String content;
    public String create_time;
}
