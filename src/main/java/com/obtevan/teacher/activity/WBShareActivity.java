/*
 * An activity with no behaviour beyond what Activity itself provides.
 */
package com.obtevan.teacher.activity;

import android.app.Activity;

public class WBShareActivity extends Activity {
}
