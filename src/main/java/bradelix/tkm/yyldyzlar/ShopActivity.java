/*
 * Shows a shop from the "shopid" extra and its products through two chained requests. The product
 * list is requested only after the shop has loaded, because ProductsAdapter is built with that
 * Shop. The list has no adapter until both answers arrive, and a refused shop request means the
 * products are never requested.
 */
package bradelix.tkm.yyldyzlar;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bradelix.tkm.yyldyzlar.adapters.recycler.ProductsAdapter;
import bradelix.tkm.yyldyzlar.app.Controller;
import bradelix.tkm.yyldyzlar.app.ResponseCallback;
import bradelix.tkm.yyldyzlar.models.Shop;
import bradelix.tkm.yyldyzlar.response.ProductsResponse;
import bradelix.tkm.yyldyzlar.response.ShopResponse;

/**
 * The shop of the "shopid" extra and its products.
 */
public class ShopActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        // Without the extra, the id is 0 and is sent as is.
        int shopId = getIntent().getIntExtra("shopid", 0);
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        Controller.getApi().shop(shopId, Controller.CODE).enqueue(new ResponseCallback<ShopResponse>(this) {
            @Override
            protected void onSuccess(ShopResponse body) {
                Shop shop = body.getShop();
                ((TextView) findViewById(R.id.text)).setText(shop.getName());
                // context is the outer callback's field, which holds this activity.
                Controller.getApi().products(shopId, Controller.CODE).enqueue(new ResponseCallback<ProductsResponse>(context) {
                    @Override
                    protected void onSuccess(ProductsResponse body) {
                        list.setAdapter(new ProductsAdapter(ShopActivity.this, body.getProducts(), shop));
                    }
                });
            }
        });
    }
}
