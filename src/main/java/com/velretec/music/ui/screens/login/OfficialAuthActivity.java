package com.velretec.music.ui.screens.login;

import auth.AuthState;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import authflow.ServerCheckTask;
import authflow.VerificationMethodsTask;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.preference.PreferenceManager;

import butterknife.BindView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.velretec.music.R;
import com.velretec.music.utils.AndroidUtil;

import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

import authflow.ActionsClickListener;
import authflow.AuthNotifier;
import authflow.AuthRequestTask;
import authflow.BackClickListener;
import authflow.CaptchaRedirectListener;
import authflow.CaptchaSubmitListener;
import authflow.CodegenSubmitListener;
import authflow.CredentialsSubmitListener;
import authflow.OtpCheckTask;
import authflow.PushSubmitListener;
import authflow.SupportReserveClickListener;
import authflow.WebAuthSmsClickListener;

import app.ui.ThemedActivity;

import clicks.EmailSubmitListener;

import dialogs.LoadingDialog;

import network.ApiConfig;
import network.UserAgent;

import requests.AnonymousTokenTask;

import workers.ValidateAccountTask;

import okhttp3.HttpUrl;
import okhttp3.Request;

import settings.AppConfig;

public class OfficialAuthActivity extends ThemedActivity {
    @BindView(R.id.support) public LinearLayout support;
    public static String authToken;
    public LoadingDialog progress = new LoadingDialog();

    /**
     * Hidden uses GONE so the button gives up its layout space, while shown-but-idle uses
     * INVISIBLE so it keeps that space. Both leave the button disabled so it takes no clicks until
     * showActions() re-enables it.
     */
    public final void setActionsHidden(boolean hidden) {
        if (hidden) {
            actions.setVisibility(View.GONE);
        } else {
            actions.setVisibility(View.INVISIBLE);
        }
        actions.setEnabled(false);
    }

    public final void requestAnonymousToken() {
        HttpUrl.Builder builder1 = HttpUrl.get("https://" + ApiConfig.apiDomain + "/oauth/get_anonym_token").newBuilder();
        builder1.addQueryParameter("client_id", "YOUR_CLIENT_ID");
        builder1.addQueryParameter("client_secret", "YOUR_CLIENT_SECRET");
        builder1.addQueryParameter("lang", Locale.getDefault().getLanguage());
        builder1.addQueryParameter("https", "1");
        builder1.addQueryParameter("device_id", AppConfig.getDeviceId());
        // String.valueOf(5.261F) yields "5.261", and the same version string is sent with every
        // request in this class.
        builder1.addQueryParameter("v", String.valueOf(5.261F));
        builder1.addQueryParameter("app_id", "YOUR_CLIENT_ID");
        String body = builder1.toString();

        Request.Builder builder2 = new Request.Builder();
        builder2.url(body);
        builder2.header("User-Agent",
                "VKAndroidApp/8.85-20792 (Android 16; SDK 36; arm64-v8a; Google sdk_gphone64_arm64; en; 2100x1200)");
        Request request = builder2.build();

        // The request runs on its own thread so the network call stays off the UI thread; this
        // method returns before any response arrives.
        Thread thread = new Thread(new AnonymousTokenTask(this, request, 8));
        thread.start();
    }

    public final void checkOtp() {
        HttpUrl.Builder builder1 = HttpUrl.get("https://" + ApiConfig.apiDomain + "/method/ecosystem.checkOtp").newBuilder();
        builder1.addQueryParameter("lang", Locale.getDefault().getLanguage());
        builder1.addQueryParameter("https", "1");
        builder1.addQueryParameter("device_id", AppConfig.getDeviceId());
        builder1.addQueryParameter("v", String.valueOf(5.261F));
        builder1.addQueryParameter("verification_method", AuthState.verificationMethod);
        builder1.addQueryParameter("code", AuthState.code);
        builder1.addQueryParameter("sid", AuthState.sid);
        builder1.addQueryParameter("access_token", AuthState.anonymousToken);
        builder1.addQueryParameter("api_id", "YOUR_CLIENT_ID");
        // The captcha fields are sent with every attempt, so a request repeated after a captcha
        // dialog carries the user's answer.
        builder1.addQueryParameter("captcha_sid", AuthState.captchaSid);
        builder1.addQueryParameter("captcha_key", AuthState.captchaKey);
        String body = builder1.toString();

        Request.Builder builder2 = new Request.Builder();
        builder2.url(body);
        builder2.header("User-Agent", UserAgent.get());
        Request request = builder2.build();

        Thread thread = new Thread(new OtpCheckTask(this, request, 2));
        thread.start();
    }

