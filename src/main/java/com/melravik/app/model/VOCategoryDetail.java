/*
 * Pairs a category header image with its list of products.
 */
package com.melravik.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 类别产品对象
 *
 */
public class VOCategoryDetail extends VOBase{
	public cate_img img;
	public List<VOProduct> data;
	
	/**
	 * Only data is created here; img stays null until assigned.
	 */
	public VOCategoryDetail(){
		data=new ArrayList<VOProduct>();
	}
	
	public static class cate_img{
		public String target;
		public String icon_url;
		public String width;
		public String height;
	}
}
