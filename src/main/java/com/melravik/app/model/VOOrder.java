/*
 * Models a service order: ids, status, appointment time, service class, address with plain and
 * WGS84 coordinates, contact and worker. The nested class, mobile and worker objects and the image
 * list are created eagerly, so they are non-null unless overwritten. Worker id and name start
 * empty rather than null.
 */
package com.melravik.app.model;

import java.util.ArrayList;
import java.util.List;

public class VOOrder extends VOBase {
    private static final long serialVersionUID = -570735500616384842L;
    public String _id;
    public String user_id;
    public String no;
    public String status;
    public String subscribe_time;
    public String maintain_class_id;
    public String maintain_class_name;
    public String address;
    public String name;
    public String contact_person;
    public String introduce;
    public String latitude;
    public String longitude;
    public String latitude_wgs84;
    public String longitude_wgs84;
    public String worker_id = "";
    public String worker_name = "";
    public String create_time;
    public String update_time;
    public VOMaintainClassChild maintain_class_object = new VOMaintainClassChild();
    public List<VOImage_Back> image_list = new ArrayList<>();
    public VOMobile mobile_object = new VOMobile();
    public VOWorker worker_object = new VOWorker();
    public String is_comment = "-1";//是否已评价过， -1：不需要进行评价 0：当前订单已评价 1：当前订单未评价
}
