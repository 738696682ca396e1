/*
 * Card fields as nullable strings defaulting to empty, Serializable so the object can be passed
 * between components.
 */
package com.garvorix.max_library.idcard

import java.io.Serializable

class Data(
    var id_no: String? = "",
    var name: String? = "",
    var gender: String? = "",
    var birth: String? = "",
    var race: String? = "",
    var address: String? = "",
    var issued_by: String? = "",
    var valid_date: String? = ""
) : Serializable