    public final void validateAccount() {
        HttpUrl.Builder builder1 = HttpUrl.get("https://" + ApiConfig.apiDomain + "/method/auth.validateAccount").newBuilder();
        builder1.addQueryParameter("login", AuthState.login);
        // The same list of accepted verification ways is sent again in requestToken(), so keep
        // both lists in step.
        builder1.addQueryParameter("supported_ways", "push,email,sms,callreset,password,reserve_code,codegen");
        builder1.addQueryParameter("lang", Locale.getDefault().getLanguage());
        builder1.addQueryParameter("https", "1");
        builder1.addQueryParameter("device_id", AppConfig.getDeviceId());
        builder1.addQueryParameter("v", String.valueOf(5.261F));
        builder1.addQueryParameter("sak_version", String.valueOf(1.123F));
        builder1.addQueryParameter("flow_type", "auth_without_password");
        builder1.addQueryParameter("access_token", AuthState.anonymousToken);
        builder1.addQueryParameter("app_id", "YOUR_CLIENT_ID");
        String body = builder1.toString();

        Request.Builder builder2 = new Request.Builder();
        builder2.url(body);
        builder2.header("User-Agent",
                "VKAndroidApp/8.85-20792 (Android 16; SDK 36; arm64-v8a; Google sdk_gphone64_arm64; en; 2100x1200)");
        Request request = builder2.build();

        Thread thread = new Thread(new ValidateAccountTask(this, request, 5));
        thread.start();
    }

    public final void requestToken() {
        // In demo mode this returns before the logged-in flag is cleared or the progress dialog is
        // shown, so nothing has to be undone.
        if (AuthState.login != null && AuthState.login.contains("VelreTec") && AuthState.demoMode) {
            AuthNotifier.showDemoNotice(this);
            return;
        }

        // The session is marked logged out before the token request, so a failed attempt does not
        // leave an earlier login flag set.
        AppConfig.setLoggedIn(false);
        progress.show(this);

        HttpUrl.Builder builder1 = HttpUrl.get("https://" + AppConfig.getString("oauth_domain", "oauth.vk.ru") + "/oauth/token").newBuilder();
        builder1.addQueryParameter("lang", Locale.getDefault().getLanguage());
        builder1.addQueryParameter("https", "1");
        builder1.addQueryParameter("device_id", AppConfig.getDeviceId());
        builder1.addQueryParameter("v", String.valueOf(5.261F));
        builder1.addQueryParameter("grant_type", "phone_confirmation_sid");
        builder1.addQueryParameter("score", "all");
        builder1.addQueryParameter("libverify_support", "false");
        builder1.addQueryParameter("username", AuthState.login);
        builder1.addQueryParameter("password", AuthState.password);
        builder1.addQueryParameter("code", AuthState.code);
        builder1.addQueryParameter("2fa_supported", "1");
        builder1.addQueryParameter("supported_ways", "push,email,sms,callreset,password,reserve_code,codegen");
        builder1.addQueryParameter("anonymous_token", AuthState.anonymousToken);
        builder1.addQueryParameter("sid", AuthState.sid);
        builder1.addQueryParameter("captcha_sid", AuthState.captchaSid);
        builder1.addQueryParameter("captcha_key", AuthState.captchaKey);
        String body = builder1.toString();

        Request.Builder builder2 = new Request.Builder();
        builder2.url(body);
        builder2.header("User-Agent", UserAgent.get());
        Request request = builder2.build();

        Thread thread = new Thread(new AuthRequestTask(this, request, 0));
        thread.start();
    }

