package com.github.welveria.promise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The chat client's replies travel as promises: values are mapped, errors reach the caller. */
public class PromiseTest {

    @Test
    public void resolvedValueIsMappedAndRejectionReachesGet() throws Throwable {
        Deferred<Integer> ok = new Deferred<>();
        Promise<String> mapped = ok.promise.map(value -> "n=" + (value + 1));
        ok.resolve(41);
        assertEquals("n=42", mapped.get());

        Deferred<Integer> failing = new Deferred<>();
        Promise<String> failed = failing.promise.map(value -> "never");
        IllegalStateException error = new IllegalStateException("offline");
        failing.reject(error);
        try {
            failed.get();
            fail("a rejected promise must throw from get()");
        } catch (IllegalStateException thrown) {
            assertSame(error, thrown);
        }
    }
}
