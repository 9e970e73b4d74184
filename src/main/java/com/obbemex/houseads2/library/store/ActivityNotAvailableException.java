/*
 * Checked exception raised by StoreManager's store classes when no installed activity can open the
 * requested store page.
 */
package com.obbemex.houseads2.library.store;

public class ActivityNotAvailableException extends Exception {

    public ActivityNotAvailableException() {
    }

    public ActivityNotAvailableException(String message) {
        super(message);
    }

    public ActivityNotAvailableException(String message, Throwable cause) {
        super(message, cause);
    }

    public ActivityNotAvailableException(Throwable cause) {
        super(cause);
    }
}
