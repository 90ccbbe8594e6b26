/*
 * Registers a new user by phone number in four steps: the form is checked, the server confirms the
 * number is unused, Firebase sends and checks an SMS code, and then the server creates the
 * account. The register button starts the chain through valid, usercheck and sendCode. The
 * Firebase callbacks and the code field's watcher continue it into showDialog and registration.
 * The shared progress dialog field must exist before any step runs, and the verification id saved
 * in onCodeSent is what the typed code is later checked against.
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import bradelix.tkm.yyldyzlar.app.Controller;
import bradelix.tkm.yyldyzlar.app.SPManager;
import bradelix.tkm.yyldyzlar.response.LoginResponse;
import bradelix.tkm.yyldyzlar.response.StandartResponse;

import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationActivity extends AppCompatActivity {
    private FirebaseAuth mAuth;
    private ViewFlipper flipper;
    /**
     * Holds the id Firebase returns in onCodeSent. It stays empty until a code has been sent.
     */
    private String verification = "";
    /**
     * Built once in onCreate and passed to every verifyPhoneNumber call, so all send attempts
     * report to the same handlers.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;
    /**
     * Shared by usercheck, sendCode and the Firebase callbacks, each of which shows or dismisses
     * it. registration uses its own local dialog instead.
     */
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        mAuth = FirebaseAuth.getInstance();
        // The callbacks are built before init wires the button, so mCallbacks is set before any
        // click can reach sendCode.
        initCallback();
        init();
        FirebaseAuth.getInstance().setLanguageCode("ru");
    }

    private void init() {
        dialog = new ProgressDialog(this);
        // The dialog cannot be cancelled, so it stays until a network or Firebase callback
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setMessage(getResources().getString(R.string.wait));
        flipper = findViewById(R.id.flipper);
        findViewById(R.id.regist).setOnClickListener(view -> {
            // The server check and the SMS are only reached when both fields pass valid.
            if (!valid()) return;
            usercheck();
        });

        ((AppCompatEditText) findViewById(R.id.code_edit)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                Log.e(Controller.TAG, String.valueOf(charSequence.length()));
                // A sign-in is tried as soon as the field holds six or more characters; shorter
                // input only logs its length.
                if (charSequence.length() < 6) return;
                // The typed code is paired with the id saved in onCodeSent to build the
                // credential.
                PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verification, charSequence.toString());
                mAuth.signInWithCredential(credential)
                        .addOnCompleteListener(task -> {
                            Log.e(Controller.TAG, String.valueOf(task.isSuccessful()));
                            if (task.isSuccessful()) {
                                // Registration only follows a successful Firebase sign-in and the
                                // user's confirmation in this dialog. Choosing cancel leaves the
                                // user on the code screen.
                                showDialog();
                            }
                        });
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void showDialog() {
        new AlertDialog.Builder(this)
                .setMessage(String.format("Ваш номер подтвержден. Зарегистрировать номер %s - %s", getUsername(), getPhone()))
                .setPositiveButton(getResources().getString(R.string.regist), (dialogInterface, i) -> {
                    registration();
                }).setCancelable(false)
                .setNegativeButton(getResources().getString(R.string.cancel), null)
                .show();
    }

    private void usercheck() {
        dialog.show();
        // Asks the server whether the phone and username are already taken before any SMS is sent.
        // This avoids sending codes for accounts that cannot be registered.
        Controller.getApi().usercheck(Controller.CODE, getPhone(), getUsername()).enqueue(new Callback<StandartResponse>() {
            @Override
            public void onResponse(Call<StandartResponse> call, Response<StandartResponse> response) {
                dialog.dismiss();
                // Both a null body and a non-2xx status fall to the generic network error toast.
                if (response.body() != null && response.isSuccessful()) {
                    // 0: a new phone, which may register; 1 and 2: it is registered already.
                    if (response.body().getCode() == 0) {
                        // Only a code of 0 goes on to the SMS step; any other code shows the
                        // already-exists toast.
                        sendCode(getPhone());
                    } else {
                        Toast.makeText(RegistrationActivity.this, "Такой пользователь уже есть", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RegistrationActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<StandartResponse> call, Throwable t) {
                dialog.dismiss();
                if (t.getMessage() != null)
                    Log.e(Controller.TAG, t.getMessage());
                Toast.makeText(RegistrationActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void sendCode(String phone) {
        dialog.show();
        // Firebase waits up to 120 seconds for automatic retrieval. The outcome arrives in
        // mCallbacks, which dismisses the dialog shown above.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phone,             /**phone number to verify**/
                120,                   /**time out duration**/
                TimeUnit.SECONDS,       /**unit of timeout**/
                RegistrationActivity.this,           /** activity **/
                mCallbacks);            /**OnVerificationStateChangedCallbacks**/
    }

    private void registration() {
        // A local dialog is used here, separate from the field. It is set up without
        // setCancelable(false), unlike the shared one.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getResources().getString(R.string.wait));
        dialog.show();
        Controller.getApi().registration(Controller.CODE, getPhone(), getUsername()).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    // Only code 1 stores the returned name, phone and id in SPManager and moves
                    // on. Every code, including 1, is logged.
                    if (response.body().getCode() == 1) {
                        SPManager.getInstance(RegistrationActivity.this)
                                .setdata(SPManager.USERNAME, response.body().getUser().getName());
                        SPManager.getInstance(RegistrationActivity.this)
                                .setdata(SPManager.PHONE, response.body().getUser().getPhone());
                        SPManager.getInstance(RegistrationActivity.this)
                                .setIntdata(SPManager.ID, response.body().getUser().getId());
                        next();
                    }
                    Log.e(Controller.TAG, String.valueOf(response.body().getCode()));
                } else {
                    Toast.makeText(RegistrationActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                dialog.dismiss();
                if (t.getMessage() != null)
                    Log.e(Controller.TAG, t.getMessage());
                Toast.makeText(RegistrationActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void next() {
        startActivity(new Intent(RegistrationActivity.this, StartActivity.class));
        // Finishing removes this screen, so going back from StartActivity does not return to
        // registration.
        finish();
    }

    private String getPhone() {
        // String.valueOf turns a null Editable into the text "null" rather than throwing.
        return String.valueOf(((TextInputEditText) findViewById(R.id.phone_edit)).getText());
    }

    private String getUsername() {
        return String.valueOf(((TextInputEditText) findViewById(R.id.username_edit)).getText());
    }

    /**
     * Both checks always run, so a bad phone and a bad username each show their own toast in one
     * press.
     */
    private boolean valid() {
        TextInputEditText usernameEdit = findViewById(R.id.username_edit);
        TextInputEditText phoneEdit = findViewById(R.id.phone_edit);
        boolean status = true;
        // For example, "+99361234567" passes. "+74951234567" fails the prefix test.
        if (phoneEdit.getText() == null || phoneEdit.getText().length() < 4
                || !phoneEdit.getText().toString().startsWith("+9936")) {
            Toast.makeText(this, R.string.wrong_phone, Toast.LENGTH_SHORT).show();
            status = false;
        }

        // A username needs at least four characters: "Anna" passes, "Ann" fails.
        if (usernameEdit.getText() == null || usernameEdit.getText().length() < 4) {
            Toast.makeText(this, R.string.wrong_username, Toast.LENGTH_SHORT).show();
            status = false;
        }
        return status;
    }

    private void initCallback() {
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                // Firebase can finish verification without the user typing a code. In that case
                // registration starts directly, with no confirmation dialog.
                Log.e(Controller.TAG, "onVerificationCompleted");
                dialog.dismiss();
                registration();
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Log.e(Controller.TAG, "onVerificationFailed", e);
                // Shows Firebase's own message, and the user stays on the form screen.
                Toast.makeText(RegistrationActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }

            @Override
            public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                dialog.dismiss();
                verification = verificationId;
                // Moves the flipper to its next view so the code field appears. A later typed code
                // is then matched against the id stored just before.
                flipper.showNext();
            }
        };
    }
}