    public final void sendOtpCode() {
        String urlPart = "";
        // verificationMethod must be non-null, because a switch on a null String throws
        // NullPointerException. A value outside these four cases leaves urlPart empty.
        switch (AuthState.verificationMethod) {
            case "email":
                urlPart = "method/ecosystem.sendOtpEmail";
                break;
            case "sms":
                urlPart = "method/ecosystem.sendOtpSms";
                break;
            case "push":
                urlPart = "method/ecosystem.sendOtpPush";
                break;
            case "callreset":
                urlPart = "method/ecosystem.sendOtpCallReset";
                break;
        }

        HttpUrl.Builder builder1 = HttpUrl.get("https://" + ApiConfig.apiDomain + "/" + urlPart).newBuilder();
        builder1.addQueryParameter("lang", Locale.getDefault().getLanguage());
        builder1.addQueryParameter("device_id", AppConfig.getDeviceId());
        builder1.addQueryParameter("sid", AuthState.sid);
        builder1.addQueryParameter("access_token", AuthState.anonymousToken);
        builder1.addQueryParameter("v", String.valueOf(5.261F));
        builder1.addQueryParameter("https", "1");
        builder1.addQueryParameter("api_id", "YOUR_CLIENT_ID");
        String body = builder1.toString();

        Request.Builder builder2 = new Request.Builder();
        builder2.url(body);
        builder2.header("User-Agent", UserAgent.get());
        Request request = builder2.build();

        Thread thread = new Thread(new AuthRequestTask(this, request, 1));
        thread.start();
    }

    public final void fetchVerificationMethods() {
        HttpUrl.Builder builder1 = HttpUrl.get("https://" + ApiConfig.apiDomain + "/method/ecosystem.getVerificationMethods").newBuilder();
        builder1.addQueryParameter("lang", Locale.getDefault().getLanguage());
        builder1.addQueryParameter("https", "1");
        builder1.addQueryParameter("device_id", AppConfig.getDeviceId());
        builder1.addQueryParameter("v", String.valueOf(5.261F));
        builder1.addQueryParameter("sid", AuthState.sid);
        builder1.addQueryParameter("access_token", AuthState.anonymousToken);
        builder1.addQueryParameter("api_id", "YOUR_CLIENT_ID");
        builder1.addQueryParameter("captcha_sid", AuthState.captchaSid);
        builder1.addQueryParameter("captcha_key", AuthState.captchaKey);
        String body = builder1.toString();

        Request.Builder builder2 = new Request.Builder();
        builder2.url(body);
        builder2.header("User-Agent", UserAgent.get());
        Request request = builder2.build();

        Thread thread = new Thread(new VerificationMethodsTask(this, request, 13));
        thread.start();
    }

    // Runs the request that belongs to the current step of the login flow
    public final void runAuthStep() {
        // Only steps 1 to 5 start a request. The code entry screens set step 6, and any other
        // value makes this a no-op.
        switch (AuthState.step) {
            case 1: requestAnonymousToken(); break;
            case 2: validateAccount(); break;
            case 3: checkOtp(); break;
            case 4: requestToken(); break;
            case 5: fetchVerificationMethods(); break;
        }
    }

