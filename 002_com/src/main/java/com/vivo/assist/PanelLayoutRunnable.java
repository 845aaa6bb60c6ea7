/*
 * Runs after a tap's resetView settles and opens the side panel beside the icon, centred on it
 * vertically. The panel goes on the right when the icon's centre is in the left half, on the left
 * otherwise, with a background drawable for that side. If the panel would not fit, the icon first
 * moves inward by the shortfall and the new position is reported.
 */
package com.vivo.assist;

import com.vivo.unionsdk.ApkUtil;
import com.vivo.unionsdk.ResourceUtils;

final class PanelLayoutRunnable implements Runnable {
    AssitClickListener clickListener;

    PanelLayoutRunnable(AssitClickListener assitClickListener) {
        clickListener = assitClickListener;
    }

    @Override
    public final void run() {
        int screenWidth = ApkUtil.getScreenWidth(clickListener.presenter.context);
        int assitPanelWidth = clickListener.presenter.view.getMeasuredWidth();
        float assitLeft = (float)clickListener.presenter.layoutParams.x + (float)assitPanelWidth * 0.5F;
        float halfScreen = (float)screenWidth * 0.5F;
        int panelWidth = clickListener.presenter.panelPresenter.getWidth();
        int panelHeight = clickListener.presenter.panelPresenter.getHeight();
        int panelTop = clickListener.presenter.layoutParams.y + clickListener.presenter.view.getMeasuredHeight() / 2 - panelHeight / 2;
        if(assitLeft <= halfScreen) {
            // Example: screen 1080, icon x 300 width 150, panel 700 wide gives 1080 - 300 - 150 -
            // 700 = -70, so the icon moves to 230 and the panel starts at 380.
            int closePanelXoffset = (screenWidth - clickListener.presenter.layoutParams.x - assitPanelWidth) - panelWidth;
            if(closePanelXoffset < 0) {
                clickListener.presenter.updatePosition(clickListener.presenter.layoutParams.x + closePanelXoffset, clickListener.presenter.layoutParams.y, true);
            }
            clickListener.presenter.panelPresenter.setBackground(ResourceUtils.getDrawable("vivo_assit_view_panel_bg"));
            clickListener.presenter.panelPresenter.showAt(clickListener.presenter.layoutParams.x + clickListener.presenter.view.getMeasuredWidth(), panelTop);
        } else {
            // Mirror case: icon x 600 with a 700 px panel gives -100, so the icon moves right to
            // 700 and the panel starts at 0.
            int closePanelXoffset = clickListener.presenter.layoutParams.x - panelWidth;
            if(closePanelXoffset < 0) {
                clickListener.presenter.updatePosition(clickListener.presenter.layoutParams.x - closePanelXoffset, clickListener.presenter.layoutParams.y, true);
            }
            clickListener.presenter.panelPresenter.setBackground(ResourceUtils.getDrawable("vivo_assit_view_panel_bg_reverse"));
            clickListener.presenter.panelPresenter.showAt(clickListener.presenter.layoutParams.x - panelWidth, panelTop);
        }
    }

}
