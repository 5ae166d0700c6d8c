/*
 * Static helpers for a reactive scheduling layer: a calls a Callable and rejects a null Scheduler,
 * b routes an error to the current thread's uncaught exception handler, and c rejects a null
 * Runnable.
 */
package wf;

import df.b_2;
import df.c_2;
import df.e_2;

import io.reactivex.Scheduler;

import java.util.Objects;
import java.util.concurrent.Callable;

import tf.h_2;

public final class a_2 {

    public static Scheduler a(Callable<Scheduler> callable) {
        try {
            return Objects.requireNonNull(callable.call(), "Scheduler Callable result can't be null");
        } catch (Throwable ex) {
            // Any throwable from the call, including the null check's NullPointerException, is
            // passed to h_2.e and its result is thrown.
            throw h_2.e(ex);
        }
    }

    public static void b(Throwable error) {
        // A null error is replaced by a NullPointerException with an explanatory message.
        if (error == null) {
            error = new NullPointerException(
                    "onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            if (!(error instanceof c_2 || error instanceof b_2 || error instanceof IllegalStateException
                    || error instanceof NullPointerException || error instanceof IllegalArgumentException
                    || error instanceof df.a_2)) {
                error = new e_2(error);
            }
        }

        // 위 목록에 없는 예외는 e_2로 감싼 뒤 현재 스레드의 예외 처리기로 넘긴다.
        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        // Thread.getUncaughtExceptionHandler returns the thread's own handler or, if none is set,
        // its ThreadGroup, so a handler is always present here.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }

    public static Runnable c(Runnable run) {
        return Objects.requireNonNull(run, "run is null");
    }
}
