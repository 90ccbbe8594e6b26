/*
 * Shows one banner taken from the launching intent under the key "banner": its text, its image
 * loaded through Glide with placeholder and error drawables, and a call button. Tapping the image
 * opens ImageZoomableActivity with a one-element URL list, and the call button opens the dialer
 * with the banner's phone number.
 */
package bradelix.tkm.yyldyzlar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;

import bradelix.tkm.yyldyzlar.app.Controller;
import bradelix.tkm.yyldyzlar.models.Banner;

import java.util.ArrayList;

public class BannerDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_detail);
        setTitle(R.string.app_name);
        Banner banner = getIntent().getParcelableExtra("banner");
        // Without a banner the screen keeps the bare layout and no click handlers are attached, so
        // the call button does nothing.
        if (banner == null) return;
        AppCompatTextView textView = findViewById(R.id.banner_text);
        AppCompatImageView imageView = findViewById(R.id.banner_image);
        textView.setText(banner.getText());
        if (banner.getImage() != null) {
            String url = Controller.getUrl(banner.getImage());

            Glide.with(this)
                    .load(url)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.error)
                    .into(imageView);
            // The listener is attached only when there is an image, and it reuses the same full
            // URL that Glide loaded.
            imageView.setOnClickListener(v -> {
                Intent intent=new Intent(BannerDetailActivity.this,ImageZoomableActivity.class);
                // ImageZoomableActivity reads a list of urls
                ArrayList<String> urls = new ArrayList<>();
                urls.add(url);
                intent.putStringArrayListExtra("urls",urls);
                startActivity(intent);
            });

        }
        // ACTION_DIAL only puts the number into the dialer; the user still has to place the call.
        findViewById(R.id.banner_call).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + banner.getPhone()))));

    }
}
