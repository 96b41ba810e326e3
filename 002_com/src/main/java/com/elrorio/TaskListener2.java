/*
 * Callbacks for a task's start, success with its model, error, cancellation and finish.
 */
package com.elrorio;

public interface TaskListener2<M> {

    void onSuccess(Subscribable<M> subject, M model);

    void onStart(Subscribable<M> subject);

    void onError(Subscribable<M> subject, Throwable throwable);

    void onCancel(Subscribable<M> subject);

    void onFinish(Subscribable<M> subject);

}
