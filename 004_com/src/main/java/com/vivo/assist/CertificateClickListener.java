/*
 * When its view is clicked, opens an in-app web page for the certificate link, titled with a
 * localized string.
 */
package com.vivo.assist;

import android.view.View;
import android.view.View.OnClickListener;

import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.ResourceUtil;
import com.vivo.unionsdk.cmd.JumpUtils;

import java.util.HashMap;
import java.util.Map;

 final class CertificateClickListener implements OnClickListener {
    final PersonalHeaderPresenter owner;

    CertificateClickListener(PersonalHeaderPresenter personalHeaderPresenter) {
        this.owner = personalHeaderPresenter;
    }

    @Override
    public final void onClick(View v) {
        // The map carries the URL under "h5_link" and the heading under "title" for
        // JumpUtils.jumpTo, along with jump code 1, the presenter's activity and its package name.
        Map<String, String> map = new HashMap();
        map.put("h5_link", Constants.CERTIFICATE_URL);
        map.put("title", ResourceUtil.getString("vivo_persional_item_certificate_title"));
        JumpUtils.jumpTo(this.owner.activity, 1, this.owner.packageName, map);
    }
}
