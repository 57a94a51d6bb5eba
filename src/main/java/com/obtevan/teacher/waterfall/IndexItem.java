/*
 * Pairs a value of any type with an int index, both set directly.
 */
package com.obtevan.teacher.waterfall;

public class IndexItem<T> {
    int index;
    T object;
}
