package auth;

import settings.AppConfig;

/**
 * State of the VK sign-in in progress (OfficialAuthActivity and its tasks): the current step of
 * runAuthStep, what the user typed and what VK returned so far.
 */
public final class AuthState {
    public static int step;
    public static String login, password, code, sid, anonymousToken, verificationMethod;
    public static String captchaSid, captchaKey, emailMask, phoneMask, pushDevice;
    /** Remote switch: the demo account (a login with "VelreTec") gets a notice instead of a token. */
    public static boolean demoMode;

    private AuthState() {
    }

    /** Back to step 1 (anonymous token) with nothing typed or received. */
    public static void reset() {
        step = 1;
        login = password = code = sid = anonymousToken = verificationMethod = null;
        captchaSid = captchaKey = emailMask = phoneMask = pushDevice = null;
        demoMode = AppConfig.getRemoteBoolean("demoMode");
    }
}
