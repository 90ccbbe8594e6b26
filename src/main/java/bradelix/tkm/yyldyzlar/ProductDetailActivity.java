package bradelix.tkm.yyldyzlar;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import bradelix.tkm.yyldyzlar.app.Controller;
import bradelix.tkm.yyldyzlar.app.ResponseCallback;
import bradelix.tkm.yyldyzlar.models.Product;
import bradelix.tkm.yyldyzlar.models.Shop;
import bradelix.tkm.yyldyzlar.response.ProductResponse;

/**
 * The product of the "product" extra, of the shop of the "shop" extra; opening it counts a view
 * on the server, and the views shown follow the server's answer.
 */
public class ProductDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        Product product = (Product) getIntent().getSerializableExtra("product");
        Shop shop = (Shop) getIntent().getSerializableExtra("shop");
        ((TextView) findViewById(R.id.text)).setText(product.getText());
        ((TextView) findViewById(R.id.shop)).setText(shop.getName());
        TextView views = findViewById(R.id.views);
        views.setText(String.valueOf(product.getView()));
        ImageZoomableActivity.showCover(this, findViewById(R.id.image), product.getImages());
        Controller.getApi().product(product.getId(), 0, Controller.CODE).enqueue(new ResponseCallback<ProductResponse>(this) {
            @Override
            protected void onSuccess(ProductResponse body) {
                views.setText(String.valueOf(body.getProduct().getView()));
            }
        });
    }
}
