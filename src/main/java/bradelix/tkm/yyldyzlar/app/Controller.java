/*
 * Static helpers that the rest of the app shares. They build the Retrofit client for ServerApi and
 * keep the subscription list as JSON in SPManager. They also format dates, build image URLs and
 * multipart parts, save bitmaps to the media store, wire a send button and take view screenshots.
 * Subscription changes are read-modify-write cycles: each one loads the stored Subscribes, edits
 * its list and writes the whole object back.
 */
package bradelix.tkm.yyldyzlar.app;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import bradelix.tkm.yyldyzlar.R;
import bradelix.tkm.yyldyzlar.models.Subscribes;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Controller {

    public static final String TAG = "TM/YYLDYZLAR";

    public static final MediaType IMAGE_TYPE = MediaType.parse("image/*");
    public static final MediaType TEXT_TYPE = MediaType.parse("text/plain");

    private static final String BASE_URL = "http://server.example/yyldyz/public/";
    private static final String IMAGE_URL = "http://server.example/yyldyz/public/image/";

    /**
     * Passed as the code form field, as ChatUpdaterTask does when requesting the chat.
     */
    public static final String CODE = "";

    public static ServerApi getApi() {
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .setDateFormat("yyyy-MM-dd' 'HH:mm:ss").setLenient()
                .create();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(ServerApi.class);
    }

    /**
     * When nothing is stored under the subscribes key, an empty Subscribes is returned, whose
     * getScribes lazily yields an empty list.
     */
    public static Subscribes getSubscribes(Context context) {
        String data = SPManager.getInstance(context).getData(SPManager.SUBSCIBES);
        if (data == null) return new Subscribes();
        Gson gson = new GsonBuilder().setLenient().create();
        return gson.fromJson(data, Subscribes.class);
    }

    /**
     * Calendar months are zero-based, hence the plus one. Day 5 with month index 2 gives "05.03."
     * followed by the year. The year is only padded when it is below 10.
     */
    public static String date(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        return (day > 9 ? day : "0" + day) + "." + (month > 9 ? month : "0" + month) + "." + (year > 9 ? year : "0" + year);

    }

    private static void setSubscribes(Context context, Subscribes s) {
        Gson gson = new GsonBuilder().setLenient().create();
        String data = gson.toJson(s);
        SPManager.getInstance(context).setdata(SPManager.SUBSCIBES, data);
    }

    /**
     * Appends without checking for an existing entry, so the same model can be stored twice.
     */
    public static void addSubscibes(Context context, String model) {
        Subscribes s = getSubscribes(context);
        ArrayList<String> list = s.getScribes();
        list.add(model);
        s.setScribes(list);
        setSubscribes(context, s);
    }

    /**
     * Rebuilds the list keeping only entries not equal to model, so every duplicate of it is
     * dropped in one call.
     */
    public static void removeSubscibes(Context context, String model) {
        Subscribes s = getSubscribes(context);
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < s.getScribes().size(); i++) {
            if (!s.getScribes().get(i).equals(model))
                list.add(s.getScribes().get(i));
        }
        s.setScribes(list);
        setSubscribes(context, s);
    }

    public static String getUrl(String url) {
        return IMAGE_URL + url;
    }

    /**
     * A null body becomes a plain form field with value "0". Otherwise a file part named, for
     * example, "photo" with file name "photo.jpg" is returned.
     */
    public static MultipartBody.Part partGenerate(RequestBody requestBody, String name) {
        if (requestBody == null) return MultipartBody.Part.createFormData(name, "0");
        return MultipartBody.Part.createFormData(name, name + ".jpg", requestBody);
    }

    public static Uri getBitmapUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Writes the bitmap into the device image store under the title "Title" and returns the
        // parsed content location that insertImage reports.
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Wires an input_bar: a text that is not blank is cleared from the field and handed on.
     */
    public static void onSend(Activity activity, Consumer<String> send) {
        EditText edit = activity.findViewById(R.id.edit);
        activity.findViewById(R.id.send).setOnClickListener(v -> {
            String text = String.valueOf(edit.getText()).trim();
            // Trimming first means whitespace-only input is ignored and the field is left as is.
            if (text.isEmpty()) return;
            // The field is cleared before the text is handed on.
            edit.setText("");
            send.accept(text);
        });
    }

    public static Bitmap getScreenshot(View view) {

        // The view must already be laid out, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painting white first makes transparent parts of the view come out white instead of
        // transparent.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

}
