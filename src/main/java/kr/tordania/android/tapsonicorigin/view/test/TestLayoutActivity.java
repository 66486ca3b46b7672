/*
 * Minimal activity that only shows the activity_layout resource, with no state, injection or view
 * binding of its own.
 */
package kr.tordania.android.tapsonicorigin.view.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.prilevik.game.origin.R;

public class TestLayoutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_layout);
    }

}
