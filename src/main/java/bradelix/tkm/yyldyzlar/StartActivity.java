/*
 * Applies a saved language, if there is one, to the application's resources before starting
 * MainActivity, so the home screen opens in that language. finish removes this screen from the
 * back stack.
 */
package bradelix.tkm.yyldyzlar;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import bradelix.tkm.yyldyzlar.app.SPManager;

/**
 * The launcher: applies the language chosen before, then opens the home screen.
 */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String lang = SPManager.getInstance(this).getData(SPManager.LANG);
        if (lang != null)
            MainActivity.setLanguage(getApplicationContext().getResources(), lang);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
