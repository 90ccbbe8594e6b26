/*
 * Tests the shop screen, reached from the feed's shop post, from the shops tab or from an intent
 * with a shopid extra. The tests check the product list, and that opening a product counts a view
 * both in the row and on the server. They also check that a product picture is replaced when its
 * row is rebound, and that a shop id the server does not know shows an error.
 */
package bradelix.tkm.yyldyzlar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubs.ServerStandIn;

public class ShopTest extends AppRunner {

    @Test
    public void shopPostOpensTheShopAndAProductCountsItsView() throws Exception {
        MainActivity main = home();
        FeedTest.row(main, 0, R.id.content).performClick();
        ShopActivity shop = next(main, ShopActivity.class);
        RecyclerView products = shop.findViewById(R.id.list);
        waitFor(() -> products.getChildCount() == 2);
        assertEquals("Старт", ((TextView) shop.findViewById(R.id.text)).getText().toString());
        assertEquals(Arrays.asList(Arrays.asList("Футбольный мяч", "5"), Arrays.asList("Кроссовки", "0")), rows(products));
        products.getChildAt(0).performClick();
        // The row's view count rises from 5 to 6 right after the click, before the server has been
        // checked.
        assertEquals(Arrays.asList("Футбольный мяч", "6"), texts(products.getChildAt(0)));
        ProductDetailActivity product = next(shop, ProductDetailActivity.class);
        // The server's first product must also reach 6 views, and the product screen then shows
        // its name, its shop and that count.
        waitFor(() -> ServerStandIn.data.getAsJsonArray("products").get(0).getAsJsonObject().get("view").getAsInt() == 6);
        waitFor(() -> texts(product.findViewById(android.R.id.content)).equals(Arrays.asList("Футбольный мяч", "Старт", "6")));
    }

    @Test
    public void rowBoundAgainToAProductWithoutCoverDropsThePicture() throws Exception {
        // Started directly from an intent with shopid 1, without going through the home screen.
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent().putExtra("shopid", 1)).setup().get();
        RecyclerView products = shop.findViewById(R.id.list);
        waitFor(() -> products.getChildCount() == 2);
        RecyclerView.ViewHolder row = products.findViewHolderForAdapterPosition(0);
        ImageView image = row.itemView.findViewById(R.id.product_image);
        int placeholder = shop.getDrawable(R.drawable.placeholder).getIntrinsicWidth();
        // Only intrinsic widths are compared, so the wait ends once the loaded picture's width
        // differs from the placeholder's.
        waitFor(() -> image.getDrawable().getIntrinsicWidth() != placeholder);
        Drawable picture = image.getDrawable();
        // The second product has no cover, so rebinding this row to it must replace the picture
        // rather than keep the old one.
        products.getAdapter().bindViewHolder(row, 1);
        assertNotSame(picture, image.getDrawable());
    }

    @Test
    public void shopsTabOpensTheTappedShop() throws Exception {
        MainActivity main = home();
        ListView shops = page(main, ListView.class);
        // Item 1 is the second shop, and its id 2 is passed on as the shopid extra.
        shops.performItemClick(shops.getChildAt(1), 1, 1);
        assertEquals(2, next(main, ShopActivity.class).getIntent().getIntExtra("shopid", 0));
    }

    @Test
    public void unknownShopShowsAnErrorAndNoProducts() throws Exception {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, new Intent().putExtra("shopid", 99)).setup().get();
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(string(R.string.network_error), ShadowToast.getTextOfLatestToast());
        // No adapter is set when the shop is not found, so the list shows no products.
        assertNull(((RecyclerView) shop.findViewById(R.id.list)).getAdapter());
    }
}
