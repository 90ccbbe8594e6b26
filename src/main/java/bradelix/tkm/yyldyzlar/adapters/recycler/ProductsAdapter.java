/*
 * Shows one shop's products as cards with a cover image, text and view count. Glide loads each
 * cover from the URL that Controller.getUrl builds out of the image path. Tapping a card opens
 * ProductDetailActivity with the product and this adapter's shop as extras. It also raises the
 * shown view count on the spot.
 */
package bradelix.tkm.yyldyzlar.adapters.recycler;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import bradelix.tkm.yyldyzlar.ProductDetailActivity;
import bradelix.tkm.yyldyzlar.R;
import bradelix.tkm.yyldyzlar.app.Controller;
import bradelix.tkm.yyldyzlar.models.Image;
import bradelix.tkm.yyldyzlar.models.Product;
import bradelix.tkm.yyldyzlar.models.Shop;

import java.util.ArrayList;

public class ProductsAdapter extends RecyclerView.Adapter<ProductsAdapter.ViewHolder> {
    private ArrayList<Product> data;
    private LayoutInflater inflater;
    private Context context;
    /**
     * The same shop is passed along with every product opened from this list.
     */
    private Shop shop;

    public ProductsAdapter(Context c, ArrayList<Product> data, Shop shop) {
        this.context = c;
        this.inflater = LayoutInflater.from(c);
        this.data = data;
        this.shop = shop;
    }

    /**
     * Replaces the list reference without copying it and redraws every row.
     */
    public void setData(ArrayList<Product> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = inflater.inflate(R.layout.product_item, parent, false);
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Product product = data.get(position);
        Image cover = product.getCover();
        // With no cover the row is cleared, so a recycled row drops the previous product's image.
        if (cover != null) {
            // The placeholder shows while the image loads, and the error drawable replaces it if
            // the load fails.
            Glide.with(context).load(Controller.getUrl(cover.getPath())).placeholder(R.drawable.placeholder).error(R.drawable.error).into(holder.image);
        } else {
            Glide.with(context).clear(holder.image);
        }
        holder.text.setText(product.getText());
        // String.valueOf is needed because setText(int) would treat the count as a string resource
        // id.
        holder.views.setText(String.valueOf(product.getView()));
        // The listener is set again on every bind and captures this position's product, so a
        // recycled card never opens the product it showed before.
        holder.content.setOnClickListener(view -> {
            Intent intent = new Intent(context, ProductDetailActivity.class);
            // Passing the product and shop as extras requires them to be Serializable or
            // Parcelable.
            intent.putExtra("product", product);
            intent.putExtra("shop", shop);
            context.startActivity(intent);
            // Count the view locally so the list reflects it right away
            product.setView(product.getView() + 1);
            // The text is set directly because changing the model alone would not redraw the row
            // until it is bound again; for example, 12 views shows 13 at once.
            holder.views.setText(String.valueOf(product.getView()));
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView text;
        private AppCompatImageView image;
        private CardView content;
        private AppCompatTextView views;

        ViewHolder(@NonNull View v) {
            super(v);
            this.text = v.findViewById(R.id.product_text);
            this.image = v.findViewById(R.id.product_image);
            this.content = v.findViewById(R.id.content);
            this.views = v.findViewById(R.id.views);
        }
    }
}
