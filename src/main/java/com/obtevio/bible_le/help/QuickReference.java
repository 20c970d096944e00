/*
 * An Android activity that adds nothing to the behaviour it inherits from Activity.
 */
package com.obtevio.bible_le.help;

import android.app.Activity;

public class QuickReference extends Activity {

}
