/*
 * Holds one set of vehicle registration fields as a Serializable data record, where imgPath alone
 * stays reassignable.
 */
package com.garvorix.max_library.base

import java.io.Serializable

data class DrivingRestBeanData (val addr:String, val config_str:String, val engine_num:String, val issue_date:String, val model:String, val owner:String,
 val plate_num:String, val register_date:String, val use_character:String, val vehicle_type:String , val vin:String,var imgPath:String) : Serializable
