/*
 * Forwards a header tap to the section's callback with the section and its tag, leaving selection
 * and activation to the callback.
 */
package com.vivo.assist;

import android.view.View;

final class StrategySectionClickListener implements View.OnClickListener {
    final StrategySection section;

    StrategySectionClickListener(StrategySection section) {
        this.section = section;
    }

    @Override
    public final void onClick(View v) {
        this.section.callback.onItemClicked(this.section, this.section.tag);
    }
}
