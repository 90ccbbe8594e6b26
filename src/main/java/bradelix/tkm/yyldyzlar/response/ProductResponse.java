/*
 * The answer to a product request; ProductDetailActivity reads the view count from the product it
 * carries.
 */
package bradelix.tkm.yyldyzlar.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import bradelix.tkm.yyldyzlar.models.Product;

public class ProductResponse extends StandartResponse {

    @Expose
    @SerializedName("product")
    private Product product;

    public Product getProduct() {
        return product;
    }
}
