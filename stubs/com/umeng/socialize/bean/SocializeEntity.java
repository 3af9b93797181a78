// Stand-in for the Umeng social SDK (com.umeng.socialize): the entity passed to its listeners, written from the app's callers.
package com.umeng.socialize.bean;

/** The share/sign-in entity of one service, named by its descriptor. */
public class SocializeEntity {
	public final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
