package com.garvorix.max_library.net

class Api {
    companion object{
        /**
         * Each base address ends with a slash, so relative paths can be appended directly.
         */
        val API_BASE_URL = "https://service.example/"
        val API_BASE_URL_2 = "https://backup.example/"
        val API_BASE_URL_TEMP = "https://staging.example/";

    }
}
