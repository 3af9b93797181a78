/*
 * Carries hongbao_exchange_url, which starts as "0" rather than empty or null.
 */
package com.melravik.app.model;

import java.io.Serializable;

public class VOHongBao extends VOBase implements Serializable{

	private static final long serialVersionUID = -6691671175600752618L;

	public String hongbao_exchange_url = "0" ;


}
