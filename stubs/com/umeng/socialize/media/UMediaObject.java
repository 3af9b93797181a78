// Stand-in for the Umeng social SDK (com.umeng.socialize): its media type, written from the app's callers.
package com.umeng.socialize.media;

/** Something a service can share. */
public interface UMediaObject {
}
