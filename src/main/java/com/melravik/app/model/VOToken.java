/*
 * Declares no fields; it carries only what VOBase provides plus a serial version id.
 */
package com.melravik.app.model;

public class VOToken extends VOBase {
    private static final long serialVersionUID = -1359013017784656375L;
}
