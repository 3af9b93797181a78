/*
 * Holds one lucky number entry with a red flag.
 */
package com.melravik.app.model;

/**
 * 幸运号码
 *
 */
public class VOLuckyNumber extends VOBase{
	private static final long serialVersionUID = -2626506891820029310L;
	
	public VOLuckyNumber(){
		pid = "";
		codes = "";
		red = false;
	}
	/**
	 * Field initializers run before this body, so only codes differs from the no-argument
	 * constructor.
	 */
	public VOLuckyNumber(String luckyCode){
		pid = "";
		codes = luckyCode;
		red = false;
	}
	public String pid = "";
	public String codes = "";
	public boolean red = false;
}
