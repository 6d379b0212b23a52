/*
 * Base activity that creates an ActivityCallback bound to itself once super.onCreate has run, so
 * delegate stays null until then.
 */
package app.ui;

import android.os.Bundle;

import app.base.BaseActivity;
import app.common.ActivityCallback;

public class HostActivity extends BaseActivity {
    public ActivityCallback delegate;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.delegate = new ActivityCallback(this);
    }
}
