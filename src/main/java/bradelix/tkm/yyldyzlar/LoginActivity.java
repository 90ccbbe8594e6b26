/*
 * Signs a user in by phone. The login button validates the fields, then usercheck asks the backend
 * which path applies and Firebase sends an SMS code; after Firebase verification the backend login
 * or registration call runs, and success stores the user in SPManager and opens StartActivity. Two
 * fields carry state between these asynchronous steps. mode holds the usercheck answer until
 * verification finishes, and verification holds the Firebase verification id until the code is
 * typed. The flipper moves from the phone page to the code page once a code is sent, and one
 * non-cancelable ProgressDialog is reused across the steps.
 */
package bradelix.tkm.yyldyzlar;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import bradelix.tkm.yyldyzlar.app.Controller;
import bradelix.tkm.yyldyzlar.app.SPManager;
import bradelix.tkm.yyldyzlar.models.User;
import bradelix.tkm.yyldyzlar.response.LoginResponse;
import bradelix.tkm.yyldyzlar.response.StandartResponse;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    /**
     * Empty until onCodeSent fills it; getCredential needs it to pair the typed code with the sent
     * SMS.
     */
    private String verification = "";
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    private ViewFlipper flipper;
    private FirebaseAuth mAuth;
    private ProgressDialog dialog;
    /**
     * Backend code from usercheck: 1 leads to login after verification, any other value to
     * registration. Only 0 and 1 ever reach verification, because other codes stop at a toast.
     */
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Sets the language Firebase uses for its verification SMS.
        FirebaseAuth.getInstance().setLanguageCode("ru");
        mAuth = FirebaseAuth.getInstance();
        // The callbacks are built before init wires the login button, so sendCode never passes a
        // null callbacks object.
        initCallback();
        init();

    }

    private void init() {
        findViewById(R.id.login).setOnClickListener(v -> {
            // valid() shows its own toasts, and no request is sent unless both fields pass.
            if (!valid()) return;
            usercheck();
        });
        flipper = findViewById(R.id.flipper);
        dialog = new ProgressDialog(this);
        dialog.setCancelable(false);
        dialog.setMessage(getResources().getString(R.string.wait));
        AppCompatEditText codeEdit = findViewById(R.id.code_edit);
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nothing is sent until the whole 6-digit code is typed.
                if (s.length() < 6) return;
                // Every change that leaves six or more characters starts a new attempt. Typing
                // "123456" fires once, and a seventh digit fires again with "1234567".
                PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verification, s.toString());
                // Success takes the same mode branch as onVerificationCompleted. A failure is only
                // logged, and the user stays on the code page.
                mAuth.signInWithCredential(credential).addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        if (mode == 1) login();
                        else registration();
                    }
                    if (task.getException() != null && task.getException().getMessage() != null)
                        Log.e(Controller.TAG, task.getException().getMessage());
                });

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Shows the dialog itself because the dialog from sendCode was already dismissed in onCodeSent
     * or onVerificationCompleted.
     */
    private void registration() {
        dialog.show();
        Controller.getApi().registration(Controller.CODE, getPhone(), getUsername()).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                dialog.dismiss();
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(LoginActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Only code 1 moves on; any other code is only logged and the screen stays as it
                // is.
                if (response.body().getCode() == 1)
                    next(response.body().getUser());
                Log.e(Controller.TAG, "" + response.body().getCode());

            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                dialog.dismiss();
                if (t.getMessage() != null)
                    Log.e(Controller.TAG, t.getMessage());
                Toast.makeText(LoginActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();

            }
        });
    }

    private String getPhone() {
        return String.valueOf(((TextInputEditText) findViewById(R.id.phone_edit)).getText());
    }

    private String getUsername() {
        return String.valueOf(((TextInputEditText) findViewById(R.id.username_edit)).getText());
    }

    private void usercheck() {
        dialog.show();
        Controller.getApi().usercheck(Controller.CODE, getPhone(), getUsername()).enqueue(new Callback<StandartResponse>() {
            @Override
            public void onResponse(Call<StandartResponse> call, Response<StandartResponse> response) {
                dialog.dismiss();
                Log.e(Controller.TAG, "code: " + response.code());
                if (response.body() == null || !response.isSuccessful()) {
                    Toast.makeText(LoginActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stored before branching so the later verification step knows which backend call
                // to make.
                mode = response.body().getCode();
                // Codes 1 and 0 both start SMS verification, and their difference takes effect
                // later through mode. Any other code shows the has_user message and sends no SMS.
                if (response.body().getCode() == 1) {
                    sendCode(getPhone());

                } else if (response.body().getCode() == 0) {
                    sendCode(getPhone());
                } else
                    Toast.makeText(LoginActivity.this, R.string.has_user, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<StandartResponse> call, Throwable t) {
                dialog.dismiss();
                if (t.getMessage() != null)
                    Log.e(Controller.TAG, t.getMessage());
                Toast.makeText(LoginActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean valid() {
        TextInputEditText usernameEdit = findViewById(R.id.username_edit);
        TextInputEditText phoneEdit = findViewById(R.id.phone_edit);
        boolean valid = true;
        // The phone must be at least 4 characters and start with "+", so "+123" passes and "1234"
        // fails. Both checks always run, so both toasts can appear together.
        if (phoneEdit.getText() == null || phoneEdit.getText().length() < 4 || !phoneEdit.getText().toString().startsWith("+")) {
            valid = false;
            Toast.makeText(this, R.string.wrong_phone, Toast.LENGTH_SHORT).show();
        }
        if (usernameEdit.getText() == null || usernameEdit.getText().length() < 4) {
            valid = false;
            Toast.makeText(this, R.string.wrong_username, Toast.LENGTH_SHORT).show();
        }
        return valid;
    }

    private void sendCode(String phone) {
        dialog.show();
        Log.e(Controller.TAG, phone);
        // Allows a 120-second timeout and passes the activity as the callbacks' host. The result
        // arrives in mCallbacks as onCodeSent, onVerificationCompleted or onVerificationFailed.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phone, 120, TimeUnit.SECONDS, LoginActivity.this, mCallbacks);
    }

    private void login() {
        // Unlike registration this does not show the dialog, so no progress indicator is visible
        // while it runs; the dismiss calls below are harmless.
        Controller.getApi().login(Controller.CODE, getPhone(), getUsername()).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                dialog.dismiss();
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(LoginActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any code other than 1 leaves the screen unchanged and shows no message.
                if (response.body().getCode() == 1) {
                    next(response.body().getUser());
                }

            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                dialog.dismiss();
                if (t.getMessage() != null)
                    Log.e(Controller.TAG, t.getMessage());
                Toast.makeText(LoginActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * The stored ID is what ChatActivity later reads as the user id. Finishing removes this screen
     * from the back stack.
     */
    private void next(User user) {
        SPManager.getInstance(this).setdata(SPManager.PHONE, user.getPhone());
        SPManager.getInstance(this).setdata(SPManager.USERNAME, user.getName());
        SPManager.getInstance(this).setIntdata(SPManager.ID, user.getId());
        startActivity(new Intent(LoginActivity.this, StartActivity.class));
        finish();
    }

    private void initCallback() {
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                // In this path the credential is not used for a Firebase sign-in; the backend call
                // chosen by mode runs directly.
                dialog.dismiss();
                // This callback will be invoked in two situations:
                //
                //  1 - Instant verification. In some cases the phone number can be instantly
                //      verified without needing to send or enter a verification code.
                //  2 - Auto-retrieval. On some devices Google Play services can automatically
                //      detect the incoming verification SMS and perform verification without
                //      user action.
                Log.e(Controller.TAG, "mode: " + mode);
                if (mode == 1) login();
                else registration();
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Log.e(Controller.TAG, "onVerificationFailed");
                if (e.getMessage() != null)
                    Log.e(Controller.TAG, e.getMessage());
                Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }


            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                dialog.dismiss();
                flipper.showNext();
                verification = verificationId;
            }
        };
    }

}
