package com.lib.mvp;

/**
 * Marks a presenter that a MvpActivity or MvpFragment can hold.
 */
public interface IMvpPresenter {
}
