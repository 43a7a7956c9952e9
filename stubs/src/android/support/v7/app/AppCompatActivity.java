// Stand-in for the support library's AppCompatActivity (com.android.support:appcompat-v7, served by no registry here):
// a plain framework Activity.
package android.support.v7.app;

import android.app.Activity;

/**
 * Has none of the support methods such as getSupportActionBar that AppCompatActivity has.
 */
public class AppCompatActivity extends Activity {
}
