/*
 * Caches one row's image and two text views, so recycled rows skip the lookups.
 */
package com.obtevan.teacher.educationinfo;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHoldercityedcation {
    ImageView educationinfo_item_photo;
    TextView educationinfo_item_time;
    TextView educationinfo_item_title;
}
