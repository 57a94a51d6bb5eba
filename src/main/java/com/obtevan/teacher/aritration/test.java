/*
 * Declares an empty public class with no fields or methods.
 */
package com.obtevan.teacher.aritration;

public class test {}
