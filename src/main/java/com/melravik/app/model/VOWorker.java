/*
 * Worker record made of public string fields, three nested value objects and a list of VOWorkType
 * entries. The nested objects and the list are created with the instance, so callers can write
 * into them without null checks.
 */
package com.melravik.app.model;

import java.util.ArrayList;
import java.util.List;

public class VOWorker extends VOBase {

    private static final long serialVersionUID = -669447976960438745L;
        public String _id;
        public String idcard;
        public String username;
        public String work_type_id;
        public String gender;
        public String introduce;
        public String birthday;
        public String start_work_time;
        public String create_time;
        public String worker_id;
        public String distance; //: "<100米",
        /**
         * The count fields start at "0", the star value at "3" and city empty, while the identity
         * and date strings above stay null until set.
         */
        public String comment_count = "0";
        public String comment_star = "3";
        public String city = "";
        public String service_count = "0";
        public VOImage_Back avatar_object = new VOImage_Back();
        public VOAddress address_object = new VOAddress();
        public VOApply apply_object = new VOApply();

        public List<VOWorkType> work_type_list = new ArrayList<VOWorkType>();

}
