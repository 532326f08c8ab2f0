// Stand-in for appcompat-v7's AppCompatActivity, which no registry here serves: the real
// FragmentActivity of support-v4 with getSupportActionBar() over the platform action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        // This is null whenever the platform action bar is. The real AppCompatActivity builds its
        // own action bar from an AppCompat theme and does not wrap getActionBar().
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }
}
