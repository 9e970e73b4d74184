/*
 * Base splash screen that passes its incoming action and extras on to a target activity chosen by
 * the subclass. When isLoading() is true it shows a progress bar and runs onLoad() on an IO
 * thread. Back on the main thread it hands the result and the target intent to onComplete(), then
 * starts the target. Otherwise it calls redirectTask() after getDelay() milliseconds. onDestroy()
 * cancels both the subscription and the pending delayed task, so neither runs after the activity
 * is gone.
 */
package com.obbemex.houseads2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.ProgressBar;

import com.obbemex.houseads2.R;
import com.obbemex.houseads2.activity.RxAppCompatActivity;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public abstract class ISplashScreenActivity<T> extends RxAppCompatActivity {
    public static final long DELAY = 1000;

    /**
     * Target intent built in onCreate; subclasses may add extras to it before startMyActivity()
     * launches it.
     */
    protected Intent intent;
    protected Bundle savedInstanceState;
    private Handler handler = new Handler();
    private ProgressBar progressBar;

    public static final int DEFAULT_ENTER_ANIMATION = android.R.anim.fade_in;
    public static final int DEFAULT_EXIT_ANIMATION = android.R.anim.fade_out;

    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    public T onLoad(){
        return null;
    }
    public void onComplete(T result,Intent intent){}
    public void onError(Throwable error){}
    public abstract Class getActivityToStart();
    public boolean isLoading(){
        return false;
    }
    public long getDelay(){
        return DELAY;
    }
    public int getEnterAnimation(){
        return DEFAULT_ENTER_ANIMATION;
    }
    public int getExitAnimation(){
        return DEFAULT_EXIT_ANIMATION;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        setContentView(R.layout.splash_screen);

        // The local variable below shadows this field, so "this.intent" is the target and "intent"
        // is the one that started the splash.
        intent = new Intent(ISplashScreenActivity.this, getActivityToStart());
        Intent intent = getIntent();
        if(intent!=null){
            if(intent.getAction()!=null)
            this.intent.setAction(intent.getAction());
            if(intent.getExtras()!=null)
            this.intent.putExtras(intent.getExtras());
        }

        if(isLoading()){
            ViewStub stub = (ViewStub) findViewById(R.id.stub);
            progressBar = (ProgressBar) stub.inflate();
            progressBar.setVisibility(View.VISIBLE);
            mSubscriptions.add(loadAsync(this.intent));
        }else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    redirectTask();
                }
            }, getDelay());
        }
    }

    public abstract void redirectTask();

    /**
     * Finishes the splash after starting the target so Back does not return here; the transition
     * override follows both calls so it applies to this switch.
     */
    public void startMyActivity() {
        startActivity(intent);
        finish();
        overridePendingTransition(getEnterAnimation(), getExitAnimation());
    }

    private Subscription loadAsync(final Intent intent) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    // Runs on the IO scheduler; any exception thrown by onLoad() is delivered to
                    // onError on the main thread.
                    subscriber.onNext(onLoad());
                }catch(Exception e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<T>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the progress bar is hidden but no activity is started, so the
                        // subclass's onError() must decide what happens next.
                        ISplashScreenActivity.this.onError(e);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(T result) {
                        // onComplete() runs before startMyActivity() so it can still change the
                        // target intent.
                        ISplashScreenActivity.this.onComplete(result,intent);
                        startMyActivity();
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSubscriptions.unsubscribe();
        handler.removeCallbacksAndMessages(null);
    }
}
