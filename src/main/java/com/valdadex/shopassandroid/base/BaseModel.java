package com.valdadex.shopassandroid.base;

/**
 * Marks a contract's model.
 */
public interface BaseModel {
}
