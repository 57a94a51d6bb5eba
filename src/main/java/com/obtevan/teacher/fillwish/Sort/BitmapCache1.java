package com.obtevan.teacher.fillwish.Sort;

import com.obtevan.teacher.fillwish.BitmapCache;

/**
 * EqualAdapter 用的 Volley 图片缓存，同 BitmapCache。
 */
public class BitmapCache1 extends BitmapCache {
}
