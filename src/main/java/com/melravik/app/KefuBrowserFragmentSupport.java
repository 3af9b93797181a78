/*
 * Subclass of the inner KefuPageClient; the qualified fragment.super(f) call makes the given
 * CustomBrowserFragment its enclosing instance.
 */
package com.melravik.app;

import android.support.v4.app.Fragment;

class KefuBrowserFragmentSupport extends Activity_Kefu.CustomBrowserFragment.KefuPageClient {
    
    KefuBrowserFragmentSupport(Activity_Kefu.CustomBrowserFragment fragment, Fragment f) {
        fragment.super(f);
    }
    
}
