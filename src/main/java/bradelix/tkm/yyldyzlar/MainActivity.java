/*
 * Home screen with a banner slider and a tabbed main pager. onCreate runs init to install empty
 * adapters and the slider timer, then load fetches the main data; refresh repeats that fetch. Each
 * successful load feeds the banners into the existing banner adapter and replaces the main pager's
 * adapter. The public methods are navigation entry points: language choice, login and registration
 * screens, switching the main pager's page, and opening the chat.
 */
package bradelix.tkm.yyldyzlar;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import bradelix.tkm.yyldyzlar.adapters.BannerAdapter;
import bradelix.tkm.yyldyzlar.adapters.MainAdapter;
import bradelix.tkm.yyldyzlar.app.Controller;
import bradelix.tkm.yyldyzlar.app.SPManager;
import bradelix.tkm.yyldyzlar.app.SliderTask;
import bradelix.tkm.yyldyzlar.response.MainResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {
    private ViewPager mainPager;
    private AppBarLayout appBarLayout;
    private BannerAdapter bannerAdapter;
    private ProgressDialog dialog;
    private final Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // init must run first because load uses the dialog and bannerAdapter that init creates.
        init();
        load();
    }

    public void refresh() {
        load();
    }

    /**
     * Sets the JVM default locale and pushes a fresh Configuration that carries only this locale
     * into the given resources. It is package-private and static, so it needs no activity
     * instance.
     */
    static void setLanguage(Resources resources, String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        resources.updateConfiguration(config, null);
    }

    private void load() {
        dialog.show();
        Controller.getApi().main(Controller.CODE, 0, 50).enqueue(new Callback<MainResponse>() {
            @Override
            public void onResponse(Call<MainResponse> call, Response<MainResponse> response) {
                // Banners go into the existing adapter, while the main pager gets a brand-new
                // adapter built from the response.
                if (response.body() != null && response.isSuccessful()) {
                    bannerAdapter.setData(response.body().getBanners());
                    setMainAdapter(response.body());
                } else {
                    Toast.makeText(MainActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                }
                // Dismissed on both branches; after that any error body is read, and the
                // IOException its read can throw is caught and logged.
                dialog.dismiss();
                try {
                    if (response.errorBody() != null)
                        Log.e(Controller.TAG, response.errorBody().string());
                } catch (IOException e) {
                    if (e.getMessage() != null)
                        Log.e(Controller.TAG, e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<MainResponse> call, Throwable t) {
                // A transport failure is only logged, with no toast, unlike an unsuccessful
                // response.
                dialog.dismiss();
                if (t.getMessage() != null)
                    Log.e(Controller.TAG, t.getMessage());
            }
        });
    }

    private void init() {
        ViewPager bannerPager = findViewById(R.id.banner_pager);
        mainPager = findViewById(R.id.main_pager);
        appBarLayout = findViewById(R.id.app_bar);
        mainPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Any page switch re-expands the app bar with animation, so it is fully shown on
                // the new page.
                appBarLayout.setExpanded(true, true);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // This dialog keeps the default cancelable setting, so the user can dismiss it while
        // loading.
        dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.wait));
        bannerAdapter = new BannerAdapter(this, new ArrayList<>());
        bannerPager.setAdapter(bannerAdapter);
        // Gives the pager and tabs an empty MainResponse to show before the first response
        // arrives.
        setMainAdapter(null);
        // Slider first runs after 4 s, then every 5 s, until the activity is destroyed.
        timer.scheduleAtFixedRate(new SliderTask(bannerAdapter, this, bannerPager), 4000, 5000);
    }

    private void setMainAdapter(MainResponse response) {
        MainResponse mainResponse;
        if (response == null) mainResponse = new MainResponse();
        else mainResponse = response;
        TabLayout mainTabs = findViewById(R.id.main_tabs);

        // A new adapter is built on every call, and setupWithViewPager rebuilds the tabs from it.
        MainAdapter mainAdapter = new MainAdapter(this, mainResponse);
        mainPager.setAdapter(mainAdapter);
        mainTabs.setupWithViewPager(mainPager);

    }

    public void selectLanguage() {
        // The dialog cannot be cancelled, so it closes only when an item is picked.
        new AlertDialog.Builder(this)
                .setItems(R.array.languages, (dialogInterface, i) -> {
                    Intent intent = new Intent(MainActivity.this, StartActivity.class);
                    // Index 0 maps to "tk" and any other index to "ru", so this must match the
                    // order of R.array.languages.
                    String lang = i == 0 ? "tk" : "ru";
                    // Saved and applied before StartActivity starts, and this activity finishes so
                    // it does not stay under the new one.
                    SPManager.getInstance(this).setdata(SPManager.LANG, lang);
                    setLanguage(getResources(), lang);
                    startActivity(intent);
                    finish();
                })
                .setCancelable(false)
                .show();
    }

    public void login() {
        startActivity(new Intent(MainActivity.this, LoginActivity.class));
    }

    public void regist() {
        startActivity(new Intent(MainActivity.this, RegistrationActivity.class));

    }

    public void goToList() {
        // Page indices 0 and 1 here and in goToShop depend on the page order of MainAdapter.
        mainPager.setCurrentItem(0, true);
    }

    public void goToShop() {
        mainPager.setCurrentItem(1, true);
    }

    public void goToChat() {
        startActivity(new Intent(this, ChatActivity.class));
    }

    @Override
    protected void onDestroy() {
        // Stops SliderTask; otherwise the Timer thread would keep moving the pager of a destroyed
        // activity.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back from any other page first returns to page 0, and only on page 0 does it leave the
        // activity.
        if (mainPager.getCurrentItem() != 0) {
            mainPager.setCurrentItem(0);
        } else super.onBackPressed();
    }
}
