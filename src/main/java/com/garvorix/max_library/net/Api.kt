/*
 * Supplies four base URLs, each read from a JVM system property and falling back to a fixed
 * default when that property is unset.
 */
package com.garvorix.max_library.net

class Api {
    companion object{
        val API_BASE_URL = System.getProperty("garvorix.api.url", "https://service.example/")
        val API_BASE_URL_2 = System.getProperty("garvorix.api.url2", "https://backup.example/")
        val API_BASE_URL_TEMP = System.getProperty("garvorix.api.temp", "https://staging.example/");
        val API_BASE_URL_H5 = System.getProperty("garvorix.api.h5", "https://h5.example/")

    }
}
