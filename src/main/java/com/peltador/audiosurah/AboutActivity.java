/*
 * Shows the about screen by filling in BaseActivity's hooks: the layout id, toolbar setup and
 * activity initialisation. Its toolbar shows the about title, and its navigation icon acts like
 * Back.
 */
package com.peltador.audiosurah;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

public class AboutActivity extends BaseActivity
{
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_about;
    }
    @Override
    protected void setupToolbar(Bundle savedInstanceState)
    {
        // mToolbar is set by the view binding; while it is null, the toolbar is left unconfigured.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            // The action bar's own title is cleared so that only the toolbar's title string
            // appears.
            getSupportActionBar().setTitle(null);
            mToolbar.setTitle(R.string.action_about);
            mToolbar.setNavigationIcon(R.drawable.ic_back);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    protected void initActivity(Bundle savedInstanceState)
    {
        activity = this;
    }
}
