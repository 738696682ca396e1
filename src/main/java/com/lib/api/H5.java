/*
 * Holds a single mutable static web base address, empty until assigned.
 */
package com.lib.api;

public class H5 {
    public static String BASE_URL = "";
}
