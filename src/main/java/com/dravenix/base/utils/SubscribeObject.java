/*
 * Holds one value and pushes each new value to listeners registered on the object, either directly
 * or through an RxJava Observable. setParameter stores the value and then calls every listener in
 * the queue synchronously on the caller's thread. newObservableOfParameterChanged creates, for
 * each subscription, a listener that forwards values to that subscriber, registers it on subscribe
 * and removes it on unsubscribe. The observable holds the object only weakly, so subscribing does
 * not keep it alive. Subscribers get only values set after they subscribe, never the current one,
 * and the stream never completes.
 */
package com.dravenix.base.utils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 带有Parameter属性的Object，对于key-value的监听变更
 */
public class SubscribeObject<T> {
    private T parameter;
    /**
     * Created lazily by the first register call, so it stays null until then and notify does
     * nothing while it is null.
     */
    protected ConcurrentLinkedQueue<OnParameterChangedListener<T>> mParameterChangedListeners;

    public SubscribeObject() {
        this(null);
    }

    public SubscribeObject(T parameter) {
        this.parameter = parameter;
    }

    public void setParameter(T parameter) {
        this.parameter = parameter;
        notifyParameterChanged();
    }

    public T getParameter() {
        return this.parameter;
    }

    /**
     * Each subscription adds its own listener, so two subscribers mean two entries in the queue.
     */
    public Observable<T> newObservableOfParameterChanged() {
        return Observable.create(new LPObjectParameterOnSubscribe<T>(this));
    }

    protected void notifyParameterChanged() {
        if (mParameterChangedListeners != null && mParameterChangedListeners.size() > 0) {
            // Observable.from with no scheduler walks the queue on the calling thread, and each
            // listener reads getParameter at call time rather than a captured copy.
            Observable.from(mParameterChangedListeners).subscribe(new Action1<OnParameterChangedListener<T>>() {
                @Override
                public void call(OnParameterChangedListener<T> tOnParameterChangedListener) {
                    tOnParameterChangedListener.onParameterChanged(getParameter());
                }
            });
        }
    }

    protected void registerParameterChangedListener(OnParameterChangedListener<T> listener) {
        if (mParameterChangedListeners == null) {
            mParameterChangedListeners = new ConcurrentLinkedQueue<OnParameterChangedListener<T>>();
        }
        // A null listener is ignored, but the queue is still created.
        if (listener != null) {
            mParameterChangedListeners.add(listener);
        }
    }

    /**
     * Removes a single matching entry; an unknown listener or a missing queue leaves everything
     * unchanged.
     */
    protected void unregisterParameterChangedListener(OnParameterChangedListener<T> listener) {
        if (mParameterChangedListeners != null) {
            mParameterChangedListeners.remove(listener);
        }
    }

    protected static class LPObjectParameterOnSubscribe<T> implements Observable.OnSubscribe<T> {
        /**
         * Weak, so a live subscription does not stop the owning object from being collected.
         */
        protected WeakReference<SubscribeObject> mParameter;

        public LPObjectParameterOnSubscribe(SubscribeObject object) {
            assert object != null;
            mParameter = new WeakReference<SubscribeObject>(object);
        }

        @Override
        public void call(final Subscriber<? super T> subscriber) {
            // If the object is already collected, the subscriber gets no values and no completion
            // signal.
            if (mParameter.get() != null) {
                final OnParameterChangedListener<T> listener = new OnParameterChangedListener<T>() {
                    @Override
                    public void onParameterChanged(T parameter) {
                        // Drops values that arrive after unsubscribe but before the listener is
                        // removed.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(parameter);
                        }
                    }
                };
                SubscribeObject object = mParameter.get();
                if (object != null) {
                    object.registerParameterChangedListener(listener);
                }
                // Ties listener removal to the subscriber's lifetime; without this the queue would
                // keep calling dead subscribers.
                subscriber.add(new Subscription() {
                    private final AtomicBoolean unsubscribed = new AtomicBoolean();

                    @Override
                    public void unsubscribe() {
                        unsubscribed.set(true);
                        if (mParameter != null) {
                            SubscribeObject subject = mParameter.get();
                            if (subject != null) {
                                subject.unregisterParameterChangedListener(listener);
                            }
                        }
                    }

                    @Override
                    public boolean isUnsubscribed() {
                        return unsubscribed.get();
                    }
                });
            }
        }
    }

    protected interface OnParameterChangedListener<T> {
        void onParameterChanged(T parameter);
    }

}
