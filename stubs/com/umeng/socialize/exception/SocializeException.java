// Stand-in for the Umeng social SDK (com.umeng.socialize): its error type, written from the app's callers.
package com.umeng.socialize.exception;

/** A failed share or sign-in. */
public class SocializeException extends RuntimeException {
}
