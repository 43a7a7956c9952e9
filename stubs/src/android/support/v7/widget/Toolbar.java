// Stand-in for the support library's Toolbar (com.android.support:appcompat-v7, served by no registry here):
// the framework Toolbar, which layouts can inflate and which has setTitle.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
