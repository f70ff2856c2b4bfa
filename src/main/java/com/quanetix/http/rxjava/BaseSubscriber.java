/*
 * Adapts a Reactive Streams subscriber into success, finish and failure callbacks for subclasses.
 * It asks for all items up front and hands each one to onSuccess. On completion it calls onFinish;
 * on an error it calls onFinish and then onFail with null.
 */
package com.quanetix.http.rxjava;

import com.quanetix.http.exception.ApiException;
import com.quanetix.lowbase.util.MLog;

import java.io.IOException;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import retrofit2.HttpException;

public abstract class BaseSubscriber<T> implements Subscriber<T> {
    private static final String TAG = "BaseSubscriber";
    /**
     * Static and shared by every subscriber. Each constructor given a non-null id overwrites it,
     * so it holds the last id passed in.
     */
    public static int  UniqueRequestIdDefault = -1;



    public BaseSubscriber(Integer uniqueRequestId){
        if (uniqueRequestId != null) {
            UniqueRequestIdDefault = uniqueRequestId;
        }
    }


    @Override
    public void onSubscribe(Subscription s) {
        // Long.MAX_VALUE requests an unbounded number of items, so the publisher is never held
        // back.
        s.request(Long.MAX_VALUE);
    }


    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    /**
     * onFinish runs on both error and completion; an error then reaches onFail, which has no
     * data to hand on.
     */
    @Override
    public void onError(Throwable e) {
        MLog.d(TAG, "OnError ==" + e);
        // onFinish runs before onFail, so a subclass sees its teardown before the failure
        // callback. The throwable itself is only logged.
        onFinish();

        boolean blackout = false;

        if (e instanceof HttpException || e instanceof IOException) {
            blackout = true;
        } else if (e instanceof ApiException) {
            blackout = true;
        }
        onFail(null);
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    /**
     * Called once per item, so a stream of several items calls it several times.
     */
    public abstract void onSuccess(T dataBean);

    public abstract void onFinish();


    public abstract void onFail(T dataBean);
}
