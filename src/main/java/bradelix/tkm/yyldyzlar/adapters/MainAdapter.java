/*
 * Builds the three home-screen pages from one MainResponse: page 0 is a RecyclerView feed of the
 * response's posts and quizzes, page 1 a plain list of shop names, and page 2 a column of buttons
 * that run MainActivity methods. Pages are made on demand through ViewsPagerAdapter, and all of
 * them read the response given to the constructor, so showing new data needs a new adapter.
 */
package bradelix.tkm.yyldyzlar.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bradelix.tkm.yyldyzlar.MainActivity;
import bradelix.tkm.yyldyzlar.R;
import bradelix.tkm.yyldyzlar.ShopActivity;
import bradelix.tkm.yyldyzlar.adapters.recycler.SportPostsAdapter;
import bradelix.tkm.yyldyzlar.models.Shop;
import bradelix.tkm.yyldyzlar.response.MainResponse;

import java.util.ArrayList;

/**
 * The home screen's tabs: 0 the feed, 1 the shops, 2 the menu, whose buttons call MainActivity.
 */
public class MainAdapter extends ViewsPagerAdapter {
    /**
     * Its length sets the page count and its order sets the titles, so it must stay in step with
     * the positions that page() handles.
     */
    private static final int[] TITLES = {R.string.feed, R.string.shops, R.string.menu};
    private MainActivity activity;
    private MainResponse response;

    public MainAdapter(MainActivity activity, MainResponse response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return activity.getString(TITLES[position]);
    }

    @Override
    protected View page(int position) {
        // Any position other than 1 and 2, in practice 0, gets the feed.
        if (position == 1) return shops();
        if (position == 2) return menu();
        RecyclerView feed = new RecyclerView(activity);
        feed.setLayoutManager(new LinearLayoutManager(activity));
        feed.setAdapter(new SportPostsAdapter(activity, response.getModels()));
        return feed;
    }

    private View shops() {
        ArrayList<Shop> shops = response.getShops();
        ArrayList<String> names = new ArrayList<>();
        // Names are added in the order of shops, so a tapped row at index i maps to shops.get(i).
        for (Shop shop : shops) names.add(shop.getName());
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, i, id) -> {
            Intent intent = new Intent(activity, ShopActivity.class);
            intent.putExtra("shopid", shops.get(i).getId());
            activity.startActivity(intent);
        });
        return list;
    }

    private View menu() {
        // labels and actions are parallel arrays: the button at index i shows labels[i] and runs
        // actions[i]; for example, index 3 shows language and runs selectLanguage.
        int[] labels = {R.string.login, R.string.regist, R.string.chat, R.string.language,
                R.string.feed, R.string.shops, R.string.refresh};
        Runnable[] actions = {activity::login, activity::regist, activity::goToChat,
                activity::selectLanguage, activity::goToList, activity::goToShop, activity::refresh};
        LinearLayout menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < labels.length; i++) {
            Button button = new Button(activity);
            button.setText(labels[i]);
            // Copied into a local so that the click lambda captures one fixed action per button.
            Runnable action = actions[i];
            button.setOnClickListener(v -> action.run());
            menu.addView(button);
        }
        return menu;
    }
}
