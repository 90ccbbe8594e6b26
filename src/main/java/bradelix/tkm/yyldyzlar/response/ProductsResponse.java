/*
 * The answer to a shop's product request; ShopActivity hands the list, together with the shop, to
 * ProductsAdapter.
 */
package bradelix.tkm.yyldyzlar.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import bradelix.tkm.yyldyzlar.models.Product;

import java.util.ArrayList;

public class ProductsResponse extends StandartResponse {

    @Expose
    @SerializedName("products")
    private ArrayList<Product> products;

    public ArrayList<Product> getProducts() {
        return products;
    }
}