    public final void handleAuthError(JSONObject responseJson) {
        // The progress dialog is dismissed first so it never stays over the error or captcha UI
        // shown below.
        progress.dismiss();
        JSONObject errorObject = responseJson.optJSONObject("error");
        String error = responseJson.optString("error");
        // A missing "error" object or a missing "error_code" both give -1, which the switch maps
        // to -999, the branch for OAuth-style string errors.
        int errorCode = (errorObject != null) ? errorObject.optInt("error_code", -1) : -1;
        String errorType = (errorObject != null) ? errorObject.optString("error_type", null) : responseJson.optString("error_type", null);
        String errorDesc = responseJson.optString("error_description", null);

        switch (errorCode != -1 ? errorCode : -999) {
            case -999:
                // Order matters here: a wrong-credentials type is matched first, then any other
                // non-empty "error" string, and the OAuth captcha request "need_captcha" apart.
                if ("username_or_password_is_incorrect".equals(errorType))
                    AuthNotifier.showError(this, "Неверный логин или пароль.", true);
                else if (error != null && !error.isEmpty() && !"need_captcha".equals(error))
                    AuthNotifier.showError(this, "Ошибка: " + error + ((errorDesc != null && !errorDesc.isEmpty()) ? " (" + errorDesc + ")" : ""), true);
                else if ("need_captcha".equals(error)) {
                    String captchaImg = responseJson.optString("captcha_img");
                    String captchaSid = responseJson.optString("captcha_sid");
                    String redirectUri = responseJson.optString("redirect_uri", null);
                    // optString with a null fallback returns null only when "redirect_uri" is
                    // absent, which picks the image captcha (0) over the browser one (1).
                    if (redirectUri != null) {
                        showCaptchaDialog(1, captchaImg, captchaSid, redirectUri);
                    } else {
                        showCaptchaDialog(0, captchaImg, captchaSid, null);
                    }
                }
                else AuthNotifier.showError(this, "Произошла неизвестная ошибка. Пожалуйста, попробуйте еще раз.", true);
                break;
            case 1110:
                // A wrong code only shows a snackbar, so the user stays on the current input and
                // can retype it.
                AndroidUtil.snackbar(this, "Неверный код подтверждения.");
                break;
            case 8:
                AuthNotifier.showError(this, "Произошла ошибка при авторизации. Пожалуйста, попробуйте позже.", false);
                break;
            case 9:
                AuthNotifier.showError(this, "Превышено количество допустимых запросов на авторизацию. Пожалуйста, попробуйте позже.", false);
                break;
            case 14:
                String captchaImg = errorObject.optString("captcha_img");
                String captchaSid = errorObject.optString("captcha_sid");
                String redirectUri = errorObject.optString("redirect_uri", null);
                if (redirectUri != null) {
                    showCaptchaDialog(1, captchaImg, captchaSid, redirectUri);
                } else {
                    showCaptchaDialog(0, captchaImg, captchaSid, null);
                }
                break;
            case 17:
                // Code 17 gets only a redirect page, with no image or sid, so the dialog is always
                // opened in browser mode.
                showCaptchaDialog(1, null, null, errorObject.optString("redirect_uri"));
                break;
            default:
                AuthNotifier.showError(this, "Произошла неизвестная ошибка. Пожалуйста, попробуйте еще раз.", true);
                break;
        }
    }

    @BindView(R.id.actions) public AppCompatButton actions;
    @BindView(R.id.authWeb) public AppCompatButton authWeb;
    @BindView(R.id.submit) public AppCompatButton submit;
    @BindView(R.id.label) public AppCompatTextView label;
    @BindView(R.id.input1) public EditText input1;
    @BindView(R.id.description) public AppCompatTextView description;
    @BindView(R.id.back) public Button back;

    public final void showCodeGenInput() {
        // Codegen and reserve codes come from the user's own app or settings, so unlike email, SMS
        // and push no sendOtpCode() call is made.
        AuthState.verificationMethod = "codegen";
        input1.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        showActions();
        input1.setText("");
        input1.setInputType(InputType.TYPE_CLASS_NUMBER);
        label.setText("Подтверждение входа");
        description.setText("Введите код из приложения Authenticator или Я.Ключ");
        input1.setHint("Код");

        submit.setOnClickListener(new CodegenSubmitListener(this, 1));
    }

    public final void showEmailCodeInput() {
        AuthState.verificationMethod = "email";
        input1.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        showActions();
        input1.setText("");
        input1.setInputType(InputType.TYPE_CLASS_NUMBER);
        label.setText("Подтверждение входа");
        description.setText(String.format("Введите код подтверждения, который был отправлен на почту %s", AuthState.emailMask));
        input1.setHint("Код");
        // The step is set before sending the code, so runAuthStep() ignores the screen while the
        // send request is running.
        AuthState.step = 6;
        sendOtpCode();

        submit.setOnClickListener(new EmailSubmitListener(this, 2));
    }

