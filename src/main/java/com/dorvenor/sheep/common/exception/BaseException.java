/*
 * Checked exception that carries only a message, with no cause attached.
 */
package com.dorvenor.sheep.common.exception;

public class BaseException extends Exception {

    public BaseException(String msg) {
        super(msg);
    }

}
