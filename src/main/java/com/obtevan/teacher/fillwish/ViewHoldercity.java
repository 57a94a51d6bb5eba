/*
 * Caches a school row's views, which Resultbaseadapter stores in the row's tag for reuse.
 */
package com.obtevan.teacher.fillwish;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHoldercity {
    ImageView hot_or_nohot;
    TextView school_name;
    ImageView school_sign;
    TextView wherr_querry;
    ImageView start_query;
    TextView islook_query;
    TextView query_about;
    TextView text;
}