    public final void showLoginInput() {
        input1.setVisibility(View.VISIBLE);
        back.setVisibility(View.GONE);
        setActionsHidden(false);
        if (AuthState.login != null) {
            input1.setText(AuthState.login);
        } else {
            input1.setText("");
        }
        input1.setInputType(InputType.TYPE_CLASS_TEXT);
        label.setText(getString(R.string.main_title_auth));
        String installerPackageName = AndroidUtil.installerSource(this);
        // A null installer source takes the app-name branch, and so does "ru.vk.store". Only other
        // installers show "VK". onCreate() repeats this check.
        if (installerPackageName != null && !installerPackageName.equals("ru.vk.store")) {
            description.setText(String.format(Locale.ROOT, getString(R.string.main_subtitle_auth), "VK"));
        } else {
            description.setText(String.format(Locale.ROOT, getString(R.string.main_subtitle_auth), getString(R.string.app_name)));
        }
        input1.setHint("Email или номер телефона");

        submit.setOnClickListener(new CredentialsSubmitListener(this, 0));
    }

    public final void showPasswordInput() {
        input1.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        setActionsHidden(true);
        if (AuthState.password != null) {
            input1.setText(AuthState.password);
        } else {
            input1.setText("");
        }
        // The class flag is needed for the password variation to apply; with it the typed text is
        // masked.
        input1.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        label.setText("Подтверждение входа");
        description.setText("Введите пароль от аккаунта");
        input1.setHint("Пароль");

        submit.setOnClickListener(new CredentialsSubmitListener(this, 1));
    }

    public final void showPushCodeInput() {
        AuthState.verificationMethod = "push";
        input1.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        showActions();
        input1.setText("");
        input1.setInputType(InputType.TYPE_CLASS_NUMBER);
        label.setText("Подтверждение входа");
        description.setText(String.format("Введите код подтверждения, который был отправлен в Push-уведомлении на устройство %s", AuthState.pushDevice));
        input1.setHint("Код");
        AuthState.step = 6;
        sendOtpCode();

        submit.setOnClickListener(new PushSubmitListener(this, 1));
    }

    public final void showReserveCodeInput() {
        AuthState.verificationMethod = "reserve_code";
        input1.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        showActions();
        input1.setText("");
        input1.setInputType(InputType.TYPE_CLASS_NUMBER);
        label.setText("Подтверждение входа");
        description.setText("Введите резервный код из настроек VK");
        input1.setHint("Код");

        submit.setOnClickListener(new SupportReserveClickListener(this, 1));
    }

    public final void showSmsCodeInput() {
        AuthState.verificationMethod = "sms";
        input1.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        showActions();
        input1.setText("");
        input1.setInputType(InputType.TYPE_CLASS_NUMBER);
        label.setText("Подтверждение входа");
        description.setText(String.format("Введите код подтверждения, который был отправлен в SMS на номер %s", AuthState.phoneMask));
        input1.setHint("Код");
        AuthState.step = 6;
        sendOtpCode();

        submit.setOnClickListener(new WebAuthSmsClickListener(this, 1));
    }

    public final void showActions() {
        actions.setVisibility(View.VISIBLE);
        actions.setEnabled(true);
    }

    /** Opens the input screen of a verification method named as VK names it ("sms", "push" ...). */
    public final void showVerificationInput(String method) {
        switch (method) {
            case "sms": case "callreset": showSmsCodeInput(); break;
            case "email": showEmailCodeInput(); break;
            case "push": showPushCodeInput(); break;
            case "codegen": showCodeGenInput(); break;
            case "reserve_code": showReserveCodeInput(); break;
            default: showPasswordInput(); break;
        }
    }

