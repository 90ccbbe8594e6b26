package bradelix.tkm.yyldyzlar.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The code every answer carries: 1 when the server did what was asked.
 */
public class StandartResponse {

    @Expose
    @SerializedName("code")
    private int code;

    public int getCode() {
        return code;
    }
}
