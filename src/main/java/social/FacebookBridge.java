package social;

import engine.ScriptEngine;
import facebook.FacebookShare;

/** The bridge between the game's script and the Facebook SDK. */
public class FacebookBridge {

    /** 1 login, 2 share with extra data, 3 plain share. */
    public int action;
    /**
     * The share fields are read when success arrives, so set them before that.
     */
    public String shareContent;
    public String shareMessage;
    public String shareExtra;

    public void share(String content, String message) {
        // The same post as shareWithExtra, with the extra set to null.
        FacebookShare.post(content, message, null);
    }

    public void shareWithExtra(String content, String message, String extra) {
        FacebookShare.post(content, message, extra);
    }

    public static void onLoginSucceeded() {
        // The script engine runs this text, so the function name has to match one the script
        // defines.
        evalScript("cc.onFacebookLoginSuccess()");
    }

    public static void evalScript(String script) {
        ScriptEngine.evalString(script);
    }
}
