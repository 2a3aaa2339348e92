/*
 * An AppCompatActivity base that applies a stored night mode and the app theme on creation, and
 * binds ButterKnife views whenever a layout is set.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.velretec.music.R;

public class ThemedActivity extends AppCompatActivity {

    public SharedPreferences mPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default preferences file, where the settings screen stores "theme".
        mPreferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);
        mPreferences.edit();

        // Night mode and theme are applied only when a theme value is stored, so the default 1 is
        // never used because the key is known to exist.
        if( mPreferences.contains("theme")) {
            AppCompatDelegate.setDefaultNightMode(mPreferences.getInt("theme", 1));
            setTheme(R.style.AppTheme);

        }
    }

    @Override
    public final void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        LayoutInflater.from(this);

        // Binding must follow super.setContentView so the annotated views already exist in the
        // decor view. The method is final, so subclasses always get this binding.
        ButterKnife.bind(this, getWindow().getDecorView());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


}
