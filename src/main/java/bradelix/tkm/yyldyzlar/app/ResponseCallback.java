package bradelix.tkm.yyldyzlar.app;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import bradelix.tkm.yyldyzlar.R;
import bradelix.tkm.yyldyzlar.response.StandartResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands on an answer with code 1; a refused answer, a failed status or a failed call goes to
 * onRefused, which by default shows the network error.
 */
public abstract class ResponseCallback<T extends StandartResponse> implements Callback<T> {
    protected final Context context;

    protected ResponseCallback(Context context) {
        this.context = context;
    }

    /**
     * For a text that is shown before the server has it: runs undo when the server refuses it.
     */
    public static ResponseCallback<StandartResponse> undo(Context context, Runnable undo) {
        return new ResponseCallback<StandartResponse>(context) {
            @Override
            protected void onSuccess(StandartResponse body) {
            }

            @Override
            protected void onRefused() {
                undo.run();
                super.onRefused();
            }
        };
    }

    protected abstract void onSuccess(T body);

    protected void onRefused() {
        Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful() && response.body() != null && response.body().getCode() == 1)
            onSuccess(response.body());
        else onRefused();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (t.getMessage() != null)
            Log.e(Controller.TAG, t.getMessage());
        onRefused();
    }
}
