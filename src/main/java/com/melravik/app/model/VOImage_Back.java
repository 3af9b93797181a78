/*
 * Holds one image record with big and small image paths and its owners.
 */
package com.melravik.app.model;

//服务器返回的的图片数据
public class VOImage_Back extends VOBase {

    private static final long serialVersionUID = 1997965464621727285L;

    public String _id;
    public String img_big;
    public String img_small;
    /**
     * This user_id hides the inherited VOBase.user_id, so code in VOBase sets the other field.
     */
    public String user_id;
    public String type = "4"; //0是正面，1是反面，2是头像，3是晒单,4是证书，默认赋值为4

    public String worker_id ="";
    public String create_time;
    public String order_id = "";
}