    // type 0 shows an image captcha, type 1 opens the redirect page in the browser
    public final void showCaptchaDialog(int type, String imageUrl, String captchaSid, String redirectUri) {
        try {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.captcha_dialog);
            TextInputEditText captchaInput = dialog.findViewById(R.id.input);
            Button submit = dialog.findViewById(R.id.submit);
            TextView body = dialog.findViewById(R.id.body1);
            ShapeableImageView captchaImage = dialog.findViewById(R.id.image);

            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setGravity(Gravity.CENTER);

            // Type 0 needs imageUrl and captchaSid. Type 1 needs redirectUri, and type 1 without
            // it falls through to the error below.
            if (type == 0) {
                captchaInput.setVisibility(View.VISIBLE);
                body.setVisibility(View.GONE);
                captchaImage.setVisibility(View.VISIBLE);

                // The image loads into the view asynchronously, and the placeholder is shown until
                // it arrives or if it fails.
                RequestCreator imageRequest = Picasso.get().load(imageUrl);
                imageRequest.config(Bitmap.Config.ARGB_8888);
                imageRequest.placeholder(R.drawable.playlist_placeholder);
                imageRequest.into(captchaImage, null);

                submit.setOnClickListener(new CaptchaSubmitListener(this, captchaInput, captchaSid, dialog));
            } else if (type == 1 && redirectUri != null) {
                captchaInput.setVisibility(View.GONE);
                body.setVisibility(View.VISIBLE);
                captchaImage.setVisibility(View.GONE);

                // "\\/" in Java source is a backslash followed by a slash. This turns JSON-escaped
                // slashes back into plain ones before the URL is opened.
                redirectUri = redirectUri.replace("\\/", "/");
                AndroidUtil.browse(this, redirectUri);

                submit.setOnClickListener(new CaptchaRedirectListener(this, dialog, 1));
            } else {
                AuthNotifier.showError(OfficialAuthActivity.this, "Произошла ошибка при инициализации капчи. Попробуйте ещё раз.", true);
            }
        } catch (Exception e) {
            AuthNotifier.showError(OfficialAuthActivity.this, "Произошла ошибка при загрузке капчи. Попробуйте ещё раз.", true);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch-down hides the keyboard, including taps on other input fields. The event is
        // still passed to super below, so the tap itself is handled as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            View v = getCurrentFocus();
            if (v == null)
                v = new View(this);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        return super.dispatchTouchEvent(ev);
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        // Below Android 10 these three decorative images are removed from the layout.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            ImageView imageView5 = findViewById(R.id.imageView5);
            ImageView imageView2 = findViewById(R.id.imageView2);
            ImageView imageView4 = findViewById(R.id.imageView4);
            imageView5.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = prefs.edit();
        // The default theme is written only when none is stored, so a theme the user already
        // picked is never overwritten.
        if (!prefs.contains("theme")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                edit.putInt("theme", -1);
            } else {
                edit.putInt("theme", 1);
            }
            edit.apply();
        }
        AndroidUtil.setXmlBackgroundPadding2((ConstraintLayout) findViewById(R.id.background));
        // Generate a random 16-character device id on first launch
        if (AppConfig.getDeviceId() == null) {
            // There are 62 symbols and 16 positions, giving 62^16, about 4.8e28, possible ids. The
            // id is generated only once, while none is stored.
            String symbols = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
            StringBuilder deviceId = new StringBuilder(16);
            Random random = new Random();
            for (int i = 0; i < 16; i++) {
                deviceId.append(symbols.charAt(random.nextInt(symbols.length())));
            }
            String generatedDeviceId = deviceId.toString();
            // Every request here reads the id back through AppConfig.getDeviceId(), so this
            // key must match what that getter reads.
            AppConfig.preferences.edit().putString("deviceId", generatedDeviceId).apply();
        }
        if (!AndroidUtil.hasConnection()) {
            AndroidUtil.snackbar(this, getString(R.string.no_internet));
            // Without a connection this returns before any click listener is set and before
            // AuthState.reset(), so the buttons stay inert until the activity is recreated.
            return;
        }

        actions.setOnClickListener(new ActionsClickListener(this, 0));
        authWeb.setOnClickListener(new WebAuthSmsClickListener(this, 0));
        support.setOnClickListener(new SupportReserveClickListener(this, 0));
        back.setOnClickListener(new BackClickListener(this, 0));

        String installerPackageName = AndroidUtil.installerSource(this);
        if (installerPackageName != null && !installerPackageName.equals("ru.vk.store")) {
            description.setText(String.format(Locale.ROOT, getString(R.string.main_subtitle_auth), "VK"));
        } else {
            description.setText(String.format(Locale.ROOT, getString(R.string.main_subtitle_auth), getString(R.string.app_name)));
        }
        // Login state is cleared on every start, before the background task below runs, so a new
        // attempt never reuses an earlier login, code or sid.
        AuthState.reset();
        // The connection is checked again because it can drop after the first check.
        if (AndroidUtil.hasConnection()) {
            new Thread(new ServerCheckTask(this, 7)).start();
        }
        else AuthNotifier.showMessage(this, "Нет подключения к интернету", "Не удалось подключиться к сети. Проверьте интернет и попробуйте снова.");
    }
}
