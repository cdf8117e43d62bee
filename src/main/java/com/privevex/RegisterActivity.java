package com.privevex;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.qzf.woly.mig.R;

import app.common.util.text.decoder.ByteStringDecoder;
import app.common.util.text.decoder.StringDecoder;
import app.dialog.ApiClient;
import app.dialog.IdCardValidator;
import app.dialog.MessageActivity;
import app.bootstrap.SdkManager;

/**
 * RegisterActivity is responsible for user registration.
 */
public class RegisterActivity extends MessageActivity {

    /* The close button in title bar. */
    public ImageView closeButton;

    /* Edit text to input a username. */
    public EditText usernameEdit;

    /* Edit text to input a password. */
    public EditText passwordEdit;

    /* Edit text to input a confirm password. */
    public EditText confirmPasswordEdit;

    /* Edit text to input a ID card number. */
    public EditText idCardEdit;

    /* The phone edit text. */
    public EditText phoneEdit;

    /* The check box for read and agree agreement text. */
    public CheckBox agreementCheckBox;

    /* The agreement text. */
    public TextView agreementText;

    /* The action button to submit register information. */
    public ImageView realNameView;

    /**
     * Set links in agreement text.
     */
    public final void setupAgreementLinks() {
        SpannableStringBuilder builder = new SpannableStringBuilder(agreementText.getText().toString());
        ClickableSpan service = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SdkManager.getInstance().openAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };
        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SdkManager.getInstance().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };
        builder.setSpan(service, 6, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(privacy, 11, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(builder);
    }

    /* The tag to record log. */
    public String logTag = ByteStringDecoder.decode(new byte[]{}, 214);

    /**
     * Set listeners for widgets.
     */
    public final void setupListeners() {
        usernameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i(logTag, StringDecoder.decode(new byte[]{}, 176) + s.toString().trim());
                handler.removeCallbacks(firstMessageTask);
                if (!s.toString().trim().contains(StringDecoder.decode(new byte[]{}, 30))) {
                    handler.postDelayed(firstMessageTask, 3000);
                }
            }
        });
        confirmPasswordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(secondMessageTask);
                if (!passwordEdit.getText().toString().equals(s.toString())) {
                    handler.postDelayed(secondMessageTask, 3000);
                }
            }
        });
        idCardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                handler.removeCallbacks(currentMessageTask);
                message = IdCardValidator.verify(s.toString().trim());
                if (!message.equals(StringDecoder.decode(new byte[]{}, 195))) {
                    handler.postDelayed(currentMessageTask, 3000);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f).setDuration(300).start();
                if (agreementCheckBox.isChecked()) {
                    finish();
                } else {
                    new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(StringDecoder.decode(new byte[]{}, 105))
                            .setMessage(StringDecoder.decode(new byte[]{}, 231)).setCancelable(false)
                            .setNeutralButton(ByteStringDecoder.decode(new byte[]{}, 20), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(ByteStringDecoder.decode(new byte[]{}, 164), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    agreementCheckBox.setChecked(true);
                                    dialog.dismiss();
                                    finish();
                                }
                            }).create().show();
                }
            }
        });
        realNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f).setDuration(300).start();
                if (agreementCheckBox.isChecked()) {
                    submitRegistration();
                } else {
                    new AlertDialog.Builder(RegisterActivity.this)
                            .setTitle(StringDecoder.decode(new byte[]{}, 243))
                            .setMessage(StringDecoder.decode(new byte[]{}, 130)).setCancelable(false)
                            .setNeutralButton(StringDecoder.decode(new byte[]{}, 183), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(ByteStringDecoder.decode(new byte[]{}, 193), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    agreementCheckBox.setChecked(true);
                                    dialog.dismiss();
                                    submitRegistration();
                                    finish();
                                }
                            }).create().show();
                }
            }
        });
        setupAgreementLinks();
    }

    /**
     * Submit the registration information.
     */
    public final void submitRegistration() {
        final String username = usernameEdit.getText().toString().trim();
        if (username.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 169));
            return;
        }
        String password = passwordEdit.getText().toString().trim();
        if (password.length() == 0) {
            showToast(ByteStringDecoder.decode(new byte[]{}, 154));
            return;
        }
        String confirmPassword = confirmPasswordEdit.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            showToast(ByteStringDecoder.decode(new byte[]{}, 131));
            return;
        }
        String idCardNo = idCardEdit.getText().toString().trim();
        if (idCardNo.length() == 0) {
            showToast(ByteStringDecoder.decode(new byte[]{}, 220));
            return;
        }
        final String phone = phoneEdit.getText().toString().trim();
        if (phone.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 161));
            return;
        }
        if (!username.contains(StringDecoder.decode(new byte[]{}, 67))) {
            showToast(StringDecoder.decode(new byte[]{}, 54));
            return;
        }
        if (!password.equals(confirmPassword)) {
            showToast(StringDecoder.decode(new byte[]{}, 196));
            return;
        }
        if (!message.equals(StringDecoder.decode(new byte[]{}, 1))) {
            showToast(message);
            return;
        }
        progressDialog = ProgressDialog.show(this, "", ByteStringDecoder.decode(new byte[]{}, 0));
        ApiClient.getInstance().postWithExtras(username, password, idCardNo, phone, new ApiClient.ResultCallback() {
            @Override
            public void onResult(final int code, final String message, int isAdult) {
                progressDialog.dismiss();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            showToast(StringDecoder.decode(new byte[]{}, 40));
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    MessageActivity.serviceInstance.saveAccount(username);
                                    finish();
                                }
                            }, 1000);
                        } else {
                            showToast(StringDecoder.decode(new byte[]{}, 59) + message);
                        }
                    }
                }, 1000);
            }
        });
    }

    /**
     * Called when the activity is first created; binds the views and sets up listeners.
     *
     * @param savedInstanceState the previously saved state, or null
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tg2);
        closeButton = (findViewById(R.id.men));
        usernameEdit = (findViewById(R.id.gho));
        passwordEdit = (findViewById(R.id.azr));
        confirmPasswordEdit = (findViewById(R.id.a6j));
        idCardEdit = (findViewById(R.id.bnx));
        phoneEdit = (findViewById(R.id.vsn));
        realNameView = (findViewById(R.id.tv_realname_register));
        agreementText = (findViewById(R.id.tv_agreement));
        agreementCheckBox = (findViewById(R.id.qib));
        handler = new Handler();
        setupListeners();
    }
}
