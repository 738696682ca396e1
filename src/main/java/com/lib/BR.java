package com.lib;

/**
 * Auto-generated
 * <p>
 * This class holds the constants for the BR-ids used in data-binding.
 */
public class BR {
    /**
     * Id 0 stands for every bound property, so notifying it refreshes all bindings.
     */
    public static final int _all = 0;
}
