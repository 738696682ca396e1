/*
 * Recognition reply: success flag, card fields, and the message shown when recognition fails.
 */
package com.garvorix.max_library.idcard

class IdCardResult(success: Boolean, data: Data, outside_no: String, msg: String, message: String) {
    var success=success
    var data=data
    var outside_no :String=outside_no
    var msg :String=msg
    var message:String=message
}
