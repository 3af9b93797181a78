/*
 * Runnable that, when run, hides the errorView of the CustomBrowserFragment reached through the
 * given KefuPageClient's fragment field.
 */
package com.melravik.app;

import android.view.View;

class KefuHideProgressRunnable implements Runnable {
            final Activity_Kefu.CustomBrowserFragment.KefuPageClient fragment;
            
            KefuHideProgressRunnable(Activity_Kefu.CustomBrowserFragment.KefuPageClient fragment) {
                this.fragment = fragment;
            }
            
            @Override
            public void run() {
                fragment.fragment.errorView.setVisibility(View.GONE);
            }
        }
