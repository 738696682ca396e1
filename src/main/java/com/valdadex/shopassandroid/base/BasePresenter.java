package com.valdadex.shopassandroid.base;

/**
 * Marks a contract's presenter; presenters take their view in the constructor.
 */
public interface BasePresenter {
}
