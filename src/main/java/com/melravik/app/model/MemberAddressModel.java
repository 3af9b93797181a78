/*
 * Wraps a single MemberAddressInfo, which stays null until assigned.
 */
package com.melravik.app.model;

public class MemberAddressModel extends VOBase{

	private static final long serialVersionUID = 1946058521440030214L;

	public MemberAddressInfo memberAddressInfo;
}
