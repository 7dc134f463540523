// Stand-in for net.frederico.showtipsview.ShowTipsBuilder (ShowTipsView library): builds the tip view.
package net.frederico.showtipsview;

import android.app.Activity;

public class ShowTipsBuilder {
    private final Activity activity;

    public ShowTipsBuilder(Activity activity) {
        this.activity = activity;
    }

    public ShowTipsView build() {
        return new ShowTipsView(activity);
    }
}
