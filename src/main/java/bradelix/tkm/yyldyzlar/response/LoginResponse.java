/*
 * The answer to a login request, carrying the logged-in User besides the shared code.
 */
package bradelix.tkm.yyldyzlar.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import bradelix.tkm.yyldyzlar.models.User;

public class LoginResponse extends StandartResponse {

    @Expose
    @SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }
}
