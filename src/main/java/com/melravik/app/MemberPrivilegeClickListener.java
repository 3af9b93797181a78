/*
 * Opens a link when a privilege cell in the gallery is tapped. It uses the privilege's own
 * target_url when that is non-empty, otherwise the member center's explain_target_url when that is
 * non-empty. With neither URL set, the tap does nothing.
 */
package com.melravik.app;

import android.text.TextUtils;

import com.melravik.app.model.VOMemberCenter;
import com.melravik.app.util.UrlOpener;
import com.melravik.app.view.viewpagergalley.GridViewGallery;

class MemberPrivilegeClickListener implements GridViewGallery.OnGalleryItemClickListener {
    final Activity_Member member;
    final VOMemberCenter center;

    MemberPrivilegeClickListener(Activity_Member member, VOMemberCenter center) {
        this.member = member;
        this.center = center;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes member.privileges, so it must lie within that list.
        if (!TextUtils.isEmpty(member.privileges.get(position).target_url)) {
            UrlOpener.open(member.context, member.privileges.get(position).target_url);
        } else {
            if (TextUtils.isEmpty(member.privileges.get(position).target_url) && !TextUtils.isEmpty(member.memberCenter.explain_target_url)) {
                UrlOpener.open(member.context, center.explain_target_url);
            }
        }
    }
}
