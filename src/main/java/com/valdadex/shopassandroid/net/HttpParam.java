/*
 * Declares an empty public type with no fields, constructors or methods.
 */
package com.valdadex.shopassandroid.net;

public class HttpParam {

}
