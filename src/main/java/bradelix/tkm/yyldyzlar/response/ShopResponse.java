/*
 * The answer to a shop request, carrying the Shop whose name ShopActivity shows.
 */
package bradelix.tkm.yyldyzlar.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import bradelix.tkm.yyldyzlar.models.Shop;

public class ShopResponse extends StandartResponse {

    @Expose
    @SerializedName("shop")
    private Shop shop;

    public Shop getShop() {
        return shop;
    }
}
