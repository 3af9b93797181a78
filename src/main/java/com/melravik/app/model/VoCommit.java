/*
 * Wraps a list of VOProduct in the field data, created empty so it starts non-null.
 */
package com.melravik.app.model;

import java.util.ArrayList;
import java.util.List;

public class VoCommit extends VOBase {
    private static final long serialVersionUID = 2968381994957653714L;

    public List<VOProduct> data = new ArrayList<VOProduct>();

}
