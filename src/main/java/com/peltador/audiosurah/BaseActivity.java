/*
 * Base for the app's screens. onCreate sets the layout a subclass names and binds its annotated
 * views with ButterKnife. It then calls five empty hooks in a fixed order, which subclasses
 * override as needed. onDestroy releases the binding, and two helpers start another screen of the
 * app.
 */
package com.peltador.audiosurah;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.peltador.helper.AppExceptionHandling;

public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected Activity activity;
    protected AppExceptionHandling exceptionHandling;
    /**
     * Set in onCreate and released in onDestroy, so views bound here are valid only between those
     * two calls.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife finds views in the content view, so the layout must be set before binding.
        setContentView(getLayoutId());
        // Binding comes before the hooks so each of them sees the bound views.
        unbinder = ButterKnife.bind(this);
        // The hooks run in this order, and each gets the saved state, which is null on a first
        // start.
        initialize(savedInstanceState);
        initActivity(savedInstanceState);
        setupToolbar(savedInstanceState);
        setupViews(savedInstanceState);
        setupListeners(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected void initialize(Bundle savedInstanceState) {
    }

    protected void initActivity(Bundle savedInstanceState) {
    }

    protected void setupToolbar(Bundle savedInstanceState) {
    }

    protected void setupViews(Bundle savedInstanceState) {
    }

    protected void setupListeners(Bundle savedInstanceState) {
    }

    /**
     * The extras are copied into the intent, so the started screen reads them from its own intent.
     */
    public void openActivity(Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtras(extras);
        startActivity(intent);
    }

    public void launchActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }
}
