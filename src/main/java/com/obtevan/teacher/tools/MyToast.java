/*
 * Static helpers: a short toast centered on the screen, and info logs under the tag "MyToast".
 */
package com.obtevan.teacher.tools;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Map;

/**
 * 居中提示和调试日志
 */
public class MyToast {

    public static void centerToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void myLogI(String msg) {
        Log.i("MyToast", msg);
    }

    public static void printMap(Map map) {
        // String.valueOf prints "null" for a null map instead of throwing; otherwise it uses the
        // map's toString.
        Log.i("MyToast", String.valueOf(map));
    }
}
