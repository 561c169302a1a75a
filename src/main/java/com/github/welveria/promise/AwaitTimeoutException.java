/*
 * Unchecked error that Promise.await throws when a wait times out or is interrupted.
 */
package com.github.welveria.promise;

/**
 * await timeout exception.
 */
public class AwaitTimeoutException extends RuntimeException {
    public AwaitTimeoutException(Throwable e) {
        super("await timeout", e);
    }
}
